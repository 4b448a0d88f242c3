/*
 * Hosts MainFragment in R.id.MainContainer and turns a photo coming back from the cropper or the
 * gallery picker into shared bitmaps in CommonUtilities, then opens the screen chosen by the
 * static Cat. onActivityResult decodes the returned Uri into CommonUtilities.mainbitmap, and
 * handleCropResult or handlePickResult reads it, makes a 10% copy, scales a screen-sized version
 * and starts the next activity. Cat must be set before the result arrives, and the static activity
 * field must be set by onCreate before pickFromGallery or mLoadImageCallback run. Back from
 * MainFragment goes through a rating dialog whose answer is stored through PrefrenceManager.
 */
package com.elnono.selfiebeautycamera.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;
import com.elnono.selfiebeautycamera.fragment.MainFragment;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.activities.PhotoEditorActivity;
import com.elnono.selfiebeautycamera.photofilterfunctionality.activities.PhotoFilterActivity;
import com.elnono.selfiebeautycamera.pipimagefunctionality.activities.PipResultActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.yalantis.ucrop.UCrop;

import java.io.IOException;
import java.io.InputStream;

import org.wysaid.nativePort.CGENativeLibrary;

public class BeautyMainActivity extends AppCompatActivity {
    /**
     * Set to true on every onCreate.
     */
    public static boolean mask_flag;
    /**
     * Stores the rating dialog answer as the strings "true" or "false", which onBackPressed reads.
     */
    PrefrenceManager objPref;
    /**
     * Static reference set in onCreate; pickFromGallery and mLoadImageCallback use it as their
     * context, so they fail with a NullPointerException if called before any onCreate.
     */
    public static AppCompatActivity activity;
    /**
     * Starts at 5, so pressing Submit without touching the bar counts as 5 and takes the rating of
     * 4 or more branch.
     */
    float finalratings = 5;
    /**
     * In handleCropResult: 1 opens PhotoEditorActivity, 2 opens PhotoFilterActivity, 3 opens
     * FilterActivity, 4 opens PipResultActivity. Any other value opens nothing.
     */
    public static int Cat = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_main);

        mask_flag = true;
        activity = this;
        objPref = new PrefrenceManager(BeautyMainActivity.this);
        Fragment fragment = new MainFragment();
        // Replaces whatever the container holds with a new MainFragment on each creation,
        // including after a configuration change.
        getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer, fragment).commit();

    }

    /**
     * Handles two request codes: the cropper's result, and the gallery picker started by
     * pickFromGallery. In both, the full-size image at the returned Uri is decoded into
     * mainbitmap, and an IOException leaves it null so the handler shows a toast instead of
     * opening a screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Read before the result code is checked because the error branch also needs it for
            // its message.
            final CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {
                try {
                    CommonUtilities.mainbitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), result.getUri());
                } catch (IOException e) {
                    e.printStackTrace();
                    CommonUtilities.mainbitmap = null;
                }
                handleCropResult(data);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == REQUEST_SELECT_PICTURE) {
            if (resultCode == RESULT_OK) {
                Uri selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    try {
                        CommonUtilities.mainbitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImageUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                        CommonUtilities.mainbitmap = null;
                    }
                    // Gallery picks go through handlePickResult, which also scales small images
                    // up and only handles Cat 1 and 3.
                    handlePickResult(data);
                } else {
                    Toast.makeText(this, "Cannot Retrieve Selected Image", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Cannot Retrieve Selected Image", Toast.LENGTH_SHORT).show();
            }
        }
    }


    //**Rating Dialog***
    public void showRatingDialog() {
        // Not cancelable, so only one of the three buttons closes it, and each one writes the
        // stored answer.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rating_dialog);

        TextView btncancel = (TextView) dialog.findViewById(R.id.btncancel);
        final TextView btnnaver = (TextView) dialog.findViewById(R.id.btnnaver);
        final TextView btnsubmit = (TextView) dialog.findViewById(R.id.btnsubmit);
        RatingBar ratingbar = (RatingBar) dialog.findViewById(R.id.ratingbar);

        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Keeps the last value the bar reported; Submit reads it.
                finalratings = rating;
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog.cancel();
                // Stores "true", so the next back press from MainFragment shows this dialog again;
                // the activity is finished without going to ExitScreenActivity.
                objPref.setisRatingDialog("true");
                finish();
            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // "false" stops the dialog from appearing again; ratings of 4 or more go to
                // CommonUtilities.ratingDialog, lower ones only get a toast, and this activity
                // stays open.
                objPref.setisRatingDialog("false");
                if (finalratings >= 4) {
                    CommonUtilities.ratingDialog(BeautyMainActivity.this);
                } else {

                    Toast.makeText(activity, "Your Rating Submitted Successfully...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnnaver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // "false" stops future dialogs, then the activity is finished without going to
                // ExitScreenActivity.
                objPref.setisRatingDialog("false");
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Back from MainFragment shows the rating dialog until it is answered with Never or Submit,
     * then leaves for ExitScreenActivity. From any other fragment it returns to MainFragment.
     */
    @Override
    public void onBackPressed() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.MainContainer);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        try {
            if (fragment instanceof MainFragment) {
                // Any stored value other than "false", including "true", shows the dialog and
                // stops here; the catch below swallows any exception, which would leave the user
                // on this screen.
                if (!objPref.getisRatingDialog().equals("false")) {
                    showRatingDialog();
                    return;
                }
                finish();
                startActivity(new Intent(BeautyMainActivity.this, ExitScreenActivity.class));

            } else {
                // From any other fragment, back swaps in a new MainFragment instead of leaving the
                // activity.
                Fragment mainFragment = new MainFragment();
                supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.MainContainer, mainFragment)
                        .commit();

            }
        } catch (Exception exception) {
        }
    }

    /**
     * Static so it can be called without a context; the result comes back to onActivityResult
     * under REQUEST_SELECT_PICTURE, and handlePickResult then acts on the Cat set beforehand.
     */
    public static void pickFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_SELECT_PICTURE);
    }

    /**
     * Checked only after the cropper's request code in onActivityResult, so it has to differ from
     * that code to be reached.
     */
    private static final int REQUEST_SELECT_PICTURE = 0x01;


    /**
     * Scales the picked image to the screen and opens the editor or filter screen.
     *
     * @param data
     */
    private void handlePickResult(@NonNull Intent data) {
        // The Uri is read from the intent's UCrop output and is only used when Cat is 3.
        final Uri resultUri = UCrop.getOutput(data);
        if (CommonUtilities.mainbitmap != null) {

            try {
                // bitmap starts as the same object as mainbitmap, and BlurBitmap becomes a 10%
                // copy, e.g. 3000x4000 gives 300x400. A side under 10 pixels rounds to 0,
                // createScaledBitmap throws, and the catch leaves bitmap at full size.
                CommonUtilities.bitmap = CommonUtilities.mainbitmap;

                CommonUtilities.BlurBitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap, CommonUtilities.bitmap.getWidth() * 10 / 100, CommonUtilities.bitmap.getHeight() * 10 / 100, false);


                Display display = getWindowManager().getDefaultDisplay();
                int Screenwidth = display.getWidth();
                int ScreenHeight = display.getHeight();

                // Each step keeps the aspect ratio up to integer rounding. The last two steps only
                // scale up, so the result is at least as wide and as tall as the screen, and one
                // side may exceed it. Example with a 1080x1920 screen and a 3000x4000 image:
                // 1440x1920, then 1080x1440, then 1440x1920.
                if (CommonUtilities.bitmap.getHeight() > CommonUtilities.bitmap.getWidth()) {

                    if (CommonUtilities.bitmap.getHeight() > ScreenHeight) {

                        CommonUtilities.bitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap, CommonUtilities.bitmap.getWidth() * ScreenHeight / CommonUtilities.bitmap.getHeight(), ScreenHeight, false);
                    }

                    if (CommonUtilities.bitmap.getWidth() > Screenwidth) {

                        CommonUtilities.bitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap, Screenwidth, CommonUtilities.bitmap.getHeight() * Screenwidth / CommonUtilities.bitmap.getWidth(), false);
                    }

                    if (CommonUtilities.bitmap.getWidth() < Screenwidth) {

                        CommonUtilities.bitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap, Screenwidth, CommonUtilities.bitmap.getHeight() * Screenwidth / CommonUtilities.bitmap.getWidth(), false);
                    }
                    if (CommonUtilities.bitmap.getHeight() < ScreenHeight) {

                        CommonUtilities.bitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap, CommonUtilities.bitmap.getWidth() * ScreenHeight / CommonUtilities.bitmap.getHeight(), ScreenHeight, false);
                    }
                } else {

                    if (CommonUtilities.bitmap.getWidth() > Screenwidth) {

                        CommonUtilities.bitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap, Screenwidth, CommonUtilities.bitmap.getHeight() * Screenwidth / CommonUtilities.bitmap.getWidth(), false);
                    }

                    if (CommonUtilities.bitmap.getHeight() > ScreenHeight) {

                        CommonUtilities.bitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap, CommonUtilities.bitmap.getWidth() * ScreenHeight / CommonUtilities.bitmap.getHeight(), ScreenHeight, false);
                    }
                    if (CommonUtilities.bitmap.getWidth() < Screenwidth) {

                        CommonUtilities.bitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap, Screenwidth, CommonUtilities.bitmap.getHeight() * Screenwidth / CommonUtilities.bitmap.getWidth(), false);
                    }
                    if (CommonUtilities.bitmap.getHeight() < ScreenHeight) {

                        CommonUtilities.bitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap, CommonUtilities.bitmap.getWidth() * ScreenHeight / CommonUtilities.bitmap.getHeight(), ScreenHeight, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // For Cat 1, Original, CropBitmap and BlurBitmap all point to the same scaled bitmap,
            // replacing the 10% copy made above. Cat 2 and 4 start nothing on this path.
            if (Cat == 1) {

                CommonUtilities.Original = CommonUtilities.bitmap;

                CommonUtilities.CropBitmap = CommonUtilities.bitmap;
                CommonUtilities.BlurBitmap = CommonUtilities.bitmap;

                PhotoEditorActivity.startWithUri(this);

                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            } else if (Cat == 3) {
                CommonUtilities.Original = CommonUtilities.bitmap;

                FilterActivity.startWithUri(BeautyMainActivity.this, resultUri);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000);

        } else {
            Toast.makeText(this, "Cannot retrieve cropped image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same decoding as handlePickResult, but it only scales down, so the result fits inside the
     * screen. Example with a 1080x1920 screen and a 3000x4000 image: 1440x1920, then 1080x1440.
     * After starting the next screen it finishes this activity.
     */
    private void handleCropResult(@NonNull Intent data) {
        final Uri resultUri = UCrop.getOutput(data);
        if (CommonUtilities.mainbitmap != null) {

            try {

                CommonUtilities.bitmap = CommonUtilities.mainbitmap;

                // Unless Cat is 1, BlurBitmap keeps this 10% copy.
                CommonUtilities.BlurBitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap, CommonUtilities.bitmap.getWidth() * 10 / 100, CommonUtilities.bitmap.getHeight() * 10 / 100, false);

                Display display = getWindowManager().getDefaultDisplay();
                int Screenwidth = display.getWidth();
                int ScreenHeight = display.getHeight();


                if (CommonUtilities.bitmap.getHeight() > CommonUtilities.bitmap.getWidth()) {

                    if (CommonUtilities.bitmap.getHeight() > ScreenHeight) {

                        CommonUtilities.bitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap, CommonUtilities.bitmap.getWidth() * ScreenHeight / CommonUtilities.bitmap.getHeight(), ScreenHeight, false);
                    }

                    if (CommonUtilities.bitmap.getWidth() > Screenwidth) {

                        CommonUtilities.bitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap, Screenwidth, CommonUtilities.bitmap.getHeight() * Screenwidth / CommonUtilities.bitmap.getWidth(), false);
                    }

                } else {

                    if (CommonUtilities.bitmap.getWidth() > Screenwidth) {

                        CommonUtilities.bitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap, Screenwidth, CommonUtilities.bitmap.getHeight() * Screenwidth / CommonUtilities.bitmap.getWidth(), false);
                    }

                    if (CommonUtilities.bitmap.getHeight() > ScreenHeight) {

                        CommonUtilities.bitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap, CommonUtilities.bitmap.getWidth() * ScreenHeight / CommonUtilities.bitmap.getHeight(), ScreenHeight, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (Cat == 1) {

                CommonUtilities.Original = CommonUtilities.bitmap;

                CommonUtilities.CropBitmap = CommonUtilities.bitmap;
                CommonUtilities.BlurBitmap = CommonUtilities.bitmap;

                PhotoEditorActivity.startWithUri(this);

                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            } else if (Cat == 2) {
                CommonUtilities.Original = CommonUtilities.bitmap;

                PhotoFilterActivity.startWithUri(this);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            } else if (Cat == 3) {
                CommonUtilities.Original = CommonUtilities.bitmap;

                FilterActivity.startWithUri(BeautyMainActivity.this, resultUri);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            } else if (Cat == 4) {
                // Cat 4 leaves Original and the other shared bitmaps as set above.
                PipResultActivity.startWithUri(this);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
            // Finishes this activity a second after the next screen is started, which removes it
            // from the back stack; the gallery path in handlePickResult does not do this.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    finish();
                }
            }, 1000);

        } else {
            Toast.makeText(this, "Cannot retrieve cropped image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static callback for CGENativeLibrary that loads the named image from the app assets through
     * the static activity. It returns null when the asset cannot be opened, and loadImageOK
     * recycles the bitmap as soon as the library reports it is done with it.
     */
    public static CGENativeLibrary.LoadImageCallback mLoadImageCallback = new CGENativeLibrary.LoadImageCallback() {

        @Override
        public Bitmap loadImage(String name, Object arg) {
            Log.i("wysaid", "Loading file: " + name);
            AssetManager am = activity.getAssets();
            InputStream is = null;
            try {
                is = am.open(name);
            } catch (IOException e) {
                Log.e("wysaid", "Can not open file " + name);
                return null;
            }

            // decodeStream returns null when the asset is not a decodable image.
            return BitmapFactory.decodeStream(is);
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            Log.i("wysaid", "Loading bitmap over, you can choose to recycle or cache");
            // Recycles the bitmap, so nothing may use it after this callback returns.
            bmp.recycle();
        }
    };
}
