/*
 * Resolves Android data binding objects for this module's layouts. A layout resource id is first
 * turned into a small local index. The index then picks a binding class, and the view's tag is
 * checked against the expected layout tag before that class is built. The reverse path goes from a
 * tag string to a layout id through a string-keyed map, and binding-variable ids go to names
 * through a sparse array. The index table, the switch and the tag map must agree with each other,
 * or lookups either return null or throw.
 */
package com.belvetro.main.tventerprise;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvetro.main.tventerprise.databinding.TestActivityBinding;
import com.belvetro.main.tventerprise.databinding.AboutBinding;
import com.belvetro.main.tventerprise.databinding.KnowDialogBinding;
import com.belvetro.main.tventerprise.databinding.SimpleBindingImpl;
import com.belvetro.main.tventerprise.databinding.PlayBottomBinding;
import com.belvetro.main.tventerprise.databinding.LowHighBindingImpl;
import com.belvetro.main.tventerprise.databinding.MainFragmentPolicyDialogBinding;
import com.belvetro.main.tventerprise.databinding.MirrorPlayBindingImpl;
import com.belvetro.main.tventerprise.databinding.NetworkTestBinding;
import com.belvetro.main.tventerprise.databinding.QrCodeDialogBinding;
import com.belvetro.main.tventerprise.databinding.ToolBarBindingImpl;
import com.belvetro.main.tventerprise.databinding.MusicPlayerBinding;
import com.belvetro.main.tventerprise.databinding.VideoPlayerBinding;
import com.belvetro.main.tventerprise.databinding.ImageDisplayBinding;
import com.belvetro.main.tventerprise.databinding.MainBinding;
import com.belvetro.main.tventerprise.databinding.TvMainFragmentActivateCodeBinding;
import com.belvetro.main.tventerprise.databinding.CodeTipBinding;
import com.belvetro.main.tventerprise.databinding.DlnaVideoTipBinding;
import com.belvetro.main.tventerprise.databinding.HomeFragmentBinding;
import com.belvetro.main.tventerprise.databinding.MeetingTipBinding;
import com.belvetro.main.tventerprise.databinding.NormalSettingBindingBase;
import com.belvetro.main.tventerprise.databinding.PcTipBinding;
import com.belvetro.main.tventerprise.databinding.PhoneTipBinding;
import com.belvetro.main.tventerprise.databinding.SearchTipBinding;
import com.belvetro.main.tventerprise.databinding.SettingFragmentBinding;
import com.belvetro.main.tventerprise.databinding.TvMainFragmentUserCenterBinding;
import com.belvetro.main.tventerprise.databinding.TvMainFragmentWaitAmcastBinding;
import com.belvetro.main.tventerprise.databinding.MirrorCodeDialogBinding;
import com.belvetro.main.tventerprise.databinding.TvMainScanCodeDialogBinding;
import com.belvetro.main.tventerprise.databinding.SettingFunctionBinding;
import com.belvetro.main.tventerprise.databinding.TwoButtonDialogBinding;
import com.belvetro.main.tventerprise.databinding.WebViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All state lives in static tables filled during class initialization. Instances add no fields, so
 * every instance behaves the same.
 */
public class TvMainDataBinderMapper extends DataBinderMapper {
  // Maps layout resource ids to the local indices used in getDataBinder.
  private static final SparseIntArray layoutIdsByKey = new SparseIntArray(37);

