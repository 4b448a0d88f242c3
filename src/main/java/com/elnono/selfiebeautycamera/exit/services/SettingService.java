/*
 * Runs one asynchronous Volley GET as soon as the service is created and parses the app list from
 * the reply. It appends each entry to the shared Common1 lists, then stops itself whether the
 * request succeeds, the parse fails or the request errors.
 */
package com.elnono.selfiebeautycamera.exit.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Started-only service: fetches the more-apps list once, fills the Common1 lists and stops.
 * The list is <download URL>MoreApps/moreapps.json:
 * {"Apps":[{"AppName","PackageName","AccountName","Icon","Banner":"1"|"0"}]}; icons sit beside it.
 */
public class SettingService extends Service {
    /**
     * Joined straight onto the stored download URL with no separator added, so that URL needs its
     * own trailing slash.
     */
    public static final String MORE_APPS_DIR = "MoreApps/";
    public static final String MORE_APPS_FILE = "moreapps.json";
    PrefrenceManager objPref;
    private RequestQueue mVolleyQueue;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        objPref = new PrefrenceManager(this);
        // The preferences and the queue are set up before getMoreApps, which reads both.
        mVolleyQueue = Volley.newRequestQueue(this);
        getMoreApps();
    }

    private void getMoreApps() {
        final String folder = objPref.getDownloadURL() + MORE_APPS_DIR;
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.GET, folder + MORE_APPS_FILE, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray apps = response.getJSONArray("Apps");
                            // Set only after the Apps array is found, so icons resolve against the
                            // folder the list actually came from.
                            Common1.PreviewURL = folder;
                            for (int i = 0; i < apps.length(); i++) {
                                JSONObject app = apps.getJSONObject(i);
                                CommonAllApp commonAllApp = new CommonAllApp(app.getString("Icon"),
                                        app.getString("AppName"), app.getString("PackageName"));
                                // Entries are appended to whatever the lists already hold. Each
                                // app goes into both full lists and into exactly one banner list,
                                // and any Banner value other than "1" counts as without.
                                Common1.allAppsArrayList.add(commonAllApp);
                                Common1.commonAllAppsArrayList.add(commonAllApp);
                                if (app.getString("Banner").equals("1")) {
                                    Common1.withBannersArrayList.add(commonAllApp);
                                } else {
                                    Common1.withoutBannersArrayList.add(commonAllApp);
                                }
                            }
                        } catch (Exception e) {
                            // A missing key in one entry ends the loop, and the apps added before
                            // it stay in the lists.
                            e.printStackTrace();
                        }
                        stopSelf();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure nothing is added, and PreviewURL keeps its previous
                // value.
                stopSelf();
            }
        });
        mVolleyQueue.add(jsonObjRequest);
    }
}
