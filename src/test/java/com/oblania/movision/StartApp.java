/*
 * Runs the app from its launcher activity in one Robolectric test and follows up to three screens,
 * saving each as a PNG and printing a line of its texts. start() keeps the current activity, polls
 * it over up to six seconds of main-looper time for an activity it starts, and builds that one
 * from the intent it sent. The walk stops when nothing is started or after the third screen.
 * show() idles the looper, gathers texts through collectTexts and draws the decor view into a
 * bitmap under native graphics.
 */
package com.oblania.movision;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import com.oblania.movision.utils.SPUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host: starts the stand-in server, lets Robolectric create the application
 * class from the manifest, starts the launcher activity the manifest names and follows the splash to
 * the screen it opens. Each screen reached is saved as target/screens/N-Name.png and its visible
 * texts are printed. -Dstart.run=later starts it as a later launch: the first-run flag is off.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only the value "later" changes the run; any other value or none keeps the first-run flag
        // as the application sets it.
        if ("later".equals(System.getProperty("start.run"))) {
            // What BaseApplication.onCreate leaves on every launch after the first.
            SPUtils.put(app, "isfirst", false);
        }
        // The launcher comes from the manifest, and Class.forName turns its component name into
        // the activity class, so the test names no screen.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        for (int screen = 1; activity != null && screen <= 3; screen++) {
            Intent next = null;
            // Each pass saves a shot and then moves the clock one second; a splash that opens its
            // next screen after 3 s is caught on the third pass, and the file of that screen keeps
            // the last shot taken.
            for (int second = 0; second < 6 && next == null; second++) {
                show(activity, screen);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                next = shadowOf(activity).getNextStartedActivity();
            }
            // A null next ends the loop, since the activity condition then fails.
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("[" + activity.getClass().getSimpleName() + "]" + texts);
        // Falls back to 320x480 when the decor view has width or height 0, since createBitmap
        // rejects a zero size.
        int width = root.getWidth() > 0 ? root.getWidth() : 320;
        int height = root.getHeight() > 0 ? root.getHeight() : 480;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(
                new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"))) {
            // PNG is lossless, so the quality value 100 does not change the image.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Skips any view that is not visible together with its whole subtree, and leaves out TextViews
     * with empty text.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
