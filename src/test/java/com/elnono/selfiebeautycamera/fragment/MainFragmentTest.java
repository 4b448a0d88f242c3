/*
 * Fills the static Common1 lists by running SettingService, then builds the home activity without
 * making it visible. It lays out the activity's two more-apps RecyclerViews by hand and checks
 * their single rows and the store intent that a tap fires. The lists are static, so they are
 * replaced before the service runs and again after every test.
 */
package com.elnono.selfiebeautycamera.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.TestHost;
import com.elnono.selfiebeautycamera.activity.BeautyMainActivity;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;
import com.elnono.selfiebeautycamera.exit.services.Common1;
import com.elnono.selfiebeautycamera.exit.services.SettingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job H7: the more-apps lists on the home menu, filled by SettingService as the splash starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    /**
     * Runs after each test, whether it passes or fails.
     */
    @After
    public void tearDown() {
        // A later home screen shown with these lists would blink forever.
        newLists();
    }

    private static void newLists() {
        Common1.allAppsArrayList = new ArrayList<>();
        Common1.withBannersArrayList = new ArrayList<>();
        Common1.withoutBannersArrayList = new ArrayList<>();
        Common1.commonAllAppsArrayList = new ArrayList<>();
    }

    @Test
    public void H7_homeMenuListsTheMoreAppsAndATapOpensTheStorePage() {
        TestHost.startServer();
        // Set before the service is created.
        new PrefrenceManager(RuntimeEnvironment.getApplication()).setDownloadURL(RuntimeEnvironment.getApplication().getString(R.string.download_url));
        // As SplashActivity does before it starts the service.
        newLists();
        Robolectric.buildService(SettingService.class).create();
        // At most 100 steps of 100 ms, stopping as soon as any app has arrived; on a timeout the
        // count checks below fail.
        for (int i = 0; i < 100 && Common1.allAppsArrayList.isEmpty(); i++) {
            TestHost.idle(100);
        }

        // Not made visible: the icons blink forever, so a shown screen never lets the looper idle.
        BeautyMainActivity home = Robolectric.buildActivity(BeautyMainActivity.class).create().start().resume().get();
        // The activity is never shown, so the lists get no layout pass; each is measured at
        // exactly 320x200 and laid out by hand, which creates the row views that getChildAt reads.
        RecyclerView banners = (RecyclerView) home.findViewById(R.id.rcvMoreApps);
        RecyclerView others = (RecyclerView) home.findViewById(R.id.rcvMoreApps1);
        for (RecyclerView list : new RecyclerView[]{banners, others}) {
            list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 320, 200);
        }
        // Each list holds one of the two apps, split by whether the app has a banner.
        assertEquals(1, banners.getAdapter().getItemCount());
        assertEquals(1, others.getAdapter().getItemCount());
        assertEquals("Photo Collage", ((TextView) banners.getChildAt(0).findViewById(R.id.text_vertival_image)).getText().toString());

        // Tapping the icon in the row without a banner opens a view intent on the store details
        // page for that app's package.
        others.getChildAt(0).findViewById(R.id.imageview).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.videomaker", store.getDataString());
    }
}