  static {
    // Adding a layout needs a put here with the next free index, a switch case with its tag
    // string, and an entry in InnerLayoutIdLookup. Nothing in the code checks that these three
    // agree.
    layoutIdsByKey.put(LayoutRes.activity_test, 1);
    layoutIdsByKey.put(LayoutRes.layout_activate_code, 2);
    layoutIdsByKey.put(LayoutRes.layout_activate_code2, 3);
    layoutIdsByKey.put(LayoutRes.layout_mirror_play_bottom, 4);
    layoutIdsByKey.put(LayoutRes.main_fragment_policy_dialog, 5);
    layoutIdsByKey.put(LayoutRes.player_phone_popup_bottom, 6);
    layoutIdsByKey.put(LayoutRes.tv_main_activity_dlna_music, 7);
    layoutIdsByKey.put(LayoutRes.tv_main_activity_dlna_video_player, 8);
    layoutIdsByKey.put(LayoutRes.tv_main_activity_image_display, 9);
    layoutIdsByKey.put(LayoutRes.tv_main_activity_main, 10);
    layoutIdsByKey.put(LayoutRes.tv_main_activity_mirror_play, 11);
    layoutIdsByKey.put(LayoutRes.tv_main_activity_splash, 12);
    layoutIdsByKey.put(LayoutRes.tv_main_airplay_resolution_dialog, 13);
    layoutIdsByKey.put(LayoutRes.tv_main_contact_us_dialog, 14);
    layoutIdsByKey.put(LayoutRes.tv_main_contact_us_email_dialog, 15);
    layoutIdsByKey.put(LayoutRes.tv_main_custom_dialog, 16);
    layoutIdsByKey.put(LayoutRes.tv_main_fragment_about, 17);
    layoutIdsByKey.put(LayoutRes.tv_main_fragment_activate_code, 18);
    layoutIdsByKey.put(LayoutRes.tv_main_fragment_code_tip, 19);
    layoutIdsByKey.put(LayoutRes.tv_main_fragment_dlna_video_tip, 20);
    layoutIdsByKey.put(LayoutRes.tv_main_fragment_home, 21);
    layoutIdsByKey.put(LayoutRes.tv_main_fragment_meeting_tip, 22);
    layoutIdsByKey.put(LayoutRes.tv_main_fragment_network_test, 23);
    layoutIdsByKey.put(LayoutRes.tv_main_fragment_normal_setting, 24);
    layoutIdsByKey.put(LayoutRes.tv_main_fragment_pc_mirror_tip, 25);
    layoutIdsByKey.put(LayoutRes.tv_main_fragment_phone_tip, 26);
    layoutIdsByKey.put(LayoutRes.tv_main_fragment_policy_dialog, 27);
    layoutIdsByKey.put(LayoutRes.tv_main_fragment_search_tip, 28);
    layoutIdsByKey.put(LayoutRes.tv_main_fragment_setting, 29);
    layoutIdsByKey.put(LayoutRes.tv_main_fragment_user_center, 30);
    layoutIdsByKey.put(LayoutRes.tv_main_fragment_wait_amcast, 31);
    layoutIdsByKey.put(LayoutRes.tv_main_mirror_code_dialog, 32);
    layoutIdsByKey.put(LayoutRes.tv_main_player_buffer, 33);
    layoutIdsByKey.put(LayoutRes.tv_main_scan_code_dialog, 34);
    layoutIdsByKey.put(LayoutRes.tv_main_setting_function_fragment, 35);
    layoutIdsByKey.put(LayoutRes.tv_main_toolbar, 36);
    layoutIdsByKey.put(LayoutRes.tv_main_web_view, 37);
  }

