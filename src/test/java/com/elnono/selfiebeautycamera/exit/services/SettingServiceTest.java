/*
 * Robolectric test that creates SettingService and checks the static Common1 lists and preview URL
 * it fills before it stops itself. The key call copies the splash screen's setup. The four lists
 * are replaced with fresh ones so that counts from other tests don't carry over.
 */
package com.elnono.selfiebeautycamera.exit.services;

import android.app.Application;
import android.content.Intent;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.TestHost;
import com.elnono.selfiebeautycamera.encryption.BASEKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingServiceTest {

    @Test
    public void fillsTheMoreAppsListsFromTheServer() {
        Application app = RuntimeEnvironment.getApplication();
        // Started before the service is created, so it is up when the service's work runs on the
        // looper.
        TestHost.startServer();
        // As SplashActivity does before it starts the service.
        BASEKey.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR("oauthentication_base64_hash64", "MODE_BASE_24_PRIVATE", app);
        // Fresh lists, so the sizes asserted below count only this run's entries.
        Common1.allAppsArrayList = new ArrayList<>();
        Common1.withBannersArrayList = new ArrayList<>();
        Common1.withoutBannersArrayList = new ArrayList<>();
        Common1.commonAllAppsArrayList = new ArrayList<>();

        SettingService service = Robolectric.buildService(SettingService.class, new Intent(app, SettingService.class)).create().get();
        // Polls at most 100 times, 100 ms each (about 10 s of looper time), and exits early once
        // the service has stopped itself.
        for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
            TestHost.idle(100);
        }

        // Asserted first, so a timeout fails here instead of on an empty list.
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The preview base is the download_url resource with "MoreApps/" appended.
        assertEquals(app.getString(R.string.download_url) + "MoreApps/", Common1.PreviewURL);
        assertEquals(2, Common1.allAppsArrayList.size());
        assertEquals(2, Common1.commonAllAppsArrayList.size());
        // The two apps are split by banner: the first banner entry is the collage app, and the
        // first entry without a banner is the video app.
        assertEquals("com.example.photocollage", Common1.withBannersArrayList.get(0).getPackageName());
        assertEquals("Video Maker", Common1.withoutBannersArrayList.get(0).getAppName());
        assertEquals("app2.png", Common1.withoutBannersArrayList.get(0).getIcon());
    }
}
