package com.elnono.selfiebeautycamera.editor.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.Matrix;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.elnono.selfiebeautycamera.GPUImageFilterTools;
import com.elnono.selfiebeautycamera.MaskableFrameLayout;
import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.activity.BeautyMainActivity;
import com.elnono.selfiebeautycamera.beautystickers.ClipSticker;
import com.elnono.selfiebeautycamera.editor.utils.SingleBrushDrawingViewHandBlur;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog1;
import com.elnono.selfiebeautycamera.modelclass.UnduStapes;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Editor screen. Nearly all state lives in static fields of this class and in CommonUtilities, so
 * a fresh instance, like the one swapped in by img_CloseCrop, sees the same values. It also acts
 * as the callback for both bubble input dialogs and for the discrete seek bars.
 */
public class CameraEditFragment extends Fragment implements View.OnClickListener, BubbleInputDialog.CompleteCallBack, BubbleInputDialog1.CompleteCallBack, DiscreteSeekBar.OnProgressChangeListener {

    /**
     * Counter is static, so it survives the fragment replace done by img_CloseCrop. That path
     * resets it to 0 itself.
     */
    public static int Counter = 0;
    public static GPUImageFilterGroup filterGroup;
    public static Activity mContext;
    static LinearLayout LL_Linear;
    static LinearLayout LL_Ripple;
    static LinearLayout LL_Square;
    static LinearLayout LL_Brightness;
    static LinearLayout LL_Contrast;
    static LinearLayout LL_Saturation;
    static LinearLayout LL_Vignette;
    static LinearLayout LL_Sharpness;
    static LinearLayout LL_hue;
    static LinearLayout LL_WhiteBalance;
    static LinearLayout LL_Blur;
    static LinearLayout LL_Exposure;
    static LinearLayout LL_Rotate;
    static LinearLayout LL_PhotoFrame;
    static LinearLayout LL_Frames;
    static LinearLayout LL_Fontstype;
    static LinearLayout LL_TextColor;
    static LinearLayout LL_TextOpacity;
    static LinearLayout LL_Crop;
    static LinearLayout LL_FilterMenu;
    static LinearLayout LL_EditTextView;
    static LinearLayout LL_CropView;
    static LinearLayout LL_BlurView;
    static LinearLayout LL_Adjuster;
    static LinearLayout LL_EditMenu;
    static LinearLayout LL_Footer;
    static LinearLayout LL_TextMenu;
    static LinearLayout LL_EditFooter;
    static LinearLayout LL_StyleMenu;
    static LinearLayout LL_OtherMenu;
    public static LinearLayout LL_FilterSubMenu;
    public static LinearLayout LL_FilterMainMenu;
    /**
     * The blur brush tools set this to false when they are applied.
     */
    public static boolean drawingFlag = true;
    /**
     * Holds the secondary panel currently shown under the text menu, or null before the first one.
     */
    public static View SecondView = null;
    public static TextView textbubble;
    public static Button imgBoxTextClose;
    public static MaskableFrameLayout imgMaskableFrameLayout;
    /**
     * imgSave is shown on the main footer and imgSave1 (the confirm button) inside panels. Every
     * open and close swaps their visibility.
     */
    public static ImageView imgBlur, imgOriginal, imgSave, imgSave1, imgFrame, img_undo, img_Redo;
    public static SingleBrushDrawingViewHandBlur drawingView;
    public static GPUImageView MainGPUImageView;
    static RecyclerView Rcy_BoxtTextData;
    static ProgressDialog dia;

    //Crop
    static int CropRaio = 0;
    /**
     * The crop cases overwrite these with the crop box size.
     */
    static int DisplayWidth, DisplayHeight;
    static ImageView imgTemp, imgBoxTextZoom, imgTextClose;
    static RelativeLayout drawing_view_container;
    static boolean flagimgtempCrop = true;
    static GPUImageTransformFilter transformFilter;
    static GPUImageToneCurveFilter curveFilter;
    static TextView img_Crop1, img_Crop2, img_Crop3, img_Crop4, img_Crop5;
    static RelativeLayout RL_StickerView;
    /**
     * This holds the name of the open adjustment. It must match the case texts in the confirm,
     * ic_clear, undo and redo switches.
     */
    static String CurrentFilter = "";
    static RelativeLayout Rl_BlurImageLayout;
    /**
     * The confirm step copies this into the matching Prev field and the undo entry.
     */
    static int value = 0;
    static ImageView img_acv1, img_acv2, img_acv3, img_acv4, img_acv5, img_acv6, img_acv7, img_acv8, img_acv9, img_acv10, img_acv11, img_acv12;
    Display display;
    /**
     * Any adjuster may be null, and every use checks for that first.
     */
    private static GPUImageFilterTools.FilterAdjuster mBrightnessFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mContrastFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mSaturationFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mVignetteFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mSharpnessFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mHueFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mWhiteBalanceFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mExposureFilterAdjuster;
    private InterstitialAd fbFullCameraStyle;
    DiscreteSeekBar discreteSeekBarOpacity;
    DiscreteSeekBar SeekBar_Adjuster;
    DiscreteSeekBar BlurSeekBar_Adjuster;
    TextView TxtEffectNameFrames;
    ImageView Img_Effect, Img_EffectFrames;
    TextView TxtEffectName;
    RecyclerView Rcy_Font;
    FrameLayout FrameLayoutText;
    ImageView LL_Text, LL_Edit, LL_Filter, LL_Style, LL_Other;
    private InterstitialAd fbFullCameraEditor;
    private InterstitialAd fbFullCameraFilter;
    Bitmap bitmapBlur;
    int counter = 0;
    private InterstitialAd fbFullCameraOther;
    TextView TxtWeather, TxtBoxText, TxtTime;