  /**
   * Supplies the further mappers whose layouts and variable ids lie outside these tables: the data
   * binding library's base adapters mapper and a second library's DataBinderMapperImpl.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list holding new mapper instances is built on every call. Capacity 2 matches the two
    // entries added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int brId) {
    // Turns a binding-variable id into its name through InnerBrLookup. Ids 0 to 4 have names, and
    // SparseArray.get returns null for any other id; for example, 7 gives null. Ids 1 and 4 carry
    // names that differ only in letter case, so they are two distinct variables.
    return InnerBrLookup.sKeys.get(brId);
  }

  /**
   * Builds the binding for one inflated root view. For example, a layoutId equal to
   * LayoutRes.tv_main_fragment_home maps to index 21, and case 21 sees the tag
   * "layout/tv_main_fragment_home_0" and returns a new HomeFragmentBinding over that view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id missing from the table yields 0, so control skips the whole block and the method
    // returns null instead of throwing.
    int localizedLayoutId = layoutIdsByKey.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout id is found in the table, so views of layouts this
      // mapper does not know are never required to carry a tag.
      final Object tag = view.getTag();
      // A view of a known layout that has no tag is treated as an error, not as a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the one exact string for its layout, calling equals on the
      // literal, so a tag that is not a String just fails the match. A mismatch throws
      // IllegalArgumentException naming the layout and the tag received, and no case falls through
      // to the next.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_test_0".equals(tag)) {
            return new TestActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
        }
        // Several layouts build the same SimpleBindingImpl type: this one and those in cases 3, 6,
        // 12, 27 and 33. Only the tag string differs between them, so the binding class alone does
        // not reveal which layout produced it.
        case  2: {
          if("layout/layout_activate_code_0".equals(tag)) {
            return new SimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_activate_code is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/layout_activate_code2_0".equals(tag)) {
            return new SimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_activate_code2 is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/layout_mirror_play_bottom_0".equals(tag)) {
            return new PlayBottomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_mirror_play_bottom is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/main_fragment_policy_dialog_0".equals(tag)) {
            return new MainFragmentPolicyDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment_policy_dialog is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/player_phone_popup_bottom_0".equals(tag)) {
            return new SimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_phone_popup_bottom is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/tv_main_activity_dlna_music_0".equals(tag)) {
            return new MusicPlayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_activity_dlna_music is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/tv_main_activity_dlna_video_player_0".equals(tag)) {
            return new VideoPlayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_activity_dlna_video_player is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/tv_main_activity_image_display_0".equals(tag)) {
            return new ImageDisplayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_activity_image_display is invalid. Received: " + tag);
        }
        // Each case constructs its binding with the same (component, view) pair, so the view
        // passed in becomes the root the binding works on.
        case  10: {
          if("layout/tv_main_activity_main_0".equals(tag)) {
            return new MainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_activity_main is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/tv_main_activity_mirror_play_0".equals(tag)) {
            return new MirrorPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_activity_mirror_play is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/tv_main_activity_splash_0".equals(tag)) {
            return new SimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_activity_splash is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/tv_main_airplay_resolution_dialog_0".equals(tag)) {
            return new LowHighBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_airplay_resolution_dialog is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/tv_main_contact_us_dialog_0".equals(tag)) {
            return new QrCodeDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_contact_us_dialog is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/tv_main_contact_us_email_dialog_0".equals(tag)) {
            return new KnowDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_contact_us_email_dialog is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/tv_main_custom_dialog_0".equals(tag)) {
            return new TwoButtonDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_custom_dialog is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/tv_main_fragment_about_0".equals(tag)) {
            return new AboutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_about is invalid. Received: " + tag);
        }
        case  18: {
          if("layout/tv_main_fragment_activate_code_0".equals(tag)) {
            return new TvMainFragmentActivateCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_activate_code is invalid. Received: " + tag);
        }
        case  19: {
          if("layout/tv_main_fragment_code_tip_0".equals(tag)) {
            return new CodeTipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_code_tip is invalid. Received: " + tag);
        }
        case  20: {
          if("layout/tv_main_fragment_dlna_video_tip_0".equals(tag)) {
            return new DlnaVideoTipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_dlna_video_tip is invalid. Received: " + tag);
        }
        case  21: {
          if("layout/tv_main_fragment_home_0".equals(tag)) {
            return new HomeFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_home is invalid. Received: " + tag);
        }
        case  22: {
          if("layout/tv_main_fragment_meeting_tip_0".equals(tag)) {
            return new MeetingTipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_meeting_tip is invalid. Received: " + tag);
        }
        case  23: {
          if("layout/tv_main_fragment_network_test_0".equals(tag)) {
            return new NetworkTestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_network_test is invalid. Received: " + tag);
        }
        case  24: {
          if("layout/tv_main_fragment_normal_setting_0".equals(tag)) {
            return new NormalSettingBindingBase(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_normal_setting is invalid. Received: " + tag);
        }
        case  25: {
          if("layout/tv_main_fragment_pc_mirror_tip_0".equals(tag)) {
            return new PcTipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_pc_mirror_tip is invalid. Received: " + tag);
        }
        case  26: {
          if("layout/tv_main_fragment_phone_tip_0".equals(tag)) {
            return new PhoneTipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_phone_tip is invalid. Received: " + tag);
        }
        case  27: {
          if("layout/tv_main_fragment_policy_dialog_0".equals(tag)) {
            return new SimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_policy_dialog is invalid. Received: " + tag);
        }
        case  28: {
          if("layout/tv_main_fragment_search_tip_0".equals(tag)) {
            return new SearchTipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_search_tip is invalid. Received: " + tag);
        }
        case  29: {
          if("layout/tv_main_fragment_setting_0".equals(tag)) {
            return new SettingFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_setting is invalid. Received: " + tag);
        }
        case  30: {
          if("layout/tv_main_fragment_user_center_0".equals(tag)) {
            return new TvMainFragmentUserCenterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_user_center is invalid. Received: " + tag);
        }
        case  31: {
          if("layout/tv_main_fragment_wait_amcast_0".equals(tag)) {
            return new TvMainFragmentWaitAmcastBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_wait_amcast is invalid. Received: " + tag);
        }
        case  32: {
          if("layout/tv_main_mirror_code_dialog_0".equals(tag)) {
            return new MirrorCodeDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_mirror_code_dialog is invalid. Received: " + tag);
        }
        case  33: {
          if("layout/tv_main_player_buffer_0".equals(tag)) {
            return new SimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_player_buffer is invalid. Received: " + tag);
        }
        case  34: {
          if("layout/tv_main_scan_code_dialog_0".equals(tag)) {
            return new TvMainScanCodeDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_scan_code_dialog is invalid. Received: " + tag);
        }
        case  35: {
          if("layout/tv_main_setting_function_fragment_0".equals(tag)) {
            return new SettingFunctionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_setting_function_fragment is invalid. Received: " + tag);
        }
        case  36: {
          if("layout/tv_main_toolbar_0".equals(tag)) {
            return new ToolBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_toolbar is invalid. Received: " + tag);
        }
        // This is the highest index. Any index outside 1 to 37 would match no case, leave the
        // switch and reach the null return below.
        case  37: {
          if("layout/tv_main_web_view_0".equals(tag)) {
            return new WebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_web_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids missing from layoutIdsByKey, and for any index the switch does not
    // cover.
    return null;
  }

  /**
   * Maps a tag string back to its layout resource id, the inverse of the tag checks in
   * getDataBinder. For example, "layout/tv_main_toolbar_0" gives LayoutRes.tv_main_toolbar.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map lookup. 0 also stands for every unknown tag, so a caller
    // cannot tell the two cases apart.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null check, so a missing key returns 0 instead of throwing
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for a binding spread over several root views. Only the first view's tag is inspected.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, since reading it would otherwise
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same index lookup as the single-view method, so an id missing from the table skips the tag
    // check entirely.
    int localizedLayoutId = layoutIdsByKey.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout the first view must be tagged, or a RuntimeException is thrown. There
      // is no switch here, so every path that does not throw ends in the null return below.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Holds the binding-variable names. As a nested class, its table is built on first access rather
   * than when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 6 is only a sizing hint; five keys, 0 to 4, are filled.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Key 0 names _all, the id the data binding library reserves to mean every variable at once.
      sKeys.put(0, "_all");
      sKeys.put(1, "toolbarViewModel");
      sKeys.put(2, "viewModel");
      sKeys.put(3, "model");
      sKeys.put(4, "toolBarViewModel");
    }
  }

  /**
   * Each key is "layout/" plus the layout name plus "_0", the same strings getDataBinder accepts.
   * Each value is the LayoutRes constant also used as a key in layoutIdsByKey. Like InnerBrLookup,
   * it is filled on first access.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 37 entries, one per layout. A duplicate key would silently replace the earlier value
     * and leave one layout unreachable by tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(37);

    static {
      // Chaining the tables: this tag gives LayoutRes.activity_test, layoutIdsByKey turns that
      // into index 1, and case 1 accepts exactly this tag and builds TestActivityBinding.
      sKeys.put("layout/activity_test_0", LayoutRes.activity_test);
      sKeys.put("layout/layout_activate_code_0", LayoutRes.layout_activate_code);
      sKeys.put("layout/layout_activate_code2_0", LayoutRes.layout_activate_code2);
      sKeys.put("layout/layout_mirror_play_bottom_0", LayoutRes.layout_mirror_play_bottom);
      sKeys.put("layout/main_fragment_policy_dialog_0", LayoutRes.main_fragment_policy_dialog);
      sKeys.put("layout/player_phone_popup_bottom_0", LayoutRes.player_phone_popup_bottom);
      sKeys.put("layout/tv_main_activity_dlna_music_0", LayoutRes.tv_main_activity_dlna_music);
      sKeys.put("layout/tv_main_activity_dlna_video_player_0", LayoutRes.tv_main_activity_dlna_video_player);
      sKeys.put("layout/tv_main_activity_image_display_0", LayoutRes.tv_main_activity_image_display);
      sKeys.put("layout/tv_main_activity_main_0", LayoutRes.tv_main_activity_main);
      sKeys.put("layout/tv_main_activity_mirror_play_0", LayoutRes.tv_main_activity_mirror_play);
      sKeys.put("layout/tv_main_activity_splash_0", LayoutRes.tv_main_activity_splash);
      sKeys.put("layout/tv_main_airplay_resolution_dialog_0", LayoutRes.tv_main_airplay_resolution_dialog);
      sKeys.put("layout/tv_main_contact_us_dialog_0", LayoutRes.tv_main_contact_us_dialog);
      sKeys.put("layout/tv_main_contact_us_email_dialog_0", LayoutRes.tv_main_contact_us_email_dialog);
      sKeys.put("layout/tv_main_custom_dialog_0", LayoutRes.tv_main_custom_dialog);
      sKeys.put("layout/tv_main_fragment_about_0", LayoutRes.tv_main_fragment_about);
      sKeys.put("layout/tv_main_fragment_activate_code_0", LayoutRes.tv_main_fragment_activate_code);
      sKeys.put("layout/tv_main_fragment_code_tip_0", LayoutRes.tv_main_fragment_code_tip);
      sKeys.put("layout/tv_main_fragment_dlna_video_tip_0", LayoutRes.tv_main_fragment_dlna_video_tip);
      sKeys.put("layout/tv_main_fragment_home_0", LayoutRes.tv_main_fragment_home);
      sKeys.put("layout/tv_main_fragment_meeting_tip_0", LayoutRes.tv_main_fragment_meeting_tip);
      sKeys.put("layout/tv_main_fragment_network_test_0", LayoutRes.tv_main_fragment_network_test);
      sKeys.put("layout/tv_main_fragment_normal_setting_0", LayoutRes.tv_main_fragment_normal_setting);
      sKeys.put("layout/tv_main_fragment_pc_mirror_tip_0", LayoutRes.tv_main_fragment_pc_mirror_tip);
      sKeys.put("layout/tv_main_fragment_phone_tip_0", LayoutRes.tv_main_fragment_phone_tip);
      sKeys.put("layout/tv_main_fragment_policy_dialog_0", LayoutRes.tv_main_fragment_policy_dialog);
      sKeys.put("layout/tv_main_fragment_search_tip_0", LayoutRes.tv_main_fragment_search_tip);
      sKeys.put("layout/tv_main_fragment_setting_0", LayoutRes.tv_main_fragment_setting);
      sKeys.put("layout/tv_main_fragment_user_center_0", LayoutRes.tv_main_fragment_user_center);
      sKeys.put("layout/tv_main_fragment_wait_amcast_0", LayoutRes.tv_main_fragment_wait_amcast);
      sKeys.put("layout/tv_main_mirror_code_dialog_0", LayoutRes.tv_main_mirror_code_dialog);
      sKeys.put("layout/tv_main_player_buffer_0", LayoutRes.tv_main_player_buffer);
      sKeys.put("layout/tv_main_scan_code_dialog_0", LayoutRes.tv_main_scan_code_dialog);
      sKeys.put("layout/tv_main_setting_function_fragment_0", LayoutRes.tv_main_setting_function_fragment);
      sKeys.put("layout/tv_main_toolbar_0", LayoutRes.tv_main_toolbar);
      sKeys.put("layout/tv_main_web_view_0", LayoutRes.tv_main_web_view);
    }
  }
}
