package com.belvetro.main.tventerprise.page.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belvetro.main.tventerprise.AppTestRunner;
import com.belvetro.main.tventerprise.R;
import com.belvetro.main.tventerprise.page.SplashActivity;
import com.belvetro.main.tventerprise.page.setting.nettest.NetworkTestFragment;
import com.belvetro.main.tventerprise.page.setting.nettest.NetworkTestViewModel;
import com.belvetro.main.tventerprise.page.setting.normal.NormalSettingFragment;
import com.belvetro.main.tventerprise.utils.SettingManager;
import com.blankj.utilcode.util.SPUtils;
import com.pelnemex.airplayreceiver.AirplayHub;
import com.pelnemex.amcast.advanced.receiver.AirplayDisplay2;
import com.pelnemex.mirrorreceiver.AppManager;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The settings tab: menu → normal settings (stored, pushed to the receivers, shown again), boot receiver, net test. */
@RunWith(AppTestRunner.class)
public class SettingPagesTest {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Shows the settings tab in a fresh activity and opens one menu row; returns the page shown. */
    static Fragment open(int row) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SettingFragment settings = new SettingFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        idle();
        settings.functionFragment.a_4.getRoot().findViewById(row).performClick();
        idle();
        return settings.currentFragment;
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    private static void choose(Fragment page, String dialogTag, int option) {
        DialogFragment dialog = (DialogFragment) page.getChildFragmentManager().findFragmentByTag(dialogTag);
        dialog.getDialog().findViewById(option).performClick();
        idle();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void resolutionAndMirrorModeAreStoredPushedAndShownAfterRestart() {
        NormalSettingFragment page = (NormalSettingFragment) open(R.id.ll_normal_setting);
        page.a_4.resolutionItem.performClick();
        idle();
        choose(page, "airplayResolutionFragmentDialog", R.id.tv_high);
        assertEquals("1080P", text(page, R.id.tv_resolution));
        assertEquals(1, SettingManager.getInstance().getAirplayResolution());
        assertEquals(1, AirplayHub.getInstance().getResolution());

        page.a_4.mirrorModeItem.performClick();
        idle();
        choose(page, "mirrorModeFragmentDialog", R.id.tv_high);
        assertEquals(string(R.string.mirror_mode_soft), text(page, R.id.tv_mirror_mode));
        assertEquals(0, SettingManager.getInstance().getMirrorMode());
        assertTrue(AppManager.getInstance().isRunning());
        assertTrue(AirplayDisplay2.getInstance().isReady());

        Fragment again = open(R.id.ll_normal_setting);
        assertEquals("1080P", text(again, R.id.tv_resolution));
        assertEquals(string(R.string.mirror_mode_soft), text(again, R.id.tv_mirror_mode));
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("setting_info", Context.MODE_PRIVATE).getInt("mirror_mode_key", 1));

        page = (NormalSettingFragment) again;
        page.a_4.mirrorModeItem.performClick();
        idle();
        choose(page, "mirrorModeFragmentDialog", R.id.tv_low);
        assertEquals(1, SettingManager.getInstance().getMirrorMode());
        assertFalse(AppManager.getInstance().isRunning());
    }

    @Test
    public void autoBootToggleAndResetToDefaults() {
        SPUtils.getInstance().put("auto_boot", true);
        NormalSettingFragment page = (NormalSettingFragment) open(R.id.ll_normal_setting);
        assertEquals(string(R.string.auto_boot_open), text(page, R.id.tv_auto_boot));
        page.a_4.autoBootItem.performClick();
        assertFalse(SPUtils.getInstance().getBoolean("auto_boot", true));
        page = (NormalSettingFragment) open(R.id.ll_normal_setting);
        assertEquals(string(R.string.auto_boot_close), text(page, R.id.tv_auto_boot));

        SettingManager.getInstance().setAirplayResolution(1);
        page.a_4.resetItem.performClick();
        assertEquals(View.VISIBLE, page.a_4.resetTipView.getVisibility());
        assertTrue(SPUtils.getInstance().getBoolean("auto_boot", false));
        assertEquals(0, SettingManager.getInstance().getAirplayResolution());
        assertEquals(1, SettingManager.getInstance().getMirrorMode());
        assertEquals("720P", text(page, R.id.tv_resolution));
        assertEquals(string(R.string.auto_boot_open), text(page, R.id.tv_auto_boot));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.INVISIBLE, page.a_4.resetTipView.getVisibility());
    }

    @Test
    public void bootStartsTheSplashOnlyWhenAutoBootIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        SPUtils.getInstance().put("auto_boot", false);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        SPUtils.getInstance().put("auto_boot", true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void networkTestRunsToItsEndAndReportsAMissingNetwork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NetworkTestFragment page = (NetworkTestFragment) open(R.id.ll_net_test);
        NetworkTestViewModel vm = page.b_3;
        for (int i = 0; i < 300 && vm.progress.get() < 100; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(100, (int) vm.progress.get());
        assertEquals(-1, (int) vm.networkStatus.get());
        assertEquals(-1, (int) vm.serviceStatus.get());
        assertEquals(25332, (int) vm.port.get());
        assertEquals(1, (int) vm.systemVersionStatus.get());
        assertTrue(vm.systemVersion.get().endsWith("(" + android.os.Build.VERSION.SDK_INT + ")"));
        assertTrue(shows(page, string(R.string.setting_net_check_result_error)));
    }

    private static boolean shows(Fragment page, String text) {
        ArrayList<View> found = new ArrayList<>();
        page.getView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown()) return true;
        }
        return false;
    }
}
