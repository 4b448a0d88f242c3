/*
 * Downloads one JSON document with Volley when the service is created, copies its "Stickers" and
 * "Frames" arrays into the local SQLite tables Sticker and FramesMaster, then stops itself. The
 * response listener stores both arrays in fields and starts a DecodeAppSettingData task for
 * stickers. When that task finishes, its onPostExecute starts a second task for frames, and that
 * task's completion calls stopSelf. Each table is wiped and refilled inside a transaction only
 * when its row count differs from the length of the downloaded array.
 */
package com.elnono.selfiebeautycamera.ws;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.elnono.selfiebeautycamera.adapter.DatabaseAdapter;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;
import com.elnono.selfiebeautycamera.exit.services.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadService extends Service {
    private static final String TAG_REQUEST = "MY_TAG";
    JSONObject jsonObject;
    JSONArray jsonAppData, jsonFrames, jsonNameArt;
    /**
     * The same string is both the JSON key read from the response and the type tag that routes a
     * DecodeAppSettingData task to the Sticker table.
     */
    String stickersKey = "Stickers";
    PrefrenceManager objPref;
    private RequestQueue mVolleyQueue;

    ConnectionDetector connectionDetector;
    DatabaseAdapter dataBaseAdapter;
    /**
     * Written by each decode task when it opens the database and closed in that task's finally
     * block. The two tasks run one after the other, so they never hold it at the same time.
     */
    SQLiteDatabase myDatabase;
    JsonObjectRequest jsonObjRequest;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        objPref = new PrefrenceManager(this);
        mVolleyQueue = Volley.newRequestQueue(this);
        dataBaseAdapter = new DatabaseAdapter(this);
        connectionDetector = new ConnectionDetector(this);
        // Starting the request here means the whole download-and-store sequence begins as soon as
        // the service is created, with no intent data needed.
        getAppSettingData();
    }

    private void getAppSettingData() {
        // The URL is the preference download URL followed directly by the file name. The builder
        // adds no query parameters before toString.
        Uri.Builder builder = Uri.parse(objPref.getDownloadURL() + objPref.getFileName()).buildUpon();
        jsonObjRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            jsonObject = response;
                            // If either the "Stickers" or the "Frames" key is missing,
                            // getJSONArray throws and the exception is only printed. No decode
                            // task starts, so stopSelf is not reached.
                            jsonAppData = jsonObject.getJSONArray(stickersKey);
                            jsonFrames = jsonObject.getJSONArray("Frames");
                            new DecodeAppSettingData(jsonAppData, stickersKey).execute();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        });
        // Each attempt waits up to 30000 ms and is retried with Volley's default retry count and
        // backoff multiplier.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag lets the queue cancel this request through cancelAll with the same tag.
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }

    /**
     * Each instance handles one array, and its type string selects which table is rebuilt and what
     * runs after it finishes.
     */
    public class DecodeAppSettingData extends AsyncTask<Object, Integer, String> {
        JSONArray jsonArr;
        String type;
        JSONArray stickerImages;

        public DecodeAppSettingData(JSONArray jsonArray, String type) {
            this.jsonArr = jsonArray;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... arg0) {
            try {
                // The database is opened under DatabaseAdapter's name in private mode. The finally
                // block below closes this handle however the method exits.
                myDatabase = DownloadService.this.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
                if (type.equalsIgnoreCase(stickersKey)) {
                    // Only rebuild the table when the record count differs from the downloaded data
                    if ((dataBaseAdapter.getNoOfRecord("Sticker")) != jsonArr.length()) {
                        // Compiled once and reused for every row, with new values bound before
                        // each execute.
                        SQLiteStatement insertStatement = myDatabase.compileStatement("INSERT INTO Sticker(CategoryName,Images) VALUES (?,?);");
                        // The delete and all inserts run in one transaction, so they are written as
                        // a single batch.
                        myDatabase.beginTransaction();
                        try {
                            myDatabase.delete("Sticker", null, null);
                            JSONObject objJson;
                            for (int i = 0; i < jsonArr.length(); i++) {
                                objJson = jsonArr.getJSONObject(i);

                                insertStatement.clearBindings();
                                stickerImages = objJson.getJSONArray("Sticker");
                                // Each category yields one row per entry in its "Sticker" array,
                                // so two categories with 3 and 2 images give 5 rows, all carrying
                                // their category's name.
                                for (int j = 0; j < stickerImages.length(); j++) {
                                    // Bindings persist across execute calls, so both slots are set
                                    // again before every insert.
                                    insertStatement.bindString(1, objJson.getString("CategoryName"));
                                    insertStatement.bindString(2, stickerImages.getString(j));
                                    insertStatement.execute();
                                }
                            }
                            myDatabase.setTransactionSuccessful();
                            // This runs after setTransactionSuccessful. If the array is empty,
                            // getJSONObject(-1) throws here, and endTransaction still commits the
                            // delete.
                            Log.e("StickerS ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("CategoryName"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This runs after the catch. A failure partway through the loop rolls back
                        // the rows inserted before it, and the old rows stay.
                        myDatabase.endTransaction();
                    }
                } else if (type.equalsIgnoreCase("Frames")) {
                    if ((dataBaseAdapter.getNoOfRecord("FramesMaster")) != jsonArr.length()) {
                        // Only each frame's "FrameName" value is stored, and it goes into the
                        // CategoryName column.
                        SQLiteStatement insertStatement = myDatabase.compileStatement("INSERT INTO FramesMaster(CategoryName) VALUES (?);");
                        myDatabase.beginTransaction();
                        try {
                            myDatabase.delete("FramesMaster", null, null);
                            JSONObject objJson;
                            for (int i = 0; i < jsonArr.length(); i++) {
                                objJson = jsonArr.getJSONObject(i);
                                insertStatement.clearBindings();
                                insertStatement.bindString(1, objJson.getString("FrameName"));
                                insertStatement.execute();
                            }
                            myDatabase.setTransactionSuccessful();
                            // Frame objects are read for "CategoryName" here. If that key is
                            // absent, getString throws after setTransactionSuccessful, so
                            // endTransaction still commits the inserted rows.
                            Log.e("StickerS ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("CategoryName"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        myDatabase.endTransaction();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // This catch covers failures outside the inner try blocks, such as opening the
                // database or counting rows.
                System.gc();
            } finally {
                myDatabase.close();
            }
            // The result is unused, and onPostExecute chooses its next step from the type alone.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Stickers are processed first, then frames, then the service stops
            if (type.equalsIgnoreCase(stickersKey)) {
                // jsonFrames was set by onResponse before the first task started, so it is already
                // filled when this second task is created.
                new DecodeAppSettingData(jsonFrames, "Frames").execute();
            } else if (type.equalsIgnoreCase("Frames")) {
                stopSelf();
            } else {
                // Any other type also stops the service, so no task ends without one of these
                // branches running.
                stopSelf();
            }
        }
    }
}
