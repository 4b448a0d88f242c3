/*
 * Robolectric tests of DownloadService's sync of the Sticker and FramesMaster tables with the
 * server's settings. The setup stores settings and creates the tables as the splash screen does.
 * Each test seeds rows with insert, runs the service until it stops itself, then reads the tables
 * back through DatabaseAdapter. The cases cover rebuilding when row counts differ from the
 * server's arrays, keeping rows when counts match, and keeping old rows when the settings have an
 * incomplete entry.
 */
package com.elnono.selfiebeautycamera.ws;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.elnono.selfiebeautycamera.TestHost;
import com.elnono.selfiebeautycamera.adapter.DatabaseAdapter;
import com.elnono.selfiebeautycamera.encryption.BASEKey;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;
import com.elnono.selfiebeautycamera.modelclass.StickerModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private Application app;
    private DatabaseAdapter db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestHost.startServer();
        // What SplashActivity does before it starts the service: settings stored, tables created.
        BASEKey.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR("oauthentication_base64_hash64", "MODE_BASE_24_PRIVATE", app);
        db = new DatabaseAdapter(app);
        db.createDatabase();
    }

    private void insert(String sql, Object... values) {
        // Opens, runs with bound values and closes on each call, so rows are committed before the
        // service or DatabaseAdapter reads them.
        SQLiteDatabase database = app.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
        database.execSQL(sql, values);
        database.close();
    }

    private void runService() {
        DownloadService service = Robolectric.buildService(DownloadService.class, new Intent(app, DownloadService.class)).create().get();
        // Polls up to 100 times at 100 ms, about ten seconds. If the service has not stopped
        // itself by then, the test fails.
        for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
            TestHost.idle(100);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void rebuildsStickerAndFrameRowsFromTheServerWhenTheCountsDiffer() {
        // One row in each table, against counts on the server that differ, so both tables are
        // rebuilt.
        insert("INSERT INTO Sticker(CategoryName,Images) VALUES (?,?)", "Old", "9.png");
        insert("INSERT INTO FramesMaster(CategoryName) VALUES (?)", "Old");

        runService();

        // Frames come back in the server's order. The Old sticker row is gone, and Love Hearts now
        // has 2 stickers, the second being 2.png, out of 4 rows in total.
        assertEquals(Arrays.asList("Round", "Diamond"), new ArrayList<>(db.getAllPip()));
        assertEquals(0, db.getAllStickers("Old").size());
        List<StickerModel> hearts = new ArrayList<>(db.getAllStickers("Love Hearts"));
        assertEquals(2, hearts.size());
        assertEquals("2.png", hearts.get(1).getFileName());
        assertEquals(4, db.getNoOfRecord("Sticker"));
    }

    @Test
    public void keepsRowsWhoseCountMatchesTheServerArray() {
        // Two sticker rows against two categories, two frame rows against two frames.
        insert("INSERT INTO Sticker(CategoryName,Images) VALUES (?,?),(?,?)", "Old", "1.png", "Old", "2.png");
        insert("INSERT INTO FramesMaster(CategoryName) VALUES (?),(?)", "A", "B");

        runService();

        assertEquals(Arrays.asList("A", "B"), new ArrayList<>(db.getAllPip()));
        assertEquals(2, db.getAllStickers("Old").size());
    }

    @Test
    public void keepsTheOldRowsWhenAnEntryPartWayLacksAField() {
        insert("INSERT INTO Sticker(CategoryName,Images) VALUES (?,?)", "Old", "9.png");
        insert("INSERT INTO FramesMaster(CategoryName) VALUES (?)", "Old");
        // Selects a settings file in which one entry part way through lacks a field.
        new PrefrenceManager(app).setFileName("settings_incomplete.json");

        runService();

        // The sync is dropped as a whole: the old frame and single sticker row stay, with no
        // partial rebuild.
        assertEquals(Arrays.asList("Old"), new ArrayList<>(db.getAllPip()));
        assertEquals(1, db.getNoOfRecord("Sticker"));
        assertEquals(1, db.getAllStickers("Old").size());
    }
}
