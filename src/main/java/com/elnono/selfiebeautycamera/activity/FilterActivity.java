/*
 * Lets the user paint a mask over the shared image in CommonUtilities.bitmap, using a DrawingView
 * placed in a square editor frame. When the user confirms, the frame's drawing cache is copied
 * into CommonUtilities.BitmapMask and PhotoFrameActivity is opened. Brush and eraser taps show a
 * full-screen ad if one is ready, and switch the tool on either right away or after the ad is
 * dismissed. The static fields mContext and DisplayWidth/DisplayHeight are set in onCreate and
 * read later by blur and the tutorial animations. On first use a three-step tutorial dialog is
 * shown. Back, once confirmed, clears the drawn paths and returns to BeautyMainActivity.
 */
package com.elnono.selfiebeautycamera.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;
import com.elnono.selfiebeautycamera.filterselfie.DrawingView;
import com.elnono.selfiebeautycamera.filterselfie.PhotoFrameActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class FilterActivity extends AppCompatActivity {

    /**
     * Static copy of this activity, set in onCreate. The static blur method and both tutorial
     * animations load from it, so they depend on onCreate having run first.
     */
    static Context mContext;
    private Context context;

    /**
     * Screen size in pixels, read in onCreate before bindID. Only the width is used to size the
     * editor, for both sides, so the editor is a square as wide as the screen.
     */
    static int DisplayHeight;
    static int DisplayWidth;

    ImageView ic_close, ic_ok;
    ImageView main_image;

    ImageView imgCropedImage;
    FrameLayout fl_editor;
    SeekBar seek_Bsize, seek_Bmove;
    ImageView ic_brush, ic_Bmove, ic_eraser, ic_undo, ic_redo;

    ImageView ThemePreviewImage;
    private Animation animation;
    /**
     * Current tutorial step, 1 to 3. Each tap on the dialog button advances it, and step 3 resets
     * it to 1 when the dialog closes.
     */
    int dialogCounter = 1;
    PrefrenceManager objPrefs;
    static RelativeLayout adViewContainer;
    /**
     * Replaced with a fresh instance on every loadFbFullAd call. Ad listeners are attached to
     * whichever instance is current when a tool is tapped.
     */
    private InterstitialAd fbFullAd;


    /**
     * Opens this activity with the given uri as the intent data.
     */
    public static void startWithUri(Context context, Uri uri) {
        Intent intent = new Intent(context, FilterActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    DrawingView drawingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        mContext = FilterActivity.this;
        context = this;

        // Must run before any brush or eraser tap, because those handlers call
        // fbFullAd.isAdLoaded() without a null check.
        loadFbFullAd();


        Display display = getWindowManager().getDefaultDisplay();
        // The width is read before bindID, which sizes fl_editor from DisplayWidth and would
        // otherwise see 0.
        DisplayWidth = display.getWidth();
        DisplayHeight = display.getHeight();

        bindID();

        imgCropedImage.setImageBitmap(CommonUtilities.bitmap);

        // Width is used for both sides, so on a 1080 px wide screen the image view is 1080 x 1080.
        // This matches the drawing layer and the editor frame.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(DisplayWidth, DisplayWidth);
        imgCropedImage.setLayoutParams(param);

        drawingView = new DrawingView(this);
        // Same square size as the image, so strokes line up with the pixels of the picture
        // underneath.
        drawingView.setLayoutParams(new FrameLayout.LayoutParams(DisplayWidth, DisplayWidth));
        drawingView.touch_up3();
        drawingView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        drawingView.setTouchable(true);


        // The editor's drawing cache is later copied into the mask bitmap
        fl_editor.setDrawingCacheEnabled(true);
        fl_editor.buildDrawingCache();
        // Clears whatever children the layout gave fl_editor, leaving drawingView as its only
        // child.
        fl_editor.removeView(drawingView);
        fl_editor.removeAllViews();
        fl_editor.addView(drawingView);

        // Turning the cache off and on again drops the cache built before drawingView was added,
        // so the later getDrawingCache call reflects the editor with its new child.
        fl_editor.setDrawingCacheEnabled(false);
        fl_editor.setDrawingCacheEnabled(true);
        fl_editor.buildDrawingCache();


        ic_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                drawingView.touch_up2();

                imgCropedImage.setImageBitmap(CommonUtilities.bitmap);

                // Both canvas dimensions are the screen width, because the editor is square.
                CommonUtilities.canvasHeight = DisplayWidth;
                CommonUtilities.canvasWidth = DisplayWidth;

                // Captures the editor exactly as drawn, as a mutable copy. The mask therefore
                // stays valid after this activity finishes and its view cache is released.
                CommonUtilities.BitmapMask = Bitmap.createBitmap(fl_editor.getDrawingCache().copy(fl_editor.getDrawingCache().getConfig(), true));

                Intent objIntent = new Intent(FilterActivity.this, PhotoFrameActivity.class);
                startActivity(objIntent);
                // Finishing here means going back from PhotoFrameActivity does not land on this
                // editor again.
                finish();
            }
        });

        ic_brush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If an ad is ready, it is shown and brush setup waits for
                // onInterstitialDismissed. Otherwise a new ad is requested and the brush is
                // enabled now.
                if (fbFullAd.isAdLoaded()){
                    fbFullAd.show();
                }else {
                    loadFbFullAd();
                    seek_Bsize.setVisibility(View.VISIBLE);
                    seek_Bmove.setVisibility(View.GONE);

                    drawingView.setTouchable(true);
                    // Seek-bar progress goes straight to setBrushSize. Registering on each tap
                    // replaces the previous listener, so only one is ever active.
                    seek_Bsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                            drawingView.setBrushSize(progress);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });
                }
                // Attached on every tap, whichever branch ran. Its dismiss callback repeats the
                // same brush setup as the else branch above, so the result is the same with or
                // without the ad.
                fbFullAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        // A shown interstitial is not reused, so a new one is loaded for the next
                        // tap.
                        loadFbFullAd();
                        seek_Bsize.setVisibility(View.VISIBLE);
                        seek_Bmove.setVisibility(View.GONE);

                        drawingView.setTouchable(true);
                        seek_Bsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                                drawingView.setBrushSize(progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            }
        });

        // The move tool has no ad gate. It hides the size bar and writes the move seek bar's
        // progress directly into drawingView.brushMove.
        ic_Bmove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                seek_Bsize.setVisibility(View.GONE);
                seek_Bmove.setVisibility(View.VISIBLE);

                seek_Bmove.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int brushMove, boolean b) {

                        drawingView.brushMove=brushMove;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        });


        // Uses the same ad gating as the brush. It sets no seek-bar listener, so the size bar
        // keeps whatever listener an earlier brush tap installed.
        ic_eraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (fbFullAd.isAdLoaded()){
                    fbFullAd.show();
                }else {
                    loadFbFullAd();
                    seek_Bsize.setVisibility(View.VISIBLE);
                    seek_Bmove.setVisibility(View.GONE);

                    // Switches the drawing view to erasing, where the brush path calls
                    // setTouchable instead.
                    drawingView.setTouchableeraser(true);
                }
                fbFullAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        loadFbFullAd();
                        seek_Bsize.setVisibility(View.VISIBLE);
                        seek_Bmove.setVisibility(View.GONE);

                        drawingView.setTouchableeraser(true);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            }
        });

        ic_redo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Undo and redo are handled entirely by DrawingView.
                drawingView.onClickRedo();
            }
        });

        ic_undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                drawingView.onClickUndo();
            }
        });
    }

    /**
     * Looks up the views, shows the current mask in main_image, makes the editor square, starts
     * the banner ad and, on first use, opens the tutorial.
     */
    private void bindID() {
        main_image = (ImageView) findViewById(R.id.main_mageview);
        ic_ok = (ImageView) findViewById(R.id.ic_ok);

        seek_Bsize = (SeekBar) findViewById(R.id.seek_Bsize);
        seek_Bmove = (SeekBar) findViewById(R.id.seek_Bmove);

        ic_brush = (ImageView) findViewById(R.id.ic_brush);
        ic_Bmove = (ImageView) findViewById(R.id.ic_brush_move);
        ic_redo = (ImageView) findViewById(R.id.ic_redo);
        ic_undo = (ImageView) findViewById(R.id.ic_undo);
        ic_eraser = (ImageView) findViewById(R.id.ic_eraser);

        // BitmapMask is null on a first visit or after a confirmed back-press reset, so the
        // preview can be empty.
        main_image.setImageBitmap(CommonUtilities.BitmapMask);

        fl_editor = (FrameLayout) findViewById(R.id.fl_Editor);
        imgCropedImage = (ImageView) findViewById(R.id.imgCropedImage);

        fl_editor.setLayoutParams(new FrameLayout.LayoutParams(DisplayWidth, DisplayWidth));

        adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);

        try {
            // The banner is only placed in the container once onAdLoaded fires, after any existing
            // children are removed. If construction fails, the trace is printed and the screen
            // carries on without a banner.
            AdView adView = new AdView(context, CommonUtilities.FB_BANNER, AdSize.BANNER_HEIGHT_50);
            adView.loadAd();
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        adViewContainer.removeAllViews();
                        adViewContainer.addView(adView);
                    }catch (Exception e){}

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        objPrefs = new PrefrenceManager(this);
        // Shows the tutorial when the stored flag is "false", empty or a single space, then stores
        // "true" at once. It therefore appears only once, even if the app closes mid-tutorial.
        if (objPrefs.getisTutorialDialog().equals("false") || objPrefs.getisTutorialDialog().equals("")
                || objPrefs.getisTutorialDialog().equals(" ")) {
            dialog();
            objPrefs.setisTutorialDialog("true");
        }
    }

    private void animateThemePreviewImage(int step) {
        flyRightToLeft(ThemePreviewImage, step);
    }

    /**
     * Each call makes a new ad object and starts loading it. The previous object and its listener
     * are dropped.
     */
    private void loadFbFullAd() {
        fbFullAd = new InterstitialAd(context, CommonUtilities.FB_FULL_CAMERA_EDITOR);
        fbFullAd.loadAd();
    }

    @SuppressLint("NewApi")
    public static Bitmap blur(Bitmap image, int radius) {
        Bitmap outputBitmap = Bitmap.createBitmap(image);
        final RenderScript renderScript = RenderScript.create(mContext);
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, image);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);

        //Intrinsic Gausian blur filter
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        return outputBitmap;
    }

    public void flyRightToLeft(final View view, final int step) {

        // Plays the first tutorial animation. When it ends, swaps the preview picture for the
        // given step and plays the second animation, so the old picture leaves and the new one
        // arrives.
        animation = AnimationUtils.loadAnimation(mContext, R.anim.tutorial_dialog_left_to_right);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The listener is cleared on the shared field before flyLeftToRight overwrites
                // that field with a new animation.
                FilterActivity.this.animation.setAnimationListener(null);
                view.clearAnimation();
                // Any step other than 1 or 2 keeps the current picture but still plays the return
                // animation.
                if (step == 1) {
                    ThemePreviewImage.setImageResource(R.drawable.imgstep1);
                } else if (step == 2) {
                    ThemePreviewImage.setImageResource(R.drawable.img_privacy_dialog);

                }
                flyLeftToRight(view);
            }
        });
    }
    /**
     * Builds the three-step tutorial. The dialog cannot be cancelled, so the only way out is the
     * third tap on the button.
     */
    public void dialog() {
        final Dialog infoDialog = new Dialog(this);
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.setContentView(R.layout.information_dialog);
        CardView cardView = (CardView) infoDialog.findViewById(R.id.card_view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(30, 50, 30, 50);
        FrameLayout gotSelected = (FrameLayout) infoDialog.findViewById(R.id.GetStarted);
        final TextView txtDescription = (TextView) infoDialog.findViewById(R.id.txtThemeName);
        final ImageView txtStepButton = (ImageView) infoDialog.findViewById(R.id.txtStepButton);
        // Stored in a field because the animation callbacks change its picture. The tutorial
        // animations can only run after this dialog has been created.
        ThemePreviewImage = (ImageView) infoDialog.findViewById(R.id.ThemePreviewImage);
        gotSelected.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trace: the counter starts at 1, so the first tap animates step 1 and sets the
                // long text. The second animates step 2 and turns the button into done. The third
                // dismisses the dialog and resets the counter to 1.
                switch (dialogCounter) {
                    case 1:
                        dialogCounter = 2;
                        animateThemePreviewImage(1);
                        txtDescription.setText("Brush the Area that Remains in Focus. Draw Brush on those places which you want to Expose and Display. Rest of area will be Blast with Shimmer Color Spots.");
                        break;
                    case 2:
                        dialogCounter = 3;
                        animateThemePreviewImage(2);
                        txtDescription.setTextSize(20);
                        txtStepButton.setImageResource(R.drawable.dialog_done);
                        txtDescription.setText("GET THE RESULT");
                        break;
                    case 3:
                        infoDialog.dismiss();
                        dialogCounter = 1;
                        break;
                }

            }
        });
        infoDialog.setCancelable(false);
        infoDialog.show();

    }
    public void flyLeftToRight(final View view) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.tutorial_dialog_right_to_left);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FilterActivity.this.animation.setAnimationListener(null);
                view.clearAnimation();
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Back never simply pops this screen. It asks first, and "No" only closes the prompt.
        new SweetAlertDialog(FilterActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                        try {
                            // The path lists are static, so they are cleared here so the next
                            // editing session starts with an empty canvas. Any exception is
                            // ignored so that finish and navigation still happen.
                            DrawingView.paths.clear();
                            DrawingView.undonePaths.clear();

                            CommonUtilities.BitmapMask = null;
                        } catch (Exception e) {
                        }
                        finish();
                        // This activity is finished before BeautyMainActivity is started, with a
                        // slide transition.
                        Intent objIntent = new Intent(FilterActivity.this, BeautyMainActivity.class);
                        startActivity(objIntent);
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                })
                .show();
    }

}
