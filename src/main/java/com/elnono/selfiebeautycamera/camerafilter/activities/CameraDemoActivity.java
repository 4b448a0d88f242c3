/*
 * Runs a live camera preview on a CameraRecordGLSurfaceView and lets the user pick filter configs,
 * toggle an HDR config, set filter intensity with a seekbar, add stickers and take a photo. Each
 * filter button and the HDR toggle update mCurrentConfig and BlendFilter, and the capture passes
 * mCurrentConfig and intensity to takePicture. A capture saves the bitmap, broadcasts a media
 * scan, reads the image back through MediaStore and puts it into CommonUtilities static fields.
 * The activity then finishes and opens CameraEditActivity, after an interstitial ad if one has
 * loaded. BackCounter and four panel flags record which bottom panel is open, so Back closes that
 * panel first and otherwise offers to reset all shared editing state.
 */
package com.elnono.selfiebeautycamera.camerafilter.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.activity.AlbumViewActivity;
import com.elnono.selfiebeautycamera.activity.BeautyMainActivity;
import com.elnono.selfiebeautycamera.beautystickers.ClipSticker;
import com.elnono.selfiebeautycamera.camerafilter.adapter.Abc_Adapter;
import com.elnono.selfiebeautycamera.camerafilter.adapter.Sticker_Adapter;
import com.elnono.selfiebeautycamera.camerafilter.adapter.frame_Adapter;
import com.elnono.selfiebeautycamera.editor.activities.CameraEditActivity;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.wysaid.camera.CameraInstance;
import org.wysaid.myUtils.ImageUtil;
import org.wysaid.myUtils.MsgUtil;
import org.wysaid.view.CameraGLSurfaceView;
import org.wysaid.view.CameraRecordGLSurfaceView;

import static com.elnono.selfiebeautycamera.encryption.CommonUtilities.*;

public class CameraDemoActivity extends AppCompatActivity {

    /**
     * Preview view; every filter config and intensity change goes here, and takePicture is called
     * on it.
     */
    private CameraRecordGLSurfaceView mCameraView;
    /**
     * Shutter sound started on each capture tap.
     */
    MediaPlayer mp;
    /**
     * Screen width in pixels, set in bindID; it sizes the filter buttons and picks the hdpi
     * recording size, so bindID must run before those steps.
     */
    int DisplayWidth;

    /**
     * Interstitial requested in onCreate; the capture callback shows it only if isLoaded() is true
     * at that moment.
     */
    private InterstitialAd googleFull;

    ImageView flashBtn, icc_frame, icc_sticker, icc_effect, ic_galary, shotcreen;
    public static GPUImageView gpuimage_camera;
    ImageView icc_filter, icc_abc, img_hdr, icc_pip;
    public static ImageView frameimage2;
    SeekBar seekBar;
    /**
     * Static sticker and preview container; its current width and height set the size of the
     * bitmap that merge returns.
     */
    public static RelativeLayout Fl_main;
    /**
     * filterbar is shown by the filter icon and Gbar by the effect icon; each is hidden again by a
     * second tap or by Back.
     */
    HorizontalScrollView Gbar, filterbar;

    RecyclerView rcv_sticker, rcv_frame, rcv_abc;
    /**
     * Parent of every ClipSticker; DisableAllS and ClipStickerS reach it statically, so onCreate
     * must have assigned it first.
     */
    static RelativeLayout RL_StickerView;

    /**
     * Config string currently applied to the preview and passed to takePicture, so the saved photo
     * uses the same filter; it stays null until a filter button or HDR is tapped.
     */
    private String mCurrentConfig;
    public static final String LOG_TAG = "wysaid";
    /**
     * Static copy of this activity, assigned in onCreate; the static sticker methods use it to
     * create and look up views.
     */
    public static AppCompatActivity context;
    /**
     * Sticker most recently tapped, set by ClipClickS.
     */
    static ClipSticker selectedSticker;
    /**
     * Static id source for stickers: it is pre-incremented, so the first sticker gets id 1, and
     * because it is static it keeps counting across instances in the same process.
     */
    private static int counterS = 0;
    /**
     * File path returned by ImageUtil.saveBitmap for the last capture, used to build the
     * media-scan URI.
     */
    public String imagePath;
    PrefrenceManager objPref;


