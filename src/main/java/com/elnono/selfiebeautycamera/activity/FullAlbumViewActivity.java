package com.elnono.selfiebeautycamera.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.elnono.selfiebeautycamera.R;

import java.io.File;

/**
 * Shows one saved photo: the file named by the FileName extra in the gallery folder that
 * AlbumViewActivity lists. Back returns to the album.
 */
public class FullAlbumViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_album_view);

        String targetPath = Environment.getExternalStorageDirectory().toString() + "/BeautyPlusCandy/Gallery";
        ImageView imgFullImage = (ImageView) findViewById(R.id.imgFullImage);
        imgFullImage.setImageURI(Uri.fromFile(new File(targetPath, getIntent().getStringExtra("FileName"))));
    }
}
