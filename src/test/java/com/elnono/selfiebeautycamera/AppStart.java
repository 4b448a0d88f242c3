/*
 * Runs the app headless under Robolectric. Each test builds the splash screen, and run then polls
 * the current screen for an activity it started. When it finds one, it builds that activity from
 * its intent and carries on, stopping at the first screen that starts nothing. Each screen is
 * drawn before moving on, so the numbered PNGs record the screens in the order they were visited.
 * Both launches are expected to end on CameraDemoActivity, after TestHost or SplashActivityTest
 * has set up the online or offline conditions.
 */
package com.elnono.selfiebeautycamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.elnono.selfiebeautycamera.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (mvn -B test -Dtest=AppStart): launches the app from SplashActivity with the
 * content server running, follows every screen it starts, prints each one and draws it to
 * target/screens/<launch>-<n>-<Screen>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void firstOnlineLaunch() throws Exception {
        // The server starts before the splash is built, so the splash's first requests can be
        // answered.
        TestHost.startServer();
        assertEquals("CameraDemoActivity", run("online"));
    }

    @Test
    public void offlineLaunch() throws Exception {
        // Puts the app in the offline state before the splash starts.
        SplashActivityTest.offline();
        assertEquals("CameraDemoActivity", run("offline"));
    }

    /** Returns the last screen reached. */
    private String run(String launch) throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The loop has no upper bound; it ends only when a screen starts nothing within its
        // window.
        for (int n = 1; ; n++) {
            Intent next = null;
            // The splash may wait on the network; later screens get 2 s to start another.
            for (int i = 0; i < (n == 1 ? 300 : 10) && next == null; i++) {
                // Each round advances 200 ms, so the splash gets up to 300 rounds, 60 s in total,
                // and later screens get 10 rounds.
                TestHost.idle(200);
                // getNextStartedActivity removes the intent from the shadow's queue, so each
                // started screen is followed only once.
                next = shadowOf(screen).getNextStartedActivity();
            }
            System.out.println("Screen " + n + ": " + screen.getClass().getName());
            draw(screen, launch + "-" + n + "-" + screen.getClass().getSimpleName());
            // A screen that starts nothing ends the run, and its simple name is the value the
            // tests compare.
            if (next == null) {
                return screen.getClass().getSimpleName();
            }
            // The next activity is built with the very intent that was started, so it receives the
            // same extras it would get in the app.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void draw(Activity screen, String name) throws Exception {
        View root = screen.getWindow().getDecorView();
        // The size comes from the decor view after setup. An unlaid window with zero width or
        // height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        // try-with-resources closes the file even when compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  drawn to " + file.getPath());
    }
}
