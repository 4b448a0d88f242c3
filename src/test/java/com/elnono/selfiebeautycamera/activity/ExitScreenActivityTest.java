/*
 * Checks the exit screen against the test server. It stores the download URL the way the splash
 * does, builds the activity and idles until the third list has laid-out children, because the
 * lists fill asynchronously. It then checks how many entries each of the three lists holds and the
 * names one item shows. A tap on an item must start a view intent at that app's store page.
 */
package com.elnono.selfiebeautycamera.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.TestHost;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job H4, the exit screen that back on the home menu opens: the lists of the more-apps file.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitScreenActivityTest {

    @Test
    public void H4_exitScreenListsTheMoreAppsAndATapOpensTheStorePage() {
        // Started before the URL is stored and the activity is built, so the screen's request has
        // a server to reach.
        TestHost.startServer();
        // As the splash stores it.
        new PrefrenceManager(RuntimeEnvironment.getApplication()).setDownloadURL(RuntimeEnvironment.getApplication().getString(R.string.download_url));
        ExitScreenActivity exit = Robolectric.buildActivity(ExitScreenActivity.class).setup().get();
        RecyclerView rvThree = (RecyclerView) exit.findViewById(R.id.rv_three);
        // Polls at most 100 times at 100 ms, about 10 s in all, and stops as soon as the third
        // list has a child; the checks below read laid-out children, not only adapter counts.
        for (int i = 0; i < 100 && rvThree.getChildCount() == 0; i++) {
            TestHost.idle(100);
        }

        // Banner apps in the first row, the others in the second, all of them with their accounts.
        assertEquals(1, ((RecyclerView) exit.findViewById(R.id.rv_one)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) exit.findViewById(R.id.rv_two)).getAdapter().getItemCount());
        assertEquals(2, rvThree.getAdapter().getItemCount());
        // The first laid-out item of the third list shows both its app name and its account name.
        assertEquals("Photo Collage", ((TextView) rvThree.getChildAt(0).findViewById(R.id.txt_AppName)).getText().toString());
        assertEquals("Example Studio", ((TextView) rvThree.getChildAt(0).findViewById(R.id.txt_AccountName)).getText().toString());

        // The tap target of the second item; its store link carries that app's package id.
        rvThree.getChildAt(1).findViewById(R.id.main_Relative).performClick();
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.videomaker", store.getDataString());
    }
}
