/*
 * Shows a splash screen while the app prepares its startup data, then moves on to the camera
 * screen. onCreate fills the shared CommonUtilities lists from bundled asset folders, starts a
 * background key task and a settings service, and then branches on connectivity. On a first online
 * launch it queues a registration POST and runs a second key task. That task then fetches a
 * settings JSON whose Stickers and Frames arrays are written to SQLite by two chained
 * DecodeAppSettingData tasks before callHome runs. The offline, repeat-launch and first-launch
 * branches all lead to callHome, which plays a bounce animation and then replaces this activity
 * with CameraDemoActivity.
 */
package com.elnono.selfiebeautycamera.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.adapter.DatabaseAdapter;
import com.elnono.selfiebeautycamera.camerafilter.activities.CameraDemoActivity;
import com.elnono.selfiebeautycamera.encryption.BASEKey;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.encryption.DHKeyAgreement;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;
import com.elnono.selfiebeautycamera.exit.services.Common1;
import com.elnono.selfiebeautycamera.exit.services.ConnectionDetector;
import com.elnono.selfiebeautycamera.exit.services.SettingService;
import com.elnono.selfiebeautycamera.modelclass.DataModel;
import com.elnono.selfiebeautycamera.modelclass.GradientColor;
import com.elnono.selfiebeautycamera.modelclass.Modal_Abc;
import com.elnono.selfiebeautycamera.modelclass.Modal_Stiker;
import com.elnono.selfiebeautycamera.modelclass.Modal_color;
import com.elnono.selfiebeautycamera.modelclass.Modal_frame;
import com.elnono.selfiebeautycamera.modelclass.camerapr;
import com.elnono.selfiebeautycamera.modelclass.pr;
import com.elnono.selfiebeautycamera.ws.DownloadService;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.wysaid.nativePort.CGENativeLibrary;

