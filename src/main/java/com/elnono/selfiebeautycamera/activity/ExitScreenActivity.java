/*
 * Builds three app lists from a JSON file fetched with Volley. onCreate lays out the three
 * RecyclerViews and sends one GET for the file under the download URL's more-apps folder. The
 * response listener parses the Apps array, fills the three lists and only then sets the adapters,
 * whose item sizes come from the display width read at start. A failed request leaves the lists
 * without adapters, so they show nothing.
 */
package com.elnono.selfiebeautycamera.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.adapter.RV_Three_Adp;
import com.elnono.selfiebeautycamera.adapter.RV_Two_Adp;
import com.elnono.selfiebeautycamera.adapter.RV_one_Adp;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;
import com.elnono.selfiebeautycamera.exit.services.SettingService;
import com.elnono.selfiebeautycamera.models.Result_A;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Shown after back on the home menu. Lists the apps of the more-apps file: banner apps and the
 * others in two horizontal rows, then all of them with their account names. A tap opens the app's
 * store page; back leaves the app.
 */
public class ExitScreenActivity extends AppCompatActivity {

    int DisplayWidth;
    RecyclerView rv_one, rv_two, rv_three;
    /**
     * Each parsed Result_A goes into allApps first and then into withBanners or withoutBanners, so
     * the first two rows share objects with the third.
     */
    ArrayList<Result_A> withBanners = new ArrayList<>();
    ArrayList<Result_A> withoutBanners = new ArrayList<>();
    ArrayList<Result_A> allApps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_screen);

        // Pixel width of the display; at 1080 the two rows get 360 and 270 and the full list gets
        // 180 and 1080.
        DisplayWidth = getWindowManager().getDefaultDisplay().getWidth();

        rv_one = (RecyclerView) findViewById(R.id.rv_one);
        rv_one.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_two = (RecyclerView) findViewById(R.id.rv_two);
        rv_two.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_three = (RecyclerView) findViewById(R.id.rv_three);
        rv_three.setLayoutManager(new LinearLayoutManager(this));

        // The folder prefix serves both the request URL and each icon URL, so Icon values in the
        // JSON are paths relative to it.
        final String folder = new PrefrenceManager(this).getDownloadURL() + SettingService.MORE_APPS_DIR;
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.GET, folder + SettingService.MORE_APPS_FILE, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray apps = response.getJSONArray("Apps");
                            for (int i = 0; i < apps.length(); i++) {
                                JSONObject app = apps.getJSONObject(i);
                                Result_A result_a = new Result_A(folder + app.getString("Icon"), app.getString("AppName"),
                                        app.getString("AccountName"), app.getString("PackageName"));
                                allApps.add(result_a);
                                // Only the exact string "1" marks a banner app; any other value
                                // sends the app to the second row.
                                if (app.getString("Banner").equals("1")) {
                                    withBanners.add(result_a);
                                } else {
                                    withoutBanners.add(result_a);
                                }
                            }
                        } catch (Exception e) {
                            // A missing key or a bad entry ends parsing here; apps read before it
                            // stay in the lists, and the adapters below are still set.
                            e.printStackTrace();
                        }
                        // Set inside the listener because the lists are filled only once the
                        // response arrives, which Volley delivers on the main thread.
                        rv_one.setAdapter(new RV_one_Adp(ExitScreenActivity.this, DisplayWidth / 3, DisplayWidth / 4, withBanners));
                        rv_two.setAdapter(new RV_Two_Adp(ExitScreenActivity.this, DisplayWidth / 3, DisplayWidth / 4, withoutBanners));
                        rv_three.setAdapter(new RV_Three_Adp(ExitScreenActivity.this, DisplayWidth / 6, DisplayWidth, allApps));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // A fresh request queue is created for this single request each time the activity is
        // created.
        Volley.newRequestQueue(this).add(jsonObjRequest);
    }
}
