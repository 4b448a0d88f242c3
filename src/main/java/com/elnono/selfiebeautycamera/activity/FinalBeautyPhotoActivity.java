/*
 * Shows the finished picture from CommonUtilities.FinalBitmap and offers to share the saved file
 * whose path comes in the "FinalURI" extra. Sharing can target two fixed app packages or any app
 * through a chooser. Tapping the picture opens AlbumViewActivity. The home button and back both
 * return to BeautyMainActivity as a fresh task, first showing the full-screen ad loaded in
 * onCreate if it is ready.
 */
package com.elnono.selfiebeautycamera.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;

import java.io.File;

public class FinalBeautyPhotoActivity extends AppCompatActivity implements View.OnClickListener{

    Bundle bundle;
    FrameLayout frameLayout;

    ImageView ivProfileImage, ivWhatsapp, ivFb, ivMoreApp;
    ImageView add1, add2, add3;
    private static Context mContext;
    /**
     * Loaded once in onCreate and not reloaded, so it can be shown at most once per visit.
     */
    private InterstitialAd googleFull;

    private void loadGoogleFull() {

        googleFull = new InterstitialAd(this);
        googleFull.setAdUnitId(CommonUtilities.GOOGLE_FULL_PHOTOEDITOR3);
        AdRequest adRequest = new AdRequest.Builder().build();
        googleFull.loadAd(adRequest);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_beauty_image);

        loadGoogleFull();
        frameLayout = (FrameLayout) findViewById(R.id.MainContainer);

        int width = getWindowManager().getDefaultDisplay().getWidth();


        ivWhatsapp = (ImageView) findViewById(R.id.imgWhatsup);
        ivFb = (ImageView) findViewById(R.id.imgfacebook);
        ivMoreApp = (ImageView) findViewById(R.id.imgMoreApp);
        ivWhatsapp.setOnClickListener(this);
        ivFb.setOnClickListener(this);
        ivMoreApp.setOnClickListener(this);


        ImageView imgButton_image = (ImageView) findViewById(R.id.imgButtonImage);
        imgButton_image.setVisibility(View.VISIBLE);
        imgButton_image.setOnClickListener(this);
        bundle = getIntent().getExtras();

        ivProfileImage = (ImageView) findViewById(R.id.profile_image);

        add1 = (ImageView) findViewById(R.id.add1);
        add2 = (ImageView) findViewById(R.id.add2);
        add3 = (ImageView) findViewById(R.id.add3);

        ivProfileImage.setOnClickListener(this);

        add1.setOnClickListener(this);
        add2.setOnClickListener(this);
        add3.setOnClickListener(this);



        mContext = this;
        // Each of the three views is a centred square 40% of the screen width, for example 432 px
        // on a 1080 px screen. The same params object is shared by all three.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(width * 40 / 100, width * 40 / 100);
        param.gravity = Gravity.CENTER;
        add1.setLayoutParams(param);
        add2.setLayoutParams(param);
        add3.setLayoutParams(param);

        try {
            // FinalBitmap may still be null, which leaves the view empty rather than failing.
            ivProfileImage.setImageBitmap(CommonUtilities.FinalBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.profile_image:
                    // Opens the album and finishes, so back from the album does not return here.
                    Intent intent = new Intent(FinalBeautyPhotoActivity.this, AlbumViewActivity.class);
                    startActivity(intent);

                    finish();

                break;
            case R.id.imgButtonImage:
                // If the ad is ready, it is shown and navigation moves into its onAdClosed
                // callback. Otherwise navigation happens immediately. Both paths use the same
                // flags.
                if (googleFull.isLoaded()) {
                    googleFull.show();
                    googleFull.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            finish();
                            Intent intent = new Intent(FinalBeautyPhotoActivity.this, BeautyMainActivity.class);
                            // NEW_TASK with CLEAR_TASK removes every activity in the task, so
                            // BeautyMainActivity becomes its only screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        }
                    });
                }else {
                    finish();
                    // Reuses the intent variable declared in the profile_image case, which is
                    // legal because the whole switch shares one scope. It must be assigned here,
                    // since that case's assignment did not run on this path.
                    intent = new Intent(FinalBeautyPhotoActivity.this, BeautyMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
                break;

            case R.id.imgWhatsup:
                try {
                    final Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("*/*");
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : "
                            + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    // The extra is treated as a plain file path. If the bundle or the extra is
                    // missing, the resulting NullPointerException is caught below and the tap
                    // silently does nothing.
                    final String photoPath = bundle.get("FinalURI").toString();
                    File photoFile = new File(photoPath);
                    Uri photoURI = Uri.fromFile(photoFile);
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    try {
                        startActivity(Intent.createChooser(whatsappIntent, "Share Image!"));
                    } catch (ActivityNotFoundException ex) {
                        // Shown when no activity can take the share intent.
                        Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.imgfacebook:
                try {
                    final Intent fbIntent = new Intent(Intent.ACTION_SEND);
                    fbIntent.setType("*/*");
                    fbIntent.setPackage("com.facebook.katana");
                    fbIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : "
                            + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    final String photoPath = bundle.get("FinalURI").toString();
                    File photoFile = new File(photoPath);
                    Uri photoURI = Uri.fromFile(photoFile);
                    fbIntent.putExtra(Intent.EXTRA_STREAM, photoURI);

                    try {
                        startActivity(Intent.createChooser(fbIntent, "Share Image!"));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(this, "Facebook have not been installed.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.imgMoreApp:
                shareImage();
                break;
        }
    }

    /**
     * Like the two app-specific shares but without setPackage, so the chooser lists every app that
     * accepts ACTION_SEND. Failures are only printed.
     */
    private void shareImage() {
        try {
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            shareIntent
                    .putExtra(
                            Intent.EXTRA_TEXT,
                            "Download App From here : "
                                    + "https://play.google.com/store/apps/details?id="
                                    + getPackageName());
            final String photoPath = bundle.get("FinalURI").toString();
            File photoFile = new File(photoPath);
            Uri photoURI = Uri.fromFile(photoFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            startActivity(Intent.createChooser(shareIntent, "Share Image!"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // Same flow as the home button: after the ad closes, or at once if it is not ready, the
        // task is cleared and BeautyMainActivity opens.
        if (googleFull.isLoaded()) {
            googleFull.show();
            googleFull.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                    Intent intent = new Intent(FinalBeautyPhotoActivity.this, BeautyMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
            });
        }else {
            finish();
            Intent intent = new Intent(FinalBeautyPhotoActivity.this, BeautyMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

}