public class SplashActivity extends Activity
{
    /**
     * Animated by callHome. It is bound in onCreate, so callHome must not run before
     * setContentView and findViewById.
     */
    private ImageView ivText;
    /**
     * Set on both Volley requests so the queue can address them together, for example through
     * cancelAll with this tag.
     */
    private static final String TAG_REQUEST = "MY_TAG";
    /**
     * Holds whichever request was built last, because getDataSetDown and getAppSettingData each
     * overwrite it.
     */
    JsonObjectRequest jsonObjRequest;
    ConnectionDetector cd;
    /**
     * Created once in onCreate. The registration POST and the settings GET both go through this
     * queue.
     */
    private RequestQueue mVolleyQueue;
    PrefrenceManager objPref;
    /**
     * Shared by every DecodeAppSettingData run, which opens and closes it. The Stickers and Frames
     * runs work only because they are chained one after the other, not run at the same time.
     */
    SQLiteDatabase myDatabase;
    DatabaseAdapter objDb;
    JSONObject responseAppData;
    /**
     * Static so that mLoadImageCallback, which is itself static, can reach an AssetManager. It is
     * assigned before that callback is registered.
     */
    public static Activity activity;
    public static String email = "",  name = "";
    /**
     * JSON body for the registration POST, built in getDataSetDown and returned by that request's
     * getBody. It stays null if building fails, and then the POST carries no body.
     */
    String requestBody;
    /**
     * Both arrays are set by the settings response. jsonFrames is read later in
     * DecodeAppSettingData.onPostExecute, so it must already be assigned when the Stickers run
     * finishes.
     */
    JSONArray jsonAppData, jsonFrames;
    /**
     * Order matters here. Preferences load before SDCardPath is read, the database file exists
     * before any decode task opens it read-write, and activity is set before the image callback
     * that reads it is registered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        objPref = new PrefrenceManager(SplashActivity.this);

        ivText = (ImageView) findViewById(R.id.ivText);
        // Set at once so readers have a path right away. Both key tasks read the same preference
        // again when they finish.
        CommonUtilities.SDCardPath = objPref.getSaveDirURL();
        cd = new ConnectionDetector(SplashActivity.this);
        mVolleyQueue  = Volley.newRequestQueue(this);
        objDb = new DatabaseAdapter(SplashActivity.this);
        objDb.createDatabase();
        activity = SplashActivity.this;
        CGENativeLibrary.setLoadImageCallback(mLoadImageCallback, null);
        // Runs in the background while onCreate goes on. Nothing here waits for its result.
        new BASE_AGREEMENT_CIPHER().execute();
        try {
            // New lists replace the old ones on each launch, so Common1 starts empty every time.
            Common1.allAppsArrayList = new ArrayList<>();
            Common1.withBannersArrayList = new ArrayList<>();
            Common1.withoutBannersArrayList = new ArrayList<>();
            Common1.commonAllAppsArrayList = new ArrayList<>();
            // Each asset folder is read in its own try, so a failing folder does not stop the
            // others. The CommonUtilities lists are emptied first, so a later launch in the same
            // process does not list the assets twice.
            for (ArrayList list : new ArrayList[]{CommonUtilities.prArrayList, CommonUtilities.stikerlist, CommonUtilities.Abclist, CommonUtilities.colorlist, CommonUtilities.framelist,
                    CommonUtilities.prcamerafilterlist, CommonUtilities.boxTextList, CommonUtilities.TimeTextList, CommonUtilities.OtherTextList, CommonUtilities.WhetherList}) {
                list.clear();
            }
            prArrayList_adddata();
            stikerlist_adddata();

        } catch (Exception e1) {

        }

        // Started before the connectivity check, so it also runs on offline launches.
        startService(new Intent(SplashActivity.this, SettingService.class));
        try {
            // Offline launches go straight to the camera screen. Online launches reach callHome
            // only through loadOnlineData.
            if (cd.isConnectingToInternet()) {
                loadOnlineData();

            }else {
                callHome();
            }
        } catch (Exception e) {
                e.printStackTrace();
        }


    }

    /**
     * Chooses between first-run and repeat behaviour from the stored first-time flag. An empty or
     * single-space value counts as a first run. The flag is set to false right after the
     * registration request is queued, so later online launches take the else branch even if that
     * request fails.
     */
    private void loadOnlineData() {
        // First launch: register the download and fetch sticker/frame settings
        if (objPref.getIsFirstTimeLoading().equals("true") || objPref.getIsFirstTimeLoading().equals("") || objPref.getIsFirstTimeLoading().equals(" ") || objPref.getIsFirstTimeLoading().equals(null)) {
            getDataSetDown();
            objPref.setIsFirstTimeLoading("false");
            // The settings fetch waits for this task, because its onPostExecute is what calls
            // getAppSettingData.
            new DHKey_AGREEMENT_CIPHER().execute();
        } else {
            // Repeat launches skip the settings fetch. They start the download service and leave
            // the splash at once.
            startService(new Intent(SplashActivity.this, DownloadService.class));
            Log.e("Service", "Started from splash");
            callHome();
        }
    }

