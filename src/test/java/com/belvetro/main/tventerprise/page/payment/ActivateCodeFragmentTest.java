package com.belvetro.main.tventerprise.page.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.belvetro.main.tventerprise.AppTestRunner;
import com.belvetro.main.tventerprise.R;
import com.belvetro.main.tventerprise.page.activate.ActivateCodeFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.payment.PaymentServer;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ActivateCodeFragmentTest {
    private PaymentServer server;
    private String base;
    private String runnerBase;
    private AppCompatActivity activity;
    private ActivateCodeFragment fragment;
    private int confirms;

    @Before
    public void setUp() throws Exception {
        server = new PaymentServer("stubs/standin/payment/plans.json");
        base = server.start();
        runnerBase = System.getProperty("payment.api.base");
        System.setProperty("payment.api.base", base);
        // The page is in place before the window's first layout and focus, as MainActivity adds its tabs.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).create();
        activity = controller.get();
        fragment = new ActivateCodeFragment();
        fragment.setCallback(() -> confirms++);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        controller.start().resume().visible().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
        System.setProperty("payment.api.base", runnerBase); // the runner's stand-in
    }

    private void press(int keyCode) {
        // Through the window's input stages, as a remote control's keys arrive (this leaves touch mode).
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, action, keyCode, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void type(String keys) {
        for (char c : keys.toCharArray()) {
            press(Character.isDigit(c) ? KeyEvent.KEYCODE_0 + c - '0' : KeyEvent.KEYCODE_A + c - 'a');
        }
    }

    private View focused() {
        return activity.getWindow().getDecorView().findFocus();
    }

    private DialogFragment failDialog(long waitMs) throws InterruptedException {
        for (long t = 0; t < waitMs && fragment.getChildFragmentManager().findFragmentByTag("activate fail") == null; t += 25) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("activate fail");
    }

    @Test
    public void typedCodeIsRefusedWithTheRetryDialogAndRetryClearsIt() throws Exception {
        type("abcde12345fghij67890");
        assertEquals("abcde12345fghij67890", fragment.binding.codeView.getCode());
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(R.id.activate_btn, focused().getId());
        focused().performClick();

        DialogFragment dialog = failDialog(5000);
        assertNotNull("refusal dialog", dialog);
        assertEquals(0, confirms);
        dialog.getDialog().findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", fragment.binding.codeView.getCode());

        assertTrue(fragment.a(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, confirms);
    }

    @Test
    public void incompleteCodeIsNotSent() throws Exception {
        type("abcde12");
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(R.id.text_2, focused().getId());
        activity.findViewById(R.id.activate_btn).performClick();
        assertNull(failDialog(1500));
    }

    @Test
    public void serverErrorReplyShowsTheFailureDialog() throws Exception {
        System.setProperty("payment.api.base", base + "/missing");
        type("abcde12345fghij67890");
        activity.findViewById(R.id.activate_btn).performClick();
        assertNotNull(failDialog(5000));
    }
}
