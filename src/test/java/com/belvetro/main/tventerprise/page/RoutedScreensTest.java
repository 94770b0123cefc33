package com.belvetro.main.tventerprise.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import com.belvetro.main.tventerprise.AppTestRunner;
import com.belvetro.main.tventerprise.databinding.MirrorPlayBinding;
import com.belvetro.main.tventerprise.databinding.TestActivityBinding;
import com.belvetro.main.tventerprise.mirrorreceiver.AirplayReceiverManager;
import com.belvetro.main.tventerprise.page.airplay.TvAirPlayActivity;
import com.pelnemex.baselib.tventerprise.service.IntentActService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Screens of other versions that the program reaches by their route (IntentActService's "activityPath"). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class RoutedScreensTest {

    private static <T extends Activity> T route(String path, Class<T> expected) {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(IntentActService.class, new Intent().putExtra("activityPath", path)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    @Test
    public void testPageAddsAndRemovesColouredViews() {
        TestActivity activity = route("/main/testPage", TestActivity.class);
        TestActivityBinding binding = (TestActivityBinding) activity.binding;
        binding.addButton.performClick();
        binding.addButton.performClick();
        binding.removeButton.performClick();
        assertEquals(1, binding.container.getChildCount());
        assertEquals(Color.BLUE, ((ColorDrawable) binding.container.getChildAt(0).getBackground()).getColor());
    }

    @Test
    public void airPlayPageShowsControlsThenClosesWhenTheLastSenderStops() {
        TvAirPlayActivity activity = route("/main/airPlay", TvAirPlayActivity.class);
        MirrorPlayBinding binding = (MirrorPlayBinding) activity.binding;
        assertEquals(View.VISIBLE, binding.playBottomBinding.resetIndicator.getVisibility());
        assertEquals(View.GONE, binding.playBottomBinding.fillIndicator.getVisibility());
        binding.playBottomBinding.fillButton.performClick();
        assertEquals(View.VISIBLE, binding.playBottomBinding.fillIndicator.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, binding.playBottomBinding.controlsLayout.getVisibility());

        assertFalse(activity.isFinishing());
        AirplayReceiverManager.getInstance().onMirrorStop("sender");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(activity.isFinishing());
    }
}
