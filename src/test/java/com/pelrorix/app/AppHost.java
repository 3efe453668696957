/*
 * Runs the app as a whole under Robolectric with native graphics. It starts the StandIn server and
 * builds the activity named by the launcher intent. It then keeps idling the main looper, building
 * each activity the app starts in turn. After a time limit counted from the first screen, it
 * prints the visible texts of the last screen and draws its decor view into a PNG file.
 */
package com.pelrorix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's host here (README, "Start"): starts the stand-in server, launches the app from its
 * launcher intent under Robolectric, lets it run on, following each screen it opens, then prints
 * the texts of the screen it reached and saves it as target/screen.png. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void run() throws Exception {
        StandIn.server();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // Seconds to keep running after the first screen is built; the system property
        // host.seconds overrides the default of 8.
        long seconds = Long.getLong("host.seconds", 8);
        // The time counts from the launcher screen up: building the first screen alone can take
        // seconds on a busy machine.
        for (long end = Long.MAX_VALUE; System.currentTimeMillis() < end; ) {
            // A non-null intent means the app asked for a new screen. That screen is built and set
            // up, and becomes the one that is printed and saved at the end.
            if (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, intent).setup().get();
                System.out.println("== screen: " + type.getSimpleName());
                // min keeps the first deadline, so later screens never extend it. With the default
                // of 8, a first screen built at time t ends the loop at t + 8 seconds.
                end = Math.min(end, System.currentTimeMillis() + seconds * 1000);
            }
            // 100 ms of looper time runs posted work and delayed callbacks. The 20 ms real sleep
            // lets background threads, such as network replies, post their results before the next
            // pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // Null when nothing new was started, in which case the next pass only idles.
            intent = shadowOf(app).getNextStartedActivity();
        }
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // A view that was never laid out measures 0 by 0, and createBitmap rejects a zero size, so
        // each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/screen.png");
    }

    /**
     * Walks the view tree depth first and prints each visible TextView's text. A view with no text
     * prints its hint in brackets instead.
     */
    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
