/*
 * Hosts the photo editor screen: onCreate inflates the layout, stores the new instance in the
 * static activity field and places a fresh PhotoEditorFragment in MainContainer, and back presses
 * are handed to that fragment's static handler.
 */
package com.elnono.selfiebeautycamera.photoeditorfunctionality.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.fragment.PhotoEditorFragment;

public class PhotoEditorActivity extends AppCompatActivity {
    /**
     * Set in onCreate, so it points at the most recently created editor activity.
     */
    public static AppCompatActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_main);

        activity=this;

        PhotoEditorFragment fragment = new PhotoEditorFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer, fragment).commit();
    }

    /**
     * Starts the editor with a bare Intent that carries no extras.
     */
    public static void startWithUri(Context context) {
        Intent intent = new Intent(context, PhotoEditorActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        Fragment mFragment = getSupportFragmentManager()
                .findFragmentById(R.id.MainContainer);
        // Back is forwarded only when a PhotoEditorFragment sits in MainContainer.
        // super.onBackPressed is not called, so this method never closes the activity itself, and
        // any exception from the handler is dropped.
        try {
            if (mFragment instanceof PhotoEditorFragment) {
                PhotoEditorFragment.ManageBackPreasd();
            }

        } catch (Exception e) {
        }
    }


}
