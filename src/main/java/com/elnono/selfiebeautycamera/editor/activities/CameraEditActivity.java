/*
 * Hosts CameraEditFragment in MainContainer and stores itself in the static activity field for
 * code outside it. While that fragment is shown, back is handed to the fragment's static
 * ManageBackPreasd.
 */
package com.elnono.selfiebeautycamera.editor.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.editor.fragment.CameraEditFragment;

public class CameraEditActivity extends AppCompatActivity {
    public static AppCompatActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_main);

        activity=this;

        CameraEditFragment fragment = new CameraEditFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        Fragment mFragment = getSupportFragmentManager()
                .findFragmentById(R.id.MainContainer);
        try {
            // super.onBackPressed is not called, so back never finishes this activity by itself,
            // and any exception from the handler is dropped.
            if (mFragment instanceof CameraEditFragment) {
                CameraEditFragment.ManageBackPreasd();
            }

        } catch (Exception e) {
        }
    }


}
