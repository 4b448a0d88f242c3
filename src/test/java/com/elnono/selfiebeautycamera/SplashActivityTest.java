/*
 * Drives the launcher screen under Robolectric through its offline, first-online and later-online
 * paths, and checks what each one leaves behind: the asset lists in CommonUtilities, the row
 * counts of the app database, the first-time preference, the started services and the camera
 * screen it opens. Each test builds a splash through launch, which idles the main looper in 200 ms
 * steps until some activity start is recorded. assertOpensCamera then takes that start from the
 * queue. The online tests rely on TestHost.startServer serving stubs/content, and the settings
 * test reads the same stub file to work out its expected counts.
 */
package com.elnono.selfiebeautycamera;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.elnono.selfiebeautycamera.activity.SplashActivity;
import com.elnono.selfiebeautycamera.adapter.DatabaseAdapter;
import com.elnono.selfiebeautycamera.camerafilter.activities.CameraDemoActivity;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;
import com.elnono.selfiebeautycamera.exit.services.SettingService;
import com.elnono.selfiebeautycamera.ws.DownloadService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs S1-S4: the launcher screen, offline and online, until it opens the camera screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The Robolectric application of the running test. launch, rows and the preference checks all
     * go through it, so they share its database and its shadow's queues of started activities and
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets no active network on the shadow ConnectivityManager, so a connectivity check finds
     * none. It is static and needs no test instance.
     */
    static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Launches the splash and idles until it starts the next screen (at most 60 s of looper time). */
    private SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Stops as soon as any start is recorded, without taking it. 300 rounds of 200 ms bound
        // the wait at 60 s of looper time, after which the splash is returned anyway and
        // assertOpensCamera throws on the missing intent.
        for (int i = 0; i < 300 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            // TestHost.idle advances in 20 ms steps with short real sleeps, so network and
            // download threads get time to post back to the looper.
            TestHost.idle(200);
        }
        return splash;
    }

    private void assertOpensCamera(SplashActivity splash) {
        // getNextStartedActivity takes the start from the queue, so a later call on the same
        // shadow sees the start after it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CameraDemoActivity.class.getName(), next.getComponent().getClassName());
        // Finishing is checked as well as the start of the camera screen.
        assertTrue(splash.isFinishing());
    }

    private long rows(String table) {
        // Opens the app database by name directly. queryNumEntries throws on a missing table, so a
        // count of zero also shows that the table was created.
        SQLiteDatabase db = app.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
        try {
            return DatabaseUtils.queryNumEntries(db, table);
        } finally {
            // Closed in finally, so a failing count does not leave the handle open for the next
            // query.
            db.close();
        }
    }

    // S1; the first launch sets the save folder, a second one in the same process lists each asset once.
    @Test
    public void offlineLaunchListsTheAssetsMakesTheTablesAndOpensTheCamera() throws Exception {
        // Offline before the first launch, so the splash takes its no-connection branch.
        offline();
        assertOpensCamera(launch());
        // SDCardPath holds the save_dir_url string once the first launch has run.
        assertEquals(app.getString(R.string.save_dir_url), CommonUtilities.SDCardPath);
        // The lists are static in CommonUtilities and outlive the first splash. Comparing them
        // after this second launch therefore catches entries that get added a second time.
        SplashActivity splash = launch();

        AssetManager assets = app.getAssets();
        // Paired by index with the folders array below, 10 of each. Reordering one array without
        // the other breaks the pairing.
        List<? extends List<?>> lists = asList(CommonUtilities.prArrayList, CommonUtilities.stikerlist, CommonUtilities.Abclist,
                CommonUtilities.colorlist, CommonUtilities.framelist, CommonUtilities.prcamerafilterlist, CommonUtilities.boxTextList,
                CommonUtilities.TimeTextList, CommonUtilities.OtherTextList, CommonUtilities.WhetherList);
        String[] folders = {"previews", "sticker", "abc", "color", "frame", "cf", "boxtext", "time", "other", "whater"};
        for (int i = 0; i < folders.length; i++) {
            // The folder name is the failure message. A list must hold one entry per file in its
            // asset folder, e.g. a folder of 12 files needs a list of size 12.
            assertEquals(folders[i], assets.list(folders[i]).length, lists.get(i).size());
        }
        // Offline, no sticker images are loaded and both tables stay empty, yet they exist, since
        // the count would otherwise throw.
        assertTrue(CommonUtilities.arrayListSticker.isEmpty());
        assertEquals(0, rows("Sticker"));
        assertEquals(0, rows("FramesMaster"));
        // The start from the second launch is still queued, because only the first launch's start
        // was taken above.
        assertOpensCamera(splash);
    }

    // S2
    @Test
    public void firstOnlineLaunchStoresTheSettingsRowsThenOpensTheCamera() throws Exception {
        // The network is left as Robolectric's default, connected, so the splash fetches the
        // settings from this server.
        TestHost.startServer();
        SplashActivity splash = launch();

        // Reads the same file the server serves, so the expected counts follow the stub content
        // rather than fixed numbers.
        JSONObject settings = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/content", app.getString(R.string.settings_file_name))), "UTF-8"));
        JSONArray stickers = settings.getJSONArray("Stickers");
        int images = 0;
        // Each Stickers entry holds a Sticker array, and the table gets one row per image: two
        // groups of 3 and 5 images give 8 rows.
        for (int i = 0; i < stickers.length(); i++) {
            images += stickers.getJSONObject(i).getJSONArray("Sticker").length();
        }
        assertEquals(images, rows("Sticker"));
        // One FramesMaster row per Frames entry.
        assertEquals(settings.getJSONArray("Frames").length(), rows("FramesMaster"));
        // The first-time flag is kept as the string "false" once the settings are stored.
        assertEquals("false", new PrefrenceManager(app).getIsFirstTimeLoading());
        assertEquals(app.getString(R.string.save_dir_url), CommonUtilities.SDCardPath);
        assertOpensCamera(splash);
    }

    // S2 when the settings cannot be fetched (host unreachable through a closed proxy port).
    @Test
    public void firstOnlineLaunchOpensTheCameraWhenTheSettingsCannotBeFetched() {
        TestHost.startServer();
        // Routes HTTP through the loopback address on a closed port, so the request to the server
        // fails. The empty nonProxyHosts keeps localhost from bypassing the proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        System.setProperty("http.nonProxyHosts", "");
        try {
            SplashActivity splash = launch();
            // A failed fetch writes no rows, yet the camera still opens.
            assertEquals(0, rows("Sticker"));
            assertOpensCamera(splash);
        } finally {
            // System properties outlive the test, so they are cleared even when an assertion
            // fails.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
    }

    // S3
    @Test
    public void laterOnlineLaunchStartsTheDownloadServiceAndOpensTheCameraAtOnce() {
        // Marks the first load as done before launching, which takes the later-launch path.
        new PrefrenceManager(app).setIsFirstTimeLoading("false");
        SplashActivity splash = launch();

        // This relies on SettingService being started before DownloadService.
        shadowOf(app).getNextStartedService(); // SettingService (S4)
        assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertOpensCamera(splash);
    }

    // S4
    @Test
    public void everyLaunchStartsTheSettingService() {
        // Offline, to show that the service is started even without a network.
        offline();
        launch();
        assertEquals(SettingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