    /**
     * All editor tools go through this one handler, switched on the view id. Most tools are gated
     * behind an interstitial. If one is loaded, it is shown and the tool opens from
     * onInterstitialDismissed. Otherwise the next ad is requested and the tool opens at once. The
     * two branches repeat the same steps and must be changed together.
     */
    @Override
    public void onClick(View v) {
        CameraEditFragment fragment;
        FragmentManager fragmentManager;
        // A new instance and the manager are created on every click, but only img_CloseCrop uses
        // them, to replace the current fragment.
        fragment = new CameraEditFragment();
        fragmentManager = getFragmentManager();

        final int id = v.getId();
        switch (id) {
            // Tapping the sticker layer's background calls DisableAllS.
            case R.id.RL_StickerView:
                DisableAllS();
                break;
            case R.id.imgSave:
                // Saving is gated behind the Google interstitial, and the image is written in
                // onAdClosed.
                if (googleFull.isLoaded()) {
                    googleFull.show();
                    googleFull.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            new SaveImage().execute();
                        }

                        // If the Google ad fails, the Facebook interstitial is tried. Saving then
                        // runs on its dismissal or on its error, so that path still saves when the
                        // fallback ad breaks.
                        @Override
                        public void onAdFailedToLoad(int arg0) {
                            if (fbFullCameraOther.isAdLoaded()) {
                                fbFullCameraOther.show();
                            }
                            fbFullCameraOther.setAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    new SaveImage().execute();
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    new SaveImage().execute();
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
                } else {
                    // No ad is ready, so the image is saved right away.
                    new SaveImage().execute();
                }
                break;
            case R.id.imgSave1:

                // Counter records which panel is open, and this confirm button always steps back
                // one level. The values are 1 edit menu, 3 style, 4 text, 5 slider adjuster, 6
                // frames, 7 filter menu, 8 filter sub menu, 9 crop, 10 other and 11 blur; 0 is the
                // main footer, where the button does nothing. Sub panels 5, 6, 9 and 11 return to
                // 1, and 8 returns to 7. A new panel needs both its opening case below and a
                // matching branch here, or the button will leave the panel stuck open.
                if (Counter == 0) {

                } else if (Counter == 1) {
                    imgSave.setVisibility(View.VISIBLE);
                    imgSave1.setVisibility(View.GONE);
                    flyOut(LL_EditMenu, LL_Footer);
                    Counter = 0;
                } else if (Counter == 11) {
                    // The blurred result is produced by the BlurImage task. The panel closes back
                    // to the edit menu straight away, without waiting for it.
                    new BlurImage().execute();
                    flyOut(LL_BlurView, LL_EditFooter);
                    Counter = 1;
                } else if (Counter == 2) {
                    imgSave.setVisibility(View.VISIBLE);
                    imgSave1.setVisibility(View.GONE);
                    Counter = 0;
                } else if (Counter == 3) {
                    imgSave.setVisibility(View.VISIBLE);
                    imgSave1.setVisibility(View.GONE);
                    flyOut(LL_StyleMenu, LL_Footer);
                    imgBoxTextClose.setVisibility(View.GONE);
                    imgBoxTextZoom.setVisibility(View.GONE);
                    Counter = 0;
                } else if (Counter == 4) {
                    imgSave.setVisibility(View.VISIBLE);
                    imgSave1.setVisibility(View.GONE);
                    flyOut(LL_TextMenu, LL_Footer);
                    imgTextClose.setVisibility(View.GONE);
                    Counter = 0;
                } else if (Counter == 5) {

                    // Index of the adjustment being confirmed; the stored value comes from the static field "value"
                    int filterIndex;
                    switch (CurrentFilter) {
                        case "Blur":
                            filterIndex = 1;
                            break;
                        case "Brightness":
                            filterIndex = 2;
                            break;
                        case "Contrast":
                            filterIndex = 3;
                            break;
                        case "Saturation":
                            filterIndex = 4;
                            break;
                        case "Vignette":
                            filterIndex = 5;
                            break;
                        case "Sharpness":
                            filterIndex = 6;
                            break;
                        case "Hue":
                            filterIndex = 7;
                            break;
                        case "WhiteBalance":
                            filterIndex = 8;
                            break;
                        case "Exposure":
                            filterIndex = 9;
                            break;
                        case "Rotation":
                            filterIndex = 0;
                            break;
                        default:
                            filterIndex = -1;
                            break;
                    }

                    switch (filterIndex) {
                        case 0:

                            break;
                        case 1:
                            // The blur entry only records the value. It pushes no undo step and
                            // requests no render.
                            CommonUtilities.PrevBlurFilter = value;
                            break;
                        case 2:
                            CommonUtilities.PrevBrightness = value;
                            img_undo.setImageResource(R.drawable.ic_mainback);
                            img_undo.setEnabled(true);
                            // The undo entry is named with CurrentFilter, so the text must match
                            // the names tested in img_undo and img_Redo exactly ("Brightness",
                            // "Contrast" and so on). Adding an adjustment means extending the
                            // confirm mapping, both undo/redo chains and the ic_clear mapping
                            // together.
                            CommonUtilities.undoList.add(new UnduStapes(CurrentFilter, CommonUtilities.PrevBrightness));

                            // The adjuster can be null. In that case only the stored value
                            // changes, and a render is still requested.
                            if (mBrightnessFilterAdjuster != null) {
                                mBrightnessFilterAdjuster.adjust(CommonUtilities.PrevBrightness);
                            }
                            MainGPUImageView.requestRender();
                            break;
                        case 3:
                            CommonUtilities.PrevContrast = value;
                            img_undo.setImageResource(R.drawable.ic_mainback);
                            img_undo.setEnabled(true);
                            CommonUtilities.undoList.add(new UnduStapes(CurrentFilter, CommonUtilities.PrevContrast));
                            if (mContrastFilterAdjuster != null) {
                                mContrastFilterAdjuster.adjust(CommonUtilities.PrevContrast);
                            }
                            MainGPUImageView.requestRender();
                            break;
                        case 4:
                            CommonUtilities.PrevSaturation = value;
                            img_undo.setImageResource(R.drawable.ic_mainback);
                            img_undo.setEnabled(true);
                            CommonUtilities.undoList.add(new UnduStapes(CurrentFilter, CommonUtilities.PrevSaturation));

                            if (mSaturationFilterAdjuster != null)
                                mSaturationFilterAdjuster.adjust(CommonUtilities.PrevSaturation);

                            MainGPUImageView.requestRender();
                            break;
                        case 5:
                            CommonUtilities.PrevVignette = value;

                            img_undo.setImageResource(R.drawable.ic_mainback);
                            img_undo.setEnabled(true);
                            CommonUtilities.undoList.add(new UnduStapes(CurrentFilter, CommonUtilities.PrevVignette));
                            if (mVignetteFilterAdjuster != null)
                                mVignetteFilterAdjuster.adjust(CommonUtilities.PrevVignette);

                            MainGPUImageView.requestRender();
                            break;
                        case 6:
                            CommonUtilities.PrevSharpness = value;

                            img_undo.setImageResource(R.drawable.ic_mainback);
                            img_undo.setEnabled(true);
                            CommonUtilities.undoList.add(new UnduStapes(CurrentFilter, CommonUtilities.PrevSharpness));
                            if (mSharpnessFilterAdjuster != null)
                                mSharpnessFilterAdjuster.adjust(CommonUtilities.PrevSharpness);

                            MainGPUImageView.requestRender();
                            break;
                        case 7:
                            CommonUtilities.PrevHue = value;
                            img_undo.setImageResource(R.drawable.ic_mainback);
                            img_undo.setEnabled(true);
                            CommonUtilities.undoList.add(new UnduStapes(CurrentFilter, CommonUtilities.PrevHue));
                            if (mHueFilterAdjuster != null)
                                mHueFilterAdjuster.adjust(CommonUtilities.PrevHue);

                            MainGPUImageView.requestRender();
                            break;
                        case 8:
                            CommonUtilities.PrevWhiteBalance = value;
                            img_undo.setImageResource(R.drawable.ic_mainback);
                            img_undo.setEnabled(true);
                            CommonUtilities.undoList.add(new UnduStapes(CurrentFilter, CommonUtilities.PrevWhiteBalance));
                            if (mWhiteBalanceFilterAdjuster != null) {
                                mWhiteBalanceFilterAdjuster.adjust(CommonUtilities.PrevWhiteBalance);
                            }
                            MainGPUImageView.requestRender();
                            break;
                        case 9:
                            CommonUtilities.PrevExposure = value;
                            img_undo.setImageResource(R.drawable.ic_mainback);
                            img_undo.setEnabled(true);
                            CommonUtilities.undoList.add(new UnduStapes(CurrentFilter, CommonUtilities.PrevExposure));
                            if (mExposureFilterAdjuster != null)
                                mExposureFilterAdjuster.adjust(CommonUtilities.PrevExposure);

                            MainGPUImageView.requestRender();
                            break;


                    }

                    // This runs for every name, including Rotation (0) and an unknown name (-1),
                    // so the adjuster panel always closes.
                    flyOut(LL_Adjuster, LL_EditFooter);
                    Counter = 1;
                } else if (Counter == 6) {
                    flyOut(LL_Frames, LL_EditFooter);
                    Counter = 1;
                } else if (Counter == 7) {
                    imgSave.setVisibility(View.VISIBLE);
                    imgSave1.setVisibility(View.GONE);
                    flyOut(LL_FilterMenu, LL_Footer);
                    Counter = 0;
                } else if (Counter == 8) {
                    // Counter 8 confirms a filter choice under the name "Filter". Undo later feeds
                    // the stored position to openRawResource, so it is treated there as a raw
                    // resource id.
                    CommonUtilities.PrevCurvePosition = value;
                    img_undo.setImageResource(R.drawable.ic_mainback);
                    img_undo.setEnabled(true);
                    CommonUtilities.undoList.add(new UnduStapes("Filter", CommonUtilities.PrevCurvePosition));
                    flyOut(LL_FilterSubMenu, LL_FilterMainMenu);
                    Counter = 7;
                } else if (Counter == 9) {
                    // This has the same effect as img_OkCrop: the tapped ratio becomes the
                    // committed one.
                    CommonUtilities.PrevCropCounter = CropRaio;
                    flyOut(LL_CropView, LL_EditFooter);
                    Counter = 1;
                } else if (Counter == 10) {
                    imgSave.setVisibility(View.VISIBLE);
                    imgSave1.setVisibility(View.GONE);
                    flyOut(LL_OtherMenu, LL_Footer);
                    Counter = 0;
                }

                break;
            case R.id.LL_PhotoFrame:

                // Frames are gated behind the editor interstitial.
                if (fbFullCameraEditor.isAdLoaded()) {
                    fbFullCameraEditor.show();
                } else {
                    loadFbFullCameraEditor();
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);
                    flyOut(LL_EditFooter, LL_Frames);
                    Img_EffectFrames.setImageResource(R.drawable.ic_framed);
                    TxtEffectNameFrames.setText("Frame");
                    Counter = 6;
                }
                fbFullCameraEditor.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraEditor();
                        imgSave.setVisibility(View.GONE);
                        imgSave1.setVisibility(View.VISIBLE);
                        flyOut(LL_EditFooter, LL_Frames);
                        Img_EffectFrames.setImageResource(R.drawable.ic_framed);
                        TxtEffectNameFrames.setText("Frame");
                        Counter = 6;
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

                break;
            case R.id.LL_Ripple:

                showProgress();
                // The Handler is created on the UI thread, so the 2000 ms delayed task also runs
                // there. This lets the progress dialog appear before the bitmap decoding and blur
                // run, and the task dismisses the dialog as its last step.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Rl_BlurImageLayout.setVisibility(View.VISIBLE);
                        CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.shape72), 256, 256, false);
                        CommonUtilities.mBitmapBorder = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.square), 256, 256, false);
                        // The back layer is a blurred copy of CommonUtilities.bitmap, made with
                        // fastblur at radius 40. The sharp image goes into imgOriginal above it,
                        // inside the masked frame.
                        imgBlur.setImageBitmap(CommonUtilities.fastblur(CommonUtilities.bitmap, 1f, 40));

                        // drawingFlag false marks that a blur brush tool is active. It is set the
                        // same way by the Ripple, Square and Linear tools.
                        drawingFlag = false;

                        CommonUtilities.currentBrush = R.drawable.shape80;//fore
                        CommonUtilities.currentBrushFrame = R.drawable.circle;//frame

                        // Brush and frame are scaled to a square of BlurBoxSize*10. At the reset
                        // value of 50 that is 500×500, and this pair is what stays in
                        // CommonUtilities.
                        CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), CommonUtilities.currentBrush), CommonUtilities.BlurBoxSize * 10, CommonUtilities.BlurBoxSize * 10, false);
                        CommonUtilities.mBitmapBorder = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), CommonUtilities.currentBrushFrame), CommonUtilities.BlurBoxSize * 10, CommonUtilities.BlurBoxSize * 10, false);

                        // initLabelView runs after the brush bitmaps are replaced, and
                        // maskDrawable is read from it only afterwards.
                        SingleBrushDrawingViewHandBlur.initLabelView();

                        // All three blur tools use mode index 5.
                        MaskableFrameLayout.mPorterDuffXferMode = MaskableFrameLayout.getModeFromInteger(5);

                        imgMaskableFrameLayout.setMask(SingleBrushDrawingViewHandBlur.maskDrawable);

                        imgOriginal.setImageBitmap(CommonUtilities.bitmap);
                        // Ripple shows brushBitmap as the frame, Square shows border, and Linear
                        // sets no frame image.
                        imgFrame.setImageBitmap(SingleBrushDrawingViewHandBlur.brushBitmap);

                        drawingView.redrawView();

                        dia.dismiss();
                    }
                }, 2000);

                break;

            case R.id.LL_Square:

                showProgress();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Rl_BlurImageLayout.setVisibility(View.VISIBLE);
                        CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.shape72), 256, 256, false);
                        CommonUtilities.mBitmapBorder = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.square), 256, 256, false);
                        imgBlur.setImageBitmap(CommonUtilities.fastblur(CommonUtilities.bitmap, 1f, 40));

                        drawingFlag = false;

                        CommonUtilities.currentBrush = R.drawable.squarebrush;
                        CommonUtilities.currentBrushFrame = R.drawable.square;

                        CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), CommonUtilities.currentBrush), CommonUtilities.BlurBoxSize * 10, CommonUtilities.BlurBoxSize * 10, false);
                        CommonUtilities.mBitmapBorder = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), CommonUtilities.currentBrushFrame), CommonUtilities.BlurBoxSize * 10, CommonUtilities.BlurBoxSize * 10, false);

                        SingleBrushDrawingViewHandBlur.initLabelView();

                        MaskableFrameLayout.mPorterDuffXferMode = MaskableFrameLayout.getModeFromInteger(5);

                        imgMaskableFrameLayout.setMask(SingleBrushDrawingViewHandBlur.maskDrawable);

                        imgOriginal.setImageBitmap(CommonUtilities.bitmap);
                        imgFrame.setImageBitmap(SingleBrushDrawingViewHandBlur.border);

                        drawingView.redrawView();

                        dia.dismiss();
                    }
                }, 2000);

                break;
            case R.id.LL_Linear:

                showProgress();

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Rl_BlurImageLayout.setVisibility(View.VISIBLE);


                        CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.shape72), 256, 256, false);
                        CommonUtilities.mBitmapBorder = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.square), 256, 256, false);
                        imgBlur.setImageBitmap(CommonUtilities.fastblur(CommonUtilities.bitmap, 1f, 40));

                        drawingFlag = false;

                        CommonUtilities.currentBrush = R.drawable.linearbrush;
                        CommonUtilities.currentBrushFrame = R.drawable.linear;

                        CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), CommonUtilities.currentBrush), CommonUtilities.BlurBoxSize * 10, CommonUtilities.BlurBoxSize * 10, false);
                        CommonUtilities.mBitmapBorder = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), CommonUtilities.currentBrushFrame), CommonUtilities.BlurBoxSize * 10, CommonUtilities.BlurBoxSize * 10, false);

                        SingleBrushDrawingViewHandBlur.initLabelView();

                        MaskableFrameLayout.mPorterDuffXferMode = MaskableFrameLayout.getModeFromInteger(5);

                        imgMaskableFrameLayout.setMask(SingleBrushDrawingViewHandBlur.maskDrawable);

                        imgOriginal.setImageBitmap(CommonUtilities.bitmap);

                        drawingView.redrawView();

                        dia.dismiss();
                    }
                }, 2000);


                break;
            case R.id.LL_Blur:
                if (fbFullCameraEditor.isAdLoaded()) {
                    fbFullCameraEditor.show();
                } else {
                    loadFbFullCameraEditor();
                    CurrentFilter = "Blur";
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);
                    flyOut(LL_EditFooter, LL_BlurView);
                    // The blur slider runs 0..100 and starts from BlurBoxSize. Counter 11 sends
                    // the confirm button to the BlurImage task.
                    BlurSeekBar_Adjuster.setMax(100);
                    BlurSeekBar_Adjuster.setProgress(CommonUtilities.BlurBoxSize);
                    Counter = 11;
                }
                fbFullCameraEditor.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraEditor();
                        CurrentFilter = "Blur";
                        imgSave.setVisibility(View.GONE);
                        imgSave1.setVisibility(View.VISIBLE);
                        flyOut(LL_EditFooter, LL_BlurView);
                        BlurSeekBar_Adjuster.setMax(100);
                        BlurSeekBar_Adjuster.setProgress(CommonUtilities.BlurBoxSize);
                        Counter = 11;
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

                break;
            case R.id.LL_Brightness:

                if (fbFullCameraEditor.isAdLoaded()) {
                    fbFullCameraEditor.show();
                } else {
                    loadFbFullCameraEditor();
                    CurrentFilter = "Brightness";
                    flyOut(LL_EditFooter, LL_Adjuster);


                    // The slider starts from the stored Prev value, so reopening a tool shows the
                    // last confirmed setting.
                    SeekBar_Adjuster.setMax(100);
                    SeekBar_Adjuster.setProgress(CommonUtilities.PrevBrightness);
                    Img_Effect.setImageResource(R.drawable.ic_brightness);
                    TxtEffectName.setText("Brightness");

                    Counter = 5;
                }
                fbFullCameraEditor.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraEditor();
                        CurrentFilter = "Brightness";
                        flyOut(LL_EditFooter, LL_Adjuster);


                        SeekBar_Adjuster.setMax(100);
                        SeekBar_Adjuster.setProgress(CommonUtilities.PrevBrightness);
                        Img_Effect.setImageResource(R.drawable.ic_brightness);
                        TxtEffectName.setText("Brightness");

                        Counter = 5;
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
                break;
            case R.id.LL_Contrast:
                if (fbFullCameraEditor.isAdLoaded()) {
                    fbFullCameraEditor.show();
                } else {
                    loadFbFullCameraEditor();
                    CurrentFilter = "Contrast";
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);
                    flyOut(LL_EditFooter, LL_Adjuster);


                    SeekBar_Adjuster.setMax(100);
                    SeekBar_Adjuster.setProgress(CommonUtilities.PrevContrast);
                    Img_Effect.setImageResource(R.drawable.ic_constra);
                    TxtEffectName.setText("Contrast");

                    Counter = 5;
                }
                fbFullCameraEditor.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraEditor();
                        CurrentFilter = "Contrast";
                        imgSave.setVisibility(View.GONE);
                        imgSave1.setVisibility(View.VISIBLE);
                        flyOut(LL_EditFooter, LL_Adjuster);


                        SeekBar_Adjuster.setMax(100);
                        SeekBar_Adjuster.setProgress(CommonUtilities.PrevContrast);
                        Img_Effect.setImageResource(R.drawable.ic_constra);
                        TxtEffectName.setText("Contrast");

                        Counter = 5;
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
                break;
            case R.id.LL_Saturation:

                if (fbFullCameraEditor.isAdLoaded()) {
                    fbFullCameraEditor.show();
                } else {
                    loadFbFullCameraEditor();
                    CurrentFilter = "Saturation";
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);
                    flyOut(LL_EditFooter, LL_Adjuster);


                    SeekBar_Adjuster.setMax(100);
                    SeekBar_Adjuster.setProgress(CommonUtilities.PrevSaturation);
                    Img_Effect.setImageResource(R.drawable.ic_saturation);
                    TxtEffectName.setText("Saturation");

                    Counter = 5;
                }
                fbFullCameraEditor.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraEditor();
                        CurrentFilter = "Saturation";
                        imgSave.setVisibility(View.GONE);
                        imgSave1.setVisibility(View.VISIBLE);
                        flyOut(LL_EditFooter, LL_Adjuster);


                        SeekBar_Adjuster.setMax(100);
                        SeekBar_Adjuster.setProgress(CommonUtilities.PrevSaturation);
                        Img_Effect.setImageResource(R.drawable.ic_saturation);
                        TxtEffectName.setText("Saturation");

                        Counter = 5;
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

                break;
            case R.id.LL_Vignette:

                if (fbFullCameraEditor.isAdLoaded()) {
                    fbFullCameraEditor.show();
                } else {
                    loadFbFullCameraEditor();
                    CurrentFilter = "Vignette";
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);
                    flyOut(LL_EditFooter, LL_Adjuster);


                    // Vignette's slider stops at 75. Both ic_clear and undo return Vignette to 75,
                    // the slider's right end.
                    SeekBar_Adjuster.setMax(75);
                    SeekBar_Adjuster.setProgress(CommonUtilities.PrevVignette);
                    Img_Effect.setImageResource(R.drawable.ic_vignette);
                    TxtEffectName.setText("Vignette");

                    Counter = 5;
                }
                fbFullCameraEditor.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraEditor();
                        CurrentFilter = "Vignette";
                        imgSave.setVisibility(View.GONE);
                        imgSave1.setVisibility(View.VISIBLE);
                        flyOut(LL_EditFooter, LL_Adjuster);


                        SeekBar_Adjuster.setMax(75);
                        SeekBar_Adjuster.setProgress(CommonUtilities.PrevVignette);
                        Img_Effect.setImageResource(R.drawable.ic_vignette);
                        TxtEffectName.setText("Vignette");

                        Counter = 5;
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

                break;
            case R.id.LL_Sharpness:

                if (fbFullCameraEditor.isAdLoaded()) {
                    fbFullCameraEditor.show();
                } else {
                    loadFbFullCameraEditor();
                    CurrentFilter = "Sharpness";
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);
                    flyOut(LL_EditFooter, LL_Adjuster);

                    SeekBar_Adjuster.setMax(100);
                    SeekBar_Adjuster.setProgress(CommonUtilities.PrevSharpness);
                    Img_Effect.setImageResource(R.drawable.ic_sharpness);
                    TxtEffectName.setText("Sharpness");

                    Counter = 5;
                }
                fbFullCameraEditor.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraEditor();
                        CurrentFilter = "Sharpness";
                        imgSave.setVisibility(View.GONE);
                        imgSave1.setVisibility(View.VISIBLE);
                        flyOut(LL_EditFooter, LL_Adjuster);

                        SeekBar_Adjuster.setMax(100);
                        SeekBar_Adjuster.setProgress(CommonUtilities.PrevSharpness);
                        Img_Effect.setImageResource(R.drawable.ic_sharpness);
                        TxtEffectName.setText("Sharpness");

                        Counter = 5;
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

                break;
            case R.id.LL_hue:

                if (fbFullCameraEditor.isAdLoaded()) {
                    fbFullCameraEditor.show();
                } else {
                    loadFbFullCameraEditor();
                    CurrentFilter = "Hue";
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);
                    flyOut(LL_EditFooter, LL_Adjuster);


                    SeekBar_Adjuster.setMax(100);
                    SeekBar_Adjuster.setProgress(CommonUtilities.PrevHue);
                    Img_Effect.setImageResource(R.drawable.ic_hue);
                    TxtEffectName.setText("Hue");

                    Counter = 5;
                }
                fbFullCameraEditor.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraEditor();
                        CurrentFilter = "Hue";
                        imgSave.setVisibility(View.GONE);
                        imgSave1.setVisibility(View.VISIBLE);
                        flyOut(LL_EditFooter, LL_Adjuster);


                        SeekBar_Adjuster.setMax(100);
                        SeekBar_Adjuster.setProgress(CommonUtilities.PrevHue);
                        Img_Effect.setImageResource(R.drawable.ic_hue);
                        TxtEffectName.setText("Hue");

                        Counter = 5;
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

                break;
            case R.id.LL_WhiteBalance:

                if (fbFullCameraEditor.isAdLoaded()) {
                    fbFullCameraEditor.show();
                } else {
                    loadFbFullCameraEditor();
                    CurrentFilter = "WhiteBalance";
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);
                    flyOut(LL_EditFooter, LL_Adjuster);


                    SeekBar_Adjuster.setMax(100);
                    SeekBar_Adjuster.setProgress(CommonUtilities.PrevWhiteBalance);
                    Img_Effect.setImageResource(R.drawable.ic_whiteb);
                    TxtEffectName.setText("WhiteBalance");

                    Counter = 5;
                }
                fbFullCameraEditor.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraEditor();
                        CurrentFilter = "WhiteBalance";
                        imgSave.setVisibility(View.GONE);
                        imgSave1.setVisibility(View.VISIBLE);
                        flyOut(LL_EditFooter, LL_Adjuster);


                        SeekBar_Adjuster.setMax(100);
                        SeekBar_Adjuster.setProgress(CommonUtilities.PrevWhiteBalance);
                        Img_Effect.setImageResource(R.drawable.ic_whiteb);
                        TxtEffectName.setText("WhiteBalance");

                        Counter = 5;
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

                break;
            case R.id.LL_Exposure:

                if (fbFullCameraEditor.isAdLoaded()) {
                    fbFullCameraEditor.show();
                } else {
                    loadFbFullCameraEditor();
                    CurrentFilter = "Exposure";
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);
                    flyOut(LL_EditFooter, LL_Adjuster);


                    SeekBar_Adjuster.setMax(100);
                    SeekBar_Adjuster.setProgress(CommonUtilities.PrevExposure);
                    Img_Effect.setImageResource(R.drawable.ic_expose);
                    TxtEffectName.setText("Exposure");

                    Counter = 5;
                }
                fbFullCameraEditor.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraEditor();
                        CurrentFilter = "Exposure";
                        imgSave.setVisibility(View.GONE);
                        imgSave1.setVisibility(View.VISIBLE);
                        flyOut(LL_EditFooter, LL_Adjuster);


                        SeekBar_Adjuster.setMax(100);
                        SeekBar_Adjuster.setProgress(CommonUtilities.PrevExposure);
                        Img_Effect.setImageResource(R.drawable.ic_expose);
                        TxtEffectName.setText("Exposure");

                        Counter = 5;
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

                break;
            case R.id.TxtWeather:

                if (fbFullCameraStyle.isAdLoaded()) {
                    fbFullCameraStyle.show();
                } else {
                    loadFbFullCameraStyle();
                    // The tapped style tab takes the highlight colour and the other two go white,
                    // so exactly one tab is marked.
                    TxtWeather.setTextColor(Color.parseColor("#f92e61"));
                    TxtBoxText.setTextColor(getResources().getColor(R.color.white));
                    TxtTime.setTextColor(getResources().getColor(R.color.white));
                    // The key picks which data set the shared Rcy_BoxtTextData list shows.
                    BindStyleData("WeatherText");
                    // The same list is both source and target, so the animation replays on it
                    // rather than swapping views.
                    flyOut(Rcy_BoxtTextData, Rcy_BoxtTextData);

                }
                fbFullCameraStyle.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraStyle();
                        TxtWeather.setTextColor(Color.parseColor("#f92e61"));
                        TxtBoxText.setTextColor(getResources().getColor(R.color.white));
                        TxtTime.setTextColor(getResources().getColor(R.color.white));
                        BindStyleData("WeatherText");
                        flyOut(Rcy_BoxtTextData, Rcy_BoxtTextData);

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

                break;
            case R.id.TxtTime:
                if (fbFullCameraStyle.isAdLoaded()) {
                    fbFullCameraStyle.show();
                } else {
                    loadFbFullCameraStyle();
                    TxtTime.setTextColor(Color.parseColor("#f92e61"));
                    TxtBoxText.setTextColor(getResources().getColor(R.color.white));
                    TxtWeather.setTextColor(getResources().getColor(R.color.white));
                    BindStyleData("TimeText");
                    flyOut(Rcy_BoxtTextData, Rcy_BoxtTextData);

                }
                fbFullCameraStyle.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraStyle();
                        TxtTime.setTextColor(Color.parseColor("#f92e61"));
                        TxtBoxText.setTextColor(getResources().getColor(R.color.white));
                        TxtWeather.setTextColor(getResources().getColor(R.color.white));
                        BindStyleData("TimeText");
                        flyOut(Rcy_BoxtTextData, Rcy_BoxtTextData);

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

                break;
            case R.id.TxtBoxText:

                if (fbFullCameraStyle.isAdLoaded()) {
                    fbFullCameraStyle.show();
                } else {
                    loadFbFullCameraStyle();
                    TxtBoxText.setTextColor(Color.parseColor("#f92e61"));
                    TxtWeather.setTextColor(getResources().getColor(R.color.white));
                    TxtTime.setTextColor(getResources().getColor(R.color.white));
                    BindStyleData("BoxText");
                    flyOut(Rcy_BoxtTextData, Rcy_BoxtTextData);

                }
                fbFullCameraStyle.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraStyle();
                        TxtBoxText.setTextColor(Color.parseColor("#f92e61"));
                        TxtWeather.setTextColor(getResources().getColor(R.color.white));
                        TxtTime.setTextColor(getResources().getColor(R.color.white));
                        BindStyleData("BoxText");
                        flyOut(Rcy_BoxtTextData, Rcy_BoxtTextData);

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
                break;
            case R.id.img_Crop1:
                showProgress();


                // Square box one screen-width on each side, for example 1080×1080. DisplayWidth is
                // overwritten here, so after any crop it holds the box size rather than the screen
                // width.
                CropRaio = 1;
                DisplayWidth = display.getWidth();

                // The old image is removed from the GPU view before CropBitmap is rebuilt and the
                // new image is set.
                MainGPUImageView.deleteImage();

                // The crop copy is scaled from BlurBitmap when a blur has been applied, and from
                // Original otherwise.
                if (CommonUtilities.BlurBitmap != null) {
                    CommonUtilities.CropBitmap = Bitmap.createScaledBitmap(CommonUtilities.BlurBitmap, DisplayWidth, DisplayWidth, false);
                } else {
                    CommonUtilities.CropBitmap = Bitmap.createScaledBitmap(CommonUtilities.Original, DisplayWidth, DisplayWidth, false);
                }

                flagimgtempCrop = true;

                if (flagimgtempCrop) {
                    flagimgtempCrop = false;

                    // The drawing container takes the crop box size and is centred horizontally,
                    // which is what gives the visible crop frame.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(layoutParams);

                    imgTemp.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgTemp.setVisibility(View.GONE);
                    if (CommonUtilities.BlurBitmap != null) {
                        MainGPUImageView.setImage(CommonUtilities.BlurBitmap);
                    } else {
                        MainGPUImageView.setImage(CommonUtilities.bitmap);
                    }
                    // Setting a new image drops the effect of the current chain, so setFilters
                    // runs after every setImage in this class.
                    setFilters();

                    // A stored rotation is re-applied only when it is not 0. The 0..100 setting
                    // maps to degrees by *360/100, for example 25 gives 90 degrees. The GPU view
                    // is resized to the crop box and filterGroup is set again so the new transform
                    // takes effect.
                    if (CommonUtilities.PrevRotation != 0) {
                        float[] mainMatrix = new float[16];
                        Matrix.setRotateM(mainMatrix, 0, (CommonUtilities.PrevRotation * 360 / 100), 0, 0, 1f);
                        transformFilter.setTransform3D(mainMatrix);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        MainGPUImageView.setLayoutParams(params);

                        MainGPUImageView.setFilter(filterGroup);
                    }
                }

                dia.dismiss();

                break;
            case R.id.img_Crop2:
                showProgress();

                // The chosen ratio is kept in CropRaio and only copied to PrevCropCounter when
                // confirmed, by img_OkCrop or by the confirm button with Counter 9.
                CropRaio = 2;


                DisplayWidth = display.getWidth();
                DisplayHeight = display.getHeight();

                // The fractions apply to width and height separately, so the box follows the
                // screen's own shape. On a 1080×1920 screen this gives 462×1097. Multiplying
                // before the integer divide keeps the fraction, whereas 3/7 alone would be 0.
                DisplayWidth = (DisplayWidth * 3) / 7;
                DisplayHeight = (DisplayHeight * 4) / 7;
                MainGPUImageView.deleteImage();

                if (CommonUtilities.BlurBitmap != null) {
                    CommonUtilities.CropBitmap = Bitmap.createScaledBitmap(CommonUtilities.BlurBitmap, DisplayWidth, DisplayHeight, false);
                } else {
                    CommonUtilities.CropBitmap = Bitmap.createScaledBitmap(CommonUtilities.Original, DisplayWidth, DisplayHeight, false);
                }

                flagimgtempCrop = true;

                if (flagimgtempCrop) {
                    flagimgtempCrop = false;

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(layoutParams);

                    imgTemp.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgTemp.setVisibility(View.GONE);

                    if (CommonUtilities.BlurBitmap != null) {
                        MainGPUImageView.setImage(CommonUtilities.BlurBitmap);
                    } else {
                        MainGPUImageView.setImage(CommonUtilities.bitmap);
                    }
                    setFilters();
                    if (CommonUtilities.PrevRotation != 0) {
                        float[] mainMatrix = new float[16];
                        Matrix.setRotateM(mainMatrix, 0, (CommonUtilities.PrevRotation * 360 / 100), 0, 0, 1f);
                        transformFilter.setTransform3D(mainMatrix);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        MainGPUImageView.setLayoutParams(params);
                        MainGPUImageView.setFilter(filterGroup);
                    }
                }

                dia.dismiss();

                break;
            case R.id.img_Crop3:
                showProgress();

                DisplayWidth = display.getWidth();
                DisplayHeight = display.getHeight();

                // On a 1080×1920 screen this gives 388×1228, because 9720/25 truncates to 388 and
                // 30720/25 to 1228.
                DisplayWidth = (DisplayWidth * 9) / 25;
                DisplayHeight = (DisplayHeight * 16) / 25;

                CropRaio = 3;

                MainGPUImageView.deleteImage();

                if (CommonUtilities.BlurBitmap != null) {
                    CommonUtilities.CropBitmap = Bitmap.createScaledBitmap(CommonUtilities.BlurBitmap, DisplayWidth, DisplayHeight, false);
                } else {
                    CommonUtilities.CropBitmap = Bitmap.createScaledBitmap(CommonUtilities.Original, DisplayWidth, DisplayHeight, false);
                }
                flagimgtempCrop = true;

                if (flagimgtempCrop) {
                    flagimgtempCrop = false;

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(layoutParams);

                    imgTemp.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgTemp.setVisibility(View.GONE);

                    if (CommonUtilities.BlurBitmap != null) {
                        MainGPUImageView.setImage(CommonUtilities.BlurBitmap);
                    } else {
                        MainGPUImageView.setImage(CommonUtilities.bitmap);
                    }
                    setFilters();
                    if (CommonUtilities.PrevRotation != 0) {
                        float[] mainMatrix = new float[16];
                        Matrix.setRotateM(mainMatrix, 0, (CommonUtilities.PrevRotation * 360 / 100), 0, 0, 1f);
                        transformFilter.setTransform3D(mainMatrix);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        MainGPUImageView.setLayoutParams(params);
                        MainGPUImageView.setFilter(filterGroup);
                    }
                }

                dia.dismiss();

                break;
            case R.id.img_Crop4:
                showProgress();
                DisplayWidth = display.getWidth();
                DisplayHeight = display.getHeight();

                CropRaio = 4;


                // On a 1080×1920 screen this gives 617×822.
                DisplayWidth = (DisplayWidth * 4) / 7;
                DisplayHeight = (DisplayHeight * 3) / 7;

                MainGPUImageView.deleteImage();

                if (CommonUtilities.BlurBitmap != null) {
                    CommonUtilities.CropBitmap = Bitmap.createScaledBitmap(CommonUtilities.BlurBitmap, DisplayWidth, DisplayHeight, false);
                } else {
                    CommonUtilities.CropBitmap = Bitmap.createScaledBitmap(CommonUtilities.Original, DisplayWidth, DisplayHeight, false);
                }

                flagimgtempCrop = true;


                if (flagimgtempCrop) {
                    flagimgtempCrop = false;

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(layoutParams);

                    imgTemp.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgTemp.setVisibility(View.GONE);

                    if (CommonUtilities.BlurBitmap != null) {
                        MainGPUImageView.setImage(CommonUtilities.BlurBitmap);
                    } else {
                        MainGPUImageView.setImage(CommonUtilities.bitmap);
                    }
                    setFilters();
                    if (CommonUtilities.PrevRotation != 0) {
                        float[] mainMatrix = new float[16];
                        Matrix.setRotateM(mainMatrix, 0, (CommonUtilities.PrevRotation * 360 / 100), 0, 0, 1f);
                        transformFilter.setTransform3D(mainMatrix);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        MainGPUImageView.setLayoutParams(params);
                        MainGPUImageView.setFilter(filterGroup);
                    }
                }
                dia.dismiss();

                break;
            case R.id.img_Close:
                // The confirm action wipes every edit. Cancel only closes the dialog.
                new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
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

                                // This empties the shared sticker, undo and redo lists and the
                                // stored texts, so the restarted activity starts blank.
                                ClipSticker.counter = 0;
                                CommonUtilities.SPi = 0;
                                CommonUtilities.arrayListSticker.clear();
                                CommonUtilities.arrayListStickerView.clear();
                                CommonUtilities.undoList.clear();
                                CommonUtilities.RedoList.clear();

                                CommonUtilities.OtherText = "";
                                CommonUtilities.BoxText = "";
                                CommonUtilities.PrevTextFont = "";
                                CommonUtilities.PrevCropCounter = 0;
                                CommonUtilities.PrevCurvePosition = 0;


                                CommonUtilities.PrevStickerCounter = 0;
                                // These are the reset defaults: 50 for most sliders, 0 for hue,
                                // rotation and blur, 255 for opacity, 50 for BlurBoxSize and 10
                                // for BlurProgress.
                                CommonUtilities.PrevBrightness = 50;
                                CommonUtilities.PrevContrast = 50;
                                CommonUtilities.PrevSaturation = 50;
                                CommonUtilities.PrevVignette = 50;
                                CommonUtilities.PrevSharpness = 50;
                                CommonUtilities.PrevHue = 0;
                                CommonUtilities.PrevFrame = 0;
                                CommonUtilities.PrevRotation = 0;
                                CommonUtilities.PrevWhiteBalance = 50;
                                CommonUtilities.PrevBlurFilter = 0;
                                CommonUtilities.PrevExposure = 50;
                                CommonUtilities.PrevOpacity = 255;
                                CommonUtilities.PrevCourveArrayPos = 0;
                                CommonUtilities.BlurBoxSize = 50;
                                CommonUtilities.BlurProgress = 10;

                                // The activity finishes and BeautyMainActivity starts again. The
                                // transition must be set after startActivity to apply to it.
                                mContext.finish();
                                mContext.startActivity(new Intent(mContext, BeautyMainActivity.class));
                                mContext.overridePendingTransition(R.anim.right_in, R.anim.left_out);

                            }
                        })
                        .show();
                // This runs as soon as the dialog is shown, before the user answers.
                DisableAllS();
                break;
            case R.id.img_CloseCrop:
                // CropRaio is not 0 only after a ratio button has been tapped. In that case the
                // image goes back to Original and the whole fragment is replaced so the resized
                // containers are rebuilt. Static fields carry over into the new instance, which is
                // why Counter and CropRaio are reset here first.
                if (CropRaio != 0) {
                    Counter = 0;
                    CropRaio = 0;
                    ClipSticker.counter = 1;
                    CommonUtilities.PrevStickerCounter = 1;
                    CommonUtilities.PrevCropCounter = 0;

                    // Both the working bitmap and CropBitmap are pointed at Original, so later
                    // crops and filters start from the unedited image.
                    CommonUtilities.bitmap = CommonUtilities.Original;
                    CommonUtilities.CropBitmap = CommonUtilities.Original;
                    fragmentManager.beginTransaction().replace(R.id.MainContainer, fragment).commit();

                } else {
                    // With no ratio picked, closing just leaves the crop panel for the edit menu,
                    // the same as confirming.
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);
                    flyOut(LL_CropView, LL_EditFooter);
                    Counter = 1;
                }
                break;
            case R.id.img_OkCrop:
                // Commits the tapped ratio in the same way as Counter 9 on the confirm button.
                CommonUtilities.PrevCropCounter = CropRaio;
                flyOut(LL_CropView, LL_EditFooter);
                Counter = 1;
                break;
            case R.id.LL_Crop:
                if (fbFullCameraEditor.isAdLoaded()) {
                    fbFullCameraEditor.show();
                } else {
                    loadFbFullCameraEditor();
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);

                    // CurrentFilter is cleared, so the Counter 5 mapping and ic_clear fall to
                    // their default (-1) while cropping.
                    CurrentFilter = "";
                    flyOut(LL_EditFooter, LL_CropView);
                    Counter = 9;
                }
                fbFullCameraEditor.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraEditor();
                        imgSave.setVisibility(View.GONE);
                        imgSave1.setVisibility(View.VISIBLE);

                        CurrentFilter = "";
                        flyOut(LL_EditFooter, LL_CropView);
                        Counter = 9;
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

                break;
            case R.id.LL_Other:

                // Opening the other menu sets Counter to 10, and confirming returns to the main
                // footer.
                if (fbFullCameraOther.isAdLoaded()) {
                    fbFullCameraOther.show();
                } else {
                    loadFbFullCameraOther();
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);
                    flyOut(LL_Footer, LL_OtherMenu);
                    Counter = 10;
                }
                fbFullCameraOther.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraOther();
                        imgSave.setVisibility(View.GONE);
                        imgSave1.setVisibility(View.VISIBLE);
                        flyOut(LL_Footer, LL_OtherMenu);
                        Counter = 10;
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
                break;
            case R.id.img_Crop5:
                showProgress();
                CropRaio = 5;
                DisplayWidth = display.getWidth();
                DisplayHeight = display.getHeight();

                // On a 1080×1920 screen this gives 691×691. The landscape fractions are applied to
                // a portrait screen, so the box comes out square.
                DisplayWidth = (DisplayWidth * 16) / 25;
                DisplayHeight = (DisplayHeight * 9) / 25;

                MainGPUImageView.deleteImage();

                if (CommonUtilities.BlurBitmap != null) {
                    CommonUtilities.CropBitmap = Bitmap.createScaledBitmap(CommonUtilities.BlurBitmap, DisplayWidth, DisplayHeight, false);
                } else {
                    CommonUtilities.CropBitmap = Bitmap.createScaledBitmap(CommonUtilities.Original, DisplayWidth, DisplayHeight, false);
                }

                flagimgtempCrop = true;

                if (flagimgtempCrop) {
                    flagimgtempCrop = false;

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(layoutParams);

                    imgTemp.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgTemp.setVisibility(View.GONE);

                    if (CommonUtilities.BlurBitmap != null) {
                        MainGPUImageView.setImage(CommonUtilities.BlurBitmap);
                    } else {
                        MainGPUImageView.setImage(CommonUtilities.bitmap);
                    }

                    setFilters();
                    if (CommonUtilities.PrevRotation != 0) {
                        float[] mainMatrix = new float[16];
                        Matrix.setRotateM(mainMatrix, 0, (CommonUtilities.PrevRotation * 360 / 100), 0, 0, 1f);
                        transformFilter.setTransform3D(mainMatrix);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        MainGPUImageView.setLayoutParams(params);
                        MainGPUImageView.setFilter(filterGroup);
                    }
                }
                dia.dismiss();


                break;

            case R.id.img_Redo:

                if (CommonUtilities.RedoList.size() != 0) {
                    // The branch is chosen by the name of the last RedoList entry. Every branch
                    // moves one entry back onto undoList, applies it and enables undo.
                    if (CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName().equals("Filter")) {
                        if (CommonUtilities.RedoList.size() > 0) {
                            CommonUtilities.undoList.add(new UnduStapes(CommonUtilities.RedoList.get(0).getOperationName(), CommonUtilities.RedoList.get(0).getPos()));
                            CommonUtilities.PrevCurvePosition = CommonUtilities.RedoList.get(0).getPos();

                            // With a rotation stored, the view is sized to the bitmap's pixel
                            // dimensions before filterGroup is set again.
                            if (CommonUtilities.PrevRotation != 0) {
                                float[] mainMatrix = new float[16];
                                Matrix.setRotateM(mainMatrix, 0, (CommonUtilities.PrevRotation * 360 / 100), 0, 0, 1f);
                                transformFilter.setTransform3D(mainMatrix);

                                int Width = CommonUtilities.bitmap.getWidth();
                                int Height = CommonUtilities.bitmap.getHeight();

                                RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(Width, Height);
                                imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                MainGPUImageView.setLayoutParams(imageLayoutParams);
                                MainGPUImageView.setFilter(filterGroup);
                            }

                            setFilters();

                            CommonUtilities.RedoList.remove(0);

                            img_undo.setImageResource(R.drawable.ic_mainback);
                            img_undo.setEnabled(true);


                        }
                    } else if (CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName().equals("Blur")) {
                        if (CommonUtilities.RedoList.size() > 0) {
                            CommonUtilities.undoList.add(new UnduStapes(CommonUtilities.RedoList.get(0).getOperationName(), CommonUtilities.RedoList.get(0).getPos()));
                            MainGPUImageView.deleteImage();
                            // Redoing blur shows the bitmapBlur field in place of the unblurred
                            // image.
                            MainGPUImageView.setImage(bitmapBlur);
                            setFilters();
                            CommonUtilities.RedoList.remove(0);
                            img_undo.setImageResource(R.drawable.ic_mainback);
                            img_undo.setEnabled(true);

                        }
                    } else if (CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName().equals("Brightness")) {
                        CommonUtilities.undoList.add(new UnduStapes(CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName(), CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos()));
                        // Redo applies the exact value stored in the entry, not a default. It then
                        // removes that entry and re-enables undo, because undoList has just grown.
                        CommonUtilities.PrevBrightness = CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos();

                        if (mBrightnessFilterAdjuster != null)
                            mBrightnessFilterAdjuster.adjust(CommonUtilities.PrevBrightness);
                        MainGPUImageView.requestRender();
                        CommonUtilities.RedoList.remove(CommonUtilities.RedoList.size() - 1);
                        img_undo.setImageResource(R.drawable.ic_mainback);
                        img_undo.setEnabled(true);

                    } else if (CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName().equals("Contrast")) {
                        CommonUtilities.undoList.add(new UnduStapes(CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName(), CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos()));

                        CommonUtilities.PrevContrast = CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos();

                        if (mContrastFilterAdjuster != null)
                            mContrastFilterAdjuster.adjust(CommonUtilities.PrevContrast);
                        MainGPUImageView.requestRender();
                        CommonUtilities.RedoList.remove(CommonUtilities.RedoList.size() - 1);
                        img_undo.setImageResource(R.drawable.ic_mainback);
                        img_undo.setEnabled(true);


                    } else if (CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName().equals("Saturation")) {
                        CommonUtilities.undoList.add(new UnduStapes(CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName(), CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos()));

                        CommonUtilities.PrevSaturation = CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos();


                        if (mSaturationFilterAdjuster != null)
                            mSaturationFilterAdjuster.adjust(CommonUtilities.PrevSaturation);

                        MainGPUImageView.requestRender();
                        CommonUtilities.RedoList.remove(CommonUtilities.RedoList.size() - 1);
                        img_undo.setImageResource(R.drawable.ic_mainback);
                        img_undo.setEnabled(true);


                    } else if (CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName().equals("Vignette")) {
                        CommonUtilities.undoList.add(new UnduStapes(CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName(), CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos()));

                        CommonUtilities.PrevVignette = CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos();

                        if (mVignetteFilterAdjuster != null)
                            mVignetteFilterAdjuster.adjust(CommonUtilities.PrevVignette);

                        MainGPUImageView.requestRender();
                        CommonUtilities.RedoList.remove(CommonUtilities.RedoList.size() - 1);
                        img_undo.setImageResource(R.drawable.ic_mainback);
                        img_undo.setEnabled(true);


                    } else if (CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName().equals("Sharpness")) {
                        CommonUtilities.undoList.add(new UnduStapes(CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName(), CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos()));


                        CommonUtilities.PrevSharpness = CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos();

                        if (mSharpnessFilterAdjuster != null)
                            mSharpnessFilterAdjuster.adjust(CommonUtilities.PrevSharpness);

                        MainGPUImageView.requestRender();
                        CommonUtilities.RedoList.remove(CommonUtilities.RedoList.size() - 1);
                        img_undo.setImageResource(R.drawable.ic_mainback);
                        img_undo.setEnabled(true);


                    } else if (CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName().equals("Hue")) {
                        CommonUtilities.undoList.add(new UnduStapes(CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName(), CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos()));


                        CommonUtilities.PrevHue = CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos();

                        if (mHueFilterAdjuster != null)
                            mHueFilterAdjuster.adjust(CommonUtilities.PrevHue);

                        MainGPUImageView.requestRender();
                        CommonUtilities.RedoList.remove(CommonUtilities.RedoList.size() - 1);
                        img_undo.setImageResource(R.drawable.ic_mainback);
                        img_undo.setEnabled(true);


                    } else if (CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName().equals("WhiteBalance")) {
                        CommonUtilities.undoList.add(new UnduStapes(CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName(), CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos()));


                        CommonUtilities.PrevWhiteBalance = CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos();

                        if (mWhiteBalanceFilterAdjuster != null)
                            mWhiteBalanceFilterAdjuster.adjust(CommonUtilities.PrevWhiteBalance);

                        MainGPUImageView.requestRender();
                        CommonUtilities.RedoList.remove(CommonUtilities.RedoList.size() - 1);
                        img_undo.setImageResource(R.drawable.ic_mainback);
                        img_undo.setEnabled(true);


                    } else if (CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName().equals("Exposure")) {
                        CommonUtilities.undoList.add(new UnduStapes(CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName(), CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos()));


                        CommonUtilities.PrevExposure = CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos();

                        if (mExposureFilterAdjuster != null)
                            mExposureFilterAdjuster.adjust(CommonUtilities.PrevExposure);
                        MainGPUImageView.requestRender();
                        CommonUtilities.RedoList.remove(CommonUtilities.RedoList.size() - 1);
                        img_undo.setImageResource(R.drawable.ic_mainback);
                        img_undo.setEnabled(true);

                    }

                } else {
                    // Nothing to redo: the button is disabled and shows the greyed icon.
                    img_Redo.setEnabled(false);
                    img_Redo.setImageResource(R.drawable.ic_mainford);
                    Toast.makeText(mContext, "No More Redo", Toast.LENGTH_LONG).show();
                }


                break;
            case R.id.img_undo:

                if (CommonUtilities.undoList.size() != 0) {
                    if (CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName().equals("Filter")) {
                        CommonUtilities.RedoList.add(new UnduStapes(CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName(), CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getPos()));


                        CommonUtilities.PrevCurvePosition = CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getPos();

                        // The entry's position is passed straight to openRawResource, so for
                        // "Filter" entries it must be a raw resource id. Setting filterGroup on
                        // the view again is what makes the reloaded curve show.
                        curveFilter.setFromCurveFileInputStream(getResources().openRawResource(CommonUtilities.PrevCurvePosition));

                        MainGPUImageView.setFilter(filterGroup);
                        img_Redo.setImageResource(R.drawable.ic_mainfor);
                        img_Redo.setEnabled(true);
                        CommonUtilities.undoList.remove(CommonUtilities.undoList.size() - 1);


                    } else if (CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName().equals("Blur")) {
                        CommonUtilities.RedoList.add(new UnduStapes(CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName(), CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getPos()));

                        // Undoing blur puts the unblurred CommonUtilities.bitmap back and
                        // re-applies the filter chain.
                        MainGPUImageView.deleteImage();
                        MainGPUImageView.setImage(CommonUtilities.bitmap);
                        setFilters();
                        img_Redo.setImageResource(R.drawable.ic_mainfor);
                        img_Redo.setEnabled(true);
                        CommonUtilities.undoList.remove(CommonUtilities.undoList.size() - 1);

                    } else if (CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName().equals("Brightness")) {
                        CommonUtilities.RedoList.add(new UnduStapes(CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName(), CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getPos()));

                        // Undo does not restore the value that was in place before the step. It
                        // returns the setting to a fixed default: 50 here, 75 for Vignette and 0
                        // for Hue. The undone value is copied onto RedoList first, so redo can
                        // bring it back.
                        CommonUtilities.PrevBrightness = 50;
                        if (mBrightnessFilterAdjuster != null)
                            mBrightnessFilterAdjuster.adjust(CommonUtilities.PrevBrightness);

                        MainGPUImageView.requestRender();
                        img_Redo.setImageResource(R.drawable.ic_mainfor);
                        img_Redo.setEnabled(true);
                        CommonUtilities.undoList.remove(CommonUtilities.undoList.size() - 1);


                    } else if (CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName().equals("Contrast")) {
                        CommonUtilities.RedoList.add(new UnduStapes(CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName(), CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getPos()));

                        CommonUtilities.PrevContrast = 50;

                        if (mContrastFilterAdjuster != null)
                            mContrastFilterAdjuster.adjust(CommonUtilities.PrevContrast);

                        MainGPUImageView.requestRender();
                        img_Redo.setImageResource(R.drawable.ic_mainfor);
                        img_Redo.setEnabled(true);
                        CommonUtilities.undoList.remove(CommonUtilities.undoList.size() - 1);


                    } else if (CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName().equals("Saturation")) {
                        CommonUtilities.RedoList.add(new UnduStapes(CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName(), CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getPos()));


                        CommonUtilities.PrevSaturation = 50;


                        if (mSaturationFilterAdjuster != null)
                            mSaturationFilterAdjuster.adjust(CommonUtilities.PrevSaturation);

                        MainGPUImageView.requestRender();
                        img_Redo.setImageResource(R.drawable.ic_mainfor);
                        img_Redo.setEnabled(true);
                        CommonUtilities.undoList.remove(CommonUtilities.undoList.size() - 1);


                    } else if (CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName().equals("Vignette")) {
                        CommonUtilities.RedoList.add(new UnduStapes(CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName(), CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getPos()));


                        // Vignette's undo default is 75, unlike the 50 used for most other
                        // settings.
                        CommonUtilities.PrevVignette = 75;


                        if (mVignetteFilterAdjuster != null)
                            mVignetteFilterAdjuster.adjust(CommonUtilities.PrevVignette);

                        MainGPUImageView.requestRender();
                        img_Redo.setImageResource(R.drawable.ic_mainfor);
                        img_Redo.setEnabled(true);
                        CommonUtilities.undoList.remove(CommonUtilities.undoList.size() - 1);


                    } else if (CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName().equals("Sharpness")) {
                        CommonUtilities.RedoList.add(new UnduStapes(CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName(), CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getPos()));


                        CommonUtilities.PrevSharpness = 50;

                        if (mSharpnessFilterAdjuster != null)
                            mSharpnessFilterAdjuster.adjust(CommonUtilities.PrevSharpness);

                        MainGPUImageView.requestRender();
                        img_Redo.setImageResource(R.drawable.ic_mainfor);
                        img_Redo.setEnabled(true);
                        CommonUtilities.undoList.remove(CommonUtilities.undoList.size() - 1);


                    } else if (CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName().equals("Hue")) {
                        CommonUtilities.RedoList.add(new UnduStapes(CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName(), CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getPos()));


                        // Hue's undo default is 0.
                        CommonUtilities.PrevHue = 0;


                        if (mHueFilterAdjuster != null)
                            mHueFilterAdjuster.adjust(CommonUtilities.PrevHue);

                        MainGPUImageView.requestRender();
                        img_Redo.setImageResource(R.drawable.ic_mainfor);
                        img_Redo.setEnabled(true);
                        CommonUtilities.undoList.remove(CommonUtilities.undoList.size() - 1);


                    } else if (CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName().equals("WhiteBalance")) {
                        CommonUtilities.RedoList.add(new UnduStapes(CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName(), CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getPos()));


                        CommonUtilities.PrevWhiteBalance = 50;


                        if (mWhiteBalanceFilterAdjuster != null)
                            mWhiteBalanceFilterAdjuster.adjust(CommonUtilities.PrevWhiteBalance);

                        MainGPUImageView.requestRender();
                        img_Redo.setImageResource(R.drawable.ic_mainfor);
                        img_Redo.setEnabled(true);
                        CommonUtilities.undoList.remove(CommonUtilities.undoList.size() - 1);


                    } else if (CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName().equals("Exposure")) {
                        CommonUtilities.RedoList.add(new UnduStapes(CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName(), CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getPos()));


                        CommonUtilities.PrevExposure = 50;


                        if (mExposureFilterAdjuster != null)
                            mExposureFilterAdjuster.adjust(CommonUtilities.PrevExposure);

                        MainGPUImageView.requestRender();
                        img_Redo.setImageResource(R.drawable.ic_mainfor);
                        img_Redo.setEnabled(true);
                        CommonUtilities.undoList.remove(CommonUtilities.undoList.size() - 1);


                    }

                } else if (CommonUtilities.undoList.size() == 0) {
                    // With nothing left to undo, a curve that is still active (PrevCurvePosition
                    // not 0) is replaced by the R.raw.afterglow curve, and the position is zeroed
                    // so a second tap takes the plain branch. Both branches disable undo and show
                    // the greyed icon.
                    if (CommonUtilities.PrevCurvePosition != 0) {
                        curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.afterglow));
                        MainGPUImageView.setFilter(filterGroup);
                        Toast.makeText(mContext, "No More Undo ", Toast.LENGTH_LONG).show();
                        img_undo.setEnabled(false);
                        img_undo.setImageResource(R.drawable.ic_mainbackd);
                        CommonUtilities.PrevCurvePosition = 0;
                    } else {
                        Toast.makeText(mContext, "No More Undo ", Toast.LENGTH_LONG).show();
                        img_undo.setEnabled(false);
                        img_undo.setImageResource(R.drawable.ic_mainbackd);
                    }

                }


                break;
            case R.id.img_acv1:
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);

                // PrevCourveArrayPos is zero-based, while initCurveFilterToolBar takes a one-based
                // number: img_acvN stores N-1 and passes N. Filters 1, 3, 7, 9 and 11 open
                // directly, and the even ones are gated behind the filter interstitial.
                CommonUtilities.PrevCourveArrayPos = 0;
                flyOut(LL_FilterMainMenu, LL_FilterSubMenu);
                Counter = 8;
                initCurveFilterToolBar(1);

                break;
            case R.id.img_acv2:
                if (fbFullCameraFilter.isAdLoaded()) {
                    fbFullCameraFilter.show();
                } else {
                    loadFbFullCameraFilter();
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);

                    // For img_acv2 this stores 1 and passes 2.
                    CommonUtilities.PrevCourveArrayPos = 1;
                    flyOut(LL_FilterMainMenu, LL_FilterSubMenu);
                    Counter = 8;
                    initCurveFilterToolBar(2);
                }
                fbFullCameraFilter.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraFilter();
                        imgSave.setVisibility(View.GONE);
                        imgSave1.setVisibility(View.VISIBLE);

                        CommonUtilities.PrevCourveArrayPos = 1;
                        flyOut(LL_FilterMainMenu, LL_FilterSubMenu);
                        Counter = 8;
                        initCurveFilterToolBar(2);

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


                break;
            case R.id.img_acv3:
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);

                CommonUtilities.PrevCourveArrayPos = 2;
                flyOut(LL_FilterMainMenu, LL_FilterSubMenu);
                Counter = 8;
                initCurveFilterToolBar(3);

                break;
            case R.id.img_acv4:
                if (fbFullCameraFilter.isAdLoaded()) {
                    fbFullCameraFilter.show();
                } else {
                    loadFbFullCameraFilter();
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);

                    CommonUtilities.PrevCourveArrayPos = 3;
                    flyOut(LL_FilterMainMenu, LL_FilterSubMenu);
                    Counter = 8;
                    initCurveFilterToolBar(4);
                }
                fbFullCameraFilter.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraFilter();
                        imgSave.setVisibility(View.GONE);
                        imgSave1.setVisibility(View.VISIBLE);

                        CommonUtilities.PrevCourveArrayPos = 3;
                        flyOut(LL_FilterMainMenu, LL_FilterSubMenu);
                        Counter = 8;
                        initCurveFilterToolBar(4);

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
                break;
            case R.id.img_acv5:
                if (fbFullCameraFilter.isAdLoaded()) {
                    fbFullCameraFilter.show();
                } else {
                    loadFbFullCameraFilter();
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);

                    CommonUtilities.PrevCourveArrayPos = 4;
                    flyOut(LL_FilterMainMenu, LL_FilterSubMenu);
                    Counter = 8;
                    initCurveFilterToolBar(5);
                }
                fbFullCameraFilter.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraFilter();
                        imgSave.setVisibility(View.GONE);
                        imgSave1.setVisibility(View.VISIBLE);

                        CommonUtilities.PrevCourveArrayPos = 4;
                        flyOut(LL_FilterMainMenu, LL_FilterSubMenu);
                        Counter = 8;
                        initCurveFilterToolBar(5);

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
                break;
            case R.id.img_acv6:
                if (fbFullCameraFilter.isAdLoaded()) {
                    fbFullCameraFilter.show();
                } else {
                    loadFbFullCameraFilter();
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);

                    CommonUtilities.PrevCourveArrayPos = 5;
                    flyOut(LL_FilterMainMenu, LL_FilterSubMenu);
                    Counter = 8;
                    initCurveFilterToolBar(6);
                }
                fbFullCameraFilter.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraFilter();
                        imgSave.setVisibility(View.GONE);
                        imgSave1.setVisibility(View.VISIBLE);

                        CommonUtilities.PrevCourveArrayPos = 5;
                        flyOut(LL_FilterMainMenu, LL_FilterSubMenu);
                        Counter = 8;
                        initCurveFilterToolBar(6);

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
                break;
            case R.id.img_acv7:
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);

                CommonUtilities.PrevCourveArrayPos = 6;
                flyOut(LL_FilterMainMenu, LL_FilterSubMenu);
                Counter = 8;

                initCurveFilterToolBar(7);
                break;
            case R.id.img_acv8:
                if (fbFullCameraFilter.isAdLoaded()) {
                    fbFullCameraFilter.show();
                } else {
                    loadFbFullCameraFilter();
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);

                    CommonUtilities.PrevCourveArrayPos = 7;
                    flyOut(LL_FilterMainMenu, LL_FilterSubMenu);
                    Counter = 8;

                    initCurveFilterToolBar(8);
                }
                fbFullCameraFilter.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraFilter();
                        imgSave.setVisibility(View.GONE);
                        imgSave1.setVisibility(View.VISIBLE);

                        CommonUtilities.PrevCourveArrayPos = 7;
                        flyOut(LL_FilterMainMenu, LL_FilterSubMenu);
                        Counter = 8;

                        initCurveFilterToolBar(8);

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

                break;
            case R.id.img_acv9:
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);

                CommonUtilities.PrevCourveArrayPos = 8;
                flyOut(LL_FilterMainMenu, LL_FilterSubMenu);
                Counter = 8;

                initCurveFilterToolBar(9);


                break;
            case R.id.img_acv10:
                if (fbFullCameraFilter.isAdLoaded()) {
                    fbFullCameraFilter.show();
                } else {
                    loadFbFullCameraFilter();
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);

                    CommonUtilities.PrevCourveArrayPos = 9;
                    flyOut(LL_FilterMainMenu, LL_FilterSubMenu);
                    Counter = 8;
                    initCurveFilterToolBar(10);
                }
                fbFullCameraFilter.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraFilter();
                        imgSave.setVisibility(View.GONE);
                        imgSave1.setVisibility(View.VISIBLE);

                        CommonUtilities.PrevCourveArrayPos = 9;
                        flyOut(LL_FilterMainMenu, LL_FilterSubMenu);
                        Counter = 8;
                        initCurveFilterToolBar(10);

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
                break;

            case R.id.img_acv11:
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);

                CommonUtilities.PrevCourveArrayPos = 10;
                flyOut(LL_FilterMainMenu, LL_FilterSubMenu);
                Counter = 8;
                initCurveFilterToolBar(11);

                break;
            case R.id.img_acv12:
                if (fbFullCameraFilter.isAdLoaded()) {
                    fbFullCameraFilter.show();
                } else {
                    loadFbFullCameraFilter();
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);

                    CommonUtilities.PrevCourveArrayPos = 11;
                    flyOut(LL_FilterMainMenu, LL_FilterSubMenu);
                    Counter = 8;
                    initCurveFilterToolBar(12);
                }
                fbFullCameraFilter.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraFilter();
                        imgSave.setVisibility(View.GONE);
                        imgSave1.setVisibility(View.VISIBLE);

                        CommonUtilities.PrevCourveArrayPos = 11;
                        flyOut(LL_FilterMainMenu, LL_FilterSubMenu);
                        Counter = 8;
                        initCurveFilterToolBar(12);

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
                break;
            case R.id.LL_Rotate:

                // Rotation runs as its own task. CurrentFilter "Rotation" maps to index 0 in both
                // switches, and that index changes no stored value.
                CurrentFilter = "Rotation";
                new Rotation().execute();

                break;
            case R.id.LL_Fontstype:

                if (fbFullCameraText.isAdLoaded()) {
                    fbFullCameraText.show();
                } else {
                    loadFbFullCameraText();
                    FontDate("Fonts");
                    // SecondView tracks which secondary panel is shown under the text menu. The
                    // first one flies in; after that, the change runs from the current panel to
                    // the new one. Tapping the same tool again runs the transition with old and
                    // new equal.
                    if (SecondView == null) {
                        SingleflyIn(Rcy_Font);
                        SecondView = Rcy_Font;
                    } else {
                        if (SecondView != Rcy_Font) {
                            flyOutSecondView(SecondView, Rcy_Font);
                            SecondView = Rcy_Font;
                        } else {

                            flyOutSecondView(SecondView, Rcy_Font);
                            SecondView = Rcy_Font;

                        }
                    }
                }
                fbFullCameraText.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraText();
                        FontDate("Fonts");
                        if (SecondView == null) {
                            SingleflyIn(Rcy_Font);
                            SecondView = Rcy_Font;
                        } else {
                            if (SecondView != Rcy_Font) {
                                flyOutSecondView(SecondView, Rcy_Font);
                                SecondView = Rcy_Font;
                            } else {

                                flyOutSecondView(SecondView, Rcy_Font);
                                SecondView = Rcy_Font;

                            }
                        }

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

                break;
            case R.id.LL_TextOpacity:


                if (fbFullCameraText.isAdLoaded()) {
                    fbFullCameraText.show();
                } else {
                    loadFbFullCameraText();
                    // The stored opacity is scaled by 255/100 with integer division, for example
                    // 40 becomes 102.
                    int Opacity = CommonUtilities.PrevOpacity;
                    int Value = (Opacity * 255) / 100;
                    textbubble.setTextColor(textbubble.getTextColors().withAlpha(Value));
                    discreteSeekBarOpacity.setProgress(CommonUtilities.PrevOpacity);
                    if (SecondView == null) {
                        SingleflyIn(discreteSeekBarOpacity);
                        SecondView = discreteSeekBarOpacity;
                    } else {
                        if (SecondView != discreteSeekBarOpacity) {
                            flyOutSecondView(SecondView, discreteSeekBarOpacity);
                            SecondView = discreteSeekBarOpacity;
                        } else {

                            flyOutSecondView(SecondView, discreteSeekBarOpacity);
                            SecondView = discreteSeekBarOpacity;

                        }
                    }
                }
                fbFullCameraText.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraText();
                        int Opacity = CommonUtilities.PrevOpacity;
                        int Value = (Opacity * 255) / 100;
                        textbubble.setTextColor(textbubble.getTextColors().withAlpha(Value));
                        discreteSeekBarOpacity.setProgress(CommonUtilities.PrevOpacity);
                        if (SecondView == null) {
                            SingleflyIn(discreteSeekBarOpacity);
                            SecondView = discreteSeekBarOpacity;
                        } else {
                            if (SecondView != discreteSeekBarOpacity) {
                                flyOutSecondView(SecondView, discreteSeekBarOpacity);
                                SecondView = discreteSeekBarOpacity;
                            } else {

                                flyOutSecondView(SecondView, discreteSeekBarOpacity);
                                SecondView = discreteSeekBarOpacity;

                            }
                        }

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
                break;
            case R.id.LL_TextColor:
                if (fbFullCameraText.isAdLoaded()) {
                    fbFullCameraText.show();
                } else {
                    loadFbFullCameraText();
                    // The color picker reuses Rcy_Font, filled with the "Color" data.
                    FontDate("Color");
                    if (SecondView == null) {
                        SingleflyIn(Rcy_Font);
                        SecondView = Rcy_Font;
                    } else {
                        if (SecondView != Rcy_Font) {
                            flyOutSecondView(SecondView, Rcy_Font);
                            SecondView = Rcy_Font;
                        } else {

                            flyOutSecondView(SecondView, Rcy_Font);
                            SecondView = Rcy_Font;

                        }
                    }
                }
                fbFullCameraText.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraText();
                        FontDate("Color");
                        if (SecondView == null) {
                            SingleflyIn(Rcy_Font);
                            SecondView = Rcy_Font;
                        } else {
                            if (SecondView != Rcy_Font) {
                                flyOutSecondView(SecondView, Rcy_Font);
                                SecondView = Rcy_Font;
                            } else {

                                flyOutSecondView(SecondView, Rcy_Font);
                                SecondView = Rcy_Font;

                            }
                        }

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
                break;
            case R.id.LL_Edit:
                if (fbFullCameraEditor.isAdLoaded()) {
                    fbFullCameraEditor.show();
                } else {
                    loadFbFullCameraEditor();
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);
                    // Opening the edit menu sets Counter to 1, and each sub panel it opens returns
                    // here.
                    flyOut(LL_Footer, LL_EditMenu);
                    Counter = 1;
                }
                fbFullCameraEditor.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraEditor();
                        imgSave.setVisibility(View.GONE);
                        imgSave1.setVisibility(View.VISIBLE);
                        flyOut(LL_Footer, LL_EditMenu);
                        Counter = 1;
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

                break;
            case R.id.LL_Filter:
                if (fbFullCameraFilter.isAdLoaded()) {
                    fbFullCameraFilter.show();
                } else {
                    loadFbFullCameraFilter();
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);
                    // Opening the filter menu sets Counter to 7, and the filter sub menu (8)
                    // returns here.
                    flyOut(LL_Footer, LL_FilterMenu);
                    Counter = 7;
                }
                fbFullCameraFilter.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraFilter();
                        imgSave.setVisibility(View.GONE);
                        imgSave1.setVisibility(View.VISIBLE);
                        flyOut(LL_Footer, LL_FilterMenu);
                        Counter = 7;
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

                break;
            case R.id.LL_Text:
                if (fbFullCameraText.isAdLoaded()) {
                    fbFullCameraText.show();
                } else {
                    loadFbFullCameraText();
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);
                    // The text menu shows imgTextClose, and confirming Counter 4 hides it again.
                    flyOut(LL_Footer, LL_TextMenu);
                    imgTextClose.setVisibility(View.VISIBLE);
                    Counter = 4;
                }
                fbFullCameraText.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraText();
                        imgSave.setVisibility(View.GONE);
                        imgSave1.setVisibility(View.VISIBLE);
                        flyOut(LL_Footer, LL_TextMenu);
                        imgTextClose.setVisibility(View.VISIBLE);
                        Counter = 4;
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

                break;

            case R.id.LL_Style:
                if (fbFullCameraStyle.isAdLoaded()) {
                    fbFullCameraStyle.show();
                } else {
                    loadFbFullCameraStyle();
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);
                    // The style menu shows the box close button and hides zoom. Confirming Counter
                    // 3 hides both.
                    flyOut(LL_Footer, LL_StyleMenu);
                    imgBoxTextClose.setVisibility(View.VISIBLE);
                    imgBoxTextZoom.setVisibility(View.GONE);
                    Counter = 3;
                }
                fbFullCameraStyle.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraStyle();
                        imgSave.setVisibility(View.GONE);
                        imgSave1.setVisibility(View.VISIBLE);
                        flyOut(LL_Footer, LL_StyleMenu);
                        imgBoxTextClose.setVisibility(View.VISIBLE);
                        imgBoxTextZoom.setVisibility(View.GONE);
                        Counter = 3;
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

                break;
            case R.id.imgTextClose:
                // Clearing textflag makes the next LL_EditTextView tap show the placeholder again
                // instead of the dialog.
                textflag = false;
                FrameLayoutText.setVisibility(View.GONE);
                break;
            case R.id.LL_EditTextView:
                // The first tap shows the text frame with placeholder text. Later taps open the
                // input dialog bound to textbubble.
                if (!textflag) {
                    FrameLayoutText.setVisibility(View.VISIBLE);
                    textbubble.setText("Hello World");
                    textflag = true;
                } else {

                    mBubbleInputDialog.setBubbleTextView(textbubble);
                    mBubbleInputDialog.show();
                }
                break;
            case R.id.ic_clear:
                // Resets the current adjustment to its default; "Rotation" has no reset
                int clearIndex;
                switch (CurrentFilter) {
                    case "Blur":
                        clearIndex = 9;
                        break;
                    case "Brightness":
                        clearIndex = 1;
                        break;
                    case "Contrast":
                        clearIndex = 2;
                        break;
                    case "Saturation":
                        clearIndex = 3;
                        break;
                    case "Vignette":
                        clearIndex = 4;
                        break;
                    case "Sharpness":
                        clearIndex = 5;
                        break;
                    case "Hue":
                        clearIndex = 6;
                        break;
                    case "WhiteBalance":
                        clearIndex = 7;
                        break;
                    case "Exposure":
                        clearIndex = 8;
                        break;
                    case "Rotation":
                        clearIndex = 0;
                        break;
                    default:
                        clearIndex = -1;
                        break;
                }
                // These indexes are numbered differently from the confirm mapping, where Blur is 1
                // and Brightness is 2, so the two switches can't share a table. Clearing only
                // moves the slider and the stored value. It pushes no undo entry, and there is no
                // branch for Rotation's 0 or for an unknown name's -1.
                switch (clearIndex) {
                    case 1:
                        CommonUtilities.PrevBrightness = 50;
                        SeekBar_Adjuster.setProgress(CommonUtilities.PrevBrightness);
                        break;
                    case 2:
                        CommonUtilities.PrevContrast = 50;
                        SeekBar_Adjuster.setProgress(CommonUtilities.PrevContrast);
                        break;
                    case 3:
                        CommonUtilities.PrevSaturation = 50;

                        SeekBar_Adjuster.setProgress(CommonUtilities.PrevSaturation);
                        break;
                    case 4:
                        CommonUtilities.PrevVignette = 75;

                        SeekBar_Adjuster.setProgress(CommonUtilities.PrevVignette);
                        break;
                    case 5:
                        CommonUtilities.PrevSharpness = 50;

                        SeekBar_Adjuster.setProgress(CommonUtilities.PrevSharpness);
                        break;
                    case 6:
                        // Hue clears to 100, the top of its slider.
                        CommonUtilities.PrevHue = 100;

                        SeekBar_Adjuster.setProgress(CommonUtilities.PrevHue);
                        break;
                    case 7:
                        CommonUtilities.PrevWhiteBalance = 50;

                        SeekBar_Adjuster.setProgress(CommonUtilities.PrevWhiteBalance);
                        break;
                    case 8:
                        CommonUtilities.PrevExposure = 50;

                        SeekBar_Adjuster.setProgress(CommonUtilities.PrevExposure);
                        break;
                    // Clearing blur puts the unblurred CommonUtilities.bitmap back into the GPU
                    // view and re-applies the filter chain.
                    case 9:
                        CommonUtilities.PrevBlurFilter = 0;
                        SeekBar_Adjuster.setProgress(CommonUtilities.PrevBlurFilter);
                        MainGPUImageView.setImage(CommonUtilities.bitmap);
                        setFilters();
                        break;
                }
                break;
        }
    }
}
