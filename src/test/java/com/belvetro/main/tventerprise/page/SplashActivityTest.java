package com.belvetro.main.tventerprise.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.belvetro.main.tventerprise.AppTestRunner;
import com.belvetro.main.tventerprise.R;
import com.belvetro.main.tventerprise.page.webview.WebViewPrivacyActivity;
import com.belvetro.main.tventerprise.page.webview.WebViewTermsActivity;
import com.blankj.utilcode.util.SPUtils;
import com.pelnemex.baselib.tventerprise.utils.RegionUtil;
import com.pelnemex.baselib.tventerprise.utils.SettingManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SplashActivityTest {
    @Before
    public void noConsentYet() {
        // The consent flag is cached in a singleton, which outlives one test's application.
        SettingManager.getInstance().setPrivacyPolicyShowed(false);
    }

    private static SplashActivity start() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static DialogFragment policy(SplashActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("policy");
    }

    /** Runs the main looper until the device's authorization reply is stored (the HTTP call is asynchronous). */
    private static void awaitAuthorization() throws InterruptedException {
        for (int i = 0; i < 100 && SPUtils.getInstance().getString("sp_device_id").isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void withoutChineseLocaleNoPolicyAndStorageGrantedAuthorizesAndRoutes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity activity = start();
        assertNull(policy(activity));

        awaitAuthorization();
        assertFalse(SPUtils.getInstance().getString("sp_device_id").isEmpty());
        assertFalse(SPUtils.getInstance().getBoolean("sp_is_activate", true));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent route = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route /main/mainPage was not issued", route);
        assertEquals("com.belvetro.main.tventerprise.page.main.MainActivity", route.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh-rCN-w960dp-h540dp-land-television-xhdpi")
    public void chineseLocaleShowsPolicyAndAcceptStoresConsentThenAsksForStorage() {
        SplashActivity activity = start();
        DialogFragment dialog = policy(activity);
        assertNotNull(dialog);

        dialog.getView().findViewById(R.id.accept_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(RegionUtil.shouldShowPrivacyPolicy(activity, "chn-official"));
        assertNull(policy(activity));
        assertEquals(4097, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Once consent is stored the policy is not shown again.
        assertNull(policy(start()));
    }

    @Test
    @Config(qualifiers = "zh-rCN-w960dp-h540dp-land-television-xhdpi")
    public void policyLinksOpenThePrivacyAndTermsPages() {
        SplashActivity activity = start();
        Application app = RuntimeEnvironment.getApplication();
        String[] pages = {"https://www.product.example/zh/privacy", "https://www.product.example/zh/terms"};
        int[] links = {R.id.privacy_policy_link, R.id.terms_link};
        for (int i = 0; i < links.length; i++) {
            policy(activity).getView().findViewById(links[i]).performClick();
            Intent intent = shadowOf(app).getNextStartedActivity();
            Class<? extends Activity> screen = i == 0 ? WebViewPrivacyActivity.class : WebViewTermsActivity.class;
            assertEquals(screen.getName(), intent.getComponent().getClassName());
            Activity page = Robolectric.buildActivity(screen, intent).setup().get();
            WebView web = page.findViewById(R.id.fixed_wie_view);
            assertEquals(pages[i], shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    @Config(qualifiers = "zh-rCN-w960dp-h540dp-land-television-xhdpi")
    public void rejectingThePolicyExits() {
        SplashActivity activity = start();
        policy(activity).getView().findViewById(R.id.reject_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(RegionUtil.shouldShowPrivacyPolicy(activity, "chn-official"));
    }
}