    /**
     * Builds the URL by joining the stored download URL and the stored file name directly, with no
     * separator added, and requests it as a JSON object.
     */
    private void getAppSettingData() {
        Uri.Builder builder = Uri.parse(objPref.getDownloadURL() + objPref.getFileName()).buildUpon();


        jsonObjRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        responseAppData = response;
                        try {
                            // Both arrays are read before any decoding starts. A missing key
                            // throws into the catch below, and then no decode task runs and
                            // the camera screen opens without the rows.
                            jsonAppData = responseAppData.getJSONArray("Stickers");
                            jsonFrames = responseAppData.getJSONArray("Frames");
                            // Only Stickers starts here. Frames is chained from
                            // DecodeAppSettingData.onPostExecute using the jsonFrames field.
                            new DecodeAppSettingData(jsonAppData, "Stickers").execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                            callHome();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Whatever the error type, the flow goes on to callHome, so a failed fetch still
                // opens the camera screen, just without new rows in the database.
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {

                } else if (error instanceof TimeoutError) {
                }
                callHome();

            }
        });
        // Each attempt gets 30 s, plus Volley's default of one retry and a 1.0 backoff multiplier.
        // The retry timeout grows to 30000 + 30000 × 1 = 60000 ms, so the splash can wait about 90
        // s before the error listener runs.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);

    }

    /**
     * Called only on the main thread: from onCreate, Volley listeners and AsyncTask.onPostExecute.
     * The Handler is created with no looper argument, so it binds to the calling thread's looper.
     */
    public void callHome() {

        // Scales Y from 0 to 1. The 1250 ms duration matches the handler delay below, so the
        // screen changes as the bounce ends.
        ObjectAnimator expandY = ObjectAnimator.ofFloat(ivText, "ScaleY", 0F, 1F);
        expandY.setInterpolator(new BounceInterpolator());
        expandY.setDuration(1250);
        expandY.start();
        new Handler().postDelayed(new Runnable() {


            @Override
            public void run() {
                Intent objIntent = new Intent(SplashActivity.this,
                        CameraDemoActivity.class);
                startActivity(objIntent);
                // Finishing removes the splash from the back stack, so pressing Back on the camera
                // screen does not return here.
                finish();

                // Called right after startActivity and finish, as the platform requires, so the
                // right_in and left_out animations replace the default transition.
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }, 1250);
    }
    /**
     * Runs the BASEKey generator off the main thread. A failure is only printed, so startup goes
     * on either way. On completion it refreshes SDCardPath from preferences.
     */
    public class BASE_AGREEMENT_CIPHER extends AsyncTask<Void, Integer, String> {


        @Override
        protected String doInBackground(Void... params) {

            try {
                BASEKey.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR("oauthentication_base64_hash64", "MODE_BASE_24_PRIVATE", getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            CommonUtilities.SDCardPath = objPref.getSaveDirURL();
        }
    }
    /**
     * Runs two generators one after the other, each in its own try so that one failing does not
     * skip the other. It then starts the settings fetch back on the main thread.
     */
    public class DHKey_AGREEMENT_CIPHER extends AsyncTask<Void, Integer, String> {


        @Override
        protected String doInBackground(Void... params) {

            try {
                DHKeyAgreement.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR("oauthentication_base64_hash64", "MODE_BASE_24_PRIVATE", getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                com.elnono.selfiebeautycamera.ws.DHKeyAgreement.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR("oauthentication_base64_hash64", "MODE_BASE_24_PRIVATE", getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            CommonUtilities.SDCardPath = objPref.getSaveDirURL();
            Log.e("Save ", CommonUtilities.SDCardPath);
            // This is the only caller of getAppSettingData, so the settings fetch happens only on
            // first online launches.
            getAppSettingData();

        }
    }
    /**
     * Writes one JSON array into SQLite within a single transaction, and type selects the table.
     * The Stickers run starts the Frames run when it finishes, and the Frames run ends in
     * callHome.
     */
    public class DecodeAppSettingData extends AsyncTask<Object, Integer, String> {
        /**
         * The array to write. For the Frames run this is the jsonFrames field as it stood when the
         * Stickers run finished.
         */
        JSONArray jsonArr;
        String type;
        JSONArray stickerImages;


        public DecodeAppSettingData(JSONArray jsonArr, String type) {
            this.jsonArr = jsonArr;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        /**
         * Compiles one insert statement and reuses it for every row inside one transaction. This
         * avoids an implicit transaction for each insert.
         */
        @Override
        protected String doInBackground(Object... params) {
            try {
                myDatabase = openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
                if (type.equalsIgnoreCase("Stickers")) {
                    SQLiteStatement sqLiteStatement = myDatabase.compileStatement("INSERT INTO Sticker(CategoryName,Images) VALUES (?,?);");
                    myDatabase.beginTransaction();
                    try {

                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject object = jsonArr.getJSONObject(i);
                            sqLiteStatement.clearBindings();


                            // Each image string becomes its own row, with the category name
                            // repeated. Example: a category with three image strings inserts three
                            // rows that share that CategoryName.
                            stickerImages = object.getJSONArray("Sticker");
                            for (int j = 0; j < stickerImages.length(); j++) {
                                sqLiteStatement.bindString(1, object.getString("CategoryName"));
                                sqLiteStatement.bindString(2, stickerImages.getString(j));
                                sqLiteStatement.execute();
                            }


                        }
                        // Logs the last category name. With an empty array, getJSONObject(-1)
                        // throws, and control moves to the catch just below after no rows were
                        // inserted.
                        Log.e("Stickers ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("CategoryName"));

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("Frames")) {


                    // One row per frame entry, holding only its FrameName.
                    SQLiteStatement sqLiteStatement = myDatabase.compileStatement("INSERT INTO FramesMaster(CategoryName) VALUES (?);");
                    myDatabase.beginTransaction();
                    try {

                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject object = jsonArr.getJSONObject(i);
                            sqLiteStatement.clearBindings();
                            sqLiteStatement.bindString(1, object.getString("FrameName"));
                            sqLiteStatement.execute();

                        }
                        Log.e("FramesMaster ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("FrameName"));

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }
                // Also reached after the inner catch, so rows inserted before a failing object are
                // committed.
                myDatabase.setTransactionSuccessful();
                myDatabase.endTransaction();

            } catch (Exception e) {
                e.printStackTrace();
                System.gc();
            } finally {
                // Closed in finally, so the handle is released whether or not writing succeeded.
                // The next run opens it again.
                myDatabase.close();
            }
            return null;
        }

        /**
         * Runs on the main thread. The Stickers run starts the Frames run with the jsonFrames
         * field, and any other type goes straight to callHome.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (type.equalsIgnoreCase("Stickers")) {
                new DecodeAppSettingData(jsonFrames, "Frames").execute();

            } else if (type.equalsIgnoreCase("Frames")) {

                callHome();
            } else {
                callHome();
            }

        }
    }

    /**
     * Posts the app's package name as JSON to the registration endpoint. The success listener does
     * nothing, and no step in the startup flow waits on this request.
     */
    private void getDataSetDown() {
        try {
            JSONObject objOrder = new JSONObject();

            // The body is a single-key object: aId mapped to the package name.
            objOrder.put("aId", getApplicationContext().getPackageName());
            requestBody = objOrder.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri.Builder builder = Uri.parse("http://backend.example/appAdmin/index.php/api/setdownload").buildUpon();
        // The JSON argument is null, and the body comes from the getBody override below.
        // requestBody must therefore be set before the queue sends the request.
        jsonObjRequest = new JsonObjectRequest(Request.Method.POST, builder.toString(), null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetworkResponse networkResponse = error.networkResponse;
                        // For a server error that carries a response, the body is decoded using
                        // the charset taken from the response headers and then parsed as JSON.
                        if (error instanceof ServerError && networkResponse != null) {
                            try {
                                String charset = HttpHeaderParser.parseCharset(networkResponse.headers);
                                String json = new String(networkResponse.data, charset);
                                JSONObject obj = new JSONObject(json);
                                Log.e("", "");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                        if (error instanceof NetworkError) {
                        } else if (error instanceof ServerError) {
                        } else if (error instanceof AuthFailureError) {
                        } else if (error instanceof ParseError) {
                        } else if (error instanceof NoConnectionError) {
                        } else if (error instanceof TimeoutError) {
                        }
                    }
                }
        ) {
            @Override
            public byte[] getBody() {
                try {
                    // Encodes the prepared string as UTF-8 bytes, matching the charset declared in
                    // getBodyContentType.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (Exception uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }

    /**
     * The native filter library calls this to load images by name. Names are opened as asset paths
     * through the static activity, so activity must be set before any filter asks for an image.
     */
    public static CGENativeLibrary.LoadImageCallback mLoadImageCallback = new CGENativeLibrary.LoadImageCallback()
    {
        @Override
        public Bitmap loadImage(String name, Object arg)
        {
            Log.i("wysaid", "Loading file: " + name);

            AssetManager am = activity.getAssets();
            InputStream is;
            try {
                is = am.open(name);
            } catch (IOException e) {
                Log.e("wysaid", "Can not open file " + name);
                return null;
            }

            // Decodes the whole asset at full size, with no sampling options.
            return BitmapFactory.decodeStream(is);
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg)
        {
            Log.i("wysaid", "Loading bitmap over, you can choose to recycle or cache");
            // The bitmap is recycled as soon as the library reports loading done, so it must not
            // be kept or used after this call.
            bmp.recycle();
        }
    };

    /**
     * Adds one pr entry per name in the previews asset folder, in the order AssetManager.list
     * returns them. An empty folder adds nothing.
     */
    private void prArrayList_adddata() {
        try {
            String[] files = getResources().getAssets().list("previews");
            for (int i = 0; i < files.length; i++) {
                CommonUtilities.prArrayList.add(new pr("previews", files[i]));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each entry pairs its folder name with one listed file name. Entries are appended in the
     * order the folder is listed.
     */
    private void stikerlist_adddata() {
        try {
            String[] files = getResources().getAssets().list("sticker");
            for (int i = 0; i < files.length; i++) {
                CommonUtilities.stikerlist.add(new Modal_Stiker("sticker", files[i]));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            String[] files = getResources().getAssets().list("abc");
            for (int i = 0; i < files.length; i++) {
                CommonUtilities.Abclist.add(new Modal_Abc("abc", files[i]));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            String[] files = getResources().getAssets().list("color");
            for (int i = 0; i < files.length; i++) {
                CommonUtilities.colorlist.add(new Modal_color("color", files[i]));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            String[] files = getResources().getAssets().list("frame");
            for (int i = 0; i < files.length; i++) {
                CommonUtilities.framelist.add(new Modal_frame("frame", files[i]));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            String[] files = getResources().getAssets().list("cf");
            for (int i = 0; i < files.length; i++) {
                CommonUtilities.prcamerafilterlist.add(new camerapr("cf", files[i]));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Nine start and end colour pairs: the first four pairs appear twice, then a fifth
            // pair follows.
            ArrayList<GradientColor> gradientColorList = new ArrayList<>();
            try {
                gradientColorList.add(new GradientColor("#a804ba", "#1605db"));
                gradientColorList.add(new GradientColor("#fec92b", "#ff7729"));
                gradientColorList.add(new GradientColor("#23eb3b", "#0373ff"));
                gradientColorList.add(new GradientColor("#fad428", "#2b7290"));

                gradientColorList.add(new GradientColor("#a804ba", "#1605db"));
                gradientColorList.add(new GradientColor("#fec92b", "#ff7729"));
                gradientColorList.add(new GradientColor("#23eb3b", "#0373ff"));
                gradientColorList.add(new GradientColor("#fad428", "#2b7290"));
                gradientColorList.add(new GradientColor("#c53f94", "#190756"));


            } catch (Exception e) {
                e.printStackTrace();
            }
            String[] files = getResources().getAssets().list("boxtext");

            // Nine icons, in the same order as the colour pairs.
            int[] iconList = new int[]{
                    R.drawable.b7, R.drawable.b8, R.drawable.b9,
                    R.drawable.b10, R.drawable.b1, R.drawable.b2, R.drawable.b3,
                    R.drawable.b6, R.drawable.b5};

            // The i-th boxtext file takes the i-th gradient pair and the i-th icon, so the pairing
            // covers up to nine files. Example: the first file gets #a804ba and #1605db with
            // R.drawable.b7.
            for (int i = 0; i < files.length; i++) {
                if (gradientColorList.size() > 0) {
                    CommonUtilities.boxTextList.add(new DataModel("boxtext", files[i],
                            gradientColorList.get(i).getColor1(),
                            gradientColorList.get(i).getColor2(),
                            iconList[i]));
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            String[] files = getResources().getAssets().list("time");
            for (int i = 0; i < files.length; i++) {
                CommonUtilities.TimeTextList.add(new DataModel("time", files[i]));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            String[] files = getResources().getAssets().list("other");
            for (int i = 0; i < files.length; i++) {
                CommonUtilities.OtherTextList.add(new DataModel("other", files[i]));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            String[] files = getResources().getAssets().list("whater");
            for (int i = 0; i < files.length; i++) {
                CommonUtilities.WhetherList.add(new DataModel("whater", files[i]));
            }

            // These two sticker lists are replaced with empty ones, but only when listing the
            // whater folder did not throw.
            CommonUtilities.arrayListStickerView = new ArrayList<>();
            CommonUtilities.arrayListSticker = new ArrayList<>();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }


}
