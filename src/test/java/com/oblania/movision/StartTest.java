/*
 * Checks the splash WelcomeActivity that the manifest names as launcher: its countdown, the screen
 * it opens on a first run and on a later one, and that leaving it early opens nothing. launch()
 * asserts the application class and the launcher before building the activity. Tests then move the
 * main looper's clock by whole seconds to reach each step of the countdown.
 */
package com.oblania.movision;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.oblania.movision.activity.NewActivity;
import com.oblania.movision.activity.RegistActivity;
import com.oblania.movision.activity.WelcomeActivity;
import com.oblania.movision.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app boots from its manifest into the splash, which counts down and opens the next screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {

    private WelcomeActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric created the application from the manifest, so this checks the manifest names
        // BaseApplication.
        assertTrue(app instanceof com.oblania.movision.manage.BaseApplication);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    @Test
    public void firstRunCountsDownThenOpensLogin() {
        WelcomeActivity splash = launch();
        // After one second the label shows two seconds left; two more seconds end the countdown,
        // when the splash starts RegistActivity with "key" 3 and finishes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2秒 跳过", ((TextView) splash.findViewById(R.id.time)).getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(RegistActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("key", 0));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunSkipOpensMainAtOnce() {
        // With the first-run flag off, the splash leads to NewActivity instead of the login
        // screen.
        SPUtils.put(RuntimeEnvironment.getApplication(), "isfirst", false);
        WelcomeActivity splash = launch();
        splash.findViewById(R.id.bt_finish).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewActivity.class.getName(), next.getComponent().getClassName());
        // Four more seconds pass the end of the countdown, checking that the skip left no second
        // start behind.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backOnTheSplashOpensNothingLater() {
        // Built without the launch intent, since only the countdown's end matters here.
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
        c.get().onBackPressed();
        // Pausing, stopping and destroying after back, then running past the countdown, checks
        // that a destroyed splash starts no activity.
        c.pause().stop().destroy();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(c.get()).getNextStartedActivity());
    }
}
