/*
 * Hosts PhotoFiltersFragment in the R.id.Container view and publishes itself through the static
 * activity field. While that fragment is the one shown, the back key is routed to the fragment's
 * static ManageBackPresd instead of the default handling.
 */
package com.elnono.selfiebeautycamera.photofilterfunctionality.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.photofilterfunctionality.fragments.PhotoFiltersFragment;

public class PhotoFilterActivity extends AppCompatActivity {

    // Public static variables
    public static AppCompatActivity activity;

    public static Bitmap bmpBlend;

    /*
     * Static method to start this activity
     */
    public static void startWithUri(Context context) {
        Intent intent = new Intent(context, PhotoFilterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_photoeditor);

        // The static reference is set before the fragment transaction is committed.
        activity = this;
        PhotoFiltersFragment photoEditorFragmentObj = new PhotoFiltersFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.Container, photoEditorFragmentObj).commit();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.Container);
        // Any other fragment in the container, or none, falls back to the normal back behaviour.
        if (fragment instanceof PhotoFiltersFragment) {
            PhotoFiltersFragment.ManageBackPresd();
        } else {
            super.onBackPressed();
        }
    }
}
