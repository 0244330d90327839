/*
 * Follows the app from StartPageActivity through every activity it starts for three seconds of
 * wall-clock time, and reports the last one built. One polling loop drives this: it idles the main
 * looper, builds any activity whose intent was started, and sleeps briefly, so the last screen
 * built is the one printed and drawn.
 */
package com.zenvoto.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvoto.app.mvp.ui.activity.StartPageActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way its host does: the manifest's Application, then the launcher activity and
 * every screen it opens, against the server stand-in the README starts. Prints the screen it reaches
 * with its visible texts and writes target/app-screen.png. Not part of the test run (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // setup takes the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        // Screens are followed only within this three-second window.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                // The started class is loaded by name and must be an Activity subclass.
                Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(next, intent).setup().get();
            }
            // The short sleep gives background threads real time between idles.
            Thread.sleep(10);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        // With the class's NATIVE graphics mode, drawing the decor view into a bitmap of its
        // laid-out size renders actual pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/app-screen.png");
    }

    private static void printTexts(View view) {
        // A view that is not shown is skipped together with everything under it.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