    /**
     * Set to "nam" right before each sticker is built and passed to the ClipSticker constructor.
     */
    public static String str;
    /**
     * Each panel flag is true while its panel is closed; opening one panel sets the other three
     * back to true, so the next tap on any of them opens it.
     */
    public boolean filter_flag = true;
    private boolean sticker_flag = true, frame_flag = true, abc_flag = true;
    /**
     * Set to true again by bindID; while true, a capture switches the flash to torch mode before
     * the picture is taken, and flashBtn flips it.
     */
    boolean flashflag = true;
    private boolean effect_flag = true;

    /**
     * Returns the instance stored near the end of onCreate, or null if no instance has reached
     * that point.
     */
    public static CameraDemoActivity getInstance() {
        return mCurrentInstance;
    }

    /**
     * View.post runs the toast on the UI thread, whichever thread calls this, as happens in the
     * takePicture callback.
     */
    private void showText(String msg) {
        mCameraView.post(new Runnable() {
            @Override
            public void run() {
                MsgUtil.toastMsg(CameraDemoActivity.this, msg);

            }
        });
    }

    /**
     * True while HDR is off; hdr holds the same state as 0 or 1 for mFilterSwitchListener.
     */
    private boolean hdr_flag = true;
    /**
     * Filter strength sent to the view and to takePicture; it stays 1.0 until the seekbar listener
     * first runs.
     */
    float intensity = 1.0f;

    /**
     * Open panel: 0 none, 1 filter, 2 sticker, 3 frame, 4 effect; onBackPressed uses it to decide
     * between closing a panel and showing the reset dialog.
     */
    int BackCounter = 0;
    /**
     * BlendFilter keeps the last tapped button config without the HDR suffix, so the HDR toggle
     * can add or drop the suffix later.
     */
    String hdrFilter = "", BlendFilter = "";
    int hdr = 0;
    /**
     * Set to 1 by the first filter button tap and never cleared in this class; the HDR toggle uses
     * it to decide whether a button config must be combined.
     */
    int filters = 0;

