/*
 * Runs a photo editing screen. One fragment shows the current photo through a GPUImage view and
 * lets the user apply tone curves, slider adjustments, crop ratios, rotation, a brushed blur,
 * frames, stickers and two kinds of overlay text, then save a merged JPEG. Nearly all state is
 * static, either here or in CommonUtilities, so stored values such as PrevBrightness,
 * PrevCurvePosition, undoList and RedoList outlive a rebuilt fragment and are reapplied in
 * onCreateView and FindControls. onClick routes the buttons, and Counter records which panel is
 * open. imgSave1 (confirm) and ManageBackPreasd (back) read Counter to commit or drop the panel's
 * change, then animate back to the parent panel through flyOut. setFilters rebuilds the GPU filter
 * chain from the stored values, and longer work runs in the Rotation, BlurImage and SaveImage
 * tasks.
 */
package com.elnono.selfiebeautycamera.editor.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.elnono.selfiebeautycamera.GPUImageFilterTools;
import com.elnono.selfiebeautycamera.MaskableFrameLayout;
import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.beautystickers.ClipSticker;
import com.elnono.selfiebeautycamera.courvefilters.FilterEffect;
import com.elnono.selfiebeautycamera.editor.adapter.CameraBoxText_Adapter;
import com.elnono.selfiebeautycamera.editor.adapter.CameraEditorFilterAdapter;
import com.elnono.selfiebeautycamera.editor.adapter.CameraOther_Adapter;
import com.elnono.selfiebeautycamera.editor.adapter.CameraTime_Adapter;
import com.elnono.selfiebeautycamera.editor.adapter.CameraWeather_Adapter;
import com.elnono.selfiebeautycamera.editor.utils.SingleBrushDrawingViewHandBlur;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog1;
import com.elnono.selfiebeautycamera.gradienttext.SimpleTextView;
import com.elnono.selfiebeautycamera.multitoach.MultiTouchListener;
import com.elnono.selfiebeautycamera.stickersview.StickerView;
import it.sephiroth.android.library.widget.HListView;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import com.elnono.selfiebeautycamera.adapter.DatabaseAdapter;
import com.elnono.selfiebeautycamera.editor.adapter.CameraAcvMenu_Adapter;
import com.elnono.selfiebeautycamera.editor.adapter.CameraFrame_Adapter;
import com.elnono.selfiebeautycamera.editor.adapter.CameraStickerAdapter;
import com.elnono.selfiebeautycamera.editor.adapter.CameraStickerCategoryAdapter;
import com.elnono.selfiebeautycamera.modelclass.StickerModel;
import java.util.ArrayList;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.elnono.selfiebeautycamera.activity.BeautyMainActivity;
import com.elnono.selfiebeautycamera.modelclass.UnduStapes;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.elnono.selfiebeautycamera.courvefilters.EffectService;
import it.sephiroth.android.library.widget.AdapterView;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.AssetManager;
import android.os.Environment;
import android.provider.MediaStore;
import com.elnono.selfiebeautycamera.activity.FinalBeautyPhotoActivity;
import com.elnono.selfiebeautycamera.editor.adapter.CameraSquareColorAdapter;
import com.elnono.selfiebeautycamera.editor.adapter.CameraTextFontsAdapter;
import com.elnono.selfiebeautycamera.modelclass.DataModel;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import java.util.Random;
import android.os.AsyncTask;
/**
 * Acts as its own click listener, text dialog callback and slider listener. onClick switches on
 * the view id, onComplete receives edited text, and onProgressChanged switches first on the slider
 * id and then on CurrentFilter to find the filter to drive.
 */
public class CameraEditFragment extends Fragment implements View.OnClickListener, BubbleInputDialog.CompleteCallBack, BubbleInputDialog1.CompleteCallBack, DiscreteSeekBar.OnProgressChangeListener {
    /**
     * One-shot guards. flagimgtemp lets the pre-draw listener and the restore paths size
     * drawing_view_container once from imgTemp's measured size. flagimgtempCrop plays the same
     * part in the crop handlers, where it is set just before it is tested.
     */
    static boolean flagimgtemp = true, flagimgtempCrop = true;
    /**
     * Static so that static helpers such as setFilters, initCurveFilterToolBar and
     * ManageBackPreasd can reach the preview. FindControls binds it again each time the view is
     * created, so the helpers act on the newest layout.
     */
    public static GPUImageView MainGPUImageView;
    public static MaskableFrameLayout imgMaskableFrameLayout;
    /**
     * Curve list of the group opened last in initCurveFilterToolBar. The item click handlers index
     * into it with the tapped position to find the raw curve resource.
     */
    static List<FilterEffect> filters;
    /**
     * Stays true until a blur shape (ripple, square or linear) is picked. While it is true, the
     * blur size slider does not rebuild the brush bitmaps, because no brush or mask has been set
     * up yet.
     */
    public static boolean drawingFlag = true;
    /**
     * The host activity, kept statically so that static methods can load animations, open dialogs,
     * read resources and look sticker views up again by id.
     */
    public static Activity mContext;
    static RelativeLayout RL_StickerView;
    /**
     * Running source of sticker view ids. Each new ClipSticker takes the next value, and
     * DisableAllS finds the stickers again through the activity by that id.
     */
    private static int counterS;
    private static Animation animation;
    /**
     * SecondView holds the text sub-panel now on screen (font or color grid, or opacity slider).
     * The next text button animates it out before showing its own panel, and flyOutSecondView
     * updates it when a swap ends.
     */
    public static View SecondView = null, ThirdView = null;
    /**
     * Helper image that is shown briefly so layout can measure how the bitmap fits the screen;
     * that measured size becomes the size of drawing_view_container.
     */
    static ImageView imgTemp;
    /**
     * Panel state read by imgSave1 and ManageBackPreasd: 0 main footer, 1 edit menu, 3 style, 4
     * text, 5 slider adjuster, 6 frames, 7 filter groups, 8 curve list, 9 crop, 10 other menu, 11
     * blur brush.
     */
    public static int Counter;
    public static StickerView sticker_view;
    public static FrameLayout FrameLayoutBoxText;
    public static TextView textbubble;
    public static ImageView imgOriginal, img_Redo, img_undo, imgSave, imgSave1, imgFrame, frameimage2, imgBlur, imgBoxText;
    public static Button imgBoxTextClose;
    /**
     * Tag passed to the ClipSticker constructors; each sticker factory method sets it to "nam"
     * before building the view.
     */
    public static String str;
    public static RecyclerView Rcy_StickersData;
    public static SimpleTextView autofitTextView;
    /**
     * Several paths rewrite DisplayWidth and DisplayHeight with the display size, the bitmap size
     * or a crop size, so read them right after the code that sets them. CropRaio is the ratio
     * picked in the open crop panel (0 none, 1 to 5 for img_Crop1 to img_Crop5), and confirming
     * copies it to PrevCropCounter. Rotate is the step of the rotation sequence, and value carries
     * the latest slider progress or curve resource id until imgSave1 stores it.
     */
    static int DisplayWidth, DisplayHeight, CropRaio = 0, Rotate = 0,
            value = 0;
    /**
     * Adapter behind curve_List. It keeps the selected position, which lets a repeated tap on the
     * same curve be ignored.
     */
    static CameraEditorFilterAdapter adapter;
    public static LinearLayout LL_FilterMainMenu, LL_FilterSubMenu;
    static LinearLayout LL_Linear, LL_EditTextView, LL_Fontstype, LL_TextColor, LL_TextOpacity, LL_PhotoFrame, LL_Frames, LL_Footer, LL_FilterMenu, LL_Adjuster, LL_EditMenu, LL_EditFooter,
            LL_Crop, LL_CropView, LL_Rotate, LL_Ripple, LL_StyleMenu, LL_OtherMenu, LL_Square, LL_TextMenu;
    static HListView curve_List;
    static RecyclerView curve_List1, Rcv_FilterItem, Rcy_BoxtTextData, Rcv_OtherMenu;
    /**
     * Preview drawables for the twelve curve groups. Here only the array length is read, to point
     * the group menu adapter at its last slot.
     */
    static int[] Prev = {R.drawable.acv_pr1, R.drawable.acv_pr2, R.drawable.acv_pr3,
            R.drawable.acv_pr4, R.drawable.acv_pr5, R.drawable.acv_pr6,
            R.drawable.acv_pr7, R.drawable.acv_pr8, R.drawable.acv_pr9,
            R.drawable.acv_pr10, R.drawable.acv_pr11, R.drawable.acv_pr12};
    static TextView titletext, img_Crop1,
            img_Crop2, img_Crop3, img_Crop4, img_Crop5;
    static ImageView img_acv1, img_acv2, img_acv3, img_acv4, img_acv5, img_acv6,
            img_acv7, img_acv8, img_acv9, img_acv10, img_acv11, img_acv12,
            ic_Blurclear, imgTextClose, imgBoxTextZoom;
    /**
     * Name of the adjustment being edited, such as "Brightness", "Blur" or "Rotation", or "" while
     * cropping. onProgressChanged, imgSave1, ic_clear and ManageBackPreasd all switch on this
     * string, so the spellings must match in each place.
     */
    static String CurrentFilter = "";
    /**
     * Filters created fresh by each setFilters call. The matching FilterAdjuster fields wrap the
     * newest instances, and a filter from an earlier chain no longer affects the preview once the
     * new group is set.
     */
    static GPUImageBrightnessFilter brightnessFilter;
    static GPUImageVignetteFilter vignetteFilter;
    static GPUImageExposureFilter exposureFilter;
    static GPUImageContrastFilter contrastFilter;
    static GPUImageSaturationFilter saturationFilter;
    static GPUImageWhiteBalanceFilter whiteBalanceFilter;
    static GPUImageSharpenFilter sharpnessFilter;
    static GPUImageHueFilter hueFilter;
    static LinearLayout LL_BlurView, LL_WhiteBalance, LL_Sharpness, LL_Brightness, LL_Contrast, LL_Exposure, LL_hue,
            LL_Blur, LL_Saturation, LL_Vignette;
    static RelativeLayout Rl_BlurImageLayout, drawing_view_container, drawing_view_container1;
    public static LinearLayout LL_BoxText;
    /**
     * Brush view for the blur tool. Its static mask drawable, mask bitmap and border bitmap feed
     * imgMaskableFrameLayout and imgFrame.
     */
    public static SingleBrushDrawingViewHandBlur drawingView;
    /**
     * Progress dialog from the latest showProgress call. Each call replaces the field, so
     * dismiss() closes only the newest dialog.
     */
    static ProgressDialog dia;
    Display display;
    FrameLayout FrameLayoutText;
    ImageView LL_Style, LL_Filter, img_Close, ic_clear, img_CloseCrop, img_OkCrop, LL_Edit, LL_Text, LL_Other, Img_Effect, Img_EffectFrames, img_ImageMain;
    RelativeLayout adViewContainer;
    RecyclerView Rcy_Stickers, Rcy_Font, Rcv_Frames;
    /**
     * Copy of the blur layout's drawing cache made by BlurImage. A redo of a "Blur" step shows it
     * again, so it lasts only as long as this fragment instance.
     */
    Bitmap bitmapBlur;
    /**
     * Set to false when the free text is closed with imgTextClose. The next edit-text tap then
     * shows a placeholder text again instead of opening the input dialog.
     */
    Boolean textflag = true;
    DiscreteSeekBar SeekBar_Adjuster, discreteSeekBarOpacity, BlurSeekBar_Adjuster;
    TextView TxtTime, TxtWeather, TxtBoxText, TxtEffectName, TxtEffectNameFrames;
    Handler hand = new Handler();
    /**
     * One adjuster per adjustable filter, recreated in setFilters. The slider, undo, redo and back
     * paths pass slider positions to these adjusters and then ask the preview to render again.
     */
    private static GPUImageFilterTools.FilterAdjuster mBrightnessFilterAdjuster, mSharpnessFilterAdjuster, mGaussianBlurFilterAdjuster,
            mExposureFilterAdjuster, mContrastFilterAdjuster, mWhiteBalanceFilterAdjuster, mSaturationFilterAdjuster, mHueFilterAdjuster, mVignetteFilterAdjuster;
    /**
     * Chain handed to MainGPUImageView. Setting it on the view again after a curve changes is how
     * the preview picks up the new curve.
     */
    public static GPUImageFilterGroup filterGroup;
    static GPUImageGaussianBlurFilter gaussianBlurFilter;
    static GPUImageToneCurveFilter curveFilter;
    static GPUImageTransformFilter transformFilter;
    private static GPUImageFilterTools.FilterAdjuster mRotateAdjuster;
    int counter = 0;
    /**
     * Sticker tapped last, set by ClipClickS before the stickers are disabled.
     */
    static ClipSticker selectedSticker = null;
    /**
     * Dialog for editing the free text. FindControls makes this fragment its completion callback,
     * so the edited text arrives in onComplete.
     */
    BubbleInputDialog1 mBubbleInputDialog;
    // Used to detect a double tap on the box text
    private long lastTouchTime = 0, currentTouchTime = 0;

    /**
     * Interstitial shown before saving. onCreateView loads it once, and the imgSave handler checks
     * isLoaded() before showing it.
     */
    private com.google.android.gms.ads.InterstitialAd googleFull;

    /**
     * Creates the save interstitial and starts loading it. It must run before onClick reads
     * googleFull, which onCreateView ensures by calling it first.
     */
    private void loadGoogleFull() {
        googleFull = new com.google.android.gms.ads.InterstitialAd(getActivity());
        googleFull.setAdUnitId(CommonUtilities.GOOGLE_FULL_PHOTOEDITOR2);
        this.googleFull.loadAd(new AdRequest.Builder().build());
    }
    /**
     * One interstitial per menu group. A menu handler shows its ad when one is loaded and opens
     * the panel once the ad is dismissed; otherwise it reloads the ad and opens the panel at once.
     */
    private InterstitialAd fbFullCameraFilter,fbFullCameraEditor,fbFullCameraOther,fbFullCameraStyle,fbFullCameraText;
    /**
     * Each loader replaces its field with a new ad object and starts loading it, so a listener set
     * on the old object does not carry over to the new one.
     */
    private void loadFbFullCameraFilter() {
        fbFullCameraFilter = new InterstitialAd(getActivity(), CommonUtilities.FB_FULL_CAMERA_FILTER);
        fbFullCameraFilter.loadAd();
    }
    private void loadFbFullCameraEditor() {
        fbFullCameraEditor = new InterstitialAd(getActivity(), CommonUtilities.FB_FULL_CAMERA_EDITOR);
        fbFullCameraEditor.loadAd();
    }
    private void loadFbFullCameraOther() {
        fbFullCameraOther = new InterstitialAd(getActivity(), CommonUtilities.FB_FULL_CAMERA_OTHER);
        fbFullCameraOther.loadAd();
    }
    private void loadFbFullCameraStyle() {
        fbFullCameraStyle = new InterstitialAd(getActivity(), CommonUtilities.FB_FULL_CAMERA_STYLE);
        fbFullCameraStyle.loadAd();
    }
    private void loadFbFullCameraText() {
        fbFullCameraText = new InterstitialAd(getActivity(), CommonUtilities.FB_FULL_CAMERA_TEXT);
        fbFullCameraText.loadAd();
    }

