/*
 * Stores app data in a private SQLite file: it creates six tables, counts rows, clears tables and
 * reads sticker and frame records. Each method opens the file through the shared context, runs one
 * statement or query, and closes the handle in a finally block, so no connection stays open
 * between calls. The context and the handle are static, so they are shared by all instances, and
 * the last constructor call decides which context every instance uses. createDatabase has to run
 * before the readers can find their tables; a query on a missing table throws, the exception is
 * printed, and the reader returns its zero or empty default.
 */
package com.elnono.selfiebeautycamera.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elnono.selfiebeautycamera.modelclass.StickerModel;

import java.util.ArrayList;
import java.util.Collection;

public class DatabaseAdapter {
    /**
     * Every schema uses IF NOT EXISTS, so createDatabase can run on each launch without failing on
     * tables that already exist and without dropping their rows.
     */
    private static final String CREATE_FramesMaster = "CREATE TABLE IF NOT EXISTS FramesMaster(CategoryName TEXT);";
    private static final String CREATE_PhotoFrames = "CREATE TABLE IF NOT EXISTS PhotoFrames(DirName TEXT,ZipName TEXT, Smallpreview TEXT);";
    private static final String CREATE_Sticker = "CREATE TABLE IF NOT EXISTS Sticker(CategoryName TEXT, Images TEXT);";
    private static final String CREATE_ABCs = "CREATE TABLE IF NOT EXISTS ABCs(ABCCategoryName Text, ABC TEXT);";
    private static final String CREATE_AppMaster = "CREATE TABLE IF NOT EXISTS AppMaster(AMID INTEGER, DAID INTEGER ,PackageName Text, AppName Text, IconPath Text, FullScreenPath Text, Category Text, Status Text);";
    private static final String CREATE_TodayTrandingMaster = "CREATE TABLE IF NOT EXISTS TodayTrandingMaster(TTID INTEGER, AMID INTEGER);";
    /**
     * The file name is public and static, so changing it changes the file that every method opens.
     */
    public static String DATABASE_NAME = "waterEffect.db";
    /**
     * This handle is reassigned at the start of each method and closed at its end, so it is only
     * usable inside a single call.
     */
    static SQLiteDatabase myDatabase;
    /**
     * This field is static, so a new instance replaces the context for all existing instances.
     */
    private static Context context;
    public String TAG = "DatabaseAdapter";


    public DatabaseAdapter(Context context) {
        DatabaseAdapter.context = context;

    }

    /**
     * Opens the database, creating the file if needed, then runs the six CREATE statements in
     * order; a failure is printed and the tables after it are skipped.
     */
    public void createDatabase() {

        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Log.e(TAG, "Step 1");
            myDatabase.execSQL(CREATE_FramesMaster);
            myDatabase.execSQL(CREATE_PhotoFrames);
            myDatabase.execSQL(CREATE_Sticker);
            myDatabase.execSQL(CREATE_ABCs);
            myDatabase.execSQL(CREATE_AppMaster);
            myDatabase.execSQL(CREATE_TodayTrandingMaster);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            myDatabase.close();
        }
    }

    /**
     * Counts the rows of PhotoFrames using the cursor count; an empty table, or a failed query,
     * gives 0.
     */
    public int getPIPMasterSize() {
        int sizeOfPIPMaster = 0;
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor c = myDatabase.rawQuery("SELECT * FROM PhotoFrames", null);
            sizeOfPIPMaster = c.getCount();
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return sizeOfPIPMaster;
    }

    /**
     * This Method is used to get total no of record of that table
     * Returns integer
     */
    public int getNoOfRecord(String tableName) {
        int size = 0;
        // Table names cannot be bound as ? parameters, so the name is joined into the SQL text; an
        // unknown name makes rawQuery throw, and the method returns 0.
        String sqlQuery = "SELECT * FROM " + tableName;
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor c = myDatabase.rawQuery(sqlQuery, null);
            size = c.getCount();
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return size;
    }

    /**
     * Removes every row of the named table but keeps the table, so a later insert needs no
     * createDatabase call.
     */
    public void DeleteAllRecord(String tableName) {
        String sqlQuery = "DELETE FROM " + tableName;
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            myDatabase.execSQL(sqlQuery);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }

    public Collection<? extends StickerModel> getAllStickers(String CategoryName) {
        ArrayList<StickerModel> arrayList = new ArrayList<>();
        // The category is bound as a parameter, so quotes in the name are matched literally
        // instead of ending the SQL string.
        String sqlQuery = "SELECT * FROM Sticker where CategoryName = ?";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor c = myDatabase.rawQuery(sqlQuery, new String[]{CategoryName});
            while (c.moveToNext()) {
                // Index 0 is CategoryName and index 1 is Images, the column order of
                // CREATE_Sticker; changing that schema changes what these indices read.
                StickerModel model = new StickerModel(c.getString(0), c.getString(1));
                arrayList.add(model);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return arrayList;
    }

    /**
     * Returns one model per distinct category. With rows (A,a1), (A,a2), (B,b1) it yields two
     * models; SQLite takes the bare Images column from one row of each group, so the image paired
     * with A is not fixed.
     */
    public Collection<? extends StickerModel> getAllStickersCategory() {
        ArrayList<StickerModel> arrayList = new ArrayList<>();
        String sqlQuery = "SELECT * FROM Sticker GROUP BY CategoryName";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor c = myDatabase.rawQuery(sqlQuery, null);
            while (c.moveToNext()) {
                StickerModel model = new StickerModel(c.getString(0), c.getString(1));
                arrayList.add(model);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return arrayList;
    }

    /**
     * Returns the only column of FramesMaster, one string per row, in the order the cursor yields
     * them.
     */
    public Collection<String> getAllPip() {
        ArrayList<String> arrayList = new ArrayList<>();
        String sqlQuery = "SELECT * FROM FramesMaster";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor c = myDatabase.rawQuery(sqlQuery, null);
            while (c.moveToNext()) {
                arrayList.add(c.getString(0));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return arrayList;
    }
}
