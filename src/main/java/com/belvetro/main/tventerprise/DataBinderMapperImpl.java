/*
 * Maps this module's layout resource IDs and root-view tags to their binding classes, so the data
 * binding runtime can build a binding for an inflated view. A static SparseIntArray turns each
 * R.layout ID into a local constant from 1 to 36. getDataBinder switches on that constant, checks
 * the root view's tag against the string expected for that layout, and constructs the matching
 * binding class. getLayoutId runs the reverse path, from tag string to R.layout ID, through a
 * lazily loaded HashMap holder. convertBrIdToString reads binding variable names from a
 * SparseArray, and collectDependencies returns the mappers of two other modules.
 */
package com.belvetro.main.tventerprise;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.belvetro.main.tventerprise.databinding.ActivityTestBinding;
import com.belvetro.main.tventerprise.databinding.TvMainContactUsDialogBinding;
import com.belvetro.main.tventerprise.databinding.TvMainContactUsEmailDialogBinding;
import com.belvetro.main.tventerprise.databinding.TvMainCustomDialogBinding;
import com.belvetro.main.tventerprise.databinding.TvMainFragmentAboutBinding;
import com.belvetro.main.tventerprise.databinding.TvMainFragmentActivateCodeBinding;
import com.belvetro.main.tventerprise.databinding.TvMainFragmentCodeTipBinding;
import com.belvetro.main.tventerprise.databinding.TvMainFragmentDlnaVideoTipBinding;
import com.belvetro.main.tventerprise.databinding.TvMainFragmentHomeBinding;
import com.belvetro.main.tventerprise.databinding.TvMainFragmentMeetingTipBinding;
import com.belvetro.main.tventerprise.databinding.TvMainFragmentNetworkTestBinding;
import com.belvetro.main.tventerprise.databinding.TvMainFragmentNormalSettingBinding;
import com.belvetro.main.tventerprise.databinding.TvMainFragmentPcMirrorTipBinding;
import com.belvetro.main.tventerprise.databinding.TvMainFragmentPhoneTipBinding;
import com.belvetro.main.tventerprise.databinding.TvMainFragmentPolicyDialogBinding;
import com.belvetro.main.tventerprise.databinding.TvMainFragmentSearchTipBinding;
import com.belvetro.main.tventerprise.databinding.TvMainFragmentSettingBinding;
import com.belvetro.main.tventerprise.databinding.TvMainFragmentUserCenterBinding;
import com.belvetro.main.tventerprise.databinding.TvMainFragmentWaitAmcastBinding;
import com.belvetro.main.tventerprise.databinding.PlayerPhonePopupBottomBinding;
import com.belvetro.main.tventerprise.databinding.TvMainMirrorCodeDialogBinding;
import com.belvetro.main.tventerprise.databinding.TvMainActivityDlnaMusicBinding;
import com.belvetro.main.tventerprise.databinding.TvMainPlayerBufferBinding;
import com.belvetro.main.tventerprise.databinding.TvMainActivityDlnaVideoPlayerBinding;
import com.belvetro.main.tventerprise.databinding.TvMainScanCodeDialogBinding;
import com.belvetro.main.tventerprise.databinding.TvMainActivityImageDisplayBinding;
import com.belvetro.main.tventerprise.databinding.TvMainSettingFunctionFragmentBinding;
import com.belvetro.main.tventerprise.databinding.TvMainActivityMainBinding;
import com.belvetro.main.tventerprise.databinding.TvMainToolbarBinding;
import com.belvetro.main.tventerprise.databinding.TvMainActivityMirrorPlayBinding;
import com.belvetro.main.tventerprise.databinding.TvMainWebViewBinding;
import com.belvetro.main.tventerprise.databinding.TvMainActivitySplashBinding;
import com.belvetro.main.tventerprise.databinding.TvMainAirplayResolutionDialogBinding;
import com.belvetro.main.tventerprise.databinding.LayoutActivateCodeBinding;
import com.belvetro.main.tventerprise.databinding.LayoutActivateCode2Binding;
import com.belvetro.main.tventerprise.databinding.LayoutMirrorPlayBottomBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants run from 1 to 36 with no gaps. Each must be positive and distinct,
   * because getDataBinder treats a lookup result of 0 as an unknown layout and switches on the
   * exact value to pick a binding class.
   */
  private static final int LAYOUT_ACTIVITYTEST = 1;

  private static final int LAYOUT_LAYOUTACTIVATECODE = 2;

  /**
   * Adding a layout takes four edits: a constant here, a put in the static block, a case in the
   * switch, and a tag entry in InnerLayoutIdLookup. If the put is left out the layout resolves to
   * null; if the case is left out getDataBinder also returns null for it.
   */
  private static final int LAYOUT_LAYOUTACTIVATECODE2 = 3;

  private static final int LAYOUT_LAYOUTMIRRORPLAYBOTTOM = 4;

  private static final int LAYOUT_PLAYERPHONEPOPUPBOTTOM = 5;

  private static final int LAYOUT_TVMAINACTIVITYDLNAMUSIC = 6;

  private static final int LAYOUT_TVMAINACTIVITYDLNAVIDEOPLAYER = 7;

  private static final int LAYOUT_TVMAINACTIVITYIMAGEDISPLAY = 8;

  private static final int LAYOUT_TVMAINACTIVITYMAIN = 9;

  private static final int LAYOUT_TVMAINACTIVITYMIRRORPLAY = 10;

  private static final int LAYOUT_TVMAINACTIVITYSPLASH = 11;

  private static final int LAYOUT_TVMAINAIRPLAYRESOLUTIONDIALOG = 12;

  private static final int LAYOUT_TVMAINCONTACTUSDIALOG = 13;

  private static final int LAYOUT_TVMAINCONTACTUSEMAILDIALOG = 14;

  private static final int LAYOUT_TVMAINCUSTOMDIALOG = 15;

  private static final int LAYOUT_TVMAINFRAGMENTABOUT = 16;

  private static final int LAYOUT_TVMAINFRAGMENTACTIVATECODE = 17;

  private static final int LAYOUT_TVMAINFRAGMENTCODETIP = 18;

  private static final int LAYOUT_TVMAINFRAGMENTDLNAVIDEOTIP = 19;

  /**
   * Used in the worked example in getDataBinder: R.layout.tv_main_fragment_home is stored under
   * this value 20, which selects the TvMainFragmentHomeBinding case.
   */
  private static final int LAYOUT_TVMAINFRAGMENTHOME = 20;

  private static final int LAYOUT_TVMAINFRAGMENTMEETINGTIP = 21;

  private static final int LAYOUT_TVMAINFRAGMENTNETWORKTEST = 22;

  private static final int LAYOUT_TVMAINFRAGMENTNORMALSETTING = 23;

  private static final int LAYOUT_TVMAINFRAGMENTPCMIRRORTIP = 24;

  private static final int LAYOUT_TVMAINFRAGMENTPHONETIP = 25;

  private static final int LAYOUT_TVMAINFRAGMENTPOLICYDIALOG = 26;

  private static final int LAYOUT_TVMAINFRAGMENTSEARCHTIP = 27;

  private static final int LAYOUT_TVMAINFRAGMENTSETTING = 28;

  private static final int LAYOUT_TVMAINFRAGMENTUSERCENTER = 29;

  private static final int LAYOUT_TVMAINFRAGMENTWAITAMCAST = 30;

  private static final int LAYOUT_TVMAINMIRRORCODEDIALOG = 31;

  private static final int LAYOUT_TVMAINPLAYERBUFFER = 32;

  private static final int LAYOUT_TVMAINSCANCODEDIALOG = 33;

  private static final int LAYOUT_TVMAINSETTINGFUNCTIONFRAGMENT = 34;

  private static final int LAYOUT_TVMAINTOOLBAR = 35;

  /**
   * The highest constant equals the number of layouts and the initial capacity given to both
   * lookup tables below.
   */
  private static final int LAYOUT_TVMAINWEBVIEW = 36;

  /**
   * Keyed by R.layout resource ID and valued by the local constants above. It is filled once
   * during class initialisation and only read afterwards, so every getDataBinder call sees the
   * full table; capacity 36 matches the 36 puts.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(36);

  static {
    // SparseIntArray keeps one value per key, so each resource ID appears exactly once here; the
    // order of the puts does not affect lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.layout_activate_code, LAYOUT_LAYOUTACTIVATECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.layout_activate_code2, LAYOUT_LAYOUTACTIVATECODE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.layout_mirror_play_bottom, LAYOUT_LAYOUTMIRRORPLAYBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.player_phone_popup_bottom, LAYOUT_PLAYERPHONEPOPUPBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_activity_dlna_music, LAYOUT_TVMAINACTIVITYDLNAMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_activity_dlna_video_player, LAYOUT_TVMAINACTIVITYDLNAVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_activity_image_display, LAYOUT_TVMAINACTIVITYIMAGEDISPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_activity_main, LAYOUT_TVMAINACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_activity_mirror_play, LAYOUT_TVMAINACTIVITYMIRRORPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_activity_splash, LAYOUT_TVMAINACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_airplay_resolution_dialog, LAYOUT_TVMAINAIRPLAYRESOLUTIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_contact_us_dialog, LAYOUT_TVMAINCONTACTUSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_contact_us_email_dialog, LAYOUT_TVMAINCONTACTUSEMAILDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_custom_dialog, LAYOUT_TVMAINCUSTOMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_fragment_about, LAYOUT_TVMAINFRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_fragment_activate_code, LAYOUT_TVMAINFRAGMENTACTIVATECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_fragment_code_tip, LAYOUT_TVMAINFRAGMENTCODETIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_fragment_dlna_video_tip, LAYOUT_TVMAINFRAGMENTDLNAVIDEOTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_fragment_home, LAYOUT_TVMAINFRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_fragment_meeting_tip, LAYOUT_TVMAINFRAGMENTMEETINGTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_fragment_network_test, LAYOUT_TVMAINFRAGMENTNETWORKTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_fragment_normal_setting, LAYOUT_TVMAINFRAGMENTNORMALSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_fragment_pc_mirror_tip, LAYOUT_TVMAINFRAGMENTPCMIRRORTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_fragment_phone_tip, LAYOUT_TVMAINFRAGMENTPHONETIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_fragment_policy_dialog, LAYOUT_TVMAINFRAGMENTPOLICYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_fragment_search_tip, LAYOUT_TVMAINFRAGMENTSEARCHTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_fragment_setting, LAYOUT_TVMAINFRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_fragment_user_center, LAYOUT_TVMAINFRAGMENTUSERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_fragment_wait_amcast, LAYOUT_TVMAINFRAGMENTWAITAMCAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_mirror_code_dialog, LAYOUT_TVMAINMIRRORCODEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_player_buffer, LAYOUT_TVMAINPLAYERBUFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_scan_code_dialog, LAYOUT_TVMAINSCANCODEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_setting_function_fragment, LAYOUT_TVMAINSETTINGFUNCTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_toolbar, LAYOUT_TVMAINTOOLBAR);
    // Completes the table. For any layout ID not listed in it, getDataBinder returns null instead
    // of throwing.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvetro.main.tventerprise.R.layout.tv_main_web_view, LAYOUT_TVMAINWEBVIEW);
  }

  /**
   * Returns the mappers of other modules, the base adapters library and mvvmhabit, so their
   * layouts and variable names are handled by those mappers; this mapper itself resolves only the
   * 36 layouts above.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added, and a new instance of each is created on every
    // call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. The layout ID is first turned into a local
   * constant, and unknown IDs go straight to a null result. For a known ID the view must carry a
   * tag equal to the exact string for that layout; otherwise an exception names the expected
   * layout and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and no local constant is 0, so 0 marks a
    // layout ID this module does not own.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the ID is known to belong here, so views of unknown layouts
      // never need to carry one.
      final Object tag = view.getTag();
      // For a known layout, an untagged root is an error rather than a null result, so the caller
      // learns that the view was not inflated as expected.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one fixed literal by calling equals on the literal, so a
      // non-String tag fails the match and reaches the IllegalArgumentException. The table holds
      // only 1 to 36 and each has a case, so a known layout always either returns a binding or
      // throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYTEST: {
          // Example: layoutId R.layout.activity_test looks up constant 1, and a tag of
          // "layout/activity_test_0" yields ActivityTestBinding. The same view passed with
          // R.layout.tv_main_toolbar reaches case 35 and throws, because its tag is not
          // "layout/tv_main_toolbar_0".
          if ("layout/activity_test_0".equals(tag)) {
            return new ActivityTestBinding(component, view);
          }
          // The message carries the received tag, which shows which layout the view actually came
          // from.
          throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTACTIVATECODE: {
          if ("layout/layout_activate_code_0".equals(tag)) {
            return new LayoutActivateCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_activate_code is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTACTIVATECODE2: {
          // Matching uses exact equality, so a view tagged "layout/layout_activate_code_0" cannot
          // be bound here as layout_activate_code2, even though the names share a prefix.
          if ("layout/layout_activate_code2_0".equals(tag)) {
            return new LayoutActivateCode2Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_activate_code2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMIRRORPLAYBOTTOM: {
          if ("layout/layout_mirror_play_bottom_0".equals(tag)) {
            return new LayoutMirrorPlayBottomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_mirror_play_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERPHONEPOPUPBOTTOM: {
          if ("layout/player_phone_popup_bottom_0".equals(tag)) {
            return new PlayerPhonePopupBottomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for player_phone_popup_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINACTIVITYDLNAMUSIC: {
          if ("layout/tv_main_activity_dlna_music_0".equals(tag)) {
            return new TvMainActivityDlnaMusicBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_activity_dlna_music is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINACTIVITYDLNAVIDEOPLAYER: {
          if ("layout/tv_main_activity_dlna_video_player_0".equals(tag)) {
            return new TvMainActivityDlnaVideoPlayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_activity_dlna_video_player is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINACTIVITYIMAGEDISPLAY: {
          if ("layout/tv_main_activity_image_display_0".equals(tag)) {
            return new TvMainActivityImageDisplayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_activity_image_display is invalid. Received: " + tag);
        }
        // Both the tag string and the binding class must line up with
        // R.layout.tv_main_activity_main. Renaming the layout changes the expected tag, so this
        // literal and the matching key in InnerLayoutIdLookup must change together.
        case  LAYOUT_TVMAINACTIVITYMAIN: {
          if ("layout/tv_main_activity_main_0".equals(tag)) {
            return new TvMainActivityMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINACTIVITYMIRRORPLAY: {
          if ("layout/tv_main_activity_mirror_play_0".equals(tag)) {
            return new TvMainActivityMirrorPlayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_activity_mirror_play is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINACTIVITYSPLASH: {
          if ("layout/tv_main_activity_splash_0".equals(tag)) {
            return new TvMainActivitySplashBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINAIRPLAYRESOLUTIONDIALOG: {
          if ("layout/tv_main_airplay_resolution_dialog_0".equals(tag)) {
            return new TvMainAirplayResolutionDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_airplay_resolution_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINCONTACTUSDIALOG: {
          if ("layout/tv_main_contact_us_dialog_0".equals(tag)) {
            return new TvMainContactUsDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_contact_us_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINCONTACTUSEMAILDIALOG: {
          if ("layout/tv_main_contact_us_email_dialog_0".equals(tag)) {
            return new TvMainContactUsEmailDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_contact_us_email_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINCUSTOMDIALOG: {
          if ("layout/tv_main_custom_dialog_0".equals(tag)) {
            return new TvMainCustomDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_custom_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINFRAGMENTABOUT: {
          if ("layout/tv_main_fragment_about_0".equals(tag)) {
            return new TvMainFragmentAboutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINFRAGMENTACTIVATECODE: {
          if ("layout/tv_main_fragment_activate_code_0".equals(tag)) {
            return new TvMainFragmentActivateCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_activate_code is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINFRAGMENTCODETIP: {
          if ("layout/tv_main_fragment_code_tip_0".equals(tag)) {
            return new TvMainFragmentCodeTipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_code_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINFRAGMENTDLNAVIDEOTIP: {
          if ("layout/tv_main_fragment_dlna_video_tip_0".equals(tag)) {
            return new TvMainFragmentDlnaVideoTipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_dlna_video_tip is invalid. Received: " + tag);
        }
        // Worked example: layout tv_main_fragment_home maps to 20, and a tag of
        // "layout/tv_main_fragment_home_0" returns TvMainFragmentHomeBinding. The same view passed
        // with R.layout.tv_main_fragment_about maps to 16 and throws, because that case expects
        // "layout/tv_main_fragment_about_0".
        case  LAYOUT_TVMAINFRAGMENTHOME: {
          if ("layout/tv_main_fragment_home_0".equals(tag)) {
            return new TvMainFragmentHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINFRAGMENTMEETINGTIP: {
          if ("layout/tv_main_fragment_meeting_tip_0".equals(tag)) {
            return new TvMainFragmentMeetingTipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_meeting_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINFRAGMENTNETWORKTEST: {
          if ("layout/tv_main_fragment_network_test_0".equals(tag)) {
            return new TvMainFragmentNetworkTestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_network_test is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINFRAGMENTNORMALSETTING: {
          if ("layout/tv_main_fragment_normal_setting_0".equals(tag)) {
            return new TvMainFragmentNormalSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_normal_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINFRAGMENTPCMIRRORTIP: {
          if ("layout/tv_main_fragment_pc_mirror_tip_0".equals(tag)) {
            return new TvMainFragmentPcMirrorTipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_pc_mirror_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINFRAGMENTPHONETIP: {
          if ("layout/tv_main_fragment_phone_tip_0".equals(tag)) {
            return new TvMainFragmentPhoneTipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_phone_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINFRAGMENTPOLICYDIALOG: {
          if ("layout/tv_main_fragment_policy_dialog_0".equals(tag)) {
            return new TvMainFragmentPolicyDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_policy_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINFRAGMENTSEARCHTIP: {
          if ("layout/tv_main_fragment_search_tip_0".equals(tag)) {
            return new TvMainFragmentSearchTipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_search_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINFRAGMENTSETTING: {
          if ("layout/tv_main_fragment_setting_0".equals(tag)) {
            return new TvMainFragmentSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINFRAGMENTUSERCENTER: {
          if ("layout/tv_main_fragment_user_center_0".equals(tag)) {
            return new TvMainFragmentUserCenterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_user_center is invalid. Received: " + tag);
        }
        // The literal here must match the InnerLayoutIdLookup key for tv_main_fragment_wait_amcast
        // character for character, or getLayoutId and getDataBinder will disagree about this
        // layout.
        case  LAYOUT_TVMAINFRAGMENTWAITAMCAST: {
          if ("layout/tv_main_fragment_wait_amcast_0".equals(tag)) {
            return new TvMainFragmentWaitAmcastBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_fragment_wait_amcast is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINMIRRORCODEDIALOG: {
          if ("layout/tv_main_mirror_code_dialog_0".equals(tag)) {
            return new TvMainMirrorCodeDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_mirror_code_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINPLAYERBUFFER: {
          if ("layout/tv_main_player_buffer_0".equals(tag)) {
            return new TvMainPlayerBufferBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_player_buffer is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINSCANCODEDIALOG: {
          if ("layout/tv_main_scan_code_dialog_0".equals(tag)) {
            return new TvMainScanCodeDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_scan_code_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINSETTINGFUNCTIONFRAGMENT: {
          if ("layout/tv_main_setting_function_fragment_0".equals(tag)) {
            return new TvMainSettingFunctionFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_setting_function_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TVMAINTOOLBAR: {
          if ("layout/tv_main_toolbar_0".equals(tag)) {
            return new TvMainToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_toolbar is invalid. Received: " + tag);
        }
        // Last case; every case leaves the switch by either a return or a throw, never by falling
        // through to the next one.
        case  LAYOUT_TVMAINWEBVIEW: {
          if ("layout/tv_main_web_view_0".equals(tag)) {
            return new TvMainWebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_main_web_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout ID is absent from INTERNAL_LAYOUT_ID_LOOKUP; on this path the
    // view's tag is never inspected.
    return null;
  }

  /**
   * Handles layouts given as an array of views. It returns null for a null or empty array and for
   * unknown layouts. For a known layout it requires the first view to carry a tag, and then also
   * returns null, since nothing here builds a binding from an array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read; the other elements of the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag to a resource ID; for example "layout/tv_main_fragment_home_0"
   * gives R.layout.tv_main_fragment_home. A null tag and an unknown tag both give 0, which means
   * no match.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup here runs its static block on first use, so the HashMap is
    // built only once a tag is actually looked up.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a missing key. That null is turned into 0 here, so it is never
    // unboxed, which would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the binding variable name for a BR index, or null for any index outside 0 to 4,
   * because SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds binding variable names keyed by index 0 to 4, with "_all" at index 0. It loads on the
   * first convertBrIdToString call and is not changed afterwards.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      // "toolbarViewModel" at 1 and "toolBarViewModel" at 4 differ only in the case of one letter
      // and are separate entries, so each index returns its own spelling.
      sKeys.put(1, "toolbarViewModel");
      sKeys.put(2, "viewModel");
      sKeys.put(3, "model");
      sKeys.put(4, "toolBarViewModel");
    }
  }

  /**
   * Maps each root tag string to its R.layout resource ID, the opposite direction of
   * INTERNAL_LAYOUT_ID_LOOKUP. Every key must equal, character for character, the literal that the
   * matching switch case in getDataBinder compares against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(36);

    static {
      // Every tag has the form "layout/", then the layout resource name, then "_0"; the name part
      // matches the R.layout field on the same line.
      sKeys.put("layout/activity_test_0", com.belvetro.main.tventerprise.R.layout.activity_test);
      sKeys.put("layout/layout_activate_code_0", com.belvetro.main.tventerprise.R.layout.layout_activate_code);
      sKeys.put("layout/layout_activate_code2_0", com.belvetro.main.tventerprise.R.layout.layout_activate_code2);
      sKeys.put("layout/layout_mirror_play_bottom_0", com.belvetro.main.tventerprise.R.layout.layout_mirror_play_bottom);
      sKeys.put("layout/player_phone_popup_bottom_0", com.belvetro.main.tventerprise.R.layout.player_phone_popup_bottom);
      sKeys.put("layout/tv_main_activity_dlna_music_0", com.belvetro.main.tventerprise.R.layout.tv_main_activity_dlna_music);
      sKeys.put("layout/tv_main_activity_dlna_video_player_0", com.belvetro.main.tventerprise.R.layout.tv_main_activity_dlna_video_player);
      sKeys.put("layout/tv_main_activity_image_display_0", com.belvetro.main.tventerprise.R.layout.tv_main_activity_image_display);
      sKeys.put("layout/tv_main_activity_main_0", com.belvetro.main.tventerprise.R.layout.tv_main_activity_main);
      sKeys.put("layout/tv_main_activity_mirror_play_0", com.belvetro.main.tventerprise.R.layout.tv_main_activity_mirror_play);
      sKeys.put("layout/tv_main_activity_splash_0", com.belvetro.main.tventerprise.R.layout.tv_main_activity_splash);
      sKeys.put("layout/tv_main_airplay_resolution_dialog_0", com.belvetro.main.tventerprise.R.layout.tv_main_airplay_resolution_dialog);
      sKeys.put("layout/tv_main_contact_us_dialog_0", com.belvetro.main.tventerprise.R.layout.tv_main_contact_us_dialog);
      sKeys.put("layout/tv_main_contact_us_email_dialog_0", com.belvetro.main.tventerprise.R.layout.tv_main_contact_us_email_dialog);
      sKeys.put("layout/tv_main_custom_dialog_0", com.belvetro.main.tventerprise.R.layout.tv_main_custom_dialog);
      sKeys.put("layout/tv_main_fragment_about_0", com.belvetro.main.tventerprise.R.layout.tv_main_fragment_about);
      sKeys.put("layout/tv_main_fragment_activate_code_0", com.belvetro.main.tventerprise.R.layout.tv_main_fragment_activate_code);
      sKeys.put("layout/tv_main_fragment_code_tip_0", com.belvetro.main.tventerprise.R.layout.tv_main_fragment_code_tip);
      sKeys.put("layout/tv_main_fragment_dlna_video_tip_0", com.belvetro.main.tventerprise.R.layout.tv_main_fragment_dlna_video_tip);
      sKeys.put("layout/tv_main_fragment_home_0", com.belvetro.main.tventerprise.R.layout.tv_main_fragment_home);
      sKeys.put("layout/tv_main_fragment_meeting_tip_0", com.belvetro.main.tventerprise.R.layout.tv_main_fragment_meeting_tip);
      sKeys.put("layout/tv_main_fragment_network_test_0", com.belvetro.main.tventerprise.R.layout.tv_main_fragment_network_test);
      sKeys.put("layout/tv_main_fragment_normal_setting_0", com.belvetro.main.tventerprise.R.layout.tv_main_fragment_normal_setting);
      sKeys.put("layout/tv_main_fragment_pc_mirror_tip_0", com.belvetro.main.tventerprise.R.layout.tv_main_fragment_pc_mirror_tip);
      sKeys.put("layout/tv_main_fragment_phone_tip_0", com.belvetro.main.tventerprise.R.layout.tv_main_fragment_phone_tip);
      sKeys.put("layout/tv_main_fragment_policy_dialog_0", com.belvetro.main.tventerprise.R.layout.tv_main_fragment_policy_dialog);
      sKeys.put("layout/tv_main_fragment_search_tip_0", com.belvetro.main.tventerprise.R.layout.tv_main_fragment_search_tip);
      sKeys.put("layout/tv_main_fragment_setting_0", com.belvetro.main.tventerprise.R.layout.tv_main_fragment_setting);
      sKeys.put("layout/tv_main_fragment_user_center_0", com.belvetro.main.tventerprise.R.layout.tv_main_fragment_user_center);
      sKeys.put("layout/tv_main_fragment_wait_amcast_0", com.belvetro.main.tventerprise.R.layout.tv_main_fragment_wait_amcast);
      sKeys.put("layout/tv_main_mirror_code_dialog_0", com.belvetro.main.tventerprise.R.layout.tv_main_mirror_code_dialog);
      sKeys.put("layout/tv_main_player_buffer_0", com.belvetro.main.tventerprise.R.layout.tv_main_player_buffer);
      sKeys.put("layout/tv_main_scan_code_dialog_0", com.belvetro.main.tventerprise.R.layout.tv_main_scan_code_dialog);
      sKeys.put("layout/tv_main_setting_function_fragment_0", com.belvetro.main.tventerprise.R.layout.tv_main_setting_function_fragment);
      sKeys.put("layout/tv_main_toolbar_0", com.belvetro.main.tventerprise.R.layout.tv_main_toolbar);
      // Final entry. A HashMap created with capacity 36 gets 64 buckets and, at the default load
      // factor of 0.75, a resize threshold of 48, so the 36 puts never trigger a resize.
      sKeys.put("layout/tv_main_web_view_0", com.belvetro.main.tventerprise.R.layout.tv_main_web_view);
    }
  }
}