    /**
     * Binds the five-column grid of the "Other" panel. Its height is 45% of DisplayWidth; when
     * DisplayWidth is 1080 that gives 1080 * 45 / 100 = 486 px. FindControls calls this while
     * DisplayWidth still holds the display width.
     */
    private void OtherMenuControls(View view) {
        Rcv_OtherMenu = (RecyclerView) view.findViewById(R.id.Rcv_OtherMenu);
        LL_OtherMenu = (LinearLayout) view.findViewById(R.id.LL_OtherMenu);
        Rcv_OtherMenu.setLayoutParams(new LinearLayout.LayoutParams(DisplayWidth, DisplayWidth * 45/ 100));
        CameraOther_Adapter adapter = new CameraOther_Adapter(getActivity(), "C");
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        Rcv_OtherMenu.setLayoutManager(layoutManager);
        Rcv_OtherMenu.setAdapter(adapter);
    }

    /**
     * Builds the screen. It loads the ads, binds the views through FindControls (which also
     * restores text, frame and stickers) and shows the base bitmap in imgTemp so it can be
     * measured. It then binds the editor panel, builds the filter chain and reapplies a stored
     * rotation.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera__edit_filter1, container, false);

        // Loading every interstitial here means the isLoaded and isAdLoaded checks in onClick find
        // an ad object rather than a null field.
        loadGoogleFull();
        loadFbFullCameraFilter();
        loadFbFullCameraEditor();
        loadFbFullCameraOther();
        loadFbFullCameraStyle();
        loadFbFullCameraText();

        // Must come before FindControls, which uses mContext for assets, fonts and sticker views.
        mContext = getActivity();
        FindControls(view);
        imgTemp = (ImageView) view.findViewById(R.id.imgTemp);
        // From here on DisplayWidth holds the bitmap's own width rather than the display width
        // FindControls used.
        DisplayWidth = CommonUtilities.bitmap.getWidth();
        DisplayHeight = CommonUtilities.bitmap.getHeight();

        // A blurred result kept from an earlier BlurImage is shown instead of the plain bitmap.
        // The crop, rotate and back paths make the same choice.
        if (CommonUtilities.BlurBitmap != null) {
            imgTemp.setImageBitmap(CommonUtilities.BlurBitmap);
        } else {
            imgTemp.setImageBitmap(CommonUtilities.bitmap);
        }

        flagimgtemp = true;
        // Waits until imgTemp has been measured, then gives drawing_view_container the same size,
        // hides imgTemp and passes the bitmap to the GPU view. The flag makes the body run once,
        // while the listener stays registered and returns true so drawing carries on.
        imgTemp.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (flagimgtemp) {
                    final int height = imgTemp.getMeasuredHeight();
                    final int width = imgTemp.getMeasuredWidth();
                    flagimgtemp = false;
                    RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(
                            width, height);
                    rel_btn.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(rel_btn);
                    imgTemp.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgTemp.setVisibility(View.GONE);
                    if (CommonUtilities.BlurBitmap != null) {
                        MainGPUImageView.setImage(CommonUtilities.BlurBitmap);
                    } else {
                        MainGPUImageView.setImage(CommonUtilities.bitmap);
                    }
                }
                return true;

            }
        });

        // Binds the crop, rotate, blur, frame and adjustment controls. Nothing below reads these
        // controls, but the edit menu needs them before its first click.
        EditorControls(view);

        // Builds the filter chain from the stored values. It must come before the rotation block
        // below, which writes into the transformFilter created here.
        setFilters();

        // A stored rotation is a percent of a full turn. 25 gives 25 * 360 / 100 = 90 degrees
        // about the z axis, and 50 gives 180.
        if ((CommonUtilities.PrevRotation != 0)) {


            float[] mainMatrix = new float[16];

            Matrix.setRotateM(mainMatrix, 0, CommonUtilities.PrevRotation * 360 / 100, 0.0f, 0.0f, 1.0f);
            transformFilter.setTransform3D(mainMatrix);

            // The preview is sized to the base bitmap itself, not to imgTemp's measured size, and
            // the chain is set again so the rotation shows.
            int mainWidth = CommonUtilities.bitmap.getWidth();
            int mainHeight = CommonUtilities.bitmap.getHeight();


            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mainWidth, mainHeight);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);

            MainGPUImageView.setLayoutParams(params);
            MainGPUImageView.setFilter(filterGroup);
        }


        return view;

    }

    /**
     * Fills Rcy_BoxtTextData with the grid for one style tab: "BoxText" uses 3 columns, "TimeText"
     * 3 and "WeatherText" 5. Any other string leaves the grid as it was. Only the BoxText branch
     * colors its own tab; the tab click handlers set the colors for the other two.
     */
    private void BindStyleData(String type) {

        switch (type) {
            case "BoxText":

                TxtBoxText.setTextColor(Color.parseColor("#f92e61"));
                CameraBoxText_Adapter adapter = new CameraBoxText_Adapter(getActivity(), "C");
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
                Rcy_BoxtTextData.setLayoutManager(layoutManager);
                Rcy_BoxtTextData.setAdapter(adapter);

                break;
            case "TimeText":
                CameraTime_Adapter adapter1 = new CameraTime_Adapter(getActivity(), "C");
                GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), 3);
                Rcy_BoxtTextData.setLayoutManager(layoutManager1);
                Rcy_BoxtTextData.setAdapter(adapter1);