    // While HDR is on, the chosen filter is combined with the HDR effect
    private View.OnClickListener mFilterSwitchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Example: with HDR on and a button config X, mCurrentConfig becomes X, a space, then
            // EFFECT_HDR[1], while BlendFilter keeps plain X for when HDR is switched off.
            if (hdr != 0) {
                MyButtons mbtn = (MyButtons) v;
                // Resets the seekbar to its middle; through the seekbar listener 128 maps to an
                // intensity of 1.28.
                seekBar.setProgress(128);
                BlendFilter = mbtn.filterConfig;
                mCurrentConfig = mbtn.filterConfig + " " + EFFECT_HDR[1];
                mCameraView.setFilterWithConfig(mCurrentConfig);
                filters = 1;
            } else {
                MyButtons mbtn = (MyButtons) v;
                seekBar.setProgress(128);
                mCameraView.setFilterWithConfig(mbtn.filterConfig);
                mCurrentConfig = mbtn.filterConfig;
                BlendFilter = mbtn.filterConfig;
                filters = 1;
            }
        }
    };

    float finalratings = 5.0f;

    public static CameraDemoActivity mCurrentInstance;

    /**
     * Pixels that neither bitmap covers stay transparent, because a new ARGB_8888 bitmap starts
     * transparent; Fl_main must already be laid out, or its zero size makes createBitmap throw.
     */
    public static Bitmap merge(Bitmap bmp1, Bitmap bmp2) // bmp2 is drawn first, bmp1 on top of it
    {
        Bitmap bmOverlay = Bitmap.createBitmap(Fl_main.getWidth(), Fl_main.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp2, new Matrix(), null);
        canvas.drawBitmap(bmp1, 0, 0, null);
        Log.i("TAG", "Image Created");
        return bmOverlay;
    }

    /**
     * If the asset cannot be opened, the IOException is only printed and decodeStream receives a
     * null stream; the stream is not closed here.
     */
    public Bitmap getBitmapFromAssets(String fileName) {
        AssetManager assetManager = getAssets();

        InputStream istr = null;
        try {
            istr = assetManager.open(fileName);
        } catch (IOException e) {

            e.printStackTrace();
        }

        return BitmapFactory.decodeStream(istr);
    }

    /**
     * Visits each ClipSticker child and finds it again by its id through the static context, then
     * calls disableAll on it; ids come from counterS.
     */
    public static void DisableAllS() {
        for (int i = 0; i < RL_StickerView.getChildCount(); i++) {
            if (RL_StickerView.getChildAt(i) instanceof ClipSticker) {
                ((ClipSticker) context.findViewById(RL_StickerView.getChildAt(i).getId())).disableAll();
            }

        }
    }

    /**
     * Adds one sticker to RL_StickerView after turning off all existing ones, so only the new
     * sticker is left active; requires onCreate to have set context and RL_StickerView.
     */
    public static void ClipStickerS() {

        str = "nam";
        DisableAllS();

        counterS++;

        final ClipSticker sticker = new ClipSticker(context, str, drawable);
        sticker.adjustOpacity(255f);
        // The id is what DisableAllS uses to find this sticker again, so each sticker needs its
        // own counterS value.
        sticker.setId(counterS);

        RL_StickerView.addView(sticker);

        sticker.setOnClickListener(new ClipClickS(sticker));
    }

    /**
     * Tapping a sticker makes it the current one (selectedSticker) and raises it above its siblings
     * before DisableAllS runs.
     */
    public static class ClipClickS implements View.OnClickListener {

        /**
         * Sticker this listener belongs to, fixed when the listener is created.
         */
        final ClipSticker clip_val;

        ClipClickS(ClipSticker clip_val) {
            this.clip_val = clip_val;
        }

        @Override
        public void onClick(View view) {
            selectedSticker = clip_val;
            clip_val.bringToFront();

            // clip_val is itself a child of RL_StickerView, so this call turns it off as well as
            // its siblings.
            DisableAllS();
        }
    }

    /**
     * Builds a new ad object and starts loading it with the unit id from CommonUtilities; the
     * result is checked only after a capture.
     */
    private void loadGoogleFull() {
        googleFull = new InterstitialAd(this);
        googleFull.setAdUnitId(GOOGLE_FULL_PHOTOEDITOR1);
        AdRequest adRequestFull = new AdRequest.Builder().build();
        googleFull.loadAd(adRequestFull);

    }

    /**
     * The suppression covers the deprecated Display.getWidth used by bindID, which this method
     * calls.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindID and every findViewById below, or those lookups
        // return null.
        setContentView(R.layout.activity_camera_demo);

        loadGoogleFull();
        context = this;
        mp = new MediaPlayer();
        // MediaPlayer.create returns a prepared player for the raw sound, so start() can play it
        // directly on each capture.
        mp = MediaPlayer.create(this, R.raw.camera_sound);

        // Must run before Fl_main, flashBtn, DisplayWidth and the panel views are used below.
        bindID();

        Fl_main.setDrawingCacheEnabled(true);
        ImageView takePicBtn = (ImageView) findViewById(R.id.takePicBtn);

        RL_StickerView = (RelativeLayout) findViewById(R.id.RL_StickerView);

        mCameraView = (CameraRecordGLSurfaceView) findViewById(R.id.myGLSurfaceView);


        mCameraView.presetCameraForward(false);

        seekBar = (SeekBar) findViewById(R.id.seekBar);
        // Progress runs from 0 to 255 and the listener divides by 100, so intensity spans 0 to
        // 2.55.
        seekBar.setMax(255);
        seekBar.setProgress(128);

        rcv_sticker = (RecyclerView) findViewById(R.id.rcv_sticker2);
        // The three horizontal lists are built the same way; the icon handlers below show or hide
        // them, and each adapter gets this activity.
        Sticker_Adapter sticker_adapter = new Sticker_Adapter(CameraDemoActivity.this, "C");
        LinearLayoutManager LayoutManager_sticker = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        rcv_sticker.setLayoutManager(LayoutManager_sticker);
        rcv_sticker.setAdapter(sticker_adapter);

        rcv_abc = (RecyclerView) findViewById(R.id.rcv_abc2);
        Abc_Adapter abc_adapter = new Abc_Adapter(CameraDemoActivity.this, "C");
        LinearLayoutManager LayoutManager_filter = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        rcv_abc.setLayoutManager(LayoutManager_filter);
        rcv_abc.setAdapter(abc_adapter);


        rcv_frame = (RecyclerView) findViewById(R.id.rcv_frame2);
        frame_Adapter frame_adapter = new frame_Adapter(CameraDemoActivity.this, "C");
        LinearLayoutManager LayoutManager_Frame = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        rcv_frame.setLayoutManager(LayoutManager_Frame);
        rcv_frame.setAdapter(frame_adapter);

        // Tapping the sticker layer outside any sticker turns off every sticker's controls.
        RL_StickerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DisableAllS();
            }
        });

        // bindID has just set flashflag to true, so this picks icc_flashoff at startup.
        if (flashflag) {
            flashBtn.setImageResource(R.drawable.icc_flashoff);
        } else {
            flashBtn.setImageResource(R.drawable.icc_flashon);
        }

        takePicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (flashflag) {
                    mCameraView.setFlashLightMode("torch");
                }
                // Sticker controls are turned off before the capture starts.
                DisableAllS();

                // Overlay stays visible until a capture succeeds; on failure this code does not
                // hide it.
                shotcreen.setVisibility(View.VISIBLE);

                showText("Taking Picture...");

                mp.start();

                mCameraView.takePicture(new CameraGLSurfaceView.TakePictureCallback() {
                    @Override
                    public void takePictureOK(Bitmap bmp) {

                        // Example: density 1.5 and a width of 720 px resize the photo to 520x680;
                        // other densities keep the returned size.
                        float density = context.getResources().getDisplayMetrics().density;
                        if (bmp != null && density >= 1.5 && density < 2.0) {
                            if (DisplayWidth > 480) {
                                bmp = Bitmap.createScaledBitmap(bmp, 520, 680, true);
                            }
                        }

                        Fl_main.getDrawingCache();
                        if (bmp != null) {
                            // The bitmap is saved and recycled here; from this point only the file
                            // on disk holds the image.
                            imagePath = ImageUtil.saveBitmap(bmp);

                            bmp.recycle();
                            showText("Take picture success!");

                            // The scan broadcast makes the new file known to the media store, and
                            // its file URI is also used below to read the image back.
                            final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imagePath));
                            sendBroadcast(intent);

                            // Both branches end in torch mode; only the mode set just before it
                            // differs.
                            if (flashflag) {
                                mCameraView.setFlashLightMode("off");
                                mCameraView.setFlashLightMode("torch");
                            } else {
                                mCameraView.setFlashLightMode("on");
                                mCameraView.setFlashLightMode("torch");
                            }

                            shotcreen.setVisibility(View.GONE);

                            // If getBitmap throws IOException, bitmap stays null and null is
                            // stored in all four fields below.
                            Uri selectedImage = intent.getData();
                            Bitmap bitmap = null;
                            try {
                                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), selectedImage);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            // All four CommonUtilities fields get the same Bitmap object, which
                            // CameraEditActivity can read after it starts.
                            CommonUtilities.bitmap = bitmap;
                            CommonUtilities.Original = bitmap;
                            CommonUtilities.CropBitmap = bitmap;
                            CommonUtilities.BlurBitmap = bitmap;
                            // Sticker counters are set to 1 so the editor starts its own sticker
                            // count from that value.
                            ClipSticker.counter = 1;
                            CommonUtilities.PrevStickerCounter = 1;
                            // This activity is finished first; the editor is then started from
                            // onAdClosed when an ad is shown, or right away when none has loaded.
                            finish();

                            if (googleFull.isLoaded()) {
                                googleFull.show();
                                googleFull.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        startActivity(new Intent(CameraDemoActivity.this, CameraEditActivity.class));
                                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                        super.onAdClosed();

                                    }
                                });
                            }else {
                                startActivity(new Intent(CameraDemoActivity.this, CameraEditActivity.class));
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);

                            }

                        } else {
                            showText("Take picture failed!");

                        }
                    }
                }, null, mCurrentConfig, intensity, true);


                // Runs about 2000 ms after the tap, on the thread that created the Handler, here
                // the UI thread, whether or not the capture succeeded.
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        // Code here will run in UI thread

                        mCameraView.setFlashLightMode("on");
                        mCameraView.setFlashLightMode("torch");



                    }
                };
                new Handler().postDelayed(r, 2000);
            }
        });

        LinearLayout menuLinearLayout = (LinearLayout) findViewById(R.id.menuLinearLayout);
        // One square button per EFFECT_CONFIGS entry, with a thumbnail from prcamerafilterlist at
        // the same index; at a width of 1080 px each side is 1080*15/100 = 162 px.
        for (int i = 0; i < EFFECT_CONFIGS.length; ++i) {

            MyButtons button = new MyButtons(this, EFFECT_CONFIGS[i]);
            LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(DisplayWidth * 15 / 100, DisplayWidth * 15 / 100);
            vp.setMargins(8, 5, 5, 0);
            button.setLayoutParams(vp);

            // Only the thumbnail is inside the try, so a failed thumbnail still leaves a working
            // button without an image.
            try {
                if (i == 0) {
                    button.setImageBitmap(getBitmapFromAssets(prcamerafilterlist.get(0).getDirName() + "/" + prcamerafilterlist.get(0).getPrNmae()));
                } else {
                    button.setImageBitmap(getBitmapFromAssets(prcamerafilterlist.get(i).getDirName() + "/" + prcamerafilterlist.get(i).getPrNmae()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            button.setOnClickListener(mFilterSwitchListener);
            menuLinearLayout.addView(button);
        }

        LinearLayout GLinearLayout = (LinearLayout) findViewById(R.id.GLinearLayout);


        // Indexes GRADINT_CONFIGS by the same index as prArrayList; the whole body is in the try,
        // so any failure skips adding that button.
        for (int intX = 0; intX != prArrayList.size(); intX++) {
            try {
                MyButtons button = new MyButtons(CameraDemoActivity.this, GRADINT_CONFIGS[intX]);
                LinearLayout.LayoutParams vp2 = new LinearLayout.LayoutParams(DisplayWidth * 15 / 100, DisplayWidth * 15 / 100);
                vp2.setMargins(8, 5, 5, 0);
                button.setLayoutParams(vp2);
                if (intX == 0) {
                    button.setImageBitmap(getBitmapFromAssets(prArrayList.get(0).getDirName() + "/" + prArrayList.get(0).getPrNmae()));
                } else {
                    button.setImageBitmap(getBitmapFromAssets(prArrayList.get(intX).getDirName() + "/" + prArrayList.get(intX).getPrNmae()));
                }
                button.setOnClickListener(mFilterSwitchListener);
                GLinearLayout.addView(button);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
                // Example: progress 128 gives intensity 1.28 and progress 255 gives 2.55, which is
                // also the value later passed to takePicture.
                float progress = ((float) arg1);
                intensity = progress / 100.0f;

                mCameraView.setFilterIntensity(intensity);

            }
        });

        // From here on getInstance returns this activity.
        mCurrentInstance = this;

        // With a media-overlay z-order the preview surface sits above other media surfaces but
        // still behind the window's own views.
        mCameraView.setZOrderOnTop(false);
        mCameraView.setZOrderMediaOverlay(true);

        // Only logs whether the GL view was created; nothing waits on this result.
        mCameraView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() {
            @Override
            public void createOver(boolean success) {
                if (success) {
                    Log.i(LOG_TAG, "view create OK");
                } else {
                    Log.e(LOG_TAG, "view create failed!");
                }
            }
        });


        ((ImageView) findViewById(R.id.switchCameraBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraView.switchCamera();
            }
        });

        // Changes only the icon and flashflag; the flash mode itself changes only during a
        // capture.
        flashBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flashflag) {
                    flashBtn.setImageResource(R.drawable.icc_flashon);
                    flashflag = false;
                } else {
                    flashBtn.setImageResource(R.drawable.icc_flashoff);
                    flashflag = true;
                }
            }
        });

        // Each density range sets a recording and picture size, for example density 2.75 gives
        // 480x660; densities below 1.0 set no size here.
        float density = context.getResources().getDisplayMetrics().density;
        Log.e("Den :", " " + density);

        if (density >= 4.0) {
            Log.e("Density", "xxxhdpi");
        }
        if (density >= 3.0 && density < 4.0) {
            Log.e("Density", "xxhdpi");
            mCameraView.presetRecordingSize(480, 690);
            mCameraView.setPictureSize(600, 800, true);
        }
        if (density >= 2.5 && density < 3.0) {
            Log.e("Density", "xhdpi");
            mCameraView.presetRecordingSize(480, 660);
            mCameraView.setPictureSize(600, 800, true);
        }
        if (density >= 2.0 && density < 2.5) {
            Log.e("Density", "xhdpi");
            mCameraView.presetRecordingSize(480, 690);
            mCameraView.setPictureSize(600, 800, true);
        }
        if (density >= 1.5 && density < 2.0) {
            Log.e("Density", "hdpi");
            if (DisplayWidth > 480) {
                Log.e("Density Size", "hdpi");
                mCameraView.presetRecordingSize(520, 680);
                mCameraView.setPictureSize(600, 800, true);
            } else {
                mCameraView.presetRecordingSize(548, 685);
                mCameraView.setPictureSize(600, 800, true);
            }
        }
        if (density >= 1.0 && density < 1.5) {
            Log.e("Density", "mdpi");
            mCameraView.presetRecordingSize(548, 685);
            mCameraView.setPictureSize(600, 800, true);
        }

        // Called after the density branches, so 2048x2048 is the last picture size this method
        // sends to the view.
        mCameraView.setPictureSize(2048, 2048, true);

        mCameraView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The tap is scaled to a 0 to 1 range of the view, for example x = 540 in a 1080
                // px wide view gives 0.5; a failed focus sets continuous-video focus mode.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    Log.i(LOG_TAG, String.format("Tap to focus: %g, %g", event.getX(), event.getY()));
                    final float focusX = event.getX() / mCameraView.getWidth();
                    final float focusY = event.getY() / mCameraView.getHeight();
                    mCameraView.focusAtPoint(focusX,
                            focusY, new Camera.AutoFocusCallback() {
                                @Override
                                public void onAutoFocus(boolean success, Camera camera) {
                                    if (success)
                                        Log.e(LOG_TAG, String.format("Focus OK, pos: %g, %g", focusX, focusY));
                                    else {
                                        Log.e(LOG_TAG, String.format("Focus failed, pos: %g, %g", focusX, focusY));
                                        mCameraView.cameraInstance().setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                                    }
                                }
                            });
                }
                // Returns true for every event, so the view consumes all touches, not only
                // ACTION_DOWN.
                return true;
            }
        });


        //icc click

        icc_filter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opening the filter panel resets the seekbar to 128 and shows it with filterbar,
                // hiding the other panels; a second tap hides both.
                if (filter_flag) {
                    BackCounter = 1;
                    icc_frame.setColorFilter(R.color.de_select_color);
                    icc_sticker.setColorFilter(R.color.de_select_color);
                    icc_sticker.setColorFilter(R.color.de_select_color);
                    icc_effect.setColorFilter(R.color.de_select_color);
                    seekBar.setProgress(128);
                    filterbar.setVisibility(View.VISIBLE);
                    seekBar.setVisibility(View.VISIBLE);
                    rcv_sticker.setVisibility(View.GONE);
                    rcv_frame.setVisibility(View.GONE);
                    Gbar.setVisibility(View.GONE);
                    rcv_abc.setVisibility(View.GONE);
                    sticker_flag = frame_flag = effect_flag = true;
                    filter_flag = false;
                } else {
                    BackCounter = 0;
                    filterbar.setVisibility(View.GONE);
                    seekBar.setVisibility(View.GONE);
                    filter_flag = true;
                }
            }
        });

        icc_sticker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Same toggle pattern for the sticker list, which also hides the seekbar.
                if (sticker_flag) {
                    BackCounter = 2;
                    rcv_sticker.setVisibility(View.VISIBLE);
                    filterbar.setVisibility(View.GONE);
                    Gbar.setVisibility(View.GONE);
                    seekBar.setVisibility(View.GONE);
                    rcv_frame.setVisibility(View.GONE);
                    rcv_abc.setVisibility(View.GONE);
                    filter_flag = frame_flag = effect_flag = true;
                    sticker_flag = false;
                } else {
                    BackCounter = 0;
                    rcv_sticker.setVisibility(View.GONE);
                    sticker_flag = true;
                }
            }
        });

        icc_frame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same toggle pattern for the frame list.
                if (frame_flag) {
                    BackCounter = 3;
                    Gbar.setVisibility(View.GONE);
                    rcv_frame.setVisibility(View.VISIBLE);
                    rcv_abc.setVisibility(View.GONE);
                    rcv_sticker.setVisibility(View.GONE);

                    filterbar.setVisibility(View.GONE);
                    seekBar.setVisibility(View.GONE);
                    filter_flag = sticker_flag = effect_flag = true;
                    frame_flag = false;
                } else {
                    BackCounter = 0;
                    rcv_frame.setVisibility(View.GONE);
                    frame_flag = true;
                }

            }
        });

        icc_effect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Shows Gbar but keeps the seekbar hidden even after resetting it to 128.
                if (effect_flag) {
                    BackCounter = 4;
                    seekBar.setProgress(128);
                    Gbar.setVisibility(View.VISIBLE);
                    rcv_frame.setVisibility(View.GONE);
                    rcv_abc.setVisibility(View.GONE);
                    rcv_sticker.setVisibility(View.GONE);

                    filterbar.setVisibility(View.GONE);
                    seekBar.setVisibility(View.GONE);
                    filter_flag = sticker_flag = frame_flag = true;
                    effect_flag = false;
                } else {
                    BackCounter = 0;
                    Gbar.setVisibility(View.GONE);
                    seekBar.setVisibility(View.GONE);
                    effect_flag = true;
                }

            }
        });


        img_hdr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Example: HDR off with filter X already chosen gives X, a space, then
                // EFFECT_HDR[1]; with no filter chosen yet it gives EFFECT_HDR[1] alone.
                if (hdr_flag) {

                    if (filters != 0) {
                        img_hdr.setImageResource(R.drawable.ic_hdr);
                        hdrFilter = EFFECT_HDR[1];
                        mCurrentConfig = BlendFilter + " " + EFFECT_HDR[1];
                        mCameraView.setFilterWithConfig(mCurrentConfig);
                        hdr_flag = false;
                        hdr = 1;
                    } else {
                        img_hdr.setImageResource(R.drawable.ic_hdr);
                        hdrFilter = EFFECT_HDR[1];
                        mCameraView.setFilterWithConfig(hdrFilter);
                        mCurrentConfig = hdrFilter;
                        hdr_flag = false;
                        hdr = 1;
                    }

                } else {

                    // Turning HDR off restores the plain BlendFilter, or EFFECT_HDR[0] when no
                    // filter button has been tapped.
                    if (filters != 0) {
                        img_hdr.setImageResource(R.drawable.ic_hdroff);
                        mCameraView.setFilterWithConfig(BlendFilter);
                        mCurrentConfig = BlendFilter;
                        hdr_flag = true;
                        hdr = 0;
                    } else {
                        img_hdr.setImageResource(R.drawable.ic_hdroff);
                        mCameraView.setFilterWithConfig(EFFECT_HDR[0]);
                        mCurrentConfig = EFFECT_HDR[0];
                        hdr_flag = true;
                        hdr = 0;
                    }
                }
            }
        });


        ic_galary.setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The activity finishes before the album screen starts, so Back from the album
                // does not come back here.
                finish();
                Intent intent = new Intent(getApplicationContext(), AlbumViewActivity.class);
                startActivity(intent);
            }
        }));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mCameraView.getWidth(), mCameraView.getHeight());
        params.setMargins(5, 5, 5, 5);

    }

    /**
     * Each branch sets BackCounter to 0 first, so the following if-tests no longer match and only
     * one panel closes per press.
     */
    @Override
    public void onBackPressed() {

        if (BackCounter != 0) {
            if (BackCounter == 1) {
                BackCounter = 0;
                filterbar.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);
                filter_flag = true;
            }
            if (BackCounter == 2) {
                BackCounter = 0;
                icc_sticker.setColorFilter(R.color.de_select_color);
                rcv_sticker.setVisibility(View.GONE);
                sticker_flag = true;
            }
            if (BackCounter == 3) {
                BackCounter = 0;
                icc_frame.setColorFilter(R.color.de_select_color);
                rcv_frame.setVisibility(View.GONE);
                frame_flag = true;
            }
            if (BackCounter == 4) {
                BackCounter = 0;
                icc_effect.setColorFilter(R.color.de_select_color);
                Gbar.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);
                effect_flag = true;
            }
        } else {
            // With no panel open, Back asks before resetting everything; No only closes the
            // dialog.
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("You want to Reset All Changes ...!")
                    .setCancelText("No")
                    .setConfirmText("Yes")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();

                            // These statically imported CommonUtilities fields and lists go back
                            // to their start values, so the next editing session starts from
                            // scratch.
                            ClipSticker.counter = 0;
                            SPi = 0;
                            arrayListSticker.clear();
                            arrayListStickerView.clear();
                            undoList.clear();
                            RedoList.clear();
                            BoxText = "";
                            OtherText = "";
                            PrevTextFont = "";
                            PrevCurvePosition = 0;
                            PrevStickerCounter = 0;
                            PrevBrightness = 50;
                            PrevContrast = 50;
                            PrevSaturation = 50;
                            PrevVignette = 50;
                            PrevSharpness = 50;
                            PrevHue = 0;
                            PrevFrame = 0;
                            PrevRotation = 0;
                            PrevWhiteBalance = 50;
                            PrevBlurFilter = 0;
                            PrevExposure = 50;
                            PrevOpacity = 100;
                            PrevCourveArrayPos = 0;

                            // The activity finishes before BeautyMainActivity starts, so it does
                            // not stay on the back stack.
                            finish();
                            startActivity(new Intent(CameraDemoActivity.this, BeautyMainActivity.class));
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        }
                    })
                    .show();

        }

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_camera_demo, menu);
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts the GL view after onPause released it.
        mCameraView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The camera is stopped through the shared CameraInstance before the view is released and
        // paused.
        CameraInstance.getInstance().stopCamera();
        Log.i(LOG_TAG, "activity onPause...");
        mCameraView.release(null); //release after stop camera.
        mCameraView.onPause();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up the toolbar, panel and container views, creates the preference manager and reads
     * the screen width; all of these are used later in onCreate.
     */
    private void bindID() {
        icc_frame = (ImageView) findViewById(R.id.icc_frame);
        icc_abc = (ImageView) findViewById(R.id.icc_abc);
        icc_sticker = (ImageView) findViewById(R.id.icc_sticker);
        icc_filter = (ImageView) findViewById(R.id.icc_filter);
        img_hdr = (ImageView) findViewById(R.id.img_hdr);
        filterbar = (HorizontalScrollView) findViewById(R.id.filterbar);
        Gbar = (HorizontalScrollView) findViewById(R.id.Gbar);
        frameimage2 = (ImageView) findViewById(R.id.frameimage2);
        flashBtn = (ImageView) findViewById(R.id.flashBtn);
        icc_effect = (ImageView) findViewById(R.id.icc_effect);
        ic_galary = (ImageView) findViewById(R.id.ic_galary);
        shotcreen = (ImageView) findViewById(R.id.shotcreen);
        Fl_main = (RelativeLayout) findViewById(R.id.Fl_main);

        objPref = new PrefrenceManager(this);

        DisplayWidth = getWindowManager().getDefaultDisplay().getWidth();
        Log.e("Size : ", "" + DisplayWidth);

        // Sets the flash-on icon, but onCreate replaces it with icc_flashoff right after, because
        // flashflag is true.
        flashBtn.setImageResource(R.drawable.icc_flashon);
        flashflag = true;

    }


    /**
     * ImageView that carries the config string applied on tap; mFilterSwitchListener casts its
     * view to this type, so that listener must only be attached to MyButtons.
     */
    public static class MyButtons extends ImageView {
        public MyButtons(Context context, String filterConfig) {
            super(context);
            this.filterConfig = filterConfig;
        }
        public String filterConfig;
    }
}