                break;
            case "WeatherText":
                CameraWeather_Adapter adapter2 = new CameraWeather_Adapter(getActivity(), "C");
                GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), 5);
                Rcy_BoxtTextData.setLayoutManager(layoutManager2);
                Rcy_BoxtTextData.setAdapter(adapter2);
                break;
        }
    }

    /**
     * Binds the style panel, restores a saved box text, wires the double-tap edit and the close
     * button, and opens on the box text grid. The grid is 40% of DisplayWidth tall; on a 1080 px
     * wide display that is 432 px.
     */
    private void StyleControls(View view) {
        FrameLayoutBoxText = (FrameLayout) view.findViewById(R.id.FrameLayoutBoxText);
        imgBoxTextZoom = (ImageView) view.findViewById(R.id.imgBoxTextClose);
        TxtBoxText = (TextView) view.findViewById(R.id.TxtBoxText);
        TxtTime = (TextView) view.findViewById(R.id.TxtTime);
        TxtWeather = (TextView) view.findViewById(R.id.TxtWeather);
        Rcy_BoxtTextData = (RecyclerView) view.findViewById(R.id.Rcy_BoxtTextData);
        LL_BoxText = (LinearLayout) view.findViewById(R.id.LL_BoxText);
        Rcy_BoxtTextData.setLayoutParams(new LinearLayout.LayoutParams(DisplayWidth, DisplayWidth * 40 / 100));

        TxtBoxText.setOnClickListener(this);
        TxtWeather.setOnClickListener(this);
        TxtTime.setOnClickListener(this);
        imgBoxTextZoom.setOnClickListener(this);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching. It is added to LL_BoxText only when a box text was saved,
        // and the container is emptied first so a rebuilt view does not show two copies.
        View v = inflater.inflate(R.layout.box_text1, LL_BoxText, false);
        autofitTextView = (SimpleTextView) v.findViewById(R.id.autofitTextView);
        imgBoxText = (ImageView) v.findViewById(R.id.imgBoxText);
        imgBoxTextClose = (Button) v.findViewById(R.id.close);

        if (!(CommonUtilities.BoxText.equals(""))) {
            LL_BoxText.removeAllViews();
            FrameLayoutBoxText.setVisibility(View.VISIBLE);
            autofitTextView.setText(CommonUtilities.BoxText);
            // Gradient colors and background image come from the boxTextList entry at
            // PrevBoxTextColor; the close button resets that index to 0.
            autofitTextView.setLinearGradient(Color.parseColor(CommonUtilities.boxTextList.get(CommonUtilities.PrevBoxTextColor).getColor1()), Color.parseColor(CommonUtilities.boxTextList.get(CommonUtilities.PrevBoxTextColor).getColor2()), 101);
            imgBoxText.setImageResource(CommonUtilities.boxTextList.get(CommonUtilities.PrevBoxTextColor).getImg());
            autofitTextView.setFont("fonts/Zag Bold.otf");

            LL_BoxText.addView(v);
        }

        // Detects a double tap. Each tap shifts the stored times, and two taps less than 500 ms
        // apart open the box text dialog. Taps at 1000 ms and 1300 ms give 300 < 500 and open it.
        // Both times then go back to 0, so a third tap cannot pair with the second one.
        autofitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastTouchTime = currentTouchTime;
                currentTouchTime = System.currentTimeMillis();

                if (currentTouchTime - lastTouchTime < 500) {
                    Log.d("Duble", "Click");
                    lastTouchTime = 0;
                    currentTouchTime = 0;
                    dialog();
                }
            }
        });

        // Clearing BoxText makes the next StyleControls skip the restore, so a closed box text
        // stays gone after the fragment is rebuilt.
        imgBoxTextClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CommonUtilities.PrevBoxTextColor = 0;
                CommonUtilities.BoxText = "";
                FrameLayoutBoxText.setVisibility(View.GONE);

            }
        });


        // Lets the box text frame be moved by touch through MultiTouchListener, in the same way as
        // the free text frame.
        FrameLayoutBoxText.setOnTouchListener(new MultiTouchListener());


        // The style panel opens on the box text grid with its tab highlighted.
        BindStyleData("BoxText");

    }

    /**
     * Binds the main views and click listeners and restores the saved state: undo and redo
     * buttons, frame, free text and stickers. It then sets up the filter, style and other panels.
     * DisplayWidth is set to the display width first, and the sizes computed in this method are
     * based on it.
     */
    private void FindControls(View view) {

        display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayWidth = display.getWidth();

        img_Close = (ImageView) view.findViewById(R.id.img_Close);
        imgSave = (ImageView) view.findViewById(R.id.imgSave);
        imgSave1 = (ImageView) view.findViewById(R.id.imgSave1);
        img_ImageMain = (ImageView) view.findViewById(R.id.img_ImageMain);
        img_Redo = (ImageView) view.findViewById(R.id.img_Redo);
        img_undo = (ImageView) view.findViewById(R.id.img_undo);

        // The undo and redo lists are static in CommonUtilities, so a rebuilt fragment shows
        // buttons that match what is still stored. An empty list greys its button out and disables
        // it.
        if (CommonUtilities.undoList.size() == 0) {
            img_undo.setEnabled(false);
            img_undo.setImageResource(R.drawable.ic_mainbackd);
        } else {
            img_undo.setImageResource(R.drawable.ic_mainback);
            img_undo.setEnabled(true);
        }

        if (CommonUtilities.RedoList.size() == 0) {
            img_Redo.setImageResource(R.drawable.ic_mainford);
            img_Redo.setEnabled(false);
        } else {
            img_Redo.setImageResource(R.drawable.ic_mainfor);
            img_Redo.setEnabled(true);
        }

        sticker_view = (StickerView) view.findViewById(R.id.sticker_view);

        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                DisplayWidth, DisplayWidth);//(width, height)
        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        LL_Filter = (ImageView) view.findViewById(R.id.LL_Filter);
        LL_Edit = (ImageView) view.findViewById(R.id.LL_Edit);
        LL_Text = (ImageView) view.findViewById(R.id.LL_Text);
        LL_Other = (ImageView) view.findViewById(R.id.LL_Other);
        LL_Style = (ImageView) view.findViewById(R.id.LL_Style);
        RL_StickerView = (RelativeLayout) view.findViewById(R.id.RL_StickerView);

        LL_EditMenu = (LinearLayout) view.findViewById(R.id.LL_EditMenu);
        LL_StyleMenu = (LinearLayout) view.findViewById(R.id.LL_StyleMenu);
        LL_Footer = (LinearLayout) view.findViewById(R.id.LL_Footer);
        LL_TextMenu = (LinearLayout) view.findViewById(R.id.LL_TextMenu);
        LL_Fontstype = (LinearLayout) view.findViewById(R.id.LL_Fontstype);
        LL_EditTextView = (LinearLayout) view.findViewById(R.id.LL_EditTextView);
        LL_TextColor = (LinearLayout) view.findViewById(R.id.LL_TextColor);
        LL_TextOpacity = (LinearLayout) view.findViewById(R.id.LL_TextOpacity);


        FrameLayoutText = (FrameLayout) view.findViewById(R.id.FrameLayoutText);
        imgTextClose = (ImageView) view.findViewById(R.id.imgTextClose);


        frameimage2 = (ImageView) view.findViewById(R.id.frameimage2);
        textbubble = (TextView) view.findViewById(R.id.textbubble);
        // The free text frame can be dragged; imgTextClose hides it and clears textflag.
        FrameLayoutText.setOnTouchListener(new MultiTouchListener());
        imgTextClose.setOnClickListener(this);

        titletext = (TextView) view.findViewById(R.id.titletext);


        drawing_view_container = (RelativeLayout) view.findViewById(R.id.drawing_view_container);
        drawing_view_container1 = (RelativeLayout) view.findViewById(R.id.drawing_view_container1);
        MainGPUImageView = (GPUImageView) view.findViewById(R.id.MainGPUImageView);
        Rcy_Stickers = (RecyclerView) view.findViewById(R.id.Rcy_Stickers);
        Rcy_StickersData = (RecyclerView) view.findViewById(R.id.Rcy_StickersData);
        // The sticker grid is 40% of the display width tall; on a 1080 px wide display that is 432
        // px.
        Rcy_StickersData.setLayoutParams(new LinearLayout.LayoutParams(DisplayWidth, ((DisplayWidth * 40) / 100)));

        Rcy_Font = (RecyclerView) view.findViewById(R.id.Rcy_Font);

        Rl_BlurImageLayout = (RelativeLayout) view.findViewById(R.id.Rl_BlurImageLayout);
        // BlurImage later copies this layout's drawing cache into bitmapBlur, after building the
        // cache again at the crop size.
        Rl_BlurImageLayout.setDrawingCacheEnabled(true);
        Rl_BlurImageLayout.buildDrawingCache();
        imgMaskableFrameLayout= (MaskableFrameLayout) view.findViewById(R.id.imgMaskableFrameLayout);
        imgOriginal = (ImageView) view.findViewById(R.id.imgOriginal);
        imgFrame = (ImageView) view.findViewById(R.id.imgFrame);
        imgFrame.setMaxWidth(DisplayWidth);
        imgFrame.setMaxHeight(DisplayHeight);

        imgBlur = (ImageView) view.findViewById(R.id.imgBlur);
        drawingView = (SingleBrushDrawingViewHandBlur) view.findViewById(R.id.drawingView);


        discreteSeekBarOpacity = (DiscreteSeekBar) view.findViewById(R.id.discrete3);
        // The opacity slider reports to onProgressChanged under the discrete3 id.
        discreteSeekBarOpacity.setOnProgressChangeListener(this);


        mBubbleInputDialog = new BubbleInputDialog1(getActivity());
        mBubbleInputDialog.setCompleteCallBack(this);


        img_Close.setOnClickListener(this);
        LL_Filter.setOnClickListener(this);
        LL_Edit.setOnClickListener(this);
        LL_Text.setOnClickListener(this);
        LL_Style.setOnClickListener(this);
        LL_Fontstype.setOnClickListener(this);
        LL_EditTextView.setOnClickListener(this);
        LL_TextColor.setOnClickListener(this);
        LL_TextOpacity.setOnClickListener(this);

        img_undo.setOnClickListener(this);
        img_Redo.setOnClickListener(this);
        RL_StickerView.setOnClickListener(this);
        LL_Other.setOnClickListener(this);
        imgSave.setOnClickListener(this);
        imgSave1.setOnClickListener(this);


        // Needs Rcy_Stickers and Rcy_StickersData, which are bound above.
        getFilesFromAssets();

        FilterControls(view);

        // The text panel opens on the font grid, and SecondView records that so the next text
        // button can animate the grid out.
        FontDate("Fonts");


        SingleflyIn(Rcy_Font);
        SecondView = Rcy_Font;

            if (CommonUtilities.PrevFrame != 0) {
                frameimage2.setImageBitmap(CommonUtilities.getBitmapFromAsset(CommonUtilities.framelist.get(CommonUtilities.PrevFrame).getDirName() + "/" + CommonUtilities.framelist.get(CommonUtilities.PrevFrame).getFrame(), mContext));
            }


        // Restores the free text when OtherText is not empty, with its stored color, font and
        // opacity.
        if (!CommonUtilities.OtherText.equals("")){

            FrameLayoutText.setVisibility(View.VISIBLE);
            textbubble.setText(CommonUtilities.OtherText);
            textbubble.setTextColor(CommonUtilities.PrevTextColor);

            // An empty font path keeps the default typeface.
            if (!CommonUtilities.PrevTextFont.equals("")) {
                Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), CommonUtilities.PrevTextFont);
                textbubble.setTypeface(typeface);
            }

            // convert the stored opacity percentage into an alpha value
            int alpha = 255 * CommonUtilities.PrevOpacity / 100;
            textbubble.setTextColor(textbubble.getTextColors().withAlpha(alpha));

        }
        // Rebuilds the saved stickers in list order. Each pass stores the sticker's drawable and
        // index where ClipStickerS reads them, and ClipStickerS adds the view to RL_StickerView.
        if (CommonUtilities.arrayListSticker.size() != 0) {

            for (int i = 0; i < CommonUtilities.arrayListSticker.size(); i++) {

                CommonUtilities.drawable = CommonUtilities.arrayListSticker.get(i).getDrawable();
                CommonUtilities.SPi = i;

                ClipStickerS();
            }

            // When SPi ends on the last index, both the sticker counter and SPi return to 0. With
            // no saved stickers, only the counter is reset.
            if (CommonUtilities.SPi == CommonUtilities.arrayListSticker.size() - 1) {
                ClipSticker.counter=0;
                CommonUtilities.SPi = 0;
            }

        }
        else {
            ClipSticker.counter=0;
        }

        // The style and other panels are bound last. They size their grids from the display width
        // set at the start of this method.
        StyleControls(view);
        OtherMenuControls(view);

    }

    /**
     * Binds the twelve curve group buttons and the group menu list. The menu stacks from its end
     * and scrolls to PrevCourveArrayPos, the group chosen last, so a rebuilt screen reopens where
     * the user left off.
     */
    private void FilterControls(View view) {

        LL_FilterMainMenu = (LinearLayout) view.findViewById(R.id.LL_FilterMainMenu);
        LL_FilterSubMenu = (LinearLayout) view.findViewById(R.id.LL_FilterSubMenu);
        LL_FilterMenu = (LinearLayout) view.findViewById(R.id.LL_FilterMenu);

        img_acv1 = (ImageView) view.findViewById(R.id.img_acv1);
        img_acv2 = (ImageView) view.findViewById(R.id.img_acv2);
        img_acv3 = (ImageView) view.findViewById(R.id.img_acv3);
        img_acv4 = (ImageView) view.findViewById(R.id.img_acv4);
        img_acv5 = (ImageView) view.findViewById(R.id.img_acv5);
        img_acv6 = (ImageView) view.findViewById(R.id.img_acv6);
        img_acv7 = (ImageView) view.findViewById(R.id.img_acv7);
        img_acv8 = (ImageView) view.findViewById(R.id.img_acv8);
        img_acv9 = (ImageView) view.findViewById(R.id.img_acv9);
        img_acv10 = (ImageView) view.findViewById(R.id.img_acv10);
        img_acv11 = (ImageView) view.findViewById(R.id.img_acv11);
        img_acv12 = (ImageView) view.findViewById(R.id.img_acv12);

        Rcv_FilterItem = (RecyclerView) view.findViewById(R.id.Rcv_FilterItem);
        curve_List1 = (RecyclerView) view.findViewById(R.id.curve_List1);
        curve_List = (HListView) view.findViewById(R.id.curve_List);

        img_acv1.setOnClickListener(this);
        img_acv2.setOnClickListener(this);
        img_acv3.setOnClickListener(this);
        img_acv4.setOnClickListener(this);
        img_acv5.setOnClickListener(this);
        img_acv6.setOnClickListener(this);
        img_acv7.setOnClickListener(this);
        img_acv8.setOnClickListener(this);
        img_acv9.setOnClickListener(this);
        img_acv10.setOnClickListener(this);
        img_acv11.setOnClickListener(this);
        img_acv12.setOnClickListener(this);

        CameraAcvMenu_Adapter adapter = new CameraAcvMenu_Adapter(getActivity(), "C");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        Rcv_FilterItem.setLayoutManager(manager);
        manager.setStackFromEnd(true);
        // Prev.length - 1 is 11, the last of the twelve group slots.
        adapter.notifyItemInserted(Prev.length - 1);
        manager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
        Rcv_FilterItem.setAdapter(adapter);

    }

    /**
     * Binds the edit panel: crop with its five ratios and its close and OK buttons, rotate, blur
     * with its three shapes, frames, and the slider adjustments. It also binds the two sliders and
     * the horizontal frame list, and routes their clicks to onClick.
     */
    private void EditorControls(View view) {
        LL_Crop = (LinearLayout) view.findViewById(R.id.LL_Crop);
        LL_Rotate = (LinearLayout) view.findViewById(R.id.LL_Rotate);
        LL_Blur = (LinearLayout) view.findViewById(R.id.LL_Blur);
        LL_Vignette = (LinearLayout) view.findViewById(R.id.LL_Vignette);
        LL_Brightness = (LinearLayout) view.findViewById(R.id.LL_Brightness);
        LL_Contrast = (LinearLayout) view.findViewById(R.id.LL_Contrast);
        LL_Saturation = (LinearLayout) view.findViewById(R.id.LL_Saturation);
        LL_hue = (LinearLayout) view.findViewById(R.id.LL_hue);
        LL_WhiteBalance = (LinearLayout) view.findViewById(R.id.LL_WhiteBalance);
        LL_Exposure = (LinearLayout) view.findViewById(R.id.LL_Exposure);
        LL_Sharpness = (LinearLayout) view.findViewById(R.id.LL_Sharpness);
        LL_PhotoFrame = (LinearLayout) view.findViewById(R.id.LL_PhotoFrame);

        LL_Adjuster = (LinearLayout) view.findViewById(R.id.LL_Adjuster);
        LL_EditFooter = (LinearLayout) view.findViewById(R.id.LL_EditFooter);
        LL_Frames = (LinearLayout) view.findViewById(R.id.LL_Frames);
        LL_CropView = (LinearLayout) view.findViewById(R.id.LL_CropView);
        Rcv_Frames = (RecyclerView) view.findViewById(R.id.Rcv_Frames);
        img_CloseCrop= (ImageView) view.findViewById(R.id.img_CloseCrop);
        img_OkCrop= (ImageView) view.findViewById(R.id.img_OkCrop);
        img_Crop1= (TextView) view.findViewById(R.id.img_Crop1);
        img_Crop2= (TextView) view.findViewById(R.id.img_Crop2);
        img_Crop3= (TextView) view.findViewById(R.id.img_Crop3);
        img_Crop4= (TextView) view.findViewById(R.id.img_Crop4);
        img_Crop5= (TextView) view.findViewById(R.id.img_Crop5);
        ic_Blurclear= (ImageView) view.findViewById(R.id.ic_Blurclear);


        LL_BlurView = (LinearLayout) view.findViewById(R.id.LL_BlurView);
        LL_Square = (LinearLayout) view.findViewById(R.id.LL_Square);
        LL_Ripple = (LinearLayout) view.findViewById(R.id.LL_Ripple);
        LL_Linear = (LinearLayout) view.findViewById(R.id.LL_Linear);
        // Brush size slider. onProgressChanged acts on it only while CurrentFilter is "Blur" and a
        // shape has been chosen.
        BlurSeekBar_Adjuster = (DiscreteSeekBar) view.findViewById(R.id.BlurSeekBar_Adjuster);
        BlurSeekBar_Adjuster.setOnProgressChangeListener(this);

        LL_Square.setOnClickListener(this);
        LL_Ripple.setOnClickListener(this);
        LL_Linear.setOnClickListener(this);

        ic_Blurclear.setOnClickListener(this);


        // One slider shared by every adjustment; onProgressChanged picks the target filter by
        // CurrentFilter.
        SeekBar_Adjuster = (DiscreteSeekBar) view.findViewById(R.id.SeekBar_Adjuster);
        Img_Effect = (ImageView) view.findViewById(R.id.Img_Effect);
        ic_clear = (ImageView) view.findViewById(R.id.ic_clear);
        Img_EffectFrames = (ImageView) view.findViewById(R.id.Img_EffectFrames);
        TxtEffectName = (TextView) view.findViewById(R.id.TxtEffectName);
        TxtEffectNameFrames = (TextView) view.findViewById(R.id.TxtEffectNameFrames);
        SeekBar_Adjuster.setOnProgressChangeListener(this);

        // Horizontal list of frames shown in the frame panel (Counter 6).
        CameraFrame_Adapter adapter = new CameraFrame_Adapter(getActivity(), "C");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Rcv_Frames.setLayoutManager(manager);
        Rcv_Frames.setAdapter(adapter);


        LL_Crop.setOnClickListener(this);
        LL_Rotate.setOnClickListener(this);
        LL_Blur.setOnClickListener(this);
        LL_Vignette.setOnClickListener(this);
        LL_Brightness.setOnClickListener(this);
        LL_Contrast.setOnClickListener(this);
        LL_Saturation.setOnClickListener(this);
        LL_hue.setOnClickListener(this);
        LL_WhiteBalance.setOnClickListener(this);
        LL_Exposure.setOnClickListener(this);
        LL_Sharpness.setOnClickListener(this);
        LL_PhotoFrame.setOnClickListener(this);
        img_CloseCrop.setOnClickListener(this);
        img_OkCrop.setOnClickListener(this);
        img_Crop1.setOnClickListener(this);
        img_Crop2.setOnClickListener(this);
        img_Crop3.setOnClickListener(this);
        img_Crop4.setOnClickListener(this);
        img_Crop5.setOnClickListener(this);
        ic_clear.setOnClickListener(this);

    }

    /**
     * Fills the sticker category strip from the database and shows the first category's stickers
     * in an 8-column grid. The query runs on the UI thread while the view is being created.
     */
    public void getFilesFromAssets() {

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Rcy_Stickers.setLayoutManager(manager);

        try {

            ArrayList<StickerModel> arrayList = new ArrayList<>();
            DatabaseAdapter databaseAdapter = new DatabaseAdapter(getActivity());
            arrayList.addAll(databaseAdapter.getAllStickersCategory());
            CameraStickerCategoryAdapter stickerCategoryAdapter = new CameraStickerCategoryAdapter(arrayList, getActivity());
            Rcy_Stickers.setAdapter(stickerCategoryAdapter);

            try {

                ArrayList<StickerModel> arrayList1 = new ArrayList<>();
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 8);
                Rcy_StickersData.setLayoutManager(gridLayoutManager);
                // With no category rows, get(0) throws. The inner catch prints the exception and
                // the sticker grid gets no adapter, while the category strip keeps its empty
                // adapter.
                arrayList1.addAll(databaseAdapter.getAllStickers(arrayList.get(0).getCategoryName()));
                CameraStickerAdapter stickerAdapter = new CameraStickerAdapter(arrayList1, getActivity());
                Rcy_StickersData.setAdapter(stickerAdapter);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes clicks by view id. A new CameraEditFragment and the fragment manager are prepared on
     * every click, but only the crop close path, which replaces this fragment, uses them.
     */
    @Override
    public void onClick(View v) {
        CameraEditFragment fragment;
        FragmentManager fragmentManager;
        fragment = new CameraEditFragment();
        fragmentManager = getFragmentManager();

        final int id = v.getId();
        switch (id) {
            // Tapping the empty sticker area deselects the stickers through DisableAllS.
            case R.id.RL_StickerView:
                DisableAllS();
                break;
            // Saving shows the save interstitial first when it is ready and starts SaveImage when
            // it is closed. With no ad ready, the save starts at once.
            case R.id.imgSave:
                if (googleFull.isLoaded()) {
                    googleFull.show();
                    googleFull.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            new SaveImage().execute();
                        }

                        // When the save ad fails, the handler turns to the "other" interstitial.
                        // That ad's dismissal or error also starts the save.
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
                    new SaveImage().execute();
                }
                break;
            // imgSave1 confirms the open panel. Based on Counter it commits the panel's change,
            // animates back to the parent panel and sets Counter to the parent's state. Counter 0
            // does nothing.
            case R.id.imgSave1:

                if (Counter == 0) {

                } else if (Counter == 1) {
                    imgSave.setVisibility(View.VISIBLE);
                    imgSave1.setVisibility(View.GONE);
                    flyOut(LL_EditMenu, LL_Footer);
                    Counter = 0;
                } else if (Counter == 11) {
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
                    // Maps the adjustment name to a case number so that each adjustment commits
                    // its own stored value below.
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

                    // Commits the slider: "value" becomes the stored Prev value, an undo entry
                    // records it, the adjuster is set again and the preview renders. Rotation
                    // commits nothing here, and Blur stores PrevBlurFilter without an undo entry.
                    switch (filterIndex) {
                        case 0:

                            break;
                        case 1:
                            CommonUtilities.PrevBlurFilter = value;
                            break;
                        case 2:
                            CommonUtilities.PrevBrightness = value;
                            img_undo.setImageResource(R.drawable.ic_mainback);
                            img_undo.setEnabled(true);
                            // The undo entry carries the committed value, which a later redo reads
                            // back with getPos.
                            CommonUtilities.undoList.add(new UnduStapes(CurrentFilter, CommonUtilities.PrevBrightness));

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

                    // The adjuster panel slides out and the edit footer returns.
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
                    // Counter 8: the last tapped curve's raw resource id, which
                    // initCurveFilterToolBar left in value, becomes PrevCurvePosition, and
                    // setFilters loads it on every rebuild. A "Filter" undo entry records the same
                    // id.
                    CommonUtilities.PrevCurvePosition = value;
                    img_undo.setImageResource(R.drawable.ic_mainback);
                    img_undo.setEnabled(true);
                    CommonUtilities.undoList.add(new UnduStapes("Filter", CommonUtilities.PrevCurvePosition));
                    flyOut(LL_FilterSubMenu, LL_FilterMainMenu);
                    Counter = 7;
                } else if (Counter == 9) {
                    // Counter 9: the ratio picked in the crop panel becomes PrevCropCounter, which
                    // Rotation and BlurImage read to choose their source and size.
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
            // Opens the frame list behind the editor interstitial, with Counter 6 so that confirm
            // or back returns to the edit footer.
            case R.id.LL_PhotoFrame:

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
                // Set right after show(), this listener opens the panel once the ad is dismissed
                // and loads the next ad.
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
            // Each blur shape shows a progress dialog and does its setup 2000 ms later on the main
            // thread. It shows the blur layout, puts a blurred copy of the bitmap in imgBlur and
            // the sharp bitmap in imgOriginal, and builds brush and border bitmaps BlurBoxSize *
            // 10 px square (500 px at the default 50). It then rebuilds the brush view's mask and
            // applies it to the maskable layout.
            case R.id.LL_Ripple:

                showProgress();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Rl_BlurImageLayout.setVisibility(View.VISIBLE);
                        // These 256 px brush and border bitmaps are replaced a few lines below by
                        // bitmaps sized from BlurBoxSize.
                        CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.shape72), 256, 256, false);
                        CommonUtilities.mBitmapBorder = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.square), 256, 256, false);
                        imgBlur.setImageBitmap(CommonUtilities.fastblur(CommonUtilities.bitmap, 1f, 40));

                        // Unlocks the brush size slider in onProgressChanged.
                        drawingFlag = false;

                        // The chosen shape's drawables are kept in CommonUtilities so that the
                        // size slider can rebuild the brush and border with the same shape.
                        CommonUtilities.currentBrush = R.drawable.shape80;//fore
                        CommonUtilities.currentBrushFrame = R.drawable.circle;//frame

                        CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), CommonUtilities.currentBrush), CommonUtilities.BlurBoxSize * 10, CommonUtilities.BlurBoxSize * 10, false);
                        CommonUtilities.mBitmapBorder = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), CommonUtilities.currentBrushFrame), CommonUtilities.BlurBoxSize * 10, CommonUtilities.BlurBoxSize * 10, false);

                        // Rebuilds the brush view's mask and border from the new brush bitmaps;
                        // the mask drawable read on the next lines comes from this call.
                        SingleBrushDrawingViewHandBlur.initLabelView();

                        MaskableFrameLayout.mPorterDuffXferMode = MaskableFrameLayout.getModeFromInteger(5);

                        imgMaskableFrameLayout.setMask(SingleBrushDrawingViewHandBlur.maskDrawable);

                        imgOriginal.setImageBitmap(CommonUtilities.bitmap);
                        // Ripple shows maskBitmap as the frame, Square shows border, and Linear
                        // sets no frame image.
                        imgFrame.setImageBitmap(SingleBrushDrawingViewHandBlur.maskBitmap);

                        // Redraws the brush view with the new mask; the progress dialog then
                        // closes.
                        drawingView.redrawView();

                        dia.dismiss();
                    }
                }, 2000);

                break;

            // Square shape: the same setup as the ripple with the square brush, and imgFrame shows
            // the brush view's border bitmap.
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
            // Linear shape: the same setup with the linear brush, and imgFrame keeps the image it
            // already had.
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
            // Opens the blur brush panel with the size slider set to BlurBoxSize on a 0 to 100
            // range, and sets Counter 11. A shape must still be picked before the slider resizes
            // the brush.
            case R.id.LL_Blur:
                if (fbFullCameraEditor.isAdLoaded()) {
                    fbFullCameraEditor.show();
                } else {
                    loadFbFullCameraEditor();
                    CurrentFilter = "Blur";
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);
                    flyOut(LL_EditFooter, LL_BlurView);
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
            // The slider adjustments follow one pattern. Each sets CurrentFilter, shows
            // LL_Adjuster, sets the slider range to 100 (75 for vignette), moves the slider to the
            // stored value, shows the icon and name, and sets Counter 5 so that confirm commits
            // and back restores.
            case R.id.LL_Brightness:

                if (fbFullCameraEditor.isAdLoaded()) {
                    fbFullCameraEditor.show();
                } else {
                    loadFbFullCameraEditor();
                    CurrentFilter = "Brightness";
                    flyOut(LL_EditFooter, LL_Adjuster);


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
            // Contrast follows the same pattern as brightness and also swaps the save button for
            // the confirm button.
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
            // Vignette uses a 0 to 75 slider range; the stored PrevVignette is shown on that
            // range.
            case R.id.LL_Vignette:

                if (fbFullCameraEditor.isAdLoaded()) {
                    fbFullCameraEditor.show();
                } else {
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
            // Sharpness uses the 0 to 100 range; a stored 50 leaves the filter at its starting
            // sharpness in setFilters.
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
            // Hue is stored with a resting value of 0 rather than 50; setFilters applies it only
            // when it is not 0.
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
            // White balance: the slider drives the filter through its adjuster, with a resting
            // value of 50.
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
            // Exposure: same pattern with a resting value of 50.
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
            // Style tabs share one pattern. The chosen tab gets the highlight color and the other
            // two turn white, then the shared grid is rebound and animated out and back in on
            // itself.
            case R.id.TxtWeather:

                if (fbFullCameraStyle.isAdLoaded()) {
                    fbFullCameraStyle.show();
                } else {
                    loadFbFullCameraStyle();
                    TxtWeather.setTextColor(Color.parseColor("#f92e61"));
                    TxtBoxText.setTextColor(getResources().getColor(R.color.white));
                    TxtTime.setTextColor(getResources().getColor(R.color.white));
                    BindStyleData("WeatherText");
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
            // Time tab: rebinds the grid with the 3-column time styles.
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
            // Box text tab: BindStyleData also sets the tab's own highlight color.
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
            // Crop ratios. Each button sizes the preview from the display and scales the blurred
            // or original bitmap into CropBitmap. img_Crop1 is a square at the display width, so a
            // 1080 px wide display gives 1080 x 1080.
            case R.id.img_Crop1:
                showProgress();


                CropRaio = 1;
                DisplayWidth = display.getWidth();

                MainGPUImageView.deleteImage();

                if (CommonUtilities.BlurBitmap != null) {
                    CommonUtilities.CropBitmap = Bitmap.createScaledBitmap(CommonUtilities.BlurBitmap, DisplayWidth, DisplayWidth, false);
                } else {
                    CommonUtilities.CropBitmap = Bitmap.createScaledBitmap(CommonUtilities.Original, DisplayWidth, DisplayWidth, false);
                }

                // The flag is set just before its test, so the block below runs on each tap.
                flagimgtempCrop = true;

                if (flagimgtempCrop) {
                    flagimgtempCrop = false;

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    // The container takes the crop size, while the GPU view gets the uncropped
                    // base bitmap again. The filters are rebuilt, and a stored rotation is applied
                    // again at the crop size.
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
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        MainGPUImageView.setLayoutParams(params);

                        MainGPUImageView.setFilter(filterGroup);
                    }
                }

                dia.dismiss();

                break;
            // img_Crop2 takes 3/7 of the display width and 4/7 of its height; 1080 x 1920 gives
            // 462 x 1097.
            case R.id.img_Crop2:
                showProgress();

                CropRaio = 2;


                DisplayWidth = display.getWidth();
                DisplayHeight = display.getHeight();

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
            // img_Crop3 takes 9/25 of the width and 16/25 of the height; 1080 x 1920 gives 388 x
            // 1228.
            case R.id.img_Crop3:
                showProgress();

                DisplayWidth = display.getWidth();
                DisplayHeight = display.getHeight();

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
            // img_Crop4 takes 4/7 of the width and 3/7 of the height; 1080 x 1920 gives 617 x 822.
            case R.id.img_Crop4:
                showProgress();
                DisplayWidth = display.getWidth();
                DisplayHeight = display.getHeight();

                CropRaio = 4;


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
            // Close asks before discarding. "Yes" clears stickers, undo, redo, texts and crop,
            // returns the sliders and counters to their starting values, and restarts the main
            // activity with a slide animation. "No" only cancels the dialog.
            case R.id.img_Close:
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
                                // rotation and blur, 100 for opacity, 50 for BlurBoxSize and 10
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
                                CommonUtilities.PrevOpacity = 100;
                                CommonUtilities.PrevCourveArrayPos = 0;
                                CommonUtilities.BlurBoxSize = 50;
                                CommonUtilities.BlurProgress = 10;

                                mContext.finish();
                                mContext.startActivity(new Intent(mContext, BeautyMainActivity.class));
                                mContext.overridePendingTransition(R.anim.right_in, R.anim.left_out);

                            }
                        })
                        .show();
                // Runs as soon as the dialog opens, whatever the user answers.
                DisableAllS();
                break;
            // When a crop was applied, closing drops it. The base bitmap and CropBitmap go back to
            // Original, and this fragment is replaced by a fresh one whose onCreateView rebuilds
            // the screen from the reset values. With no crop picked, the panel returns to the edit
            // footer.
            case R.id.img_CloseCrop:
                if (CropRaio != 0) {
                    Counter = 0;
                    CropRaio = 0;
                    ClipSticker.counter = 1;
                    CommonUtilities.PrevStickerCounter = 1;
                    CommonUtilities.PrevCropCounter = 0;

                    CommonUtilities.bitmap = CommonUtilities.Original;
                    CommonUtilities.CropBitmap = CommonUtilities.Original;
                    fragmentManager.beginTransaction().replace(R.id.MainContainer, fragment).commit();

                } else {
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);
                    flyOut(LL_CropView, LL_EditFooter);
                    Counter = 1;
                }
                break;
            // Confirms the crop in the same way as imgSave1 in state 9.
            case R.id.img_OkCrop:
                CommonUtilities.PrevCropCounter = CropRaio;
                flyOut(LL_CropView, LL_EditFooter);
                Counter = 1;
                break;
            // Opens the crop panel behind the editor interstitial. CurrentFilter is cleared so the
            // shared slider drives no filter, and Counter is set to 9.
            case R.id.LL_Crop:
                if (fbFullCameraEditor.isAdLoaded()) {
                    fbFullCameraEditor.show();
                } else {
                    loadFbFullCameraEditor();
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);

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
            // Opens the "Other" grid behind its own interstitial, with Counter 10.
            case R.id.LL_Other:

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
            // img_Crop5 takes 16/25 of the width and 9/25 of the height; 1080 x 1920 gives 691 x
            // 691.
            case R.id.img_Crop5:
                showProgress();
                CropRaio = 5;
                DisplayWidth = display.getWidth();
                DisplayHeight = display.getHeight();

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

            // Redo takes the newest RedoList entry, pushes it back onto undoList, applies its
            // stored value again and removes it from RedoList. A name with no matching branch
            // leaves both lists as they are.
            case R.id.img_Redo:

                if (CommonUtilities.RedoList.size() != 0) {
                    if (CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName().equals("Filter")) {
                        if (CommonUtilities.RedoList.size() > 0) {
                            CommonUtilities.undoList.add(new UnduStapes(CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName(), CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos()));
                            // For "Filter" the stored pos is the curve's raw resource id, and
                            // setFilters loads it into a fresh curve filter.
                            CommonUtilities.PrevCurvePosition = CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos();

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

                            CommonUtilities.RedoList.remove(CommonUtilities.RedoList.size() - 1);

                            img_undo.setImageResource(R.drawable.ic_mainback);
                            img_undo.setEnabled(true);


                        }
                    } else if (CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName().equals("Blur")) {
                        // A "Blur" redo shows bitmapBlur, the copy made by the last BlurImage of
                        // this fragment instance.
                        if (CommonUtilities.RedoList.size() > 0) {
                            CommonUtilities.undoList.add(new UnduStapes(CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName(), CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos()));
                            MainGPUImageView.deleteImage();
                            MainGPUImageView.setImage(bitmapBlur);
                            setFilters();
                            CommonUtilities.RedoList.remove(CommonUtilities.RedoList.size() - 1);
                            img_undo.setImageResource(R.drawable.ic_mainback);
                            img_undo.setEnabled(true);

                        }
                    } else if (CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName().equals("Brightness")) {
                        // Adjustment redos take the value back from the entry, pass it to the
                        // adjuster and render again. For example, an entry ("Contrast", 70) sets
                        // PrevContrast to 70.
                        CommonUtilities.undoList.add(new UnduStapes(CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName(), CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos()));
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
                    // With nothing to redo, the button is greyed out and disabled.
                    img_Redo.setEnabled(false);
                    img_Redo.setImageResource(R.drawable.ic_mainford);
                    Toast.makeText(mContext, "No More Redo", Toast.LENGTH_LONG).show();
                }


                break;
            // Undo moves the newest undoList entry to RedoList, reverts its effect, and then
            // removes it from undoList.
            case R.id.img_undo:

                if (CommonUtilities.undoList.size() != 0) {
                    if (CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName().equals("Filter")) {
                        CommonUtilities.RedoList.add(new UnduStapes(CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName(), CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getPos()));


                        // The curve from before the undone step comes back: that of the latest
                        // earlier "Filter" entry, else afterglow with the position zeroed, as when
                        // nothing is left to undo.
                        CommonUtilities.PrevCurvePosition = 0;
                        for (UnduStapes step : CommonUtilities.undoList.subList(0, CommonUtilities.undoList.size() - 1)) {
                            if (step.getOperationName().equals("Filter")) {
                                CommonUtilities.PrevCurvePosition = step.getPos();
                            }
                        }

                        curveFilter.setFromCurveFileInputStream(getResources().openRawResource(CommonUtilities.PrevCurvePosition != 0 ? CommonUtilities.PrevCurvePosition : R.raw.afterglow));

                        MainGPUImageView.setFilter(filterGroup);
                        img_Redo.setImageResource(R.drawable.ic_mainfor);
                        img_Redo.setEnabled(true);
                        CommonUtilities.undoList.remove(CommonUtilities.undoList.size() - 1);


                    } else if (CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName().equals("Blur")) {
                        // A "Blur" undo shows the base bitmap without the blur and rebuilds the
                        // filters.
                        CommonUtilities.RedoList.add(new UnduStapes(CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName(), CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getPos()));

                        MainGPUImageView.deleteImage();
                        MainGPUImageView.setImage(CommonUtilities.bitmap);
                        setFilters();
                        img_Redo.setImageResource(R.drawable.ic_mainfor);
                        img_Redo.setEnabled(true);
                        CommonUtilities.undoList.remove(CommonUtilities.undoList.size() - 1);

                    } else if (CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName().equals("Brightness")) {
                        // An adjustment undo sets the stored value to the slider's resting value
                        // (50 for brightness) and renders again; the redo entry keeps the undone
                        // value.
                        CommonUtilities.RedoList.add(new UnduStapes(CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName(), CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getPos()));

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


                        // Hue's resting value is 0.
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
                    // With undoList empty, a stored curve is still cleared: the curve filter loads
                    // R.raw.afterglow, the chain is set again and PrevCurvePosition goes back to
                    // 0.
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
            // Each curve group button stores its group index (button number minus one) in
            // PrevCourveArrayPos, moves to the curve list, sets Counter 8 and fills the list
            // through initCurveFilterToolBar with the button number. Groups 1, 3, 7, 9 and 11 open
            // without an interstitial.
            case R.id.img_acv1:
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);

                CommonUtilities.PrevCourveArrayPos = 0;
                flyOut(LL_FilterMainMenu, LL_FilterSubMenu);
                Counter = 8;
                initCurveFilterToolBar(1);

                break;
            // Group 2 opens behind the filter interstitial, either at once or after the ad is
            // dismissed.
            case R.id.img_acv2:
                if (fbFullCameraFilter.isAdLoaded()) {
                    fbFullCameraFilter.show();
                } else {
                    loadFbFullCameraFilter();
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);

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
            // Rotation has no slider. Each tap starts the Rotation task, which moves to the next
            // step.
            case R.id.LL_Rotate:

                CurrentFilter = "Rotation";
                new Rotation().execute();

                break;
            // The text sub-panels share Rcy_Font and the opacity slider. With nothing shown, the
            // panel slides in; otherwise SecondView animates out and the new panel in, even when
            // it is the same view, which replays the animation.
            case R.id.LL_Fontstype:

                if (fbFullCameraText.isAdLoaded()) {
                    fbFullCameraText.show();
                } else {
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
            // The opacity panel applies alpha = opacity * 255 / 100 to the current text color; 60
            // gives 153.
            case R.id.LL_TextOpacity:


                if (fbFullCameraText.isAdLoaded()) {
                    fbFullCameraText.show();
                } else {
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
            // The color panel rebinds Rcy_Font with the color grid before showing it.
            case R.id.LL_TextColor:
                if (fbFullCameraText.isAdLoaded()) {
                    fbFullCameraText.show();
                } else {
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
            // The edit menu slides up from the main footer and sets Counter 1.
            case R.id.LL_Edit:
                if (fbFullCameraEditor.isAdLoaded()) {
                    fbFullCameraEditor.show();
                } else {
                    loadFbFullCameraEditor();
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);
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
            // The filter group menu slides up from the footer and sets Counter 7.
            case R.id.LL_Filter:
                if (fbFullCameraFilter.isAdLoaded()) {
                    fbFullCameraFilter.show();
                } else {
                    loadFbFullCameraFilter();
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);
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
            // The text menu slides up, shows the free text's close icon and sets Counter 4.
            case R.id.LL_Text:
                if (fbFullCameraText.isAdLoaded()) {
                    fbFullCameraText.show();
                } else {
                    loadFbFullCameraText();
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);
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

            // The style menu slides up, shows the box text close button and sets Counter 3.
            case R.id.LL_Style:
                if (fbFullCameraStyle.isAdLoaded()) {
                    fbFullCameraStyle.show();
                } else {
                    loadFbFullCameraStyle();
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);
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
                textflag = false;
                FrameLayoutText.setVisibility(View.GONE);
                break;
            // After the free text was closed, a tap brings it back with placeholder text;
            // otherwise it opens the input dialog on textbubble.
            case R.id.LL_EditTextView:
                if (!textflag) {
                    FrameLayoutText.setVisibility(View.VISIBLE);
                    textbubble.setText("Hello World");
                    textflag = true;
                } else {

                    mBubbleInputDialog.setBubbleTextView(textbubble);
                    mBubbleInputDialog.show();
                }
                break;
            // Resets the current adjustment's stored value to its resting value and moves the
            // slider there.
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
                    // Resetting blur also puts the unblurred base bitmap back in the preview and
                    // rebuilds the filters.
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

    // Sets up the curve menu and the filter list for the given curve group, and applies
    // the chosen curve to the main preview when a list item is clicked.
    public static void initCurveFilterToolBar(int id) {
        // The twelve cases differ only in which EffectService list they load. An id outside 1 to
        // 12 changes nothing.
        CameraAcvMenu_Adapter acvMenu_adapter;
        LinearLayoutManager linearLayoutManager;
        switch (id) {
            case 1:
                acvMenu_adapter = new CameraAcvMenu_Adapter(mContext, "C");
                linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setStackFromEnd(true);
                acvMenu_adapter.notifyItemInserted(Prev.length - 1);
                // The group menu scrolls back to the group that was just opened.
                linearLayoutManager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(acvMenu_adapter);

                // The list items show previews built from the current base bitmap.
                filters = EffectService.getInst().getLocalFilters1();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A tap on the selected item does nothing. Another item becomes selected,
                        // its raw id goes to value for imgSave1 to commit, its curve file is
                        // loaded into curveFilter, and the chain is set again so the preview shows
                        // it.
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value=filters.get(position).getFilterfileRaw();
                            curveFilter
                                    .setFromCurveFileInputStream(mContext.getResources()
                                            .openRawResource(filters.get(position).getFilterfileRaw()));

                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;

            case 2:
                acvMenu_adapter = new CameraAcvMenu_Adapter(mContext, "C");
                linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setStackFromEnd(true);
                acvMenu_adapter.notifyItemInserted(Prev.length - 1);
                linearLayoutManager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(acvMenu_adapter);

                filters = EffectService.getInst().getLocalFilters2();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value=filters.get(position).getFilterfileRaw();
                            curveFilter
                                    .setFromCurveFileInputStream(mContext.getResources()
                                            .openRawResource(filters.get(position).getFilterfileRaw()));

                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 3:
                acvMenu_adapter = new CameraAcvMenu_Adapter(mContext, "C");
                linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setStackFromEnd(true);
                acvMenu_adapter.notifyItemInserted(Prev.length - 1);
                linearLayoutManager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(acvMenu_adapter);

                filters = EffectService.getInst().getLocalFilters3();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value=filters.get(position).getFilterfileRaw();
                            curveFilter
                                    .setFromCurveFileInputStream(mContext.getResources()
                                            .openRawResource(filters.get(position).getFilterfileRaw()));

                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 4:
                acvMenu_adapter = new CameraAcvMenu_Adapter(mContext, "C");
                linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setStackFromEnd(true);
                acvMenu_adapter.notifyItemInserted(Prev.length - 1);
                linearLayoutManager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(acvMenu_adapter);

                filters = EffectService.getInst().getLocalFilters4();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value=filters.get(position).getFilterfileRaw();
                            curveFilter
                                    .setFromCurveFileInputStream(mContext.getResources()
                                            .openRawResource(filters.get(position).getFilterfileRaw()));

                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 5:
                acvMenu_adapter = new CameraAcvMenu_Adapter(mContext, "C");
                linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setStackFromEnd(true);
                acvMenu_adapter.notifyItemInserted(Prev.length - 1);
                linearLayoutManager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(acvMenu_adapter);

                filters = EffectService.getInst().getLocalFilters5();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value=filters.get(position).getFilterfileRaw();
                            curveFilter
                                    .setFromCurveFileInputStream(mContext.getResources()
                                            .openRawResource(filters.get(position).getFilterfileRaw()));

                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 6:
                acvMenu_adapter = new CameraAcvMenu_Adapter(mContext, "C");
                linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setStackFromEnd(true);
                acvMenu_adapter.notifyItemInserted(Prev.length - 1);
                linearLayoutManager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(acvMenu_adapter);

                filters = EffectService.getInst().getLocalFilters6();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value=filters.get(position).getFilterfileRaw();
                            curveFilter
                                    .setFromCurveFileInputStream(mContext.getResources()
                                            .openRawResource(filters.get(position).getFilterfileRaw()));

                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 7:
                acvMenu_adapter = new CameraAcvMenu_Adapter(mContext, "C");
                linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setStackFromEnd(true);
                acvMenu_adapter.notifyItemInserted(Prev.length - 1);
                linearLayoutManager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(acvMenu_adapter);

                filters = EffectService.getInst().getLocalFilters7();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value=filters.get(position).getFilterfileRaw();
                            curveFilter
                                    .setFromCurveFileInputStream(mContext.getResources()
                                            .openRawResource(filters.get(position).getFilterfileRaw()));

                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;

            case 8:
                acvMenu_adapter = new CameraAcvMenu_Adapter(mContext, "C");
                linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setStackFromEnd(true);
                acvMenu_adapter.notifyItemInserted(Prev.length - 1);
                linearLayoutManager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(acvMenu_adapter);

                filters = EffectService.getInst().getLocalFilters8();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value=filters.get(position).getFilterfileRaw();
                            curveFilter
                                    .setFromCurveFileInputStream(mContext.getResources()
                                            .openRawResource(filters.get(position).getFilterfileRaw()));

                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;

            case 9:
                acvMenu_adapter = new CameraAcvMenu_Adapter(mContext, "C");
                linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setStackFromEnd(true);
                acvMenu_adapter.notifyItemInserted(Prev.length - 1);
                linearLayoutManager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(acvMenu_adapter);

                filters = EffectService.getInst().getLocalFilters9();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value=filters.get(position).getFilterfileRaw();
                            curveFilter
                                    .setFromCurveFileInputStream(mContext.getResources()
                                            .openRawResource(filters.get(position).getFilterfileRaw()));

                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 10:
                acvMenu_adapter = new CameraAcvMenu_Adapter(mContext, "C");
                linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setStackFromEnd(true);
                acvMenu_adapter.notifyItemInserted(Prev.length - 1);
                linearLayoutManager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(acvMenu_adapter);

                filters = EffectService.getInst().getLocalFilters10();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value=filters.get(position).getFilterfileRaw();
                            curveFilter
                                    .setFromCurveFileInputStream(mContext.getResources()
                                            .openRawResource(filters.get(position).getFilterfileRaw()));

                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 11:
                acvMenu_adapter = new CameraAcvMenu_Adapter(mContext, "C");
                linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setStackFromEnd(true);
                acvMenu_adapter.notifyItemInserted(Prev.length - 1);
                linearLayoutManager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(acvMenu_adapter);

                filters = EffectService.getInst().getLocalFilters11();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value=filters.get(position).getFilterfileRaw();
                            curveFilter
                                    .setFromCurveFileInputStream(mContext.getResources()
                                            .openRawResource(filters.get(position).getFilterfileRaw()));

                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 12:
                acvMenu_adapter = new CameraAcvMenu_Adapter(mContext, "C");
                linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setStackFromEnd(true);
                acvMenu_adapter.notifyItemInserted(Prev.length - 1);
                linearLayoutManager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(acvMenu_adapter);

                filters = EffectService.getInst().getLocalFilters12();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value=filters.get(position).getFilterfileRaw();
                            curveFilter
                                    .setFromCurveFileInputStream(mContext.getResources()
                                            .openRawResource(filters.get(position).getFilterfileRaw()));

                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
        }

    }

    /**
     * Writes the bitmap under BeautyPlusCandy/Gallery on external storage, opens the result
     * screen, registers the file with MediaStore and finishes the host activity. Returns the file
     * path, or "" when the file cannot be written or a NullPointerException or ParseException is
     * caught.
     */
    public String saveImageToSD(Bitmap bmImage, String File_Name, Bitmap.CompressFormat compressFormat) {
        String ImageURI = "";
        try {
            // Files go under the external storage root, in a fixed folder that is created the
            // first time.
            ImageURI = Environment.getExternalStorageDirectory().toString();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Compresses at quality 100 into memory before the file is opened.
            bmImage.compress(compressFormat, 100, bytes);
            File sdIconStorageDir = new File(ImageURI + "/BeautyPlusCandy/Gallery/");
            if (!sdIconStorageDir.exists()) {
                sdIconStorageDir.mkdirs();
            }
            File SD_File = new File(sdIconStorageDir, File_Name);
            try {
                // An existing file of the same name is overwritten by the stream below. A failure
                // to create the file is only printed, and opening the stream then reports the
                // error.
                SD_File.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileOutputStream fo = null;
            try {
                // A file that cannot be opened or written ends the method with "" before any UI
                // step, so FinalBitmap stays null.
                fo = new FileOutputStream(SD_File);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return "";
            }
            try {
                fo.write(bytes.toByteArray());
                fo.close();
                Log.e("Success", "Final Image Saved - " + File_Name);
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
            if (dia.isShowing()) {
                dia.dismiss();
            }
            // SaveImage.onPostExecute reads FinalBitmap to tell whether the save worked.
            CommonUtilities.FinalBitmap = bmImage;
            Intent intent = new Intent(mContext, FinalBeautyPhotoActivity.class);
            // The result screen receives the full file path under the "FinalURI" extra.
            intent.putExtra("FinalURI", ImageURI + "/BeautyPlusCandy/Gallery/" + File_Name);
            startActivity(intent);

            // Registers the file with MediaStore so that gallery apps list it. The bucket id is
            // the hash of the lowercased folder path, and the bucket name is the lowercased folder
            // name.
            ContentValues values = new ContentValues();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date destDate = sdf.parse("04/05/2010");
            SimpleDateFormat displayFormat = new SimpleDateFormat("MMMM dd, yyyy");
            String date = displayFormat.format(destDate);
            values.put(MediaStore.Images.Media.TITLE, File_Name);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, File_Name);
            values.put(MediaStore.Images.Media.DESCRIPTION, File_Name);
            values.put(MediaStore.Images.Media.DATE_ADDED, date);
            values.put(MediaStore.Images.Media.DATE_TAKEN, "");
            values.put(MediaStore.Images.Media.DATE_MODIFIED, "");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            values.put(MediaStore.Images.Media.ORIENTATION, 0);
            File f = SD_File.getParentFile();
            String folderPath = f.toString().toLowerCase();
            String folderName = f.getName().toLowerCase();
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, folderPath.hashCode());
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, folderName);
            values.put(MediaStore.Images.Media.SIZE, SD_File.length());
            values.put("_data", SD_File.getAbsolutePath());
            ContentResolver cr = mContext.getContentResolver();
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // Finishing the host activity after starting the result screen leaves the result
            // screen on top.
            mContext.finish();
            return SD_File.getPath();
        } catch (NullPointerException e) {
            Log.e("error", "SAve to disk");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Rebinds Rcy_Font as a 3-column grid. "Fonts" lists each file under assets/fonts as
     * "fonts/<name>", and "Color" lists the BackColor array as decimal strings. Any other value
     * only sets the new layout manager.
     */
    private void FontDate(String type) {
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 3);
        Rcy_Font.setLayoutManager(mGridLayoutManager);
        switch (type) {
            case "Fonts":
                try {
                    ArrayList<DataModel> mapList = new ArrayList<>();
                    AssetManager assetManager = mContext.getResources().getAssets();
                    String[] strArray;
                    strArray = assetManager.list("fonts");
                    // A null listing leaves the grid without a new adapter.
                    if (strArray != null) {
                        for (String fileName : strArray) {
                            mapList.add(new DataModel("fonts/" + fileName));
                        }
                        CameraTextFontsAdapter cameraTextFontsAdapter = new CameraTextFontsAdapter(mapList, mContext);
                        Rcy_Font.setAdapter(cameraTextFontsAdapter);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case "Color":
                try {
                    ArrayList<String> myList = new ArrayList<>();
                    // Colors are packed ARGB ints; String.valueOf keeps them in decimal, such as
                    // "-1" for opaque white, for the adapter to parse.
                    int[] colorList = getResources().getIntArray(R.array.BackColor);
                    for (int aColorList : colorList) {
                        myList.add(String.valueOf(aColorList));
                    }

                    CameraSquareColorAdapter cameraSquareColorAdapter = new CameraSquareColorAdapter(myList, mContext);
                    Rcy_Font.setAdapter(cameraSquareColorAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Handles back by panel state. At Counter 0 it offers to reset everything; otherwise it leaves
     * the open panel without committing and restores stored values where a preview changed them.
     * Being static, it works through the static views bound by the last FindControls.
     */
    public static void ManageBackPreasd() {
        if (Counter == 0) {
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
                            // Resets the shared editing state to its starting values (adjusters at
                            // 50, hue, rotation and blur filter at 0, opacity 100) before
                            // restarting the main screen, so the next edit begins from defaults.
                            // "No" keeps everything as it is.
                            sDialog.dismiss();
                            ClipSticker.counter = 0;
                            CommonUtilities.SPi = 0;
                            CommonUtilities.arrayListSticker.clear();
                            CommonUtilities.arrayListStickerView.clear();
                            CommonUtilities.undoList.clear();
                            CommonUtilities.RedoList.clear();
                            CommonUtilities.OtherText = "";
                            CommonUtilities.BoxText = "";
                            CommonUtilities.PrevTextFont = "";
                            CommonUtilities.PrevCurvePosition = 0;
                            CommonUtilities.PrevCropCounter = 0;
                            CommonUtilities.PrevStickerCounter = 0;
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
                            CommonUtilities.PrevOpacity = 100;
                            CommonUtilities.PrevCourveArrayPos = 0;
                            CommonUtilities.BlurBoxSize = 50;
                            CommonUtilities.BlurProgress = 10;
                            mContext.finish();
                            mContext.startActivity(new Intent(mContext, BeautyMainActivity.class));
                            mContext.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        }
                    })
                    .show();
        } else if (Counter == 1) {
            // Counter 1 returns from the edit menu to the main footer.
            imgSave.setVisibility(View.VISIBLE);
            imgSave1.setVisibility(View.GONE);
            flyOut(LL_EditMenu, LL_Footer);
            Counter = 0;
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
            // Restore the adjuster's previous value before leaving the adjust menu
            switch (CurrentFilter) {
                case "Brightness":
                    if (mBrightnessFilterAdjuster != null) {
                        mBrightnessFilterAdjuster.adjust(CommonUtilities.PrevBrightness);
                    }
                    MainGPUImageView.requestRender();
                    break;
                case "Contrast":
                    if (mContrastFilterAdjuster != null) {
                        mContrastFilterAdjuster.adjust(CommonUtilities.PrevContrast);
                    }
                    MainGPUImageView.requestRender();
                    break;
                case "Saturation":
                    if (mSaturationFilterAdjuster != null) {
                        mSaturationFilterAdjuster.adjust(CommonUtilities.PrevSaturation);
                    }
                    MainGPUImageView.requestRender();
                    break;
                case "Vignette":
                    if (mVignetteFilterAdjuster != null) {
                        mVignetteFilterAdjuster.adjust(CommonUtilities.PrevVignette);
                    }
                    MainGPUImageView.requestRender();
                    break;
                case "Sharpness":
                    if (mSharpnessFilterAdjuster != null) {
                        mSharpnessFilterAdjuster.adjust(CommonUtilities.PrevSharpness);
                    }
                    MainGPUImageView.requestRender();
                    break;
                case "Hue":
                    if (mHueFilterAdjuster != null) {
                        mHueFilterAdjuster.adjust(CommonUtilities.PrevHue);
                    }
                    MainGPUImageView.requestRender();
                    break;
                case "WhiteBalance":
                    if (mWhiteBalanceFilterAdjuster != null) {
                        mWhiteBalanceFilterAdjuster.adjust(CommonUtilities.PrevWhiteBalance);
                    }
                    MainGPUImageView.requestRender();
                    break;
                case "Exposure":
                    if (mExposureFilterAdjuster != null) {
                        mExposureFilterAdjuster.adjust(CommonUtilities.PrevExposure);
                    }
                    MainGPUImageView.requestRender();
                    break;
            }
            // The adjuster slides out for the edit footer, and any uncommitted slider change has
            // been undone above.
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
            // Counter 8: leaving the curve list drops a previewed curve by reloading the base
            // bitmap and rebuilding the filters from PrevCurvePosition.
            MainGPUImageView.setImage(CommonUtilities.bitmap);
            setFilters();
            flyOut(LL_FilterSubMenu, LL_FilterMainMenu);
            Counter = 7;
        } else if (Counter == 9) {
            // Counter 9: leaving the crop panel clears the pick, sizes the container from
            // imgTemp's last measured size, and restores the blurred or plain base bitmap.
            CropRaio = 0;
            if (CommonUtilities.BlurBitmap != null) {
                imgTemp.setImageBitmap(CommonUtilities.BlurBitmap);
            } else {
                imgTemp.setImageBitmap(CommonUtilities.bitmap);
            }
            flagimgtemp = true;
            MainGPUImageView.deleteImage();

            if (flagimgtemp) {
                int w = imgTemp.getMeasuredWidth();
                int h = imgTemp.getMeasuredHeight();
                flagimgtemp = false;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                drawing_view_container.setLayoutParams(lp);

                imgTemp.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imgTemp.setVisibility(View.GONE);
                if (CommonUtilities.BlurBitmap != null) {
                    MainGPUImageView.setImage(CommonUtilities.BlurBitmap);
                } else {
                    MainGPUImageView.setImage(CommonUtilities.bitmap);
                }
                setFilters();
            }
            flyOut(LL_CropView, LL_EditFooter);
            Counter = 1;
        } else if (Counter == 10) {
            imgSave.setVisibility(View.VISIBLE);
            imgSave1.setVisibility(View.GONE);
            flyOut(LL_OtherMenu, LL_Footer);
            Counter = 0;
        } else if (Counter == 11) {
            // Counter 11: leaving the blur panel hides the brush layout without making a copy.
            imgSave.setVisibility(View.VISIBLE);
            imgSave1.setVisibility(View.GONE);
            flyOut(LL_BlurView, LL_EditFooter);
            Rl_BlurImageLayout.setVisibility(View.GONE);
            Counter = 1;
        }
    }

	// Make it invisible
	public static void SingleflyOut(final View view) {
		// Slides the view down and hides it when the animation ends. The listener is removed from
		// the animation that ended.
		animation = AnimationUtils.loadAnimation(mContext,
				R.anim.holder_bottom_back_fast);
		view.startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				animation.setAnimationListener(null);
				view.clearAnimation();
				view.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Sets the free text color and keeps the stored opacity: the color first, then alpha 255 *
	 * PrevOpacity / 100, so 40 gives 102. PrevTextColor keeps the opaque color for the restore in
	 * FindControls.
	 */
	public static void AddTextColor(int textcolour) {
		textbubble.setTextColor(textcolour);
		CommonUtilities.PrevTextColor = textcolour;
		int alpha = 255 * CommonUtilities.PrevOpacity / 100;
		textbubble.setTextColor(textbubble.getTextColors().withAlpha(alpha));
	}

	// Make it visible
	private static void SingleflyIn(final View view) {
		// The view is made visible before the slide so the animation is drawn.
		animation = AnimationUtils.loadAnimation(mContext,
				R.anim.holder_bottom_fast);
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				animation.setAnimationListener(null);
				view.clearAnimation();
			}
		});

	}

	// Make it invisible
	public static void flyOut(final View view, final View viewFlyIn) {
		// Chains two panels. The first slides down; when that ends it is hidden and the second
		// slides up and is shown. Callers pass the same view twice to replay the transition for
		// one panel.
		animation = AnimationUtils.loadAnimation(mContext,
				R.anim.bottomdown);
		view.startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				// Detaches the listener from the animation that ended, not from the shared static
				// field, which a later call may already have given to another panel.
				animation.setAnimationListener(null);
				view.clearAnimation();
				view.setVisibility(View.GONE);
				flyIn(viewFlyIn);
				viewFlyIn.setVisibility(View.VISIBLE);
			}
		});
	}

	public static void flyOutSecondView(final View view,
			final View viewFlyIn) {
		// Same chain as flyOut, but it also records the incoming view as SecondView once the swap
		// finishes.
		animation = AnimationUtils.loadAnimation(mContext,
				R.anim.bottomdown);
		view.startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				animation.setAnimationListener(null);
				view.clearAnimation();
				view.setVisibility(View.GONE);
				flyIn(viewFlyIn);
				SecondView = viewFlyIn;
				viewFlyIn.setVisibility(View.VISIBLE);
			}
		});
	}

	// Make it visible
	public static void flyIn(final View view) {
		// Slides the view up; it does not change visibility, which the caller sets.
		animation = AnimationUtils.loadAnimation(mContext,
				R.anim.bottomup);
		view.startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				animation.setAnimationListener(null);
				view.clearAnimation();
			}
		});

	}

	/**
	 * Tapping a sticker stores it in selectedSticker, raises it above its siblings, then runs
	 * DisableAllS over every sticker.
	 */
	private static class ClipClickS implements View.OnClickListener {

		/**
		 * The sticker this listener selects.
		 */
		final ClipSticker clip_val;

		ClipClickS(ClipSticker clip) {
			this.clip_val = clip;
		}

		@Override
		public void onClick(View v) {
			selectedSticker = clip_val;
			clip_val.bringToFront();
			DisableAllS();
		}
	}

	/**
	 * Opens a new modal dialog that neither back nor an outside touch closes, so each caller must
	 * dismiss dia.
	 */
	private static void showProgress() {
		dia = new ProgressDialog(mContext);
		dia.setMessage("Loading ...");
		dia.setIndeterminate(false);
		dia.setCancelable(false);
		dia.setCanceledOnTouchOutside(false);
		dia.show();

	}

	// StickerCode
	private static void DisableAllS() {
		// Calls disableAll on each ClipSticker child of RL_StickerView, looking it up again
		// through the activity by its view id. Other children are skipped.
		int Sticker_Count = RL_StickerView.getChildCount();

		for (int i = 0; i < Sticker_Count; i++) {
			if (RL_StickerView.getChildAt(i) instanceof ClipSticker) {
				ClipSticker clip = (ClipSticker) mContext
						.findViewById((RL_StickerView.getChildAt(i)).getId());
				clip.disableAll();
			}
		}
	}

	/**
	 * Adds a sticker for CommonUtilities.drawable without deselecting the others; FindControls
	 * uses it while restoring saved stickers.
	 */
	private static void ClipStickerS() {

		str = "nam";

		counterS += 1;

		ClipSticker clip = new ClipSticker(mContext, str,
				CommonUtilities.drawable);
		clip.adjustOpacity(255f);
		clip.setId(counterS);
		RL_StickerView.addView(clip);

		clip.setOnClickListener(new ClipClickS(clip));
	}

	/**
	 * Deselects the existing stickers, then adds a sticker for CommonUtilities.drawable with the
	 * next id, full opacity and a click handler that selects it.
	 */
	public static void ClipSticker() {

		str = "nam";

		DisableAllS();
		counterS += 1;

		ClipSticker clip = new ClipSticker(mContext, str,
				CommonUtilities.drawable);
		clip.adjustOpacity(255f);
		clip.setId(counterS);
		RL_StickerView.addView(clip);
		clip.setOnClickListener(new ClipClickS(clip));

	}

	/**
	 * Same as ClipSticker, using the constructor that takes no tag.
	 */
	public static void ClipSticker1() {

		str = "nam";

		DisableAllS();
		counterS += 1;

		ClipSticker clip = new ClipSticker(mContext,
				CommonUtilities.drawable);
		clip.adjustOpacity(255f);
		clip.setId(counterS);
		RL_StickerView.addView(clip);
		clip.setOnClickListener(new ClipClickS(clip));

	}

	/**
	 * Same as ClipSticker, using the constructor that takes the drawable and the tag twice.
	 */
	public static void ClipSticker2() {

		str = "nam";

		DisableAllS();
		counterS += 1;

		ClipSticker clip = new ClipSticker(mContext,
				CommonUtilities.drawable, str, str);
		clip.adjustOpacity(255f);
		clip.setId(counterS);
		RL_StickerView.addView(clip);
		clip.setOnClickListener(new ClipClickS(clip));

	}

	@Override
	public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

	}

 
	/**
	 * Prompts for new box text. Cancel closes the dialog. OK closes it and, for non-empty input,
	 * centres the box text frame in its parent at wrap-content size, shows the text and stores it
	 * in BoxText for restore. The dialog closes only through its buttons.
	 */
	public static void dialog() {
		final Dialog promptDialog = new Dialog(
				mContext);
		promptDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		promptDialog.setContentView(R.layout.promptlayout);
		final EditText TitleText = (EditText)promptDialog.findViewById(R.id.titletext);
		FrameLayout fl_cancel = (FrameLayout)promptDialog.findViewById(R.id.FL_Cancel);
		FrameLayout fl_yes = (FrameLayout)promptDialog.findViewById(R.id.FL_OK);
		TextView tv_cancel = (TextView)promptDialog.findViewById(R.id.txtCancel);
		TextView tv_OK = (TextView)promptDialog.findViewById(R.id.txtOk);
		fl_cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					promptDialog.dismiss();
					
				}
			});
		
		fl_yes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				promptDialog.dismiss();
					try	{
					// Empty input leaves the box text and BoxText as they were.
					if(TitleText.getText().toString().equals("")){
					}
					else{
						String boxText = TitleText.getText().toString();
						String[] strings = boxText.split(" ");
						int length = boxText.length();
						Log.e("W ",""+autofitTextView.getWidth());
						
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						params.addRule(RelativeLayout.CENTER_IN_PARENT);
						FrameLayoutBoxText.setLayoutParams(params);
						LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);

						autofitTextView.setLayoutParams(params1);
						
						autofitTextView.setText(boxText);
						CommonUtilities.BoxText=""+boxText;
					}
				}
				catch (Exception e) {
					e.fillInStackTrace();
				}
			}
		});
		
			promptDialog.setCancelable(false);
			// Showing Alert Message
			promptDialog.show();
	}

	/**
	 * Returns a uniform random int in [min, max]. nextInt excludes its bound, hence the + 1:
	 * (1000000, 5000000) gives nextInt(4000001) + 1000000, a value from 1000000 to 5000000.
	 */
	private int generateRandomName(int min, int max) {
		Random rand = new Random();
		return rand.nextInt((max - min) + 1) + min;
	}

	@Override
	public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
		// Three sliders arrive here. SeekBar_Adjuster previews the current adjustment live,
		// BlurSeekBar_Adjuster resizes the blur brush, and discrete3 sets the free text opacity.
		// Adjuster changes wait for confirm, while brush size and opacity are written straight to
		// CommonUtilities.
		int id = seekBar.getId();
		switch (id) {
		case R.id.SeekBar_Adjuster:
			switch (CurrentFilter) {

			case "Rotation":
				// value keeps the latest progress so that imgSave1 can commit it.
				value = progress;
				if (mRotateAdjuster != null) {
					mRotateAdjuster.adjust(value);
				}
				MainGPUImageView.requestRender();
				break;

			case "Blur":
				value = progress;
				if (mGaussianBlurFilterAdjuster != null) {
					mGaussianBlurFilterAdjuster.adjust(value);
				}
				MainGPUImageView.requestRender();
				break;

			case "Brightness":
				value = progress;
				if (mBrightnessFilterAdjuster != null) {
					mBrightnessFilterAdjuster.adjust(value);
				}
				MainGPUImageView.requestRender();
				break;
			case "Contrast":
				value = progress;
				if (mContrastFilterAdjuster != null) {
					mContrastFilterAdjuster.adjust(value);
				}
				MainGPUImageView.requestRender();
				break;
			case "Saturation":
				value = progress;
				if (mSaturationFilterAdjuster != null) {
					mSaturationFilterAdjuster.adjust(value);
				}
				MainGPUImageView.requestRender();
				break;
			case "Vignette":
				value = progress;
				if (mVignetteFilterAdjuster != null) {
					mVignetteFilterAdjuster.adjust(value);
				}
				MainGPUImageView.requestRender();
				break;
			case "Sharpness":
				value = progress;
				if (mSharpnessFilterAdjuster != null) {
					mSharpnessFilterAdjuster.adjust(value);
				}
				MainGPUImageView.requestRender();
				break;
			case "Hue":
				value = progress;
				if (mHueFilterAdjuster != null) {
					mHueFilterAdjuster.adjust(value);
				}
				MainGPUImageView.requestRender();
				break;

			case "WhiteBalance":
				value = progress;
				if (mWhiteBalanceFilterAdjuster != null) {
					mWhiteBalanceFilterAdjuster.adjust(value);
				}
				MainGPUImageView.requestRender();

				break;

			case "Exposure":
				value = progress;
				if (mExposureFilterAdjuster != null) {
					mExposureFilterAdjuster.adjust(value);
				}
				MainGPUImageView.requestRender();
				break;

			default:
				break;
			}
			break;
		case R.id.BlurSeekBar_Adjuster:
			switch (CurrentFilter) {
			case "Blur":
				// The slider value times 10 gives the brush and border size in pixels, so 30 gives
				// 300 x 300. The brush view then rebuilds its mask and redraws.
				if (!drawingFlag) {
					value = seekBar.getProgress();
					CommonUtilities.BlurBoxSize = value;
					CommonUtilities.mBitmapBrush = Bitmap
							.createScaledBitmap(
									BitmapFactory.decodeResource(
											getResources(),
											CommonUtilities.currentBrush),
									(value * 10), (value * 10), false);
					CommonUtilities.mBitmapBorder = Bitmap
							.createScaledBitmap(
									BitmapFactory.decodeResource(
											getResources(),
											CommonUtilities.currentBrushFrame),
									(value * 10), (value * 10), false);
					SingleBrushDrawingViewHandBlur.initLabelView();
					drawingView.redrawView();
				}
				break;
			default:
				break;
			}
			break;
		case R.id.discrete3:
			// 75 gives alpha 255 * 75 / 100 = 191.
			CommonUtilities.PrevOpacity = progress;
			int alpha = 255 * CommonUtilities.PrevOpacity / 100;
			
			textbubble.setTextColor(textbubble.getTextColors().withAlpha(alpha));
		
			break;
		
			default:
			break;
		}

	}

	/**
	 * Rebuilds the chain from the stored values. It makes fresh filters and adjusters and applies
	 * each stored value that differs from that slider's resting value. It then groups the filters
	 * as curve, contrast, blur, brightness, saturation, vignette, sharpen, hue, transform, white
	 * balance and exposure, and sets the group on the preview.
	 */
	private static void setFilters() {
		curveFilter = new GPUImageToneCurveFilter();
		// PrevCurvePosition holds a raw resource id; 0 leaves the new curve filter with its own
		// default curve.
		if (CommonUtilities.PrevCurvePosition != 0) {
			curveFilter.setFromCurveFileInputStream(mContext.getResources()
					.openRawResource(CommonUtilities.PrevCurvePosition));
		}

		// Each filter starts at a neutral library setting, such as contrast 1, brightness 0 and
		// saturation 1, so an unadjusted slider changes nothing.
		contrastFilter = new GPUImageContrastFilter(1.0f);
		mContrastFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(contrastFilter);
		if (CommonUtilities.PrevContrast != 50) {
			mContrastFilterAdjuster.adjust(CommonUtilities.PrevContrast);
		}

		brightnessFilter = new GPUImageBrightnessFilter(0.0f);
		mBrightnessFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(brightnessFilter);
		if (CommonUtilities.PrevBrightness != 50) {
			mBrightnessFilterAdjuster.adjust(CommonUtilities.PrevBrightness);
		}

		saturationFilter = new GPUImageSaturationFilter(1.0f);
		mSaturationFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(saturationFilter);
		if (CommonUtilities.PrevSaturation != 50) {
			mSaturationFilterAdjuster.adjust(CommonUtilities.PrevSaturation);
		}

		PointF centerPoint = new PointF();
		centerPoint.x = 0.5f;
		centerPoint.y = 0.5f;
		// A centred vignette with a black color, starting at 0 and ending at 1.
		vignetteFilter = new GPUImageVignetteFilter(centerPoint, new float[] {
				0.0f, 0.0f, 0.0f }, 0.0f, 1.0f);
		mVignetteFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(vignetteFilter);
		mVignetteFilterAdjuster.adjust(CommonUtilities.PrevVignette);
		if (CommonUtilities.PrevVignette != 75) {
			mVignetteFilterAdjuster.adjust(CommonUtilities.PrevVignette);
		}

		sharpnessFilter = new GPUImageSharpenFilter(0.0f);
		mSharpnessFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(sharpnessFilter);
		if (CommonUtilities.PrevSharpness != 50) {
			mSharpnessFilterAdjuster.adjust(CommonUtilities.PrevSharpness);
		}

		hueFilter = new GPUImageHueFilter(0.0f);
		mHueFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(hueFilter);
		if (CommonUtilities.PrevHue != 0) {
			mHueFilterAdjuster.adjust(CommonUtilities.PrevHue);
		}

		whiteBalanceFilter = new GPUImageWhiteBalanceFilter(5000, 0.0f);
		mWhiteBalanceFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(whiteBalanceFilter);
		if (CommonUtilities.PrevWhiteBalance != 50) {
			mWhiteBalanceFilterAdjuster
					.adjust(CommonUtilities.PrevWhiteBalance);
		}

		exposureFilter = new GPUImageExposureFilter(0.0f);
		mExposureFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(exposureFilter);
		if (CommonUtilities.PrevExposure != 50) {
			mExposureFilterAdjuster.adjust(CommonUtilities.PrevExposure);
		}

		gaussianBlurFilter = new GPUImageGaussianBlurFilter(1.0f);
		mGaussianBlurFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(gaussianBlurFilter);
		if (CommonUtilities.PrevBlurFilter != 50) {
			mGaussianBlurFilterAdjuster.adjust(CommonUtilities.PrevBlurFilter);
		}

		// The new transform filter has no rotation. Callers that need PrevRotation set it on
		// transformFilter afterwards, as onCreateView does.
		transformFilter = new GPUImageTransformFilter();
		mRotateAdjuster = new GPUImageFilterTools.FilterAdjuster(transformFilter);

		filterGroup = new GPUImageFilterGroup();
		filterGroup.addFilter(curveFilter);
		filterGroup.addFilter(contrastFilter);
		filterGroup.addFilter(gaussianBlurFilter);
		filterGroup.addFilter(brightnessFilter);
		filterGroup.addFilter(saturationFilter);
		filterGroup.addFilter(vignetteFilter);
		filterGroup.addFilter(sharpnessFilter);
		filterGroup.addFilter(hueFilter);
		filterGroup.addFilter(transformFilter);
		filterGroup.addFilter(whiteBalanceFilter);
		filterGroup.addFilter(exposureFilter);
		// Setting the group makes the preview render with the new filters.
		MainGPUImageView.setFilter(filterGroup);
	}

	
	@Override
	public void onComplete(View v, String inputMsg) {
		((TextView) v).setText(inputMsg);
		// Stored so that FindControls can restore the free text when the view is rebuilt.
		CommonUtilities.OtherText = inputMsg;
		FrameLayoutText.setVisibility(View.VISIBLE);
	}

	/**
	 * Merges the container's drawing cache with a capture of the GPU preview through
	 * CommonUtilities.merge, then saves the result as photox_<random>.jpg. SaveImage.onPreExecute
	 * builds the cache beforehand, and this method runs from its doInBackground.
	 */
	public void mergeAndSave() {
		// Relative Layout merged with Drawing Relative Layout Here
		Bitmap bm = Bitmap.createBitmap(drawing_view_container.getWidth(),
				drawing_view_container.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bm);
		c.drawBitmap(drawing_view_container.getDrawingCache(), 0.0f, 0.0f, null);
		try {
			// If the wait for the captured frame is interrupted, the merge is skipped and the
			// cache image alone is saved.
			bm = CommonUtilities.merge(bm, MainGPUImageView.capture());
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		int fileNumber = generateRandomName(1000000, 5000000);
		saveImageToSD(bm, "photox_" + fileNumber + ".jpg", Bitmap.CompressFormat.JPEG);
		Log.i("TAG", "Image Created");
	}

    /**
     * Saves with a progress dialog. onPreExecute prepares the UI, the merge and file write run in
     * the background, and the editing state is reset once the save has worked.
     */
    private class SaveImage extends AsyncTask<Object, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog shown here is dismissed in onPostExecute, or earlier by saveImageToSD.
            showProgress();
            // saveImageToSD sets it again once the JPEG is written, just before the result screen
            // opens, so onPostExecute can tell a failed save.
            CommonUtilities.FinalBitmap = null;
            imgTextClose.setVisibility(View.GONE);
            DisableAllS();
            // The drawing cache is built after the close icon is hidden and the stickers are
            // disabled.
            drawing_view_container.setDrawingCacheEnabled(true);
            drawing_view_container.buildDrawingCache();
        }

        @Override
        protected String doInBackground(Object... params) {

            // Failures are caught and printed, so onPostExecute still runs, dismisses dia and
            // tells a failed save.
            try {
                mergeAndSave();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dia.dismiss();
            // A save that failed before the result screen opened keeps every edit.
            if (CommonUtilities.FinalBitmap == null) {
                Toast.makeText(mContext, "Image could not be saved", Toast.LENGTH_LONG).show();
                return;
            }
            // Editor state returns to defaults once the photo is saved. Sliders go back to 50,
            // opacity to 100 (fully opaque), and hue, frame, rotation and blur filter to 0.
            ClipSticker.counter = 0;
            CommonUtilities.SPi = 0;
            CommonUtilities.arrayListSticker.clear();
            CommonUtilities.arrayListStickerView.clear();
            CommonUtilities.undoList.clear();
            CommonUtilities.RedoList.clear();
            CommonUtilities.BoxText = "";
            CommonUtilities.OtherText = "";
            CommonUtilities.PrevTextFont = "";
            CommonUtilities.PrevCurvePosition = 0;
            CommonUtilities.PrevStickerCounter = 0;
            CommonUtilities.PrevCropCounter = 0;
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
            CommonUtilities.PrevOpacity = 100;
            CommonUtilities.PrevCourveArrayPos = 0;
            CommonUtilities.BlurBoxSize = 50;
            CommonUtilities.BlurProgress = 10;
        }
    }

    // Square images turn in quarter steps, other images in half steps
    private class Rotation extends AsyncTask<Object, Integer, String> {
        /**
         * newImage stays null when building the rotated bitmap throws.
         */
        Bitmap newImage = null;
        Bitmap bitmap = null;
        int percentage;
        android.graphics.Matrix matrix;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected String doInBackground(Object... params) {
            // With a crop confirmed, the cropped bitmap is rotated; otherwise BlurBitmap is. Each
            // run rotates the same unchanged source by the angle for the current step, so the
            // angle grows with each tap. Square sources go 90, 180, 270, then 360 and back to step
            // 0; other sources go 180, then 360 and back to 0. percentage is the angle as a
            // percent of a full turn, so 90 degrees is 25.
            if (CommonUtilities.PrevCropCounter != 0) {
                try {
                    if (CommonUtilities.CropBitmap.getWidth() == CommonUtilities.CropBitmap.getHeight()) {
                        switch (Rotate) {

                            case 0:
                                bitmap = CommonUtilities.CropBitmap;
                                matrix = new android.graphics.Matrix();
                                matrix.setRotate(90);
                                percentage = 25;
                                newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                Rotate = Rotate + 1;
                                break;

                            case 1:
                                bitmap = CommonUtilities.CropBitmap;
                                matrix = new android.graphics.Matrix();
                                matrix.setRotate(180);
                                percentage = 50;
                                newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                Rotate = Rotate + 1;
                                break;

                            case 2:
                                bitmap = CommonUtilities.CropBitmap;
                                matrix = new android.graphics.Matrix();
                                matrix.setRotate(270);
                                percentage = 75;
                                newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                Rotate = Rotate + 1;
                                break;

                            case 3:
                                bitmap = CommonUtilities.CropBitmap;
                                matrix = new android.graphics.Matrix();
                                matrix.setRotate(360);
                                percentage = 100;
                                newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                Rotate = 0;


                        }
                    } else {
                        switch (Rotate) {

                            case 0:
                                bitmap = CommonUtilities.CropBitmap;
                                matrix = new android.graphics.Matrix();
                                matrix.setRotate(180);
                                percentage = 50;
                                newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                Rotate = Rotate + 1;
                                break;

                            case 1:
                            // A count of 2 or 3 left by a square image also turns back upright.
                            default:
                                bitmap = CommonUtilities.CropBitmap;
                                matrix = new android.graphics.Matrix();
                                matrix.setRotate(360);
                                percentage = 100;
                                newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                Rotate = 0;


                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    if (CommonUtilities.BlurBitmap.getWidth() == CommonUtilities.BlurBitmap.getHeight()) {
                        switch (Rotate) {

                            case 0:
                                bitmap = CommonUtilities.BlurBitmap;
                                matrix = new android.graphics.Matrix();
                                matrix.setRotate(90);
                                percentage = 25;
                                newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                Rotate = Rotate + 1;
                                break;

                            case 1:
                                bitmap = CommonUtilities.BlurBitmap;
                                matrix = new android.graphics.Matrix();
                                matrix.setRotate(180);
                                percentage = 50;
                                newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                Rotate = Rotate + 1;
                                break;

                            case 2:
                                bitmap = CommonUtilities.BlurBitmap;
                                matrix = new android.graphics.Matrix();
                                matrix.setRotate(270);
                                percentage = 75;
                                newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                Rotate = Rotate + 1;
                                break;

                            case 3:
                                bitmap = CommonUtilities.BlurBitmap;
                                matrix = new android.graphics.Matrix();
                                matrix.setRotate(360);
                                percentage = 100;
                                newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                Rotate=0;


                        }
                    }  else {

                    switch (Rotate) {

                        case 0:
                            bitmap = CommonUtilities.BlurBitmap;
                            matrix = new android.graphics.Matrix();
                            matrix.setRotate(180);
                            percentage = 50;
                            newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            Rotate = Rotate + 1;
                            break;

                        case 1:
                        // A count of 2 or 3 left by a square image also turns back upright.
                        default:
                            bitmap = CommonUtilities.BlurBitmap;
                            matrix = new android.graphics.Matrix();
                            matrix.setRotate(360);
                            percentage = 100;
                            newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            Rotate = 0;


                    }}

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Square results replace the GPU image and base bitmap and rebuild the filters in a
            // display-width square. Other results are scaled to fit the screen and become the base
            // bitmap, and transformFilter gets the same angle with the view sized to the result.
            // PrevRotation keeps percentage so that later rebuilds can apply it again.
            if (CommonUtilities.PrevCropCounter != 0) {

                int width;
                if (CommonUtilities.CropBitmap.getWidth() == CommonUtilities.CropBitmap.getHeight()) {
                    DisplayWidth = display.getWidth();
                    MainGPUImageView.deleteImage();
                    CommonUtilities.PrevRotation = percentage;
                    RelativeLayout.LayoutParams imageParms = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
                    imageParms.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    MainGPUImageView.setLayoutParams(imageParms);
                    MainGPUImageView.setImage(newImage);
                    CommonUtilities.bitmap = newImage;
                    setFilters();
                    dia.dismiss();


                } else {
                    // newImage stays null when createBitmap threw. Scaling is then skipped.
                    if (newImage != null) {
                        try {
                            @SuppressWarnings("deprecation")
                            int screenWidth = mContext.getWindowManager().getDefaultDisplay().getWidth();
                            @SuppressWarnings("deprecation")
                            int screenHeight = mContext.getWindowManager().getDefaultDisplay().getHeight();


                            // Fits the image inside the screen, keeping its aspect ratio. A 3000 x
                            // 4000 result on a 1080 x 1920 screen becomes 1440 x 1920 by height,
                            // then 1080 x 1440 by width.
                            if (newImage.getHeight() > newImage.getWidth()) {
                                if (newImage.getHeight() > screenHeight) {
                                    int newWidth = newImage.getWidth() * screenHeight / newImage.getHeight();
                                    newImage = Bitmap.createScaledBitmap(newImage, newWidth, screenHeight, false);
                                }
                                if (newImage.getWidth() > screenWidth) {
                                    int newheight = newImage.getHeight() * screenWidth / newImage.getWidth();
                                    newImage = Bitmap.createScaledBitmap(newImage, screenWidth, newheight, false);

                                }
                            }

                            else {

                                // Landscape images are fitted by width first, then by height.
                                if (newImage.getWidth() > screenWidth) {
                                    int newheight = newImage.getHeight() * screenWidth / newImage.getWidth();
                                    newImage = Bitmap.createScaledBitmap(newImage, screenWidth, newheight, false);

                                }

                                if (newImage.getHeight() > screenHeight) {
                                    int newWidth = newImage.getWidth() * screenHeight / newImage.getHeight();
                                    newImage = Bitmap.createScaledBitmap(newImage, newWidth, screenHeight, false);
                                }

                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }



                    width = newImage.getWidth();
                    int heigth = newImage.getHeight();
                    CommonUtilities.bitmap = newImage;
                    float[] res = new float[16];
                    // percentage 50 gives a 180 degree turn about the z axis.
                    Matrix.setRotateM(res, 0, percentage * 360 / 100, 0, 0, 1);
                    transformFilter.setTransform3D(res);
                    CommonUtilities.PrevRotation = percentage;


                    RelativeLayout.LayoutParams imageParms = new RelativeLayout.LayoutParams(width, heigth);
                    imageParms.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    MainGPUImageView.setLayoutParams(imageParms);
                    MainGPUImageView.setFilter(filterGroup);


                    dia.dismiss();


                }


            } else {

                int width;
                if (CommonUtilities.BlurBitmap.getWidth() == CommonUtilities.BlurBitmap.getHeight()) {
                    DisplayWidth = display.getWidth();
                    MainGPUImageView.deleteImage();
                    CommonUtilities.PrevRotation = percentage;
                    RelativeLayout.LayoutParams imageParms = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
                    imageParms.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    MainGPUImageView.setLayoutParams(imageParms);
                    MainGPUImageView.setImage(newImage);
                    CommonUtilities.bitmap = newImage;
                    // Without a crop, CropBitmap follows the rotated image as well.
                    CommonUtilities.CropBitmap = newImage;
                    setFilters();
                    dia.dismiss();


                } else {

                    if (newImage != null) {
                        try {
                            @SuppressWarnings("deprecation")
                            int screenWidth = mContext.getWindowManager().getDefaultDisplay().getWidth();
                            @SuppressWarnings("deprecation")
                            int screenHeight = mContext.getWindowManager().getDefaultDisplay().getHeight();


                            if (newImage.getHeight() > newImage.getWidth()) {
                                if (newImage.getHeight() > screenHeight) {
                                    int newWidth = newImage.getWidth() * screenHeight / newImage.getHeight();
                                    newImage = Bitmap.createScaledBitmap(newImage, newWidth, screenHeight, false);
                                }
                                if (newImage.getWidth() > screenWidth) {
                                    int newheight = newImage.getHeight() * screenWidth / newImage.getWidth();
                                    newImage = Bitmap.createScaledBitmap(newImage, screenWidth, newheight, false);

                                }
                            }

                            else {

                                if (newImage.getWidth() > screenWidth) {
                                    int newheight = newImage.getHeight() * screenWidth / newImage.getWidth();
                                    newImage = Bitmap.createScaledBitmap(newImage, screenWidth, newheight, false);

                                }

                                if (newImage.getHeight() > screenHeight) {
                                    int newWidth = newImage.getWidth() * screenHeight / newImage.getHeight();
                                    newImage = Bitmap.createScaledBitmap(newImage, newWidth, screenHeight, false);
                                }

                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }



                    width = newImage.getWidth();
                    int heigth = newImage.getHeight();

                    CommonUtilities.bitmap = newImage;
                    CommonUtilities.CropBitmap = newImage;


                    CommonUtilities.PrevRotation = percentage;
                    float[] res = new float[16];
                    Matrix.setRotateM(res, 0, percentage * 360 / 100, 0, 0, 1);
                    transformFilter.setTransform3D(res);


                    RelativeLayout.LayoutParams imageParms = new RelativeLayout.LayoutParams(width, heigth);
                    imageParms.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    MainGPUImageView.setLayoutParams(imageParms);

                    MainGPUImageView.setFilter(filterGroup);


                    dia.dismiss();


                }


            }
        }
    }

    /**
     * Turns the brushed blur layout into the new base image. It sizes the layout to the crop
     * ratio, records a "Blur" undo entry and builds the drawing cache. It copies the cache in the
     * background, then sizes the container, shows the copy with rebuilt filters and stores it as
     * BlurBitmap.
     */
    private class BlurImage extends AsyncTask<Object, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
            DisplayWidth = display.getWidth();
            DisplayHeight = display.getHeight();
            // Size the blur layout to the aspect ratio of the previously chosen crop
            if (CommonUtilities.PrevCropCounter == 1) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                Rl_BlurImageLayout.setLayoutParams(params);
            } else if (CommonUtilities.PrevCropCounter == 2) {
                // With crop 2 on a 1080 x 1920 display, the layout becomes 462 x 1097.
                DisplayWidth = DisplayWidth * 3 / 7;
                DisplayHeight = DisplayHeight * 4 / 7;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                Rl_BlurImageLayout.setLayoutParams(params);
            } else if (CommonUtilities.PrevCropCounter == 3) {
                DisplayWidth = DisplayWidth * 9 / 25;
                DisplayHeight = DisplayHeight * 16 / 25;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                Rl_BlurImageLayout.setLayoutParams(params);
            } else if (CommonUtilities.PrevCropCounter == 4) {
                DisplayWidth = DisplayWidth * 4 / 7;
                DisplayHeight = DisplayHeight * 3 / 7;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                Rl_BlurImageLayout.setLayoutParams(params);
            } else if (CommonUtilities.PrevCropCounter == 5) {
                DisplayWidth = DisplayWidth * 16 / 25;
                DisplayHeight = DisplayHeight * 9 / 25;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                Rl_BlurImageLayout.setLayoutParams(params);
            }

            // The undo entry records the brush size that was in use.
            CommonUtilities.undoList.add(new UnduStapes("Blur", CommonUtilities.BlurBoxSize));
            img_undo.setImageResource(R.drawable.ic_mainback);
            img_undo.setEnabled(true);

            // The size set above is laid out now, or the cache would keep the size of the last
            // layout pass.
            ViewGroup.LayoutParams size = Rl_BlurImageLayout.getLayoutParams();
            if (size.width > 0) {
                Rl_BlurImageLayout.measure(View.MeasureSpec.makeMeasureSpec(size.width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(size.height, View.MeasureSpec.EXACTLY));
                Rl_BlurImageLayout.layout(Rl_BlurImageLayout.getLeft(), Rl_BlurImageLayout.getTop(),
                        Rl_BlurImageLayout.getLeft() + size.width, Rl_BlurImageLayout.getTop() + size.height);
            }

            Rl_BlurImageLayout.setDrawingCacheEnabled(true);
            Rl_BlurImageLayout.buildDrawingCache();

            MainGPUImageView.deleteImage();
            imgFrame.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(Object... params) {
            try {
                // A failed copy leaves bitmapBlur at its earlier value, which is null on first
                // use.
                bitmapBlur = Bitmap.createBitmap(Rl_BlurImageLayout.getDrawingCache());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String msg) {
            super.onPostExecute(msg);
            try {
                Rl_BlurImageLayout.setVisibility(View.GONE);
                DisplayWidth = display.getWidth();
                DisplayHeight = display.getHeight();
                // The container size follows PrevCropCounter with the same ratios as the crop
                // buttons; without a crop it is measured through imgTemp.
                if (CommonUtilities.PrevCropCounter == 1) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(params);
                    MainGPUImageView.setImage(bitmapBlur);
                    setFilters();
                } else if (CommonUtilities.PrevCropCounter == 2) {
                    DisplayWidth = DisplayWidth * 3 / 7;
                    DisplayHeight = DisplayHeight * 4 / 7;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(params);
                    MainGPUImageView.setImage(bitmapBlur);
                    setFilters();
                } else if (CommonUtilities.PrevCropCounter == 3) {
                    DisplayWidth = DisplayWidth * 9 / 25;
                    DisplayHeight = DisplayHeight * 16 / 25;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(params);
                    MainGPUImageView.setImage(bitmapBlur);
                    setFilters();
                } else if (CommonUtilities.PrevCropCounter == 4) {
                    DisplayWidth = DisplayWidth * 4 / 7;
                    DisplayHeight = DisplayHeight * 3 / 7;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(params);
                    MainGPUImageView.setImage(bitmapBlur);
                    setFilters();
                } else if (CommonUtilities.PrevCropCounter == 5) {
                    DisplayWidth = DisplayWidth * 16 / 25;
                    DisplayHeight = DisplayHeight * 9 / 25;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(params);
                    MainGPUImageView.setImage(bitmapBlur);
                    setFilters();
                } else {
                    // Without a crop, the blurred copy's own size is only logged; the container
                    // takes imgTemp's measured size below.
                    DisplayWidth = bitmapBlur.getWidth();
                    DisplayHeight = bitmapBlur.getHeight();


                    Log.e("W : ", "" + DisplayWidth);
                    Log.e("H : ", "" + DisplayHeight);

                    // Measure the bitmap through a temporary image view to size the container
                    imgTemp.setVisibility(View.VISIBLE);
                    imgTemp.setImageBitmap(bitmapBlur);

                    flagimgtemp = true;

                    if (flagimgtemp) {
                        int imgH = imgTemp.getMeasuredHeight();
                        int imgW = imgTemp.getMeasuredWidth();
                        Log.e("W : ", "" + imgW);
                        Log.e("H : ", "" + imgH);
                        flagimgtemp = false;

                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgW, imgH);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        drawing_view_container.setLayoutParams(params);
                        imgTemp.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imgTemp.setVisibility(View.GONE);
                        MainGPUImageView.setImage(bitmapBlur);
                    }
                    setFilters();
                }

                // Later restores, crops and rotations start from BlurBitmap once it is set.
                CommonUtilities.BlurBitmap = bitmapBlur;
            } catch (Exception e) {
                e.printStackTrace();
            }
            dia.dismiss();
        }
    }
}
