/*
 * Runs a one-screen photo editor. The photo held in CommonUtilities.bitmap, or in
 * CommonUtilities.BlurBitmap once a blur has been captured, is drawn by a GPUImageView through a
 * chain of GPU filters, with a movable text bubble, a gradient box text, a frame image and clip
 * stickers layered above it. onCreateView starts the interstitial ads, finds and wires the views
 * through FindControls, EditorControls, StyleControls and FilterControls, then builds the filter
 * chain in setFilters. Every menu tap goes through onClick, which swaps panels with the flyOut
 * animations and records the open panel in the static Counter; the confirm arrow and
 * ManageBackPreasd both read Counter to commit or step back. Editing state sits in static fields
 * here and in CommonUtilities, so it outlives a fragment instance, and it is reset after a
 * confirmed reset or a finished save. Saving runs SaveImage, which merges the overlay container
 * with a capture of the GPU view and writes a JPEG.
 */
package com.elnono.selfiebeautycamera.photoeditorfunctionality.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elnono.selfiebeautycamera.GPUImageFilterTools;
import com.elnono.selfiebeautycamera.MaskableFrameLayout;
import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.beautystickers.ClipSticker;
import com.elnono.selfiebeautycamera.courvefilters.FilterEffect;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog1;
import com.elnono.selfiebeautycamera.gradienttext.SimpleTextView;
import com.elnono.selfiebeautycamera.multitoach.MultiTouchListener;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter.CameraEditorFilterAdapter;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter.CameraOther_Adapter;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.utils.PhotoEditorDrawingViewHandBlur;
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

import android.content.Context;
import android.graphics.Color;
import android.opengl.Matrix;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter.CameraAcvMenu_Adapter;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter.CameraBoxText_Adapter;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter.CameraFrame_Adapter;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter.CameraTime_Adapter;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter.CameraWeather_Adapter;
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
import android.content.res.AssetManager;
import android.view.animation.AnimationUtils;
import com.elnono.selfiebeautycamera.modelclass.DataModel;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter.CameraSquareColorAdapter;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter.CameraTextFontsAdapter;
import java.io.IOException;
import java.util.ArrayList;
import android.app.Dialog;
import android.graphics.PointF;
import android.view.Window;
import android.widget.EditText;
import android.content.ContentValues;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import com.elnono.selfiebeautycamera.activity.FinalBeautyPhotoActivity;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
/**
 * One instance receives every click, both text-dialog callbacks and all seek-bar changes, and
 * dispatches them by view id. Most fields are static, so adapters, sticker helpers and a new
 * fragment instance created by img_CloseCrop all see the same views and values. The views stored
 * in those fields are replaced each time FindControls and the other control methods run.
 */
public class PhotoEditorFragment extends Fragment implements View.OnClickListener,
        BubbleInputDialog.CompleteCallBack, BubbleInputDialog1.CompleteCallBack,
        DiscreteSeekBar.OnProgressChangeListener {

    /**
     * Records which panel is open, so the confirm arrow and ManageBackPreasd know what to close.
     * The values set in this file are 0 for the main footer, 1 for the edit menu, 3 for style, 4
     * for text, 5 for a slider adjustment, 6 for frames, 7 for the filter menu, 8 for a filter
     * sub-list, 9 for crop, 10 for the other menu and 11 for blur.
     */
    public static int Counter;
    /**
     * Names the adjustment that the shared slider drives: "Brightness", "Contrast", "Saturation",
     * "Vignette", "Sharpness", "Hue", "WhiteBalance", "Exposure", "Rotation", "Blur", or "" while
     * crop is open. onProgressChanged, the confirm arrow, ic_clear and ManageBackPreasd each
     * switch on this string, so a new adjustment needs a case in all four.
     */
    static String CurrentFilter = "";
    /**
     * Reused as scratch space. FindControls sets it to the screen width, onCreateView then sets it
     * to the bitmap size, and the crop buttons and BlurImage set it to a fraction of the screen.
     * On a 1080 by 1920 screen, crop 2 gives 1080*3/7 = 462 wide and 1920*4/7 = 1097 high, with
     * integer division.
     */
    static int DisplayHeight;
    static int DisplayWidth;
    public static FrameLayout FrameLayoutBoxText;
    static LinearLayout LL_Adjuster;
    static LinearLayout LL_Blur;
    static LinearLayout LL_BlurView;
    public static LinearLayout LL_BoxText;
    static LinearLayout LL_Brightness;
    static LinearLayout LL_Contrast;
    static LinearLayout LL_Crop;
    static LinearLayout LL_CropView;
    static LinearLayout LL_EditFooter;
    static LinearLayout LL_EditMenu;
    static LinearLayout LL_EditTextView;
    static LinearLayout LL_Exposure;
    public static LinearLayout LL_FilterMainMenu;
    static LinearLayout LL_FilterMenu;
    public static LinearLayout LL_FilterSubMenu;
    static LinearLayout LL_Fontstype;
    static LinearLayout LL_Footer;
    static LinearLayout LL_Frames;
    static LinearLayout LL_Linear;
    static LinearLayout LL_OtherMenu;
    static LinearLayout LL_PhotoFrame;
    static LinearLayout LL_Ripple;
    static LinearLayout LL_Rotate;
    static LinearLayout LL_Saturation;
    static LinearLayout LL_Sharpness;
    static LinearLayout LL_Square;
    static LinearLayout LL_StyleMenu;
    static LinearLayout LL_TextColor;
    static LinearLayout LL_TextMenu;
    static LinearLayout LL_TextOpacity;
    static LinearLayout LL_Vignette;
    static LinearLayout LL_WhiteBalance;
    static LinearLayout LL_hue;
    /**
     * Shows the current bitmap through filterGroup. Changing a filter's parameters needs
     * requestRender to redraw, while changing which group is used needs setFilter; setImage and
     * deleteImage swap the bitmap underneath.
     */
    public static GPUImageView MainGPUImageView;
    static RelativeLayout RL_StickerView;
    static RecyclerView Rcv_FilterItem;
    static RecyclerView Rcv_OtherMenu;
    static RecyclerView Rcy_BoxtTextData;
    public static RecyclerView Rcy_StickersData;
    static RelativeLayout Rl_BlurImageLayout;
    /**
     * Adapter behind curve_List, replaced on each initCurveFilterToolBar call. The item listeners
     * read this field at click time, so they always query the adapter of the category shown last.
     */
    static CameraEditorFilterAdapter adapter;
    private static Animation animation;
    public static SimpleTextView autofitTextView;
    static GPUImageBrightnessFilter brightnessFilter;
    static GPUImageContrastFilter contrastFilter;
    private static int counterS;
    static GPUImageToneCurveFilter curveFilter;
    static HListView curve_List;
    static RecyclerView curve_List1;
    static ProgressDialog dia;
    /**
     * Stays true until a blur brush shape is picked. LL_Square, LL_Ripple and LL_Linear set it to
     * false, and the blur seek bar rebuilds the brush bitmaps only while it is false.
     */
    public static boolean drawingFlag = true;
    public static PhotoEditorDrawingViewHandBlur drawingView;
    static RelativeLayout drawing_view_container;
    static RelativeLayout drawing_view_container1;
    static GPUImageExposureFilter exposureFilter;
    /**
     * Rebuilt from new filter objects on every setFilters call. Code that changes curveFilter or
     * transformFilter only affects the screen if those objects belong to the group last passed to
     * setFilter, so a change made just before setFilters is lost.
     */
    public static GPUImageFilterGroup filterGroup;
    /**
     * Effect list shown in curve_List. Item clicks index into it by position to find the raw curve
     * resource to load.
     */
    static List<FilterEffect> filters;
    /**
     * One-shot guards. The pre-draw listener in onCreateView resizes the container only while
     * flagimgtemp is true and clears it straight away, so later frames skip that work.
     */
    static boolean flagimgtemp = true, flagimgtempCrop = true;
    public static ImageView frameimage2;
    static GPUImageGaussianBlurFilter gaussianBlurFilter;
    static GPUImageHueFilter hueFilter;
    static ImageView ic_Blurclear;
    public static ImageView imgBlur;
    public static ImageView imgBoxText;
    public static Button imgBoxTextClose;
    static ImageView imgBoxTextZoom;
    public static ImageView imgFrame;
    public static MaskableFrameLayout imgMaskableFrameLayout;
    public static ImageView imgOriginal;
    public static ImageView imgSave;
    public static ImageView imgSave1;
    static ImageView imgTemp;
    static ImageView imgTextClose;
    static TextView img_Crop1, img_Crop2, img_Crop3, img_Crop4, img_Crop5;
    public static ImageView img_Redo;
    static ImageView img_acv1, img_acv10, img_acv11, img_acv12, img_acv2, img_acv3,
            img_acv4, img_acv5, img_acv6, img_acv7, img_acv8, img_acv9;
    public static ImageView img_undo;
    private static GPUImageFilterTools.FilterAdjuster mBrightnessFilterAdjuster;
    public static Activity mContext;
    private static GPUImageFilterTools.FilterAdjuster mContrastFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mExposureFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mGaussianBlurFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mHueFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mRotateAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mSaturationFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mSharpnessFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mVignetteFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mWhiteBalanceFilterAdjuster;
    static GPUImageSaturationFilter saturationFilter;
    static GPUImageSharpenFilter sharpnessFilter;
    public static StickerView sticker_view;
    public static String str;
    public static TextView textbubble;
    static TextView titletext;
    static GPUImageTransformFilter transformFilter;
    static GPUImageVignetteFilter vignetteFilter;
    static GPUImageWhiteBalanceFilter whiteBalanceFilter;
    /**
     * Twelve preview drawables for the curve categories. This file uses only their count, passed
     * as position 11 to notifyItemInserted.
     */
    static int[] Prev = {R.drawable.acv_pr1, R.drawable.acv_pr2, R.drawable.acv_pr3,
            R.drawable.acv_pr4, R.drawable.acv_pr5, R.drawable.acv_pr6, R.drawable.acv_pr7,
            R.drawable.acv_pr8, R.drawable.acv_pr9, R.drawable.acv_pr10, R.drawable.acv_pr11,
            R.drawable.acv_pr12};
    /**
     * Crop choice from the crop buttons, 1 to 5, with 0 for none. img_OkCrop and the confirm arrow
     * copy it into CommonUtilities.PrevCropCounter, which Rotation and BlurImage read to pick a
     * source and size.
     */
    static int CropRaio = 0;
    /**
     * The text-menu sub-panel on screen, either Rcy_Font or the opacity bar. The text-menu
     * handlers animate it out before animating the next one in, and flyOutSecondView updates it
     * when the swap ends.
     */
    public static View SecondView = null, ThirdView = null;
    /**
     * Last value taken from a slider or a curve-list click, held until the confirm arrow copies it
     * into the matching CommonUtilities field and undo entry. For the curve list it holds a raw
     * resource id, not a slider position.
     */
    static int value = 0;
    /**
     * Sticker last tapped, recorded by ClipClickS.
     */
    static ClipSticker selectedSticker = null;
    /**
     * Step counter for the Rotation task. It cycles 0 to 3 for square images and 0 to 1 for other
     * images, and returns to 0 after the last step.
     */
    static int Rotate = 0;
    DiscreteSeekBar BlurSeekBar_Adjuster;
    FrameLayout FrameLayoutText;
    ImageView Img_Effect;
    ImageView Img_EffectFrames;
    ImageView LL_Edit, LL_Filter, LL_Other, LL_Style, LL_Text;
    RecyclerView Rcv_Frames, Rcy_Font, Rcy_Stickers;
    DiscreteSeekBar SeekBar_Adjuster;
    TextView TxtBoxText;
    TextView TxtEffectName;
    TextView TxtEffectNameFrames;
    TextView TxtTime;
    TextView TxtWeather;
    AdView adView;
    RelativeLayout adViewContainer;
    Bitmap bitmapBlur;
    DiscreteSeekBar discreteSeekBarOpacity;
    Display display;
    private InterstitialAd fbFullCameraEditor, fbFullCameraFilter, fbFullCameraOther,
            fbFullCameraStyle, fbFullCameraText;
    private com.google.android.gms.ads.InterstitialAd googleFull;
    ImageView ic_clear;
    ImageView img_Close;
    ImageView img_CloseCrop;
    ImageView img_ImageMain;
    ImageView img_OkCrop;
    BubbleInputDialog1 mBubbleInputDialog;
    /**
     * Set to false when imgTextClose hides the bubble. The next LL_EditTextView tap then shows the
     * bubble again with default text instead of opening the input dialog.
     */
    Boolean textflag = true;
    Handler hand = new Handler();
    int counter = 0;
    /**
     * Times of the last two taps on the box text, used by the double-tap check in StyleControls.
     */
    private long lastTouchTime = 0L;
    private long currentTouchTime = 0L;

    /**
     * Creates a fresh Google Mobile Ads interstitial each time and starts loading it. imgSave only
     * shows it if isLoaded reports true when tapped.
     */
    private void loadGoogleFull() {
        googleFull = new com.google.android.gms.ads.InterstitialAd(getActivity());
        googleFull.setAdUnitId(CommonUtilities.GOOGLE_FULL_PHOTOEDITOR4);
        AdRequest adRequest = new AdRequest.Builder().build();
        googleFull.loadAd(adRequest);
    }

    /**
     * Each loadFb method replaces its field with a new com.facebook.ads interstitial and starts a
     * load. Menu handlers call these again after opening a panel, so a later tap may find a loaded
     * ad and show it before the panel opens.
     */
    private void loadFbFullCameraFilter() {
        fbFullCameraFilter = new InterstitialAd(getActivity(), CommonUtilities.FB_FULL_PHOTOEDITOR_FILTER);
        fbFullCameraFilter.loadAd();
    }

    /**
     * Editor interstitial, checked by the frame, vignette and white-balance buttons.
     */
    private void loadFbFullCameraEditor() {
        fbFullCameraEditor = new InterstitialAd(getActivity(), CommonUtilities.FB_FULL_PHOTOEDITOR_EDITOR);
        fbFullCameraEditor.loadAd();
    }


    /**
     * Interstitial used as the fallback when the save ad fails to load.
     */
    private void loadFbFullCameraOther() {
        fbFullCameraOther = new InterstitialAd(getActivity(), CommonUtilities.FB_FULL_PHOTOEDITOR_OTHER);
        fbFullCameraOther.loadAd();
    }

    /**
     * Interstitial checked by the three style tabs.
     */
    private void loadFbFullCameraStyle() {
        fbFullCameraStyle = new InterstitialAd(getActivity(), CommonUtilities.FB_FULL_PHOTOEDITOR_STYLE);
        fbFullCameraStyle.loadAd();
    }

    /**
     * Interstitial checked by the opacity, colour and font buttons.
     */
    private void loadFbFullCameraText() {
        fbFullCameraText = new InterstitialAd(getActivity(), CommonUtilities.FB_FULL_PHOTOEDITOR_TEXT);
        fbFullCameraText.loadAd();
    }

    /**
     * Grid of five columns, 45 percent of DisplayWidth high. This runs from FindControls while
     * DisplayWidth is still the screen width, so a 1080 pixel wide screen gives 1080*45/100 = 486
     * pixels.
     */
    private void OtherMenuControls(View view) {
        Rcv_OtherMenu = (RecyclerView) view.findViewById(R.id.Rcv_OtherMenu);
        LL_OtherMenu = (LinearLayout) view.findViewById(R.id.LL_OtherMenu);
        Rcv_OtherMenu.setLayoutParams(new LinearLayout.LayoutParams(DisplayWidth, DisplayWidth * 45 / 100));
        CameraOther_Adapter adapter = new CameraOther_Adapter(getActivity(), "C");
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 5);
        Rcv_OtherMenu.setLayoutManager(mLayoutManager);
        Rcv_OtherMenu.setAdapter(adapter);
    }

    // Finds and wires up the editor's views and restores the previous frame, text and stickers.
    private void FindControls(View view) {

        // The display is kept in a field because the crop buttons, Rotation and BlurImage read the
        // screen size again later, after DisplayWidth has been overwritten.
        display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayWidth = display.getWidth();

        img_Close = (ImageView) view.findViewById(R.id.img_Close);

        imgSave = (ImageView) view.findViewById(R.id.imgSave);
        imgSave1 = (ImageView) view.findViewById(R.id.imgSave1);

        img_ImageMain = (ImageView) view.findViewById(R.id.img_ImageMain);
        img_Redo = (ImageView) view.findViewById(R.id.img_Redo);
        img_undo = (ImageView) view.findViewById(R.id.img_undo);

        // Undo and redo lists live in CommonUtilities and survive a new fragment instance, such as
        // the one img_CloseCrop creates. The arrows are enabled, and given their active icons,
        // only when the matching list has entries.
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
        RelativeLayout.LayoutParams s = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
        s.addRule(RelativeLayout.CENTER_HORIZONTAL);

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
        // The text bubble frame takes a MultiTouchListener and its close icon routes to onClick.
        FrameLayoutText.setOnTouchListener(new MultiTouchListener());
        imgTextClose.setOnClickListener(this);

        titletext = (TextView) view.findViewById(R.id.titletext);

        drawing_view_container = (RelativeLayout) view.findViewById(R.id.drawing_view_container);
        drawing_view_container1 = (RelativeLayout) view.findViewById(R.id.drawing_view_container1);


        MainGPUImageView = (GPUImageView) view.findViewById(R.id.MainGPUImageView);
        Rcy_Stickers = (RecyclerView) view.findViewById(R.id.Rcy_Stickers);
        Rcy_Font = (RecyclerView) view.findViewById(R.id.Rcy_Font);
        Rl_BlurImageLayout = (RelativeLayout) view.findViewById(R.id.Rl_BlurImageLayout);
        // The blur layout keeps a drawing cache from the start. BlurImage builds it again before
        // copying it, after laying out the size chosen for the crop.
        Rl_BlurImageLayout.setDrawingCacheEnabled(true);
        Rl_BlurImageLayout.buildDrawingCache();


        imgMaskableFrameLayout = (MaskableFrameLayout) view.findViewById(R.id.imgMaskableFrameLayout);

        imgOriginal = (ImageView) view.findViewById(R.id.imgOriginal);
        imgFrame = (ImageView) view.findViewById(R.id.imgFrame);
        imgFrame.setMaxWidth(DisplayWidth);
        imgFrame.setMaxHeight(DisplayHeight);

        imgBlur = (ImageView) view.findViewById(R.id.imgBlur);


        // The hand-blur drawing view. The blur-shape buttons and the blur seek bar call redrawView
        // on it after the brush bitmaps change.
        drawingView = (PhotoEditorDrawingViewHandBlur) view.findViewById(R.id.drawingView);

        // The opacity bar (discrete3) feeds onProgressChanged, which turns its 0 to 100 value into
        // the bubble's text alpha.
        discreteSeekBarOpacity = (DiscreteSeekBar) view.findViewById(R.id.discrete3);
        discreteSeekBarOpacity.setOnProgressChangeListener(this);

        // One dialog instance is reused for every bubble edit. Its result arrives in onComplete,
        // which writes the text into the view passed to setBubbleTextView.
        mBubbleInputDialog = new BubbleInputDialog1(getActivity());
        mBubbleInputDialog.setCompleteCallBack(this);

        img_Close.setOnClickListener(PhotoEditorFragment.this);


        LL_Filter.setOnClickListener(PhotoEditorFragment.this);
        LL_Edit.setOnClickListener(PhotoEditorFragment.this);
        LL_Text.setOnClickListener(PhotoEditorFragment.this);
        LL_Style.setOnClickListener(PhotoEditorFragment.this);
        LL_Fontstype.setOnClickListener(PhotoEditorFragment.this);
        LL_EditTextView.setOnClickListener(PhotoEditorFragment.this);
        LL_TextColor.setOnClickListener(PhotoEditorFragment.this);
        LL_TextOpacity.setOnClickListener(PhotoEditorFragment.this);

        img_undo.setOnClickListener(PhotoEditorFragment.this);
        img_Redo.setOnClickListener(PhotoEditorFragment.this);

        RL_StickerView.setOnClickListener(PhotoEditorFragment.this);
        LL_Other.setOnClickListener(PhotoEditorFragment.this);

        imgSave.setOnClickListener(PhotoEditorFragment.this);
        imgSave1.setOnClickListener(PhotoEditorFragment.this);

        // FilterControls runs before the font list is filled. The font list is then shown and
        // recorded as SecondView, so the first text sub-menu tap animates it out before showing
        // the next panel.
        FilterControls(view);
        FontDate("Fonts");

        SingleflyIn(Rcy_Font);

        SecondView = Rcy_Font;
        // PrevFrame indexes CommonUtilities.framelist and the image is loaded from "dirName/frame"
        // in assets. Index 0 is also the "no frame" value, so this restore is skipped for it.
        if (CommonUtilities.PrevFrame != 0) {
            frameimage2.setImageBitmap(CommonUtilities.getBitmapFromAsset(CommonUtilities.framelist.get(CommonUtilities.PrevFrame).getDirName() + "/" + CommonUtilities.framelist.get(CommonUtilities.PrevFrame).getFrame(), mContext));
        }
        // Restores the bubble in this order: text, colour, font, then alpha, because setTextColor
        // with an int replaces the alpha. A stored opacity of 60 gives 60*255/100 = 153.
        if (!CommonUtilities.OtherText.equals("")) {
            FrameLayoutText.setVisibility(View.VISIBLE);
            textbubble.setText(CommonUtilities.OtherText);
            textbubble.setTextColor(CommonUtilities.PrevTextColor);
            if (!CommonUtilities.PrevTextFont.equals("")) {
                Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), CommonUtilities.PrevTextFont);
                textbubble.setTypeface(typeface);
            }

            int alpha = CommonUtilities.PrevOpacity * 255 / 100;// opacity percent to 0~255 alpha
            textbubble.setTextColor(textbubble.getTextColors().withAlpha(alpha));
        }


        // Rebuilds each saved sticker. SPi holds the loop index during each ClipStickerS call, and
        // ClipStickerS, unlike ClipSticker, does not call DisableAllS.
        if (CommonUtilities.arrayListSticker.size() != 0) {
            for (int i = 0; i < CommonUtilities.arrayListSticker.size(); i++) {
                CommonUtilities.drawable = CommonUtilities.arrayListSticker.get(i).getDrawable();
                CommonUtilities.SPi = i;
                ClipStickerS();
            }
            // After the loop SPi equals size - 1, so this reset runs for every non-empty list and
            // leaves ClipSticker.counter and SPi at 0.
            if (CommonUtilities.SPi == CommonUtilities.arrayListSticker.size() - 1) {
                ClipSticker.counter = 0;
                CommonUtilities.SPi = 0;
            }
        } else {
            ClipSticker.counter = 0;
        }
        // These two size their lists from DisplayWidth while it is still the screen width.
        // onCreateView replaces it with the bitmap width right after FindControls returns.
        StyleControls(view);
        OtherMenuControls(view);
    }

    /**
     * Swaps the adapter of the shared Rcy_BoxtTextData grid: three columns for box text and time,
     * five for weather. Only the "BoxText" case recolours its own tab here; onClick recolours the
     * tabs for the other two. An unknown flag leaves the grid unchanged.
     */
    private void BindStyleData(String Flag) {
        switch (Flag) {
            case "BoxText":
                TxtBoxText.setTextColor(Color.parseColor("#f92e61"));
                CameraBoxText_Adapter boxtext = new CameraBoxText_Adapter(getActivity(), "C");
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
                Rcy_BoxtTextData.setLayoutManager(layoutManager);
                Rcy_BoxtTextData.setAdapter(boxtext);
                break;
            case "TimeText":
                CameraTime_Adapter Time = new CameraTime_Adapter(getActivity(), "C");
                GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), 3);
                Rcy_BoxtTextData.setLayoutManager(layoutManager1);
                Rcy_BoxtTextData.setAdapter(Time);
                break;
            case "WeatherText":
                CameraWeather_Adapter wether = new CameraWeather_Adapter(getActivity(), "C");
                GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), 5);
                Rcy_BoxtTextData.setLayoutManager(layoutManager2);
                Rcy_BoxtTextData.setAdapter(wether);
                break;
        }
    }

    /**
     * mContext has to be set before FindControls, because FindControls calls SingleflyIn and
     * restores the frame and font, and all of these use mContext. The pre-draw listener sizes the
     * image container once imgTemp has been measured, then hands the bitmap to the GPU view.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.photo_edit_filter_2, container, false);
        loadGoogleFull();
        loadFbFullCameraFilter();
        loadFbFullCameraEditor();
        loadFbFullCameraOther();
        loadFbFullCameraStyle();
        loadFbFullCameraText();
        mContext = getActivity();
        FindControls(v);
        imgTemp = (ImageView) v.findViewById(R.id.imgTemp);
        // From here DisplayWidth and DisplayHeight hold the bitmap size. Later code reads the
        // screen size again from display when it needs it.
        DisplayWidth = CommonUtilities.bitmap.getWidth();
        DisplayHeight = CommonUtilities.bitmap.getHeight();

        // A bitmap captured by an earlier blur takes the place of the plain source image.
        if (CommonUtilities.BlurBitmap != null) {
            imgTemp.setImageBitmap(CommonUtilities.BlurBitmap);
        } else {
            imgTemp.setImageBitmap(CommonUtilities.bitmap);
        }
        flagimgtemp = true;
        // The listener stays registered, but once flagimgtemp is cleared it does nothing and
        // returns true, so drawing goes on as usual.
        ViewTreeObserver vto = imgTemp.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (flagimgtemp) {
                    // imgTemp has been measured with the bitmap by the first pre-draw, so its size
                    // becomes the container size. The container is kept the same size as the
                    // image, so the overlays line up with the photo.
                    int finalHeight = imgTemp.getMeasuredHeight();
                    int finalWidth = imgTemp.getMeasuredWidth();
                    flagimgtemp = false;
                    RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(finalWidth, finalHeight);
                    layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(layoutParams3);
                    imgTemp.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    // imgTemp is used only for measuring. It is hidden once the GPU view has taken
                    // over.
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


        // setFilters needs MainGPUImageView, found in FindControls, and mContext for the curve
        // resource. It runs before the rotation restore because transformFilter is created inside
        // it.
        EditorControls(v);


        setFilters();

        // PrevRotation is a percentage of a full turn: 360*25/100 = 90 degrees, 50 gives 180 and
        // 75 gives 270. The GPU view is resized to the bitmap and the group is set again so the
        // new transform is drawn.
        if (CommonUtilities.PrevRotation != 0) {
            float[] matrix = new float[16];
            Matrix.setRotateM(matrix, 0, 360 * CommonUtilities.PrevRotation / 100, 0.0f, 0.0f, 1);
            transformFilter.setTransform3D(matrix);
            int wi = CommonUtilities.bitmap.getWidth();
            int hi = CommonUtilities.bitmap.getHeight();
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(wi, hi);
            layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            MainGPUImageView.setLayoutParams(layoutParams2);
            MainGPUImageView.setFilter(filterGroup);
        }

        return v;
    }

    /**
     * Wires the twelve curve-category buttons to onClick, which opens a category list, and sets up
     * the category strip. The strip is a vertical list that stacks from the end and is scrolled
     * back to the category chosen last.
     */
    private void FilterControls(View v) {

        LL_FilterMainMenu = (LinearLayout) v.findViewById(R.id.LL_FilterMainMenu);
        LL_FilterSubMenu = (LinearLayout) v.findViewById(R.id.LL_FilterSubMenu);
        LL_FilterMenu = (LinearLayout) v.findViewById(R.id.LL_FilterMenu);
        img_acv1 = (ImageView) v.findViewById(R.id.img_acv1);
        img_acv2 = (ImageView) v.findViewById(R.id.img_acv2);
        img_acv3 = (ImageView) v.findViewById(R.id.img_acv3);
        img_acv4 = (ImageView) v.findViewById(R.id.img_acv4);
        img_acv5 = (ImageView) v.findViewById(R.id.img_acv5);
        img_acv6 = (ImageView) v.findViewById(R.id.img_acv6);
        img_acv7 = (ImageView) v.findViewById(R.id.img_acv7);
        img_acv8 = (ImageView) v.findViewById(R.id.img_acv8);
        img_acv9 = (ImageView) v.findViewById(R.id.img_acv9);
        img_acv10 = (ImageView) v.findViewById(R.id.img_acv10);
        img_acv11 = (ImageView) v.findViewById(R.id.img_acv11);
        img_acv12 = (ImageView) v.findViewById(R.id.img_acv12);
        Rcv_FilterItem = (RecyclerView) v.findViewById(R.id.Rcv_FilterItem);
        curve_List1 = (RecyclerView) v.findViewById(R.id.curve_List1);
        curve_List = (HListView) v.findViewById(R.id.curve_List);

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


        // Scrolling to PrevCourveArrayPos brings back the category that was open last, even after
        // a new fragment instance.
        CameraAcvMenu_Adapter acvMenu_adapter = new CameraAcvMenu_Adapter(getActivity(), "C");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        Rcv_FilterItem.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setStackFromEnd(true);

        int[] addfilter = new int[]{R.drawable.acv_pr1, R.drawable.acv_pr2, R.drawable.acv_pr3, R.drawable.acv_pr4, R.drawable.acv_pr5, R.drawable.acv_pr6,
                R.drawable.acv_pr7, R.drawable.acv_pr8, R.drawable.acv_pr9, R.drawable.acv_pr10, R.drawable.acv_pr11, R.drawable.acv_pr12};
        acvMenu_adapter.notifyItemInserted(addfilter.length - 1);
        linearLayoutManager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
        Rcv_FilterItem.setAdapter(acvMenu_adapter);
    }

    /**
     * Wires the edit menu. SeekBar_Adjuster is shared by every slider adjustment and
     * BlurSeekBar_Adjuster is used by blur alone; both report to onProgressChanged, which tells
     * them apart by id.
     */
    private void EditorControls(View v) {
        LL_Crop = (LinearLayout) v.findViewById(R.id.LL_Crop);
        LL_Rotate = (LinearLayout) v.findViewById(R.id.LL_Rotate);
        LL_Blur = (LinearLayout) v.findViewById(R.id.LL_Blur);
        LL_Vignette = (LinearLayout) v.findViewById(R.id.LL_Vignette);
        LL_Brightness = (LinearLayout) v.findViewById(R.id.LL_Brightness);
        LL_Contrast = (LinearLayout) v.findViewById(R.id.LL_Contrast);
        LL_Saturation = (LinearLayout) v.findViewById(R.id.LL_Saturation);
        LL_hue = (LinearLayout) v.findViewById(R.id.LL_hue);
        LL_WhiteBalance = (LinearLayout) v.findViewById(R.id.LL_WhiteBalance);
        LL_Exposure = (LinearLayout) v.findViewById(R.id.LL_Exposure);
        LL_Sharpness = (LinearLayout) v.findViewById(R.id.LL_Sharpness);
        LL_PhotoFrame = (LinearLayout) v.findViewById(R.id.LL_PhotoFrame);
        LL_Adjuster = (LinearLayout) v.findViewById(R.id.LL_Adjuster);
        LL_EditFooter = (LinearLayout) v.findViewById(R.id.LL_EditFooter);
        LL_Frames = (LinearLayout) v.findViewById(R.id.LL_Frames);

        LL_CropView = (LinearLayout) v.findViewById(R.id.LL_CropView);
        Rcv_Frames = (RecyclerView) v.findViewById(R.id.Rcv_Frames);
        img_CloseCrop = (ImageView) v.findViewById(R.id.img_CloseCrop);
        img_OkCrop = (ImageView) v.findViewById(R.id.img_OkCrop);
        img_Crop1 = (TextView) v.findViewById(R.id.img_Crop1);
        img_Crop2 = (TextView) v.findViewById(R.id.img_Crop2);
        img_Crop3 = (TextView) v.findViewById(R.id.img_Crop3);
        img_Crop4 = (TextView) v.findViewById(R.id.img_Crop4);
        img_Crop5 = (TextView) v.findViewById(R.id.img_Crop5);

        ic_Blurclear = (ImageView) v.findViewById(R.id.ic_Blurclear);
        LL_BlurView = (LinearLayout) v.findViewById(R.id.LL_BlurView);
        LL_Square = (LinearLayout) v.findViewById(R.id.LL_Square);
        LL_Ripple = (LinearLayout) v.findViewById(R.id.LL_Ripple);
        LL_Linear = (LinearLayout) v.findViewById(R.id.LL_Linear);
        BlurSeekBar_Adjuster = (DiscreteSeekBar) v.findViewById(R.id.BlurSeekBar_Adjuster);
        BlurSeekBar_Adjuster.setOnProgressChangeListener(this);
        LL_Square.setOnClickListener(this);
        LL_Ripple.setOnClickListener(this);
        LL_Linear.setOnClickListener(this);
        ic_Blurclear.setOnClickListener(this);

        SeekBar_Adjuster = (DiscreteSeekBar) v.findViewById(R.id.SeekBar_Adjuster);
        Img_Effect = (ImageView) v.findViewById(R.id.Img_Effect);
        ic_clear = (ImageView) v.findViewById(R.id.ic_clear);
        Img_EffectFrames = (ImageView) v.findViewById(R.id.Img_EffectFrames);
        TxtEffectName = (TextView) v.findViewById(R.id.TxtEffectName);
        TxtEffectNameFrames = (TextView) v.findViewById(R.id.TxtEffectNameFrames);
        SeekBar_Adjuster.setOnProgressChangeListener(this);

        // Frames appear in a horizontal list. The adapter and the "C" argument come from
        // elsewhere.
        CameraFrame_Adapter adapter = new CameraFrame_Adapter(getActivity(), "C");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        Rcv_Frames.setLayoutManager(linearLayoutManager);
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
     * The box_text1 layout is inflated on every call, and the static autofitTextView, imgBoxText
     * and imgBoxTextClose point into that new view. It is added to LL_BoxText only when stored box
     * text exists, which brings back its text, gradient colours and background from the style
     * index PrevBoxTextColor.
     */
    private void StyleControls(View v) {

        FrameLayoutBoxText = (FrameLayout) v.findViewById(R.id.FrameLayoutBoxText);
        imgBoxTextZoom = (ImageView) v.findViewById(R.id.imgBoxTextClose);
        TxtBoxText = (TextView) v.findViewById(R.id.TxtBoxText);
        TxtTime = (TextView) v.findViewById(R.id.TxtTime);
        TxtWeather = (TextView) v.findViewById(R.id.TxtWeather);
        Rcy_BoxtTextData = (RecyclerView) v.findViewById(R.id.Rcy_BoxtTextData);

        LL_BoxText = (LinearLayout) v.findViewById(R.id.LL_BoxText);


        // The style grid is 40 percent of the screen width high, so 1080 gives 432 pixels.
        Rcy_BoxtTextData.setLayoutParams(new LinearLayout.LayoutParams(DisplayWidth, DisplayWidth * 40 / 100));

        TxtBoxText.setOnClickListener(this);
        TxtWeather.setOnClickListener(this);
        TxtTime.setOnClickListener(this);
        imgBoxTextZoom.setOnClickListener(this);

        final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.box_text1, LL_BoxText, false);
        autofitTextView = (SimpleTextView) view.findViewById(R.id.autofitTextView);
        imgBoxText = (ImageView) view.findViewById(R.id.imgBoxText);
        imgBoxTextClose = (Button) view.findViewById(R.id.close);

        if (!CommonUtilities.BoxText.equals("")) {
            LL_BoxText.removeAllViews();
            FrameLayoutBoxText.setVisibility(View.VISIBLE);
            autofitTextView.setText(CommonUtilities.BoxText);
            autofitTextView.setLinearGradient(Color.parseColor(CommonUtilities.boxTextList.get(CommonUtilities.PrevBoxTextColor).getColor1()), Color.parseColor(CommonUtilities.boxTextList.get(CommonUtilities.PrevBoxTextColor).getColor2()), 101);
            imgBoxText.setImageResource(CommonUtilities.boxTextList.get(CommonUtilities.PrevBoxTextColor).getImg());
            // The box text is given the font asset "fonts/Zag Bold.otf", and the gradient colours
            // come from the stored style entry.
            autofitTextView.setFont("fonts/Zag Bold.otf");
            LL_BoxText.addView(view);
        }

        // Two taps within 500 ms open the text dialog
        autofitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps at 1000 ms and 1300 ms differ by 300, which is under 500, so the dialog
                // opens and both times are cleared. Starting again from 0 means the next single
                // tap cannot count as a second tap.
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

        // Clears the stored box text and style index so the next start does not restore them, and
        // hides the frame. The text view itself keeps its content.
        imgBoxTextClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtilities.PrevBoxTextColor = 0;
                CommonUtilities.BoxText = "";
                FrameLayoutBoxText.setVisibility(View.GONE);
            }
        });

        FrameLayoutBoxText.setOnTouchListener(new MultiTouchListener());
        BindStyleData("BoxText");
    }

    /**
     * One switch over view ids. A new fragment and the FragmentManager are set up on every click,
     * but only img_CloseCrop uses them. Ad-gated buttons follow one pattern: if their interstitial
     * is loaded it is shown and the panel change waits for onInterstitialDismissed; if not, the ad
     * reloads and the panel opens at once.
     */
    @Override
    public void onClick(View v) {
        PhotoEditorFragment photoeditor = new PhotoEditorFragment();
        FragmentManager manager = getFragmentManager();

        switch (v.getId()) {
            // Opening any submenu hides the save icon and shows imgSave1, the confirm and back
            // arrow, which closes the panel that Counter names.
            case R.id.LL_Edit:
                loadFbFullCameraEditor();
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);
                flyOut(LL_Footer, LL_EditMenu);
                Counter = 1;
                break;
            // Asks before resetting. On "Yes" the shared state goes back to its defaults and
            // BeautyMainActivity is started again. DisableAllS runs as soon as the dialog appears,
            // whatever the answer.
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
                                // The same fields, with the same defaults, as the reset in
                                // ManageBackPreasd. A new piece of shared state needs clearing in
                                // both places and in SaveImage.onPostExecute.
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
                                // The host activity is finished first, then the main screen is
                                // started with a slide transition.
                                PhotoEditorFragment.mContext.finish();
                                PhotoEditorFragment.mContext.startActivity(new Intent(PhotoEditorFragment.mContext, BeautyMainActivity.class));
                                PhotoEditorFragment.mContext.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            }
                        }).show();
                DisableAllS();
                break;
            // A tap on the sticker area clears the edit state of every sticker.
            case R.id.RL_StickerView:
                DisableAllS();
                break;
            // Redo takes the newest RedoList entry, copies it onto undoList, applies its stored
            // value again, then removes it from RedoList, so an entry lives in one list at a time.
            // Undo is enabled whenever a redo succeeds.
            case R.id.img_Redo:
                if (CommonUtilities.RedoList.size() != 0) {

                    // A "Filter" entry's position is a raw curve resource id. It becomes
                    // PrevCurvePosition, and setFilters rebuilds the chain with that curve loaded.
                    if (CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName().equals("Filter")) {
                        if (CommonUtilities.RedoList.size() > 0) {
                            CommonUtilities.undoList.add(new UnduStapes(CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName(), CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos()));
                            CommonUtilities.PrevCurvePosition = CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos();
                            if (CommonUtilities.PrevRotation != 0) {
                                float[] mtx = new float[16];
                                Matrix.setRotateM(mtx, 0, CommonUtilities.PrevRotation * 360 / 100, 0, 0, 1);
                                transformFilter.setTransform3D(mtx);
                                int x = CommonUtilities.bitmap.getWidth();
                                int y = CommonUtilities.bitmap.getHeight();
                                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(x, y);
                                parms.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                MainGPUImageView.setLayoutParams(parms);
                                MainGPUImageView.setFilter(filterGroup);

                            }
                            setFilters();
                            CommonUtilities.RedoList.remove(CommonUtilities.RedoList.size() - 1);
                            img_undo.setImageResource(R.drawable.ic_mainback);
                            img_undo.setEnabled(true);
                        }
                    } else if (CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName().equals("Blur")) {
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
                        // Slider entries put their stored position back into the matching field
                        // and apply it through the adjuster. The null check covers adjusters that
                        // setFilters has not created yet.
                        CommonUtilities.undoList.add(new UnduStapes(CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName(), CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos()));
                        CommonUtilities.PrevBrightness = CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos();
                        if (mBrightnessFilterAdjuster != null) {
                            mBrightnessFilterAdjuster.adjust(CommonUtilities.PrevBrightness);
                        }
                        MainGPUImageView.requestRender();
                        CommonUtilities.RedoList.remove(CommonUtilities.RedoList.size() - 1);
                        img_undo.setImageResource(R.drawable.ic_mainback);
                        img_undo.setEnabled(true);
                    } else if (CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName().equals("Contrast")) {
                        CommonUtilities.undoList.add(new UnduStapes(CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName(), CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos()));
                        CommonUtilities.PrevContrast = CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos();
                        if (mContrastFilterAdjuster != null) {
                            mContrastFilterAdjuster.adjust(CommonUtilities.PrevContrast);
                        }
                        MainGPUImageView.requestRender();
                        CommonUtilities.RedoList.remove(CommonUtilities.RedoList.size() - 1);
                        img_undo.setImageResource(R.drawable.ic_mainback);
                        img_undo.setEnabled(true);
                    } else if (CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName().equals("Saturation")) {
                        CommonUtilities.undoList.add(new UnduStapes(CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName(), CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos()));
                        CommonUtilities.PrevSaturation = CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos();
                        if (mSaturationFilterAdjuster != null) {
                            mSaturationFilterAdjuster.adjust(CommonUtilities.PrevSaturation);
                        }
                        MainGPUImageView.requestRender();

                        CommonUtilities.RedoList.remove(CommonUtilities.RedoList.size() - 1);
                        img_undo.setImageResource(R.drawable.ic_mainback);
                        img_undo.setEnabled(true);
                    } else if (CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName().equals("Vignette")) {
                        CommonUtilities.undoList.add(new UnduStapes(CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName(), CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos()));
                        CommonUtilities.PrevVignette = CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos();
                        if (mVignetteFilterAdjuster != null) {
                            mVignetteFilterAdjuster.adjust(CommonUtilities.PrevVignette);
                        }
                        MainGPUImageView.requestRender();
                        CommonUtilities.RedoList.remove(CommonUtilities.RedoList.size() - 1);
                        img_undo.setImageResource(R.drawable.ic_mainback);
                        img_undo.setEnabled(true);
                    } else if (CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName().equals("Sharpness")) {
                        CommonUtilities.undoList.add(new UnduStapes(CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName(), CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos()));
                        CommonUtilities.PrevSharpness = CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos();
                        if (mSharpnessFilterAdjuster != null) {
                            mSharpnessFilterAdjuster.adjust(CommonUtilities.PrevSharpness);
                        }
                        MainGPUImageView.requestRender();
                        CommonUtilities.RedoList.remove(CommonUtilities.RedoList.size() - 1);
                        img_undo.setImageResource(R.drawable.ic_mainback);
                        img_undo.setEnabled(true);
                    } else if (CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName().equals("Hue")) {
                        CommonUtilities.undoList.add(new UnduStapes(CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName(), CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos()));
                        CommonUtilities.PrevHue = CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos();
                        if (mHueFilterAdjuster != null) {
                            mHueFilterAdjuster.adjust(CommonUtilities.PrevHue);
                        }
                        MainGPUImageView.requestRender();
                        CommonUtilities.RedoList.remove(CommonUtilities.RedoList.size() - 1);
                        img_undo.setImageResource(R.drawable.ic_mainback);
                        img_undo.setEnabled(true);
                    } else if (CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName().equals("WhiteBalance")) {
                        CommonUtilities.undoList.add(new UnduStapes(CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName(), CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos()));
                        CommonUtilities.PrevWhiteBalance = CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos();
                        if (mWhiteBalanceFilterAdjuster != null) {
                            mWhiteBalanceFilterAdjuster.adjust(CommonUtilities.PrevWhiteBalance);
                        }
                        MainGPUImageView.requestRender();
                        CommonUtilities.RedoList.remove(CommonUtilities.RedoList.size() - 1);
                        img_undo.setImageResource(R.drawable.ic_mainback);
                        img_undo.setEnabled(true);
                    } else if (CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName().equals("Exposure")) {
                        CommonUtilities.undoList.add(new UnduStapes(CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName(), CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos()));
                        CommonUtilities.PrevExposure = CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getPos();
                        if (mExposureFilterAdjuster != null) {
                            mExposureFilterAdjuster.adjust(CommonUtilities.PrevExposure);
                        }
                        MainGPUImageView.requestRender();
                        CommonUtilities.RedoList.remove(CommonUtilities.RedoList.size() - 1);
                        img_undo.setImageResource(R.drawable.ic_mainback);
                        img_undo.setEnabled(true);
                    }
                } else {
                    img_Redo.setEnabled(false);
                    img_Redo.setImageResource(R.drawable.ic_mainford);
                    Toast.makeText(mContext, "No More Redo ", Toast.LENGTH_LONG).show();
                }
                break;
            // Undo takes the newest undoList entry, pushes a copy onto RedoList and removes it. A
            // slider undo returns that slider to its default (50, 75 for vignette, 0 for hue)
            // rather than to an earlier entry of the same kind.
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
                        // A "Blur" undo puts the unblurred CommonUtilities.bitmap back and
                        // rebuilds the chain, so the stored slider values are applied to it again.
                        CommonUtilities.RedoList.add(new UnduStapes(CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName(), CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getPos()));
                        MainGPUImageView.deleteImage();
                        MainGPUImageView.setImage(CommonUtilities.bitmap);
                        setFilters();
                        img_Redo.setImageResource(R.drawable.ic_mainfor);
                        img_Redo.setEnabled(true);
                        CommonUtilities.undoList.remove(CommonUtilities.undoList.size() - 1);
                    } else if (CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName().equals("Brightness")) {
                        CommonUtilities.RedoList.add(new UnduStapes(CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName(), CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getPos()));
                        CommonUtilities.PrevBrightness = 50;
                        if (mBrightnessFilterAdjuster != null) {
                            mBrightnessFilterAdjuster.adjust(CommonUtilities.PrevBrightness);
                        }
                        MainGPUImageView.requestRender();
                        img_Redo.setImageResource(R.drawable.ic_mainfor);
                        img_Redo.setEnabled(true);
                        CommonUtilities.undoList.remove(CommonUtilities.undoList.size() - 1);
                    } else if (CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName().equals("Contrast")) {
                        CommonUtilities.RedoList.add(new UnduStapes(CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName(), CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getPos()));
                        CommonUtilities.PrevContrast = 50;
                        if (mContrastFilterAdjuster != null) {
                            mContrastFilterAdjuster.adjust(CommonUtilities.PrevContrast);
                        }
                        MainGPUImageView.requestRender();
                        img_Redo.setImageResource(R.drawable.ic_mainfor);
                        img_Redo.setEnabled(true);
                        CommonUtilities.undoList.remove(CommonUtilities.undoList.size() - 1);
                    } else if (CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName().equals("Saturation")) {
                        CommonUtilities.RedoList.add(new UnduStapes(CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName(), CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getPos()));
                        CommonUtilities.PrevSaturation = 50;
                        if (mSaturationFilterAdjuster != null) {
                            mSaturationFilterAdjuster.adjust(CommonUtilities.PrevSaturation);
                        }
                        MainGPUImageView.requestRender();
                        img_Redo.setImageResource(R.drawable.ic_mainfor);
                        img_Redo.setEnabled(true);
                        CommonUtilities.undoList.remove(CommonUtilities.undoList.size() - 1);
                    } else if (CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName().equals("Vignette")) {
                        CommonUtilities.RedoList.add(new UnduStapes(CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName(), CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getPos()));
                        // Vignette goes back to 75, the value setFilters treats as neutral and the
                        // top of the vignette slider range.
                        CommonUtilities.PrevVignette = 75;
                        if (mVignetteFilterAdjuster != null) {
                            mVignetteFilterAdjuster.adjust(CommonUtilities.PrevVignette);
                        }
                        MainGPUImageView.requestRender();
                        img_Redo.setImageResource(R.drawable.ic_mainfor);
                        img_Redo.setEnabled(true);
                        CommonUtilities.undoList.remove(CommonUtilities.undoList.size() - 1);
                    } else if (CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName().equals("Sharpness")) {
                        CommonUtilities.RedoList.add(new UnduStapes(CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName(), CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getPos()));
                        CommonUtilities.PrevSharpness = 50;
                        if (mSharpnessFilterAdjuster != null) {
                            mSharpnessFilterAdjuster.adjust(CommonUtilities.PrevSharpness);
                        }
                        MainGPUImageView.requestRender();

                        img_Redo.setImageResource(R.drawable.ic_mainfor);
                        img_Redo.setEnabled(true);
                        CommonUtilities.undoList.remove(CommonUtilities.undoList.size() - 1);
                    } else if (CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName().equals("Hue")) {
                        CommonUtilities.RedoList.add(new UnduStapes(CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName(), CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getPos()));
                        CommonUtilities.PrevHue = 0;
                        if (mHueFilterAdjuster != null) {
                            mHueFilterAdjuster.adjust(CommonUtilities.PrevHue);
                        }
                        MainGPUImageView.requestRender();
                        img_Redo.setImageResource(R.drawable.ic_mainfor);
                        img_Redo.setEnabled(true);
                        CommonUtilities.undoList.remove(CommonUtilities.undoList.size() - 1);
                    } else if (CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName().equals("WhiteBalance")) {
                        CommonUtilities.RedoList.add(new UnduStapes(CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName(), CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getPos()));
                        CommonUtilities.PrevWhiteBalance = 50;
                        if (mWhiteBalanceFilterAdjuster != null) {
                            mWhiteBalanceFilterAdjuster.adjust(CommonUtilities.PrevWhiteBalance);
                        }
                        MainGPUImageView.requestRender();
                        img_Redo.setImageResource(R.drawable.ic_mainfor);
                        img_Redo.setEnabled(true);
                        CommonUtilities.undoList.remove(CommonUtilities.undoList.size() - 1);
                    } else if (CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName().equals("Exposure")) {
                        CommonUtilities.RedoList.add(new UnduStapes(CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName(), CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getPos()));
                        CommonUtilities.PrevExposure = 50;
                        if (mExposureFilterAdjuster != null) {
                            mExposureFilterAdjuster.adjust(CommonUtilities.PrevExposure);
                        }
                        MainGPUImageView.requestRender();
                        img_Redo.setImageResource(R.drawable.ic_mainfor);
                        img_Redo.setEnabled(true);
                        CommonUtilities.undoList.remove(CommonUtilities.undoList.size() - 1);
                    }
                    // The "no more undo" state is only shown on a click with an already empty list
                    break;
                }
                if (CommonUtilities.undoList.size() == 0) {
                    // When the list is already empty but a curve is still applied, the afterglow
                    // curve is loaded and the position is cleared before the arrow is disabled.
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
            // Tries the Google interstitial first, and the save starts when it closes. If its
            // load-failure callback fires, the Facebook "other" interstitial is shown if loaded,
            // and the save starts from that listener's onError or onInterstitialDismissed. When
            // the Google ad is not loaded, the save starts at once.
            case R.id.imgSave:
                if (googleFull.isLoaded()) {
                    googleFull.show();

                    googleFull.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            new SaveImage().execute();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            if (fbFullCameraOther.isAdLoaded()) {
                                fbFullCameraOther.show();
                            }

                            // This listener is attached whether or not the fallback ad was shown.
                            // If that ad was not loaded, the save waits for one of its callbacks.
                            fbFullCameraOther.setAdListener(new InterstitialAdListener() {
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
                                public void onInterstitialDisplayed(Ad ad) {

                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    new SaveImage().execute();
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
            // The confirm arrow commits the open panel and steps back. Counter 0 does nothing.
            // Counters 5, 6, 9 and 11 return to the edit footer with Counter 1, and counter 8
            // returns to the filter menu with Counter 7.
            case R.id.imgSave1:
                if (Counter != 0)
                    if (Counter == 1) {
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
                        // Commits the slider value: for example, brightness left at 70 sets
                        // PrevBrightness to 70, pushes ("Brightness", 70) onto undoList and
                        // applies 70 again. "Blur" only stores PrevBlurFilter and adds no undo
                        // entry.
                        switch (CurrentFilter) {
                            case "Brightness":
                                CommonUtilities.PrevBrightness = value;
                                img_undo.setImageResource(R.drawable.ic_mainback);
                                img_undo.setEnabled(true);
                                CommonUtilities.undoList.add(new UnduStapes("Brightness", CommonUtilities.PrevBrightness));
                                if (mBrightnessFilterAdjuster != null) {
                                    mBrightnessFilterAdjuster.adjust(CommonUtilities.PrevBrightness);
                                }
                                MainGPUImageView.requestRender();
                                break;
                            case "Contrast":
                                CommonUtilities.PrevContrast = value;
                                img_undo.setImageResource(R.drawable.ic_mainback);
                                img_undo.setEnabled(true);
                                CommonUtilities.undoList.add(new UnduStapes("Contrast", CommonUtilities.PrevContrast));
                                if (mContrastFilterAdjuster != null) {
                                    mContrastFilterAdjuster.adjust(CommonUtilities.PrevContrast);

                                }
                                MainGPUImageView.requestRender();
                                break;
                            case "Saturation":
                                CommonUtilities.PrevSaturation = value;
                                img_undo.setImageResource(R.drawable.ic_mainback);
                                img_undo.setEnabled(true);
                                CommonUtilities.undoList.add(new UnduStapes("Saturation", CommonUtilities.PrevSaturation));
                                if (mSaturationFilterAdjuster != null) {
                                    mSaturationFilterAdjuster.adjust(CommonUtilities.PrevSaturation);

                                }
                                MainGPUImageView.requestRender();
                                break;
                            case "Vignette":
                                CommonUtilities.PrevVignette = value;
                                img_undo.setImageResource(R.drawable.ic_mainback);
                                img_undo.setEnabled(true);
                                CommonUtilities.undoList.add(new UnduStapes("Vignette", CommonUtilities.PrevVignette));
                                if (mVignetteFilterAdjuster != null) {
                                    mVignetteFilterAdjuster.adjust(CommonUtilities.PrevVignette);

                                }
                                MainGPUImageView.requestRender();
                                break;
                            case "Sharpness":
                                CommonUtilities.PrevSharpness = value;
                                img_undo.setImageResource(R.drawable.ic_mainback);
                                img_undo.setEnabled(true);
                                CommonUtilities.undoList.add(new UnduStapes("Sharpness", CommonUtilities.PrevSharpness));
                                if (mSharpnessFilterAdjuster != null) {
                                    mSharpnessFilterAdjuster.adjust(CommonUtilities.PrevSharpness);

                                }
                                MainGPUImageView.requestRender();
                                break;
                            case "Hue":
                                CommonUtilities.PrevHue = value;
                                img_undo.setImageResource(R.drawable.ic_mainback);
                                img_undo.setEnabled(true);
                                CommonUtilities.undoList.add(new UnduStapes("Hue", CommonUtilities.PrevHue));
                                if (mHueFilterAdjuster != null) {
                                    mHueFilterAdjuster.adjust(CommonUtilities.PrevHue);

                                }
                                MainGPUImageView.requestRender();
                                break;
                            case "WhiteBalance":
                                CommonUtilities.PrevWhiteBalance = value;
                                img_undo.setImageResource(R.drawable.ic_mainback);
                                img_undo.setEnabled(true);
                                CommonUtilities.undoList.add(new UnduStapes("WhiteBalance", CommonUtilities.PrevWhiteBalance));
                                if (mWhiteBalanceFilterAdjuster != null) {
                                    mWhiteBalanceFilterAdjuster.adjust(CommonUtilities.PrevWhiteBalance);

                                }
                                MainGPUImageView.requestRender();
                                break;
                            case "Exposure":
                                CommonUtilities.PrevExposure = value;
                                img_undo.setImageResource(R.drawable.ic_mainback);
                                img_undo.setEnabled(true);
                                CommonUtilities.undoList.add(new UnduStapes("Exposure", CommonUtilities.PrevExposure));
                                if (mExposureFilterAdjuster != null) {
                                    mExposureFilterAdjuster.adjust(CommonUtilities.PrevExposure);
                                }
                                MainGPUImageView.requestRender();
                                break;
                            case "Blur":
                                CommonUtilities.PrevBlurFilter = value;
                                break;
                        }
                        // The adjuster panel slides out and the edit footer slides in.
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
                        CommonUtilities.PrevCurvePosition = value;
                        img_undo.setImageResource(R.drawable.ic_mainback);
                        img_undo.setEnabled(true);
                        CommonUtilities.undoList.add(new UnduStapes("Filter", CommonUtilities.PrevCurvePosition));
                        flyOut(LL_FilterSubMenu, LL_FilterMainMenu);
                        Counter = 7;
                    } else if (Counter == 9) {
                        // Only the ratio is stored here. The crop button already resized the
                        // container and made CropBitmap.
                        CommonUtilities.PrevCropCounter = CropRaio;
                        flyOut(LL_CropView, LL_EditFooter);

                        Counter = 1;
                    } else if (Counter == 10) {
                        imgSave.setVisibility(View.VISIBLE);
                        imgSave1.setVisibility(View.GONE);
                        flyOut(LL_OtherMenu, LL_Footer);
                        Counter = 0;
                    } else if (Counter == 11) {
                        // BlurImage captures the blur layout on its own schedule while the panel
                        // animates away, and records the "Blur" undo entry itself.
                        new BlurImage().execute();
                        flyOut(LL_BlurView, LL_EditFooter);

                        Counter = 1;
                    }

                break;
            // Hiding the bubble arms textflag, so the next edit tap shows the bubble again with
            // "Hello World" instead of opening the dialog.
            case R.id.imgTextClose:
                textflag = false;
                FrameLayoutText.setVisibility(View.GONE);
                break;
            case R.id.LL_EditTextView:
                if (!textflag) {
                    FrameLayoutText.setVisibility(View.VISIBLE);
                    textbubble.setText("Hello World");
                    textflag = true;
                } else {
                    // The dialog is pointed at textbubble, so onComplete writes the result into
                    // it.
                    mBubbleInputDialog.setBubbleTextView(textbubble);
                    mBubbleInputDialog.show();
                }
                break;
            // Square crop. CropBitmap becomes BlurBitmap or Original scaled to screen width by
            // screen width, and the container is resized to match. The GPU view is still loaded
            // from BlurBitmap or bitmap, while CropBitmap is what Rotation uses once
            // PrevCropCounter is non-zero.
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
                // The flag is set and tested straight away, so this block runs on every crop tap.
                flagimgtempCrop = true;
                if (flagimgtempCrop) {
                    flagimgtempCrop = false;

                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
                    p.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(p);

                    imgTemp.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgTemp.setVisibility(View.GONE);
                    if (CommonUtilities.BlurBitmap != null) {
                        MainGPUImageView.setImage(CommonUtilities.BlurBitmap);
                    } else {
                        MainGPUImageView.setImage(CommonUtilities.bitmap);
                    }
                    setFilters();
                    // A stored rotation is applied to transformFilter from the setFilters call
                    // just above, and the view is sized to the crop.
                    if (CommonUtilities.PrevRotation != 0) {
                        float[] mtx = new float[16];
                        Matrix.setRotateM(mtx, 0, CommonUtilities.PrevRotation * 360 / 100, 0, 0, 1);
                        transformFilter.setTransform3D(mtx);
                        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
                        parms.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        MainGPUImageView.setLayoutParams(parms);
                        MainGPUImageView.setFilter(filterGroup);
                    }
                }
                // The progress dialog is shown and dismissed in the same main-thread call.
                dia.dismiss();
                break;
            // Width is 3/7 of the screen width and height 4/7 of the screen height, so the shape
            // depends on the screen. On 1080 by 1920 this gives 462 by 1097.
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

                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    p.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(p);

                    imgTemp.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgTemp.setVisibility(View.GONE);
                    if (CommonUtilities.BlurBitmap != null) {
                        MainGPUImageView.setImage(CommonUtilities.BlurBitmap);
                    } else {
                        MainGPUImageView.setImage(CommonUtilities.bitmap);
                    }
                    setFilters();
                    if (CommonUtilities.PrevRotation != 0) {
                        float[] mtx = new float[16];
                        Matrix.setRotateM(mtx, 0, CommonUtilities.PrevRotation * 360 / 100, 0, 0, 1);
                        transformFilter.setTransform3D(mtx);
                        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                        parms.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        MainGPUImageView.setLayoutParams(parms);
                        MainGPUImageView.setFilter(filterGroup);
                    }
                }
                dia.dismiss();
                break;
            // Width 9/25 and height 16/25 of the screen: 1080*9/25 = 388 and 1920*16/25 = 1228 on
            // a 1080 by 1920 screen.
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

                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    p.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(p);

                    imgTemp.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgTemp.setVisibility(View.GONE);
                    if (CommonUtilities.BlurBitmap != null) {
                        MainGPUImageView.setImage(CommonUtilities.BlurBitmap);
                    } else {
                        MainGPUImageView.setImage(CommonUtilities.bitmap);
                    }
                    setFilters();
                    if (CommonUtilities.PrevRotation != 0) {
                        float[] mtx = new float[16];
                        Matrix.setRotateM(mtx, 0, CommonUtilities.PrevRotation * 360 / 100, 0, 0, 1);
                        transformFilter.setTransform3D(mtx);
                        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                        parms.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        MainGPUImageView.setLayoutParams(parms);
                        MainGPUImageView.setFilter(filterGroup);
                    }
                }
                dia.dismiss();
                break;
            // Width 4/7 and height 3/7 of the screen: 1080*4/7 = 617 and 1920*3/7 = 822 on a 1080
            // by 1920 screen.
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

                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    p.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(p);

                    imgTemp.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgTemp.setVisibility(View.GONE);
                    if (CommonUtilities.BlurBitmap != null) {
                        MainGPUImageView.setImage(CommonUtilities.BlurBitmap);
                    } else {
                        MainGPUImageView.setImage(CommonUtilities.bitmap);
                    }
                    setFilters();
                    if (CommonUtilities.PrevRotation != 0) {
                        float[] mtx = new float[16];
                        Matrix.setRotateM(mtx, 0, CommonUtilities.PrevRotation * 360 / 100, 0, 0, 1);
                        transformFilter.setTransform3D(mtx);
                        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                        parms.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        MainGPUImageView.setLayoutParams(parms);
                        MainGPUImageView.setFilter(filterGroup);
                    }
                }
                dia.dismiss();
                break;
            // Width 16/25 and height 9/25 of the screen. On 1080 by 1920 both come to 691, because
            // 17280/25 rounds down to 691 in each case.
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

                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    p.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(p);

                    imgTemp.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgTemp.setVisibility(View.GONE);
                    if (CommonUtilities.BlurBitmap != null) {
                        MainGPUImageView.setImage(CommonUtilities.BlurBitmap);
                    } else {
                        MainGPUImageView.setImage(CommonUtilities.bitmap);
                    }
                    setFilters();
                    if (CommonUtilities.PrevRotation != 0) {
                        float[] mtx = new float[16];
                        Matrix.setRotateM(mtx, 0, CommonUtilities.PrevRotation * 360 / 100, 0, 0, 1);
                        transformFilter.setTransform3D(mtx);
                        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                        parms.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        MainGPUImageView.setLayoutParams(parms);
                        MainGPUImageView.setFilter(filterGroup);
                    }
                }
                dia.dismiss();
                break;
            // If a crop was chosen, it is discarded: bitmap and CropBitmap go back to Original and
            // this fragment is replaced by a new instance, which rebuilds the screen from the
            // shared state. With no crop chosen it only returns to the edit footer.
            case R.id.img_CloseCrop:
                if (CropRaio != 0) {
                    Counter = 0;
                    CropRaio = 0;
                    ClipSticker.counter = 1;
                    CommonUtilities.PrevStickerCounter = 1;
                    CommonUtilities.PrevCropCounter = CropRaio;
                    CommonUtilities.bitmap = CommonUtilities.Original;
                    CommonUtilities.CropBitmap = CommonUtilities.Original;
                    manager.beginTransaction()
                            .replace(R.id.MainContainer, photoeditor)
                            .commit();
                } else {
                    imgSave.setVisibility(View.GONE);
                    imgSave1.setVisibility(View.VISIBLE);
                    flyOut(LL_CropView, LL_EditFooter);

                    Counter = 1;
                }

                break;
            // Keeps the chosen ratio and returns to the edit footer.
            case R.id.img_OkCrop:
                CommonUtilities.PrevCropCounter = CropRaio;
                flyOut(LL_CropView, LL_EditFooter);

                Counter = 1;
                break;
            // Opens the blur panel with its own 0 to 100 seek bar, starting at BlurBoxSize. Brush
            // bitmaps are BlurBoxSize*10 pixels square, so the default 50 gives 500 by 500.
            case R.id.LL_Blur:
                loadFbFullCameraEditor();
                CurrentFilter = "Blur";
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);
                flyOut(LL_EditFooter, LL_BlurView);

                BlurSeekBar_Adjuster.setMax(100);
                BlurSeekBar_Adjuster.setProgress(CommonUtilities.BlurBoxSize);
                Counter = 11;
                break;
            // Ad-gated: a loaded editor interstitial is shown and the frames panel opens when it
            // is dismissed; otherwise the panel opens at once with the frame icon and label.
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

                // The listener is attached in the same click as show, so it is in place by the
                // time the ad can be dismissed. Only the dismissal callback does anything.
                fbFullCameraEditor.setAdListener(new InterstitialAdListener() {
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
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                break;
            // Opens the other menu grid and sets Counter 10.
            case R.id.LL_Other:
                loadFbFullCameraOther();
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);
                flyOut(LL_Footer, LL_OtherMenu);
                Counter = 10;
                break;
            // Seeds the shared slider from the stored brightness, 0 to 100 with 50 as neutral in
            // setFilters. This case leaves the save and confirm icons as the edit menu set them.
            case R.id.LL_Brightness:
                loadFbFullCameraEditor();
                CurrentFilter = "Brightness";
                flyOut(LL_EditFooter, LL_Adjuster);
                SeekBar_Adjuster.setMax(100);
                SeekBar_Adjuster.setProgress(CommonUtilities.PrevBrightness);
                Img_Effect.setImageResource(R.drawable.ic_brightness);
                TxtEffectName.setText("Brightness");
                Counter = 5;
                break;
            case R.id.LL_Contrast:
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
                break;
            case R.id.LL_Saturation:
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
                break;
            // Vignette caps the slider at 75, the neutral value that setFilters and undo use, and
            // is ad-gated like the frames button.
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
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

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
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                break;
            case R.id.LL_Sharpness:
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
                break;
            case R.id.LL_hue:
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
                break;
            // White balance is ad-gated the same way and uses the full 0 to 100 range.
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
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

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
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                break;
            case R.id.LL_Exposure:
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
                break;
            // CurrentFilter is cleared so the shared slider matches no case while crop is open.
            case R.id.LL_Crop:
                loadFbFullCameraEditor();
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);
                CurrentFilter = "";
                flyOut(LL_EditFooter, LL_CropView);
                Counter = 9;
                break;
            // Rotation runs as a background task. Counter is not changed, so the open panel stays
            // as it was.
            case R.id.LL_Rotate:
                CurrentFilter = "Rotation";
                new Rotation().execute();
                break;
            // Waits 2000 ms on the main thread behind the progress dialog, then shows the blur
            // layout with a fastblur copy of the bitmap under the mask. The brush and border are
            // scaled to BlurBoxSize*10 pixels and drawingFlag is cleared so the seek bar can
            // resize them.
            case R.id.LL_Square:
                showProgress();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Rl_BlurImageLayout.setVisibility(View.VISIBLE);
                        CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                R.drawable.shape72), 256, 256, false);
                        CommonUtilities.mBitmapBorder = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                R.drawable.square), 256, 256, false);
                        imgBlur.setImageBitmap(CommonUtilities.fastblur(CommonUtilities.bitmap, 1f, 40));
                        drawingFlag = false;
                        CommonUtilities.currentBrush = R.drawable.squarebrush;
                        CommonUtilities.currentBrushFrame = R.drawable.square;
                        CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                CommonUtilities.currentBrush), CommonUtilities.BlurBoxSize * 10, CommonUtilities.BlurBoxSize * 10, false);
                        CommonUtilities.mBitmapBorder = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                CommonUtilities.currentBrushFrame), CommonUtilities.BlurBoxSize * 10, CommonUtilities.BlurBoxSize * 10, false);
                        // The drawing view's static masks are rebuilt from the new brush before
                        // the maskable layout takes maskDrawable and imgFrame takes the border
                        // bitmap.
                        PhotoEditorDrawingViewHandBlur.initLabelView();
                        MaskableFrameLayout.mPorterDuffXferMode = MaskableFrameLayout.getModeFromInteger(5);
                        imgMaskableFrameLayout.setMask(PhotoEditorDrawingViewHandBlur.maskDrawable);
                        imgOriginal.setImageBitmap(CommonUtilities.bitmap);
                        imgFrame.setImageBitmap(PhotoEditorDrawingViewHandBlur.border);

                        drawingView.redrawView();
                        dia.dismiss();
                    }
                }, 2000);

                break;
            // Same steps with the shape80 brush and circle frame; imgFrame takes maskBitmap
            // instead of the border.
            case R.id.LL_Ripple:
                showProgress();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Rl_BlurImageLayout.setVisibility(View.VISIBLE);
                        CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                R.drawable.shape72), 256, 256, false);
                        CommonUtilities.mBitmapBorder = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                R.drawable.square), 256, 256, false);
                        imgBlur.setImageBitmap(CommonUtilities.fastblur(CommonUtilities.bitmap, 1f, 40));
                        drawingFlag = false;
                        CommonUtilities.currentBrush = R.drawable.shape80;
                        CommonUtilities.currentBrushFrame = R.drawable.circle;
                        CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                CommonUtilities.currentBrush), CommonUtilities.BlurBoxSize * 10, CommonUtilities.BlurBoxSize * 10, false);
                        CommonUtilities.mBitmapBorder = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                CommonUtilities.currentBrushFrame), CommonUtilities.BlurBoxSize * 10, CommonUtilities.BlurBoxSize * 10, false);
                        PhotoEditorDrawingViewHandBlur.initLabelView();
                        MaskableFrameLayout.mPorterDuffXferMode = MaskableFrameLayout.getModeFromInteger(5);
                        imgMaskableFrameLayout.setMask(PhotoEditorDrawingViewHandBlur.maskDrawable);
                        imgOriginal.setImageBitmap(CommonUtilities.bitmap);
                        imgFrame.setImageBitmap(PhotoEditorDrawingViewHandBlur.maskBitmap);
                        drawingView.redrawView();
                        dia.dismiss();
                    }
                }, 2000);
                break;
            // Same steps with the linear brush and frame; imgFrame is not given a new bitmap here.
            case R.id.LL_Linear:
                showProgress();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Rl_BlurImageLayout.setVisibility(View.VISIBLE);
                        CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                R.drawable.shape72), 256, 256, false);
                        CommonUtilities.mBitmapBorder = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                R.drawable.square), 256, 256, false);
                        imgBlur.setImageBitmap(CommonUtilities.fastblur(CommonUtilities.bitmap, 1f, 40));
                        drawingFlag = false;
                        CommonUtilities.currentBrush = R.drawable.linearbrush;
                        CommonUtilities.currentBrushFrame = R.drawable.linear;
                        CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                CommonUtilities.currentBrush), CommonUtilities.BlurBoxSize * 10, CommonUtilities.BlurBoxSize * 10, false);
                        CommonUtilities.mBitmapBorder = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                CommonUtilities.currentBrushFrame), CommonUtilities.BlurBoxSize * 10, CommonUtilities.BlurBoxSize * 10, false);
                        PhotoEditorDrawingViewHandBlur.initLabelView();
                        MaskableFrameLayout.mPorterDuffXferMode = MaskableFrameLayout.getModeFromInteger(5);
                        imgMaskableFrameLayout.setMask(PhotoEditorDrawingViewHandBlur.maskDrawable);
                        imgOriginal.setImageBitmap(CommonUtilities.bitmap);
                        drawingView.redrawView();
                        dia.dismiss();
                    }
                }, 2000);
                break;
            // Each curve button stores its zero-based index in PrevCourveArrayPos (button 1 gives
            // 0), opens the sub-list with Counter 8 and loads category n through
            // initCurveFilterToolBar(n).
            case R.id.img_acv1:
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);
                CommonUtilities.PrevCourveArrayPos = 0;

                flyOut(LL_FilterMainMenu, LL_FilterSubMenu);

                Counter = 8;
                initCurveFilterToolBar(1);
                break;

            // Category 2 reloads the filter interstitial but opens straight away.
            case R.id.img_acv2:
                loadFbFullCameraFilter();
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);
                CommonUtilities.PrevCourveArrayPos = 1;

                flyOut(LL_FilterMainMenu, LL_FilterSubMenu);

                Counter = 8;
                initCurveFilterToolBar(2);
                break;
            case R.id.img_acv3:
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);
                CommonUtilities.PrevCourveArrayPos = 2;

                flyOut(LL_FilterMainMenu, LL_FilterSubMenu);

                Counter = 8;
                initCurveFilterToolBar(3);
                break;
            // Categories 4, 6 and 10 are ad-gated: a loaded filter interstitial is shown and the
            // category opens from onInterstitialDismissed with the same index.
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

                // Only the dismissal callback opens the list, with the same index and category as
                // the unloaded path.
                fbFullCameraFilter.setAdListener(new InterstitialAdListener() {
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
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                break;
            case R.id.img_acv5:
                loadFbFullCameraFilter();
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);
                CommonUtilities.PrevCourveArrayPos = 4;

                flyOut(LL_FilterMainMenu, LL_FilterSubMenu);

                Counter = 8;
                initCurveFilterToolBar(5);
                break;
            // Category 6, index 5, ad-gated like category 4.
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
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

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
                loadFbFullCameraFilter();
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);
                CommonUtilities.PrevCourveArrayPos = 7;

                flyOut(LL_FilterMainMenu, LL_FilterSubMenu);

                Counter = 8;
                initCurveFilterToolBar(8);
                break;
            case R.id.img_acv9:
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);
                CommonUtilities.PrevCourveArrayPos = 8;

                flyOut(LL_FilterMainMenu, LL_FilterSubMenu);

                Counter = 8;
                initCurveFilterToolBar(9);
                break;
            // Category 10, index 9, ad-gated like category 4.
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
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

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
            // Category 12 stores index 11, the last slot in the category list.
            case R.id.img_acv12:
                loadFbFullCameraFilter();
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);
                CommonUtilities.PrevCourveArrayPos = 11;

                flyOut(LL_FilterMainMenu, LL_FilterSubMenu);

                Counter = 8;
                initCurveFilterToolBar(12);
                break;
            // Re-applies the stored opacity as alpha and syncs the bar, then swaps it in. If a
            // sub-panel is up it is animated out first (both inner branches do the same),
            // otherwise the bar flies in on its own.
            case R.id.LL_TextOpacity:
                if (fbFullCameraText.isAdLoaded()) {
                    fbFullCameraText.show();
                } else {
                    loadFbFullCameraText();

                    int intOpa = (CommonUtilities.PrevOpacity * 255) / 100;
                    textbubble.setTextColor(textbubble.getTextColors().withAlpha(intOpa));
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
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loadFbFullCameraText();

                        int intOpa = (CommonUtilities.PrevOpacity * 255) / 100;
                        textbubble.setTextColor(textbubble.getTextColors().withAlpha(intOpa));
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
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                break;
            // FontDate("Color") swaps Rcy_Font's adapter to colour swatches before the list is
            // animated back in.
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
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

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
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                break;
            // Puts the font list back into Rcy_Font and animates it in.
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
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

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
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                break;
            // Opens the filter menu with Counter 7. A curve category then moves to Counter 8.
            case R.id.LL_Filter:
                loadFbFullCameraFilter();
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);
                flyOut(LL_Footer, LL_FilterMenu);

                Counter = 7;
                break;
            // Opening the text menu also shows the bubble's close icon.
            case R.id.LL_Text:
                loadFbFullCameraText();
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);
                flyOut(LL_Footer, LL_TextMenu);
                imgTextClose.setVisibility(View.VISIBLE);
                Counter = 4;
                break;
            // Opening the style menu shows the box-text close button and hides the zoom icon.
            case R.id.LL_Style:
                loadFbFullCameraStyle();
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);
                flyOut(LL_Footer, LL_StyleMenu);
                imgBoxTextClose.setVisibility(View.VISIBLE);
                imgBoxTextZoom.setVisibility(View.GONE);
                Counter = 3;

                break;
            // Highlights this tab and resets the other two to white. Passing the same view to
            // flyOut as both out and in makes the grid slide down, hide, then fly back in showing
            // the new adapter.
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
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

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
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                break;

            // Same tab swap for weather, using a five-column grid.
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
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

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
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                break;
            // Same tab swap for the time styles.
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
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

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
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                break;
            // Puts the stored value of the open adjustment back to its clear value and moves the
            // slider there. Nothing goes onto undoList. For "Blur" it also reloads the unblurred
            // bitmap and rebuilds the chain.
            case R.id.ic_clear:
                switch (CurrentFilter) {
                    case "Brightness":
                        CommonUtilities.PrevBrightness = 50;
                        SeekBar_Adjuster.setProgress(CommonUtilities.PrevBrightness);
                        break;
                    case "Contrast":
                        CommonUtilities.PrevContrast = 50;
                        SeekBar_Adjuster.setProgress(CommonUtilities.PrevContrast);
                        break;
                    case "Saturation":
                        CommonUtilities.PrevSaturation = 50;
                        SeekBar_Adjuster.setProgress(CommonUtilities.PrevSaturation);
                        break;
                    case "Vignette":
                        CommonUtilities.PrevVignette = 75;
                        SeekBar_Adjuster.setProgress(CommonUtilities.PrevVignette);
                        break;
                    case "Sharpness":
                        CommonUtilities.PrevSharpness = 50;
                        SeekBar_Adjuster.setProgress(CommonUtilities.PrevSharpness);
                        break;
                    case "Hue":
                        CommonUtilities.PrevHue = 100;
                        SeekBar_Adjuster.setProgress(CommonUtilities.PrevHue);
                        break;
                    case "WhiteBalance":
                        CommonUtilities.PrevWhiteBalance = 50;
                        SeekBar_Adjuster.setProgress(CommonUtilities.PrevWhiteBalance);
                        break;
                    case "Exposure":
                        CommonUtilities.PrevExposure = 50;
                        SeekBar_Adjuster.setProgress(CommonUtilities.PrevExposure);
                        break;
                    case "Blur":
                        CommonUtilities.PrevBlurFilter = 0;
                        SeekBar_Adjuster.setProgress(CommonUtilities.PrevBlurFilter);
                        MainGPUImageView.setImage(CommonUtilities.bitmap);
                        setFilters();
                        break;
                }
                break;
        }
    }

        /*
            CurveFilter
         */
    public static void initCurveFilterToolBar(int position) {

        // Each of the twelve cases rebuilds the category strip scrolled to PrevCourveArrayPos,
        // loads that category's effects from EffectService into curve_List, and sets a click
        // listener. Positions outside 1 to 12 do nothing.
        switch (position) {


            case 1:
                CameraAcvMenu_Adapter mRcvItemMenuAdapter = new CameraAcvMenu_Adapter(mContext, "C");
                LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(manager);
                manager.setStackFromEnd(true);
                mRcvItemMenuAdapter.notifyItemInserted(Prev.length - 1);
                manager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(mRcvItemMenuAdapter);


                // filters and adapter are static and overwritten for each category. The listener
                // reads them when a click happens.
                filters = EffectService.getInst().getLocalFilters1();

                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);

                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Clicking the item already selected does nothing. Otherwise value takes
                        // the raw curve id, the curve is loaded into the current curveFilter and
                        // the group is set again to refresh the preview. Only the confirm arrow
                        // records the choice.
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value = filters.get(position).getFilterfileRaw();
                            curveFilter.setFromCurveFileInputStream(mContext.getResources()
                                    .openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);

                        }
                    }
                });

                break;


            case 2:

                CameraAcvMenu_Adapter mRcvItemMenuAdapter1 = new CameraAcvMenu_Adapter(mContext, "C");
                LinearLayoutManager manager1 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(manager1);
                manager1.setStackFromEnd(true);
                mRcvItemMenuAdapter1.notifyItemInserted(Prev.length - 1);
                manager1.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(mRcvItemMenuAdapter1);


                // Category 2: same steps with getLocalFilters2.
                filters = EffectService.getInst().getLocalFilters2();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value = filters.get(position).getFilterfileRaw();
                            curveFilter.setFromCurveFileInputStream(mContext.getResources()
                                    .openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);

                        }
                    }
                });

                break;


            case 3:
                CameraAcvMenu_Adapter mRcvItemMenuAdapter2 = new CameraAcvMenu_Adapter(mContext, "C");
                LinearLayoutManager manager2 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(manager2);
                manager2.setStackFromEnd(true);
                mRcvItemMenuAdapter2.notifyItemInserted(Prev.length - 1);
                manager2.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(mRcvItemMenuAdapter2);


                // Category 3: same steps with getLocalFilters3.
                filters = EffectService.getInst().getLocalFilters3();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);

                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value = filters.get(position).getFilterfileRaw();
                            curveFilter.setFromCurveFileInputStream(mContext.getResources()
                                    .openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);

                        }
                    }
                });
                break;


            case 4:
                CameraAcvMenu_Adapter mRcvItemMenuAdapter3 = new CameraAcvMenu_Adapter(mContext, "C");
                LinearLayoutManager manager3 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(manager3);
                manager3.setStackFromEnd(true);
                mRcvItemMenuAdapter3.notifyItemInserted(Prev.length - 1);
                manager3.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(mRcvItemMenuAdapter3);


                // Category 4: same steps with getLocalFilters4.
                filters = EffectService.getInst().getLocalFilters4();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);

                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value = filters.get(position).getFilterfileRaw();
                            curveFilter.setFromCurveFileInputStream(mContext.getResources()
                                    .openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);

                        }
                    }
                });


                break;


            case 5:

                CameraAcvMenu_Adapter mRcvItemMenuAdapter4 = new CameraAcvMenu_Adapter(mContext, "C");
                LinearLayoutManager manager4 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(manager4);
                manager4.setStackFromEnd(true);
                mRcvItemMenuAdapter4.notifyItemInserted(Prev.length - 1);
                manager4.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(mRcvItemMenuAdapter4);


                // Category 5: same steps with getLocalFilters5.
                filters = EffectService.getInst().getLocalFilters5();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);

                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value = filters.get(position).getFilterfileRaw();
                            curveFilter.setFromCurveFileInputStream(mContext.getResources()
                                    .openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);

                        }
                    }
                });


                break;


            case 6:


                CameraAcvMenu_Adapter mRcvItemMenuAdapter5 = new CameraAcvMenu_Adapter(mContext, "C");
                LinearLayoutManager manager5 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(manager5);
                manager5.setStackFromEnd(true);
                mRcvItemMenuAdapter5.notifyItemInserted(Prev.length - 1);
                manager5.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(mRcvItemMenuAdapter5);


                // Category 6: same steps with getLocalFilters6.
                filters = EffectService.getInst().getLocalFilters6();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);

                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value = filters.get(position).getFilterfileRaw();
                            curveFilter.setFromCurveFileInputStream(mContext.getResources()
                                    .openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);

                        }
                    }
                });


                break;


            case 7:

                CameraAcvMenu_Adapter mRcvItemMenuAdapter6 = new CameraAcvMenu_Adapter(mContext, "C");
                LinearLayoutManager manager6 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(manager6);
                manager6.setStackFromEnd(true);
                mRcvItemMenuAdapter6.notifyItemInserted(Prev.length - 1);
                manager6.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(mRcvItemMenuAdapter6);


                // Category 7: same steps with getLocalFilters7.
                filters = EffectService.getInst().getLocalFilters7();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);

                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value = filters.get(position).getFilterfileRaw();
                            curveFilter.setFromCurveFileInputStream(mContext.getResources()
                                    .openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);

                        }
                    }
                });

                break;


            case 8:

                CameraAcvMenu_Adapter mRcvItemMenuAdapter7 = new CameraAcvMenu_Adapter(mContext, "C");
                LinearLayoutManager manager7 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(manager7);
                manager7.setStackFromEnd(true);
                mRcvItemMenuAdapter7.notifyItemInserted(Prev.length - 1);
                manager7.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(mRcvItemMenuAdapter7);


                // Category 8: same steps with getLocalFilters8.
                filters = EffectService.getInst().getLocalFilters8();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);

                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value = filters.get(position).getFilterfileRaw();
                            curveFilter.setFromCurveFileInputStream(mContext.getResources()
                                    .openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);

                        }
                    }
                });

                break;


            case 9:
                CameraAcvMenu_Adapter mRcvItemMenuAdapter8 = new CameraAcvMenu_Adapter(mContext, "C");
                LinearLayoutManager manager8 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(manager8);
                manager8.setStackFromEnd(true);
                mRcvItemMenuAdapter8.notifyItemInserted(Prev.length - 1);
                manager8.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(mRcvItemMenuAdapter8);


                // Category 9: same steps with getLocalFilters9.
                filters = EffectService.getInst().getLocalFilters9();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);

                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value = filters.get(position).getFilterfileRaw();
                            curveFilter.setFromCurveFileInputStream(mContext.getResources()
                                    .openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);

                        }
                    }
                });
                break;


            case 10:
                CameraAcvMenu_Adapter mRcvItemMenuAdapter9 = new CameraAcvMenu_Adapter(mContext, "C");
                LinearLayoutManager manager9 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(manager9);
                manager9.setStackFromEnd(true);
                mRcvItemMenuAdapter9.notifyItemInserted(Prev.length - 1);
                manager9.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(mRcvItemMenuAdapter9);


                // Category 10: same steps with getLocalFilters10.
                filters = EffectService.getInst().getLocalFilters10();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);

                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value = filters.get(position).getFilterfileRaw();
                            curveFilter.setFromCurveFileInputStream(mContext.getResources()
                                    .openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);

                        }
                    }
                });

                break;


            case 11:
                CameraAcvMenu_Adapter mRcvItemMenuAdapter10 = new CameraAcvMenu_Adapter(mContext, "C");
                LinearLayoutManager manager10 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(manager10);
                manager10.setStackFromEnd(true);
                mRcvItemMenuAdapter10.notifyItemInserted(Prev.length - 1);
                manager10.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(mRcvItemMenuAdapter10);


                // Category 11: same steps with getLocalFilters11.
                filters = EffectService.getInst().getLocalFilters11();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);

                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value = filters.get(position).getFilterfileRaw();
                            curveFilter.setFromCurveFileInputStream(mContext.getResources()
                                    .openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);

                        }
                    }
                });


                break;


            case 12:

                CameraAcvMenu_Adapter mRcvItemMenuAdapter11 = new CameraAcvMenu_Adapter(mContext, "C");
                LinearLayoutManager manager11 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(manager11);
                manager11.setStackFromEnd(true);
                mRcvItemMenuAdapter11.notifyItemInserted(Prev.length - 1);
                manager11.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(mRcvItemMenuAdapter11);


                // Category 12: same steps with getLocalFilters12.
                filters = EffectService.getInst().getLocalFilters12();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);

                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value = filters.get(position).getFilterfileRaw();
                            curveFilter.setFromCurveFileInputStream(mContext.getResources()
                                    .openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);

                        }
                    }
                });
                break;


            default:
                break;
        }
    }

    /**
     * Rcy_Font is shared by the font and colour pickers. A three-column grid is set first, then
     * the adapter is chosen by Type. Any other Type leaves the old adapter under the new layout
     * manager.
     */
    private void FontDate(String Type) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        Rcy_Font.setLayoutManager(gridLayoutManager);
        switch (Type) {
            case "Fonts":
                try {
                    ArrayList<DataModel> arrayList = new ArrayList<DataModel>();
                    AssetManager assetManager = getActivity().getResources().getAssets();
                    // Each file in assets/fonts becomes a "fonts/<name>" path that
                    // Typeface.createFromAsset can open. A null listing leaves the adapter as it
                    // was and an IOException is only logged.
                    String[] files = assetManager.list("fonts");
                    if (files != null) {
                        for (String file : files) {
                            arrayList.add(new DataModel("fonts/" + file));
                        }
                        CameraTextFontsAdapter cameraTextFontsAdapter = new CameraTextFontsAdapter(arrayList, getActivity());
                        Rcy_Font.setAdapter(cameraTextFontsAdapter);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case "Color":
                try {
                    ArrayList<String> colorStrings = new ArrayList<>();
                    // The BackColor array is read as packed ARGB ints and turned into decimal
                    // strings, so opaque black becomes "-16777216".
                    int[] colors = getResources().getIntArray(R.array.BackColor);

                    for (int color : colors) {
                        colorStrings.add(String.valueOf(color));
                    }
                    CameraSquareColorAdapter colorAdapter = new CameraSquareColorAdapter(colorStrings, getActivity());
                    Rcy_Font.setAdapter(colorAdapter);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * Plays bottomdown on the outgoing view. When it ends, that view is hidden and the incoming
     * one flies in and is made visible. The static animation field is overwritten by every call,
     * so the end handler uses the animation it is passed.
     */
    public static void flyOut(final View flyoutView, final View FlyIn) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.bottomdown);
        flyoutView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Detaches the listener from the animation that ended, not from the shared static
                // field, which a later call may already have given to another panel.
                animation.setAnimationListener(null);
                flyoutView.clearAnimation();
                flyoutView.setVisibility(View.GONE);
                flyIn(FlyIn);
                FlyIn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Same swap as flyOut, and SecondView is set when it ends. The callers also set it straight
     * away, so a second tap during the animation sees the new panel.
     */
    public static void flyOutSecondView(final View flyoutView, final View FlyIn) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.bottomdown);
        flyoutView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.setAnimationListener(null);
                flyoutView.clearAnimation();
                flyoutView.setVisibility(View.GONE);
                flyIn(FlyIn);
                SecondView = FlyIn;
                FlyIn.setVisibility(View.VISIBLE);
            }
        });
    }

    // Counter tracks the open editor menu; back returns to its parent menu, or offers a full reset from the top level.
    public static void ManageBackPreasd() {
        // Case 0 offers a full reset that restarts BeautyMainActivity, and the other cases close
        // the open panel, as the confirm arrow does, without committing values.
        switch (PhotoEditorFragment.Counter) {
            case 0:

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

                                // The editor state lives in static fields that survive the
                                // activity restart below. Every field is put back to its default
                                // here: sliders to the 50 midpoint, hue, frame, rotation and blur
                                // to 0, and opacity to fully opaque 100.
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

                                PhotoEditorFragment.mContext.finish();
                                PhotoEditorFragment.mContext.startActivity(new Intent(PhotoEditorFragment.mContext, BeautyMainActivity.class));
                                PhotoEditorFragment.mContext.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            }
                        })
                        .show();
                break;
            // Returns from the edit menu to the main footer.
            case 1:
                imgSave.setVisibility(View.VISIBLE);
                imgSave1.setVisibility(View.GONE);
                flyOut(LL_EditMenu, LL_Footer);
                PhotoEditorFragment.Counter = 0;
                break;
            case 2:
                imgSave.setVisibility(View.VISIBLE);
                imgSave1.setVisibility(View.GONE);
                PhotoEditorFragment.Counter = 0;
                break;
            // Leaving the style menu hides the box text's close and zoom controls.
            case 3:
                imgSave.setVisibility(View.VISIBLE);
                imgSave1.setVisibility(View.GONE);
                flyOut(LL_StyleMenu, LL_Footer);

                imgBoxTextClose.setVisibility(View.GONE);
                imgBoxTextZoom.setVisibility(View.GONE);

                PhotoEditorFragment.Counter = 0;
                break;
            case 4:
                imgSave.setVisibility(View.VISIBLE);
                imgSave1.setVisibility(View.GONE);
                flyOut(LL_TextMenu, LL_Footer);

                imgTextClose.setVisibility(View.GONE);
                PhotoEditorFragment.Counter = 0;
                break;

            // Dropping a slider puts its adjuster back to the stored value: brightness stored at
            // 50 but dragged to 80 returns to 50. "Rotation" has no adjuster work here.
            case 5:

                switch (CurrentFilter) {
                    case "Brightness":
                        if (mBrightnessFilterAdjuster != null) {
                            mBrightnessFilterAdjuster.adjust(CommonUtilities.PrevBrightness);
                        }
                        MainGPUImageView.requestRender();
                        break;
                    case "Saturation":
                        if (mSaturationFilterAdjuster != null) {
                            mSaturationFilterAdjuster.adjust(CommonUtilities.PrevSaturation);
                        }
                        MainGPUImageView.requestRender();
                        break;
                    case "Rotation":
                        break;
                    case "Vignette":
                        if (mVignetteFilterAdjuster != null) {
                            mVignetteFilterAdjuster.adjust(CommonUtilities.PrevVignette);
                        }
                        MainGPUImageView.requestRender();
                        break;
                    case "Contrast":
                        if (mContrastFilterAdjuster != null) {
                            mContrastFilterAdjuster.adjust(CommonUtilities.PrevContrast);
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
                flyOut(LL_Adjuster, LL_EditFooter);
                PhotoEditorFragment.Counter = 1;
                break;
            // Frames have no pending value, so going back only swaps panels.
            case 6:
                flyOut(LL_Frames, LL_EditFooter);
                PhotoEditorFragment.Counter = 1;
                break;
            case 7:
                imgSave.setVisibility(View.VISIBLE);
                imgSave1.setVisibility(View.GONE);
                flyOut(LL_FilterMenu, LL_Footer);
                PhotoEditorFragment.Counter = 0;
                break;
            // Dropping a previewed curve reloads the bitmap and rebuilds the chain from
            // PrevCurvePosition, the last committed curve.
            case 8:
                MainGPUImageView.setImage(CommonUtilities.bitmap);
                setFilters();
                flyOut(LL_FilterSubMenu, LL_FilterMainMenu);
                PhotoEditorFragment.Counter = 7;
                break;
            // Dropping a crop clears CropRaio but not PrevCropCounter, resizes the container to
            // imgTemp's last measured size and reloads the image. The flag is set and then checked
            // in the same step, so the block runs every time.
            case 9:
                CropRaio = 0;
                if (CommonUtilities.BlurBitmap != null) {
                    imgTemp.setImageBitmap(CommonUtilities.BlurBitmap);
                } else {
                    imgTemp.setImageBitmap(CommonUtilities.bitmap);
                }

                flagimgtemp = true;
                MainGPUImageView.deleteImage();
                if (flagimgtemp) {
                    int imgHeight = imgTemp.getMeasuredHeight();
                    int imgWidth = imgTemp.getMeasuredWidth();

                    flagimgtemp = false;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgHeight);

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
                }
                flyOut(LL_CropView, LL_EditFooter);
                PhotoEditorFragment.Counter = 1;
                break;
            // Returns from the other menu to the main footer.
            case 10:
                imgSave.setVisibility(View.VISIBLE);
                imgSave1.setVisibility(View.GONE);
                flyOut(LL_OtherMenu, LL_Footer);
                PhotoEditorFragment.Counter = 0;
                break;
            // Hides the blur layout without capturing it, so BlurBitmap and the undo list stay as
            // they were.
            case 11:
                imgSave.setVisibility(View.VISIBLE);
                imgSave1.setVisibility(View.GONE);
                flyOut(LL_BlurView, LL_EditFooter);
                Rl_BlurImageLayout.setVisibility(View.GONE);
                PhotoEditorFragment.Counter = 1;
                break;
        }

    }

    /**
     * Creates new filter objects each time, so the only state kept is what the CommonUtilities
     * fields hold. Each adjuster is applied when its stored value differs from the neutral value
     * checked here: 50 for most, 0 for hue, 75 for vignette. Vignette is applied regardless. Blur
     * is compared with 50, so its default of 0 is applied too.
     */
    private static void setFilters() {

        // With PrevCurvePosition at 0 the tone curve keeps its own default, and no raw resource is
        // opened.
        curveFilter = new GPUImageToneCurveFilter();
        if (CommonUtilities.PrevCurvePosition != 0)
            curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(CommonUtilities.PrevCurvePosition));

        contrastFilter = new GPUImageContrastFilter(1.0f);
        mContrastFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(contrastFilter);
        if (CommonUtilities.PrevContrast != 50)
            mContrastFilterAdjuster.adjust(CommonUtilities.PrevContrast);

        brightnessFilter = new GPUImageBrightnessFilter(0.0f);
        mBrightnessFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(brightnessFilter);
        if (CommonUtilities.PrevBrightness != 50)
            mBrightnessFilterAdjuster.adjust(CommonUtilities.PrevBrightness);

        saturationFilter = new GPUImageSaturationFilter(1.0f);
        mSaturationFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(saturationFilter);
        if (CommonUtilities.PrevSaturation != 50)
            mSaturationFilterAdjuster.adjust(CommonUtilities.PrevSaturation);

        PointF centerPoint = new PointF();
        centerPoint.x = 0.5f;
        centerPoint.y = 0.5f;
        vignetteFilter = new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.0f, 1.0f);
        mVignetteFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(vignetteFilter);
        mVignetteFilterAdjuster.adjust(CommonUtilities.PrevVignette);
        if (CommonUtilities.PrevVignette != 75) mVignetteFilterAdjuster.adjust(CommonUtilities.PrevVignette);

        sharpnessFilter = new GPUImageSharpenFilter(0.0f);
        mSharpnessFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(sharpnessFilter);
        if (CommonUtilities.PrevSharpness != 50)
            mSharpnessFilterAdjuster.adjust(CommonUtilities.PrevSharpness);

        hueFilter = new GPUImageHueFilter(0.0f);
        mHueFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(hueFilter);
        if (CommonUtilities.PrevHue != 0)
            mHueFilterAdjuster.adjust(CommonUtilities.PrevHue);


        whiteBalanceFilter = new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
        mWhiteBalanceFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(whiteBalanceFilter);
        if (CommonUtilities.PrevWhiteBalance != 50)
            mWhiteBalanceFilterAdjuster.adjust(CommonUtilities.PrevWhiteBalance);

        exposureFilter = new GPUImageExposureFilter(0.0f);
        mExposureFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(exposureFilter);
        if (CommonUtilities.PrevExposure != 50)
            mExposureFilterAdjuster.adjust(CommonUtilities.PrevExposure);

        gaussianBlurFilter = new GPUImageGaussianBlurFilter(1.0f);
        mGaussianBlurFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(gaussianBlurFilter);
        if (CommonUtilities.PrevBlurFilter != 50)
            mGaussianBlurFilterAdjuster.adjust(CommonUtilities.PrevBlurFilter);

        // A fresh transform carries no rotation. Callers that restore a turn set it on
        // transformFilter after this call.
        transformFilter = new GPUImageTransformFilter();
        mRotateAdjuster = new GPUImageFilterTools.FilterAdjuster(transformFilter);

        // The group runs its filters in the order they are added: the curve sees the source image
        // first and exposure is applied last.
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


        // Setting the new group is what puts all the new objects on screen. Changes made to
        // filters of an older group are no longer drawn.
        MainGPUImageView.setFilter(filterGroup);


    }

    /**
     * The listener is attached right after startAnimation. That still works because the animation
     * begins on the next frame. On end, the listener is removed from the animation that ended
     * and the view's animation is cleared.
     */
    public static void flyIn(final View v) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.bottomup);
        v.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.setAnimationListener(null);
                v.clearAnimation();
            }
        });
    }

    /**
     * Called by both BubbleInputDialog types. The text goes into the given view and into
     * OtherText, which FindControls reads to restore the bubble.
     */
    @Override
    public void onComplete(View textView, String result) {
        ((TextView) textView).setText(result);
        CommonUtilities.OtherText = result;
        FrameLayoutText.setVisibility(View.VISIBLE);
    }

    /**
     * The colour is stored, then alpha is applied again, because setTextColor(int) takes the
     * colour's own alpha. Stored opacity 40 gives 40*255/100 = 102.
     */
    public static void AddTextColor(int mColor) {
        textbubble.setTextColor(mColor);
        CommonUtilities.PrevTextColor = mColor;

        int converted_value = (CommonUtilities.PrevOpacity * 255) / 100;
        textbubble.setTextColor(textbubble.getTextColors().withAlpha(converted_value));
    }

    /**
     * Plays the fast slide-down and hides the view when it ends.
     */
    public static void SingleflyOut(final View v) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);
        v.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.setAnimationListener(null);
                v.clearAnimation();
                v.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The view is made visible before the animation starts, so the slide-in can be seen.
     */
    private static void SingleflyIn(final View v) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
        v.setVisibility(View.VISIBLE);
        v.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.setAnimationListener(null);
                v.clearAnimation();
            }
        });
    }

    /**
     * Routes by seek-bar id. Opacity takes effect at once. The blur bar resizes the brush. The
     * shared slider previews the adjustment named by CurrentFilter and keeps the value for the
     * confirm arrow.
     */
    @Override
    public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int progress, boolean fromUser) {

        switch (discreteSeekBar.getId()) {

            // Progress 75 gives 75*255/100 = 191 for the alpha, and the text colour keeps its RGB.
            case R.id.discrete3:
                CommonUtilities.PrevOpacity = progress;

                int converted_value = (CommonUtilities.PrevOpacity * 255) / 100;
                textbubble.setTextColor(textbubble.getTextColors().withAlpha(converted_value));
                break;

            case R.id.BlurSeekBar_Adjuster:
                switch (CurrentFilter) {
                    case "Blur":
                        // resize the blur brush only while not in drawing mode
                        if (!drawingFlag) {
                            // A value of 30 makes the brush and its border 300 by 300 pixels, and
                            // BlurBoxSize keeps it for the next time the panel opens.
                            value = discreteSeekBar.getProgress();
                            CommonUtilities.BlurBoxSize = value;
                            CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), CommonUtilities.currentBrush),
                                    value * 10, value * 10, false);
                            CommonUtilities.mBitmapBorder = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                    CommonUtilities.currentBrushFrame), value * 10, value * 10, false);
                            PhotoEditorDrawingViewHandBlur.initLabelView();
                            drawingView.redrawView();
                        }
                        break;
                }
                break;
            // Only a preview: each case applies progress through its adjuster and requests a
            // render, and value keeps it for the confirm arrow. The Prev fields do not change
            // until the arrow is tapped.
            case R.id.SeekBar_Adjuster:
                switch (CurrentFilter) {
                    case "Rotation":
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
                }
                break;
        }

    }

    /**
     * Each call makes a new dialog in dia, and callers dismiss through that field, so it has to be
     * the dialog they opened. Touches and back presses cannot close it.
     */
    private static void showProgress() {
        dia = new ProgressDialog(mContext);
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }

    /**
     * Clears every sticker's edit state first, then adds one built from CommonUtilities.drawable.
     * counterS gives each sticker its own id, which DisableAllS uses to find it again.
     */
    public static void ClipSticker() {
        str="nam";
        DisableAllS();
        counterS++;
        ClipSticker mSticker = new ClipSticker(mContext, str, CommonUtilities.drawable);
        mSticker.adjustOpacity(255.0f);
        mSticker.setId(counterS);
        RL_StickerView.addView(mSticker);
        mSticker.setOnClickListener(new ClipClickS(mSticker));
    }

    /**
     * Looks up each ClipSticker child by id through the activity and calls disableAll on it. This
     * depends on the ids set from counterS.
     */
    private static void DisableAllS() {
        for (int i = 0; i < RL_StickerView.getChildCount(); i++) {
            if (RL_StickerView.getChildAt(i) instanceof ClipSticker) {
                ClipSticker sticker = (ClipSticker) mContext.findViewById(RL_StickerView.getChildAt(i).getId());
                sticker.disableAll();
            }
        }
    }

    /**
     * A tap records the sticker in selectedSticker and raises it above its siblings. It then calls
     * DisableAllS, which reaches every sticker, including the one tapped.
     */
    private static class ClipClickS implements View.OnClickListener {
        final ClipSticker clip_val;

        ClipClickS(ClipSticker clipSticker) {
            clip_val = clipSticker;
        }

        @Override
        public void onClick(View v) {
            selectedSticker = clip_val;
            clip_val.bringToFront();
            DisableAllS();
        }
    }

    /**
     * Restore path: the same as ClipSticker but without DisableAllS.
     */
    private static void ClipStickerS() {
        str="nam";
        counterS++;

        ClipSticker mSticker = new ClipSticker(mContext, str, CommonUtilities.drawable);
        mSticker.adjustOpacity(255.0f);
        mSticker.setId(counterS);
        RL_StickerView.addView(mSticker);
        mSticker.setOnClickListener(new ClipClickS(mSticker));
    }

    /**
     * Same steps using the two-argument ClipSticker constructor.
     */
    public static void ClipSticker1() {

       str="nam";
        DisableAllS();
        counterS++;
        ClipSticker mSticker = new ClipSticker(mContext, CommonUtilities.drawable);
                       mSticker.adjustOpacity(255.0f);
        mSticker.setId(counterS);
        RL_StickerView.addView(mSticker);
        mSticker.setOnClickListener(new ClipClickS(mSticker));
    }

    /**
     * Same steps using the four-argument constructor with str passed twice.
     */
    public static void ClipSticker2() {

        str="nam";
        DisableAllS();
        counterS++;
        ClipSticker mSticker = new ClipSticker(mContext, CommonUtilities.drawable,str,str);
                    mSticker.adjustOpacity(255.0f);
        mSticker.setId(counterS);
        RL_StickerView.addView(mSticker);
        mSticker.setOnClickListener(new ClipClickS(mSticker));
    }

    /**
     * Edits the box text. Empty input is ignored. Otherwise the frame is centred with wrap-content
     * size so it fits the new text, and the text is stored in BoxText for the next restore.
     */
    public static void dialog() {

        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.promptlayout);

        final EditText TitleText = (EditText) mDialog.findViewById(R.id.titletext);
        FrameLayout FrameLayoutCancel = (FrameLayout) mDialog.findViewById(R.id.FL_Cancel);
        FrameLayout FrameLayoutOk = (FrameLayout) mDialog.findViewById(R.id.FL_OK);
        TextView txtCancel = (TextView) mDialog.findViewById(R.id.txtCancel);
        TextView txtOk = (TextView) mDialog.findViewById(R.id.txtOk);


        FrameLayoutOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                mDialog.dismiss();

                try {
                    // The split word count and the logged width are not used to size anything.
                    if (!TitleText.getText().toString().equals("")) {
                        String mlineWidth[];
                        String mString = TitleText.getText().toString();// BoxText

                        mlineWidth = mString.split(" ");
                        int mlineWidthlong = mlineWidth.length;
                        Log.e("W ", "" + autofitTextView.getWidth());


                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        FrameLayoutBoxText.setLayoutParams(params);

                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        autofitTextView.setLayoutParams(params1);
                        autofitTextView.setText("" + mString);
                        CommonUtilities.BoxText = "" + mString;

                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }

            }
        });

        FrameLayoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();

            }
        });

        // The prompt cannot be dismissed by back or an outside tap, only by its buttons.
        mDialog.setCancelable(false);
        mDialog.show();

    }

    /******************************** --SAVE-GENERATE RANDOM-- ****************************************/

    public String saveImageToSD(Bitmap bitmap, String Imagename, Bitmap.CompressFormat compressFormat) {
        // Encodes the bitmap, writes it to the gallery folder, opens FinalBeautyPhotoActivity and
        // registers the file with MediaStore. Returns the file path, or "" when the file cannot be
        // written or a NullPointerException or ParseException ends it early.
        try {
            // The image is encoded into memory first and then written to the
            // BeautyPlusCandy/Gallery folder under external storage, which is created if missing.
            String rootPath = Environment.getExternalStorageDirectory().toString();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            bitmap.compress(compressFormat, 100, buf);
            final File destinationDirectory = new File(rootPath + "/BeautyPlusCandy/Gallery/");
            if (!destinationDirectory.exists()) {
                destinationDirectory.mkdirs();
            }
            File file = new File(destinationDirectory, Imagename);

            // createNewFile returns false for an existing name, and the stream below then
            // overwrites that file.
            try {
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return "";
            }
            try {
                fout.write(buf.toByteArray());
                fout.close();
                Log.e("Success", "Final Image Saved - " + Imagename);
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
            // The progress dialog is closed here once the file is written, and FinalBitmap is set
            // just before FinalBeautyPhotoActivity opens with the file path.
            if (dia.isShowing())
                dia.dismiss();

            CommonUtilities.FinalBitmap = bitmap;

            Intent intent = new Intent(getActivity(), FinalBeautyPhotoActivity.class);
            intent.putExtra("FinalURI", rootPath + "/BeautyPlusCandy/Gallery/" + Imagename);
            startActivity(intent);

            //Referesh Gallery
            ContentValues values = new ContentValues();
            // The date text put in DATE_ADDED is parsed from a fixed string. A ParseException
            // lands in the catch below and returns "".
            Date dateObj = new SimpleDateFormat("dd/MM/yyyy").parse("04/05/2010");
            SimpleDateFormat simpleDateformat = new SimpleDateFormat("MMMM dd, yyyy");
            String Date = simpleDateformat.format(dateObj);

            values.put(MediaStore.Images.Media.TITLE, Imagename);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, Imagename);
            values.put(MediaStore.Images.ImageColumns.DESCRIPTION, Imagename);
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, Date);
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, "");
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, "");
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/*");
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);

            // The bucket id is the hash of the lower-cased folder path and the bucket name is the
            // lower-cased folder name, so "Gallery" becomes "gallery".
            File f = file.getParentFile();
            String path = f.toString().toLowerCase();
            String name = f.getName().toLowerCase();
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
            values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
            // The row is added to the external images table with the file's absolute path in DATA,
            // then the host activity is finished.
            getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            getActivity().finish();
            return file.getPath();
        } catch (NullPointerException e) {
            Log.e("error", "SAve to disk");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * onPreExecute hides the overlay controls and builds the container's drawing cache,
     * doInBackground merges and writes the file, and onPostExecute resets the shared state when
     * the save succeeded.
     */
    private class SaveImage extends AsyncTask<Object, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
            // saveImageToSD sets it again once the JPEG is written, just before the result screen
            // opens, so onPostExecute can tell a failed save.
            CommonUtilities.FinalBitmap = null;

            imgTextClose.setVisibility(View.GONE);


            /****** DISABLE ALL STICKERS *********/
            DisableAllS();

            // The drawing cache must exist before doInBackground calls getDrawingCache in
            // mergeAndSave. It is built after the close icon and the sticker handles are hidden.
            drawing_view_container.setDrawingCacheEnabled(true);
            drawing_view_container.buildDrawingCache();
        }

        @Override
        protected String doInBackground(Object... params) {
            try {
                // Any exception ends here. onPostExecute still runs, dismisses the dialog and
                // tells a failed save.
                mergeAndSave();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dia.dismiss();
            // A save that failed before the result screen opened keeps every edit.
            if (CommonUtilities.FinalBitmap == null) {
                Toast.makeText(mContext, "Image could not be saved", Toast.LENGTH_LONG).show();
                return;
            }

            // Clears the editor's shared state once the photo is saved. Slider values go back to
            // 50, hue, frame, rotation and blur filter to 0, and opacity to 100.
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

    /**
     * A blank bitmap the size of the container gets the container's drawing cache, which holds the
     * overlays. CommonUtilities.merge then combines it with the GPU view's capture. capture waits
     * for the render thread, which is why it can throw InterruptedException.
     */
    public void mergeAndSave() {
        Bitmap b = Bitmap.createBitmap(drawing_view_container.getWidth(),
                drawing_view_container.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Bitmap b1 = drawing_view_container.getDrawingCache();

        c.drawBitmap(b1, 0, 0, null);
        try {
            b = CommonUtilities.merge(b, MainGPUImageView.capture());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Names look like "photox_1234567.jpg". A repeated number overwrites the older file.
        int fileNumber = generateRandomName(1000000, 5000000);
        String imgFileName = "photox_" + fileNumber + ".jpg";
        saveImageToSD(b, imgFileName, Bitmap.CompressFormat.JPEG);
        Log.i("TAG", "Image Created");
    }

    /**
     * nextInt(max - min + 1) + min includes both ends: for 1000000 and 5000000 it is
     * nextInt(4000001) plus 1000000.
     */
    private int generateRandomName(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    /******************************** --ROTATE THREAD-BACKGROUND-UI THREAD-- ****************************************/

    private class Rotation extends AsyncTask<Object, Integer, String> {
        /**
         * newImage holds the result. percentage is the turn as a percentage of 360 degrees and is
         * stored in PrevRotation.
         */
        Bitmap newImage = null, bitmap = null;
        android.graphics.Matrix matrix;
        int percentage;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected String doInBackground(Object... params) {

            // Rotates CropBitmap if a crop is committed, else BlurBitmap. Each step rotates that
            // source from its original orientation by an angle worked out from Rotate, so turns do
            // not add up in the pixels. Any exception leaves newImage null.
            if (CommonUtilities.PrevCropCounter != 0) {
                try {
                    // Square images go round in 90 degree steps: Rotate 0 gives 90 (25), 1 gives
                    // 180 (50), 2 gives 270 (75) and 3 gives 360 (100), which sets Rotate back to
                    // 0.
                    if (CommonUtilities.CropBitmap.getWidth() == CommonUtilities.CropBitmap.getHeight()) {
                        switch (Rotate) {

                            case 0:
                                bitmap = CommonUtilities.CropBitmap;
                                matrix = new android.graphics.Matrix();
                                matrix.setRotate(90);
                                percentage = 25;
                                newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                Rotate += 1;
                                break;

                            case 1:
                                bitmap = CommonUtilities.CropBitmap;
                                matrix = new android.graphics.Matrix();
                                matrix.setRotate(180);
                                percentage = 50;
                                newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                Rotate += 1;
                                break;

                            case 2:
                                bitmap = CommonUtilities.CropBitmap;
                                matrix = new android.graphics.Matrix();
                                matrix.setRotate(270);
                                percentage = 75;
                                newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                Rotate += 1;
                                break;

                            case 3:
                                bitmap = CommonUtilities.CropBitmap;
                                matrix = new android.graphics.Matrix();
                                matrix.setRotate(360);
                                percentage = 100;
                                newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                Rotate = 0;
                                break;
                        }
                    } else {
                        // Non-square images alternate between 180 and 360 degrees, so width and
                        // height never swap.
                        switch (Rotate) {
                            case 0:
                                bitmap = CommonUtilities.CropBitmap;
                                matrix = new android.graphics.Matrix();
                                matrix.setRotate(180);
                                percentage = 50;
                                newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                Rotate += 1;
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
                                break;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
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
                                Rotate += 1;
                                break;

                            case 1:
                                bitmap = CommonUtilities.BlurBitmap;
                                matrix = new android.graphics.Matrix();
                                matrix.setRotate(180);
                                percentage = 50;
                                newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                Rotate += 1;
                                break;

                            case 2:
                                bitmap = CommonUtilities.BlurBitmap;
                                matrix = new android.graphics.Matrix();
                                matrix.setRotate(270);
                                percentage = 75;
                                newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                Rotate += 1;
                                break;

                            case 3:
                                bitmap = CommonUtilities.BlurBitmap;
                                matrix = new android.graphics.Matrix();
                                matrix.setRotate(360);
                                percentage = 100;
                                newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                Rotate = 0;
                                break;
                        }

                    } else {
                        switch (Rotate) {
                            case 0:
                                bitmap = CommonUtilities.BlurBitmap;
                                matrix = new android.graphics.Matrix();
                                matrix.setRotate(180);
                                percentage = 50;
                                newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                Rotate += 1;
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
                                break;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Square results are loaded into the GPU view directly and setFilters rebuilds the chain.
         * Other shapes are scaled to fit the screen, and the turn is then shown through
         * transformFilter.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (CommonUtilities.PrevCropCounter != 0) {
                if (CommonUtilities.CropBitmap.getWidth() == CommonUtilities.CropBitmap.getHeight()) {
                    DisplayWidth = display.getWidth();
                    MainGPUImageView.deleteImage();
                    CommonUtilities.PrevRotation = percentage;
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    MainGPUImageView.setLayoutParams(lp);
                    MainGPUImageView.setImage(newImage);
                    CommonUtilities.bitmap = newImage;
                    setFilters();

                    dia.dismiss();
                } else {

                    if (newImage != null) {
                        try {
                            Display display = getActivity().getWindowManager()
                                    .getDefaultDisplay();
                            int targetWidth = display.getWidth();
                            int targetHeight = display.getHeight();

                            // For a taller image the height is fitted first, then the width. A
                            // 1200 by 2400 image on a 1080 by 1920 screen becomes 960 by 1920,
                            // which already fits the width.
                            if (newImage.getHeight() > newImage.getWidth()) {
                                if (newImage.getHeight() > targetHeight)
                                    newImage = Bitmap
                                            .createScaledBitmap(
                                                    newImage,
                                                    (newImage.getWidth() * targetHeight)
                                                            / newImage.getHeight(),
                                                    targetHeight, false);
                                if (newImage.getWidth() > targetWidth)
                                    newImage = Bitmap
                                            .createScaledBitmap(
                                                    newImage,
                                                    targetWidth,
                                                    (newImage.getHeight() * targetWidth)
                                                            / newImage.getWidth(), false);
                            } else {
                                if (newImage.getWidth() > targetWidth)
                                    newImage = Bitmap
                                            .createScaledBitmap(
                                                    newImage,
                                                    targetWidth,
                                                    (newImage.getHeight() * targetWidth)
                                                            / newImage.getWidth(), false);
                                if (newImage.getHeight() > targetHeight)
                                    newImage = Bitmap
                                            .createScaledBitmap(
                                                    newImage,
                                                    (newImage.getWidth() * targetHeight)
                                                            / newImage.getHeight(),
                                                    targetHeight, false);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    int width = newImage.getWidth();
                    int Height = newImage.getHeight();


                    CommonUtilities.bitmap = newImage;

                    float[] rotationMatrix = new float[16];
                    // 50 percent gives 50*360/100 = 180 degrees about the z axis.
                    Matrix.setRotateM(rotationMatrix, 0, percentage * 360 / 100, 0.0f, 0.0f, 1.0f);
                    transformFilter.setTransform3D(rotationMatrix);
                    CommonUtilities.PrevRotation = percentage;
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, Height);
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    MainGPUImageView.setLayoutParams(lp);
                    // In the non-square branch the turn reaches the screen through transformFilter
                    // inside filterGroup; setImage is not called, so the view keeps its old pixels
                    // while CommonUtilities.bitmap takes the rotated bitmap.
                    MainGPUImageView.setFilter(filterGroup);

                    dia.dismiss();
                }

            } else {
                // Without a crop the same steps run on BlurBitmap, and CropBitmap is also set to
                // the result.
                if (CommonUtilities.BlurBitmap.getWidth() == CommonUtilities.BlurBitmap.getHeight()) {
                    DisplayWidth = display.getWidth();
                    MainGPUImageView.deleteImage();
                    CommonUtilities.PrevRotation = percentage;
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    MainGPUImageView.setLayoutParams(lp);
                    MainGPUImageView.setImage(newImage);
                    CommonUtilities.bitmap = newImage;
                    CommonUtilities.CropBitmap = newImage;
                    setFilters();

                    dia.dismiss();
                } else {

                    if (newImage != null) {
                        try {
                            Display display = getActivity().getWindowManager()
                                    .getDefaultDisplay();
                            int targetWidth = display.getWidth();
                            int targetHeight = display.getHeight();

                            if (newImage.getHeight() > newImage.getWidth()) {
                                if (newImage.getHeight() > targetHeight)
                                    newImage = Bitmap.createScaledBitmap(newImage, (newImage.getWidth() * targetHeight) / newImage.getHeight(), targetHeight, false);
                                if (newImage.getWidth() > targetWidth)
                                    newImage = Bitmap.createScaledBitmap(newImage, targetWidth, (newImage.getHeight() * targetWidth) / newImage.getWidth(), false);
                            } else {
                                if (newImage.getWidth() > targetWidth)
                                    newImage = Bitmap.createScaledBitmap(newImage, targetWidth, (newImage.getHeight() * targetWidth) / newImage.getWidth(), false);
                                if (newImage.getHeight() > targetHeight)
                                    newImage = Bitmap.createScaledBitmap(newImage, (newImage.getWidth() * targetHeight) / newImage.getHeight(), targetHeight, false);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    int width = newImage.getWidth();
                    int Height = newImage.getHeight();

                    CommonUtilities.bitmap = newImage;
                    CommonUtilities.CropBitmap = newImage;
                    CommonUtilities.PrevRotation = percentage;
                    float[] rotationMatrix = new float[16];
                    Matrix.setRotateM(rotationMatrix, 0, percentage * 360 / 100, 0.0f, 0.0f, 1.0f);
                    transformFilter.setTransform3D(rotationMatrix);

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, Height);
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    MainGPUImageView.setLayoutParams(lp);
                    MainGPUImageView.setFilter(filterGroup);

                    dia.dismiss();
                }
            }
        }
    }

    /**
     * Required by the seek-bar listener. Tracking start and stop need no handling.
     */
    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

    }

    /**
     * Captures the blur layout as a bitmap and loads it into the GPU image view,
     * sizing the containers by the crop ratio chosen earlier.
     */
    private class BlurImage extends AsyncTask<Object, Integer, String> {
        /**
         * Sizes the blur layout with the crop-ratio fractions the crop buttons use. Ratio 0 keeps
         * its current size. The "Blur" undo entry, holding BlurBoxSize, is added before the
         * capture.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
            DisplayWidth = display.getWidth();
            DisplayHeight = display.getHeight();
            if (CommonUtilities.PrevCropCounter == 1) {
                RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
                para.addRule(RelativeLayout.CENTER_HORIZONTAL);
                Rl_BlurImageLayout.setLayoutParams(para);
            } else if (CommonUtilities.PrevCropCounter == 2) {
                DisplayWidth = (DisplayWidth * 3) / 7;
                DisplayHeight = (DisplayHeight * 4) / 7;
                RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                para.addRule(RelativeLayout.CENTER_HORIZONTAL);
                Rl_BlurImageLayout.setLayoutParams(para);
            } else if (CommonUtilities.PrevCropCounter == 3) {
                DisplayWidth = (DisplayWidth * 9) / 25;
                DisplayHeight = (DisplayHeight * 16) / 25;
                RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                para.addRule(RelativeLayout.CENTER_HORIZONTAL);
                Rl_BlurImageLayout.setLayoutParams(para);
            } else if (CommonUtilities.PrevCropCounter == 4) {
                DisplayWidth = (DisplayWidth * 4) / 7;
                DisplayHeight = (DisplayHeight * 3) / 7;
                RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                para.addRule(RelativeLayout.CENTER_HORIZONTAL);
                Rl_BlurImageLayout.setLayoutParams(para);
            } else if (CommonUtilities.PrevCropCounter == 5) {
                DisplayWidth = (DisplayWidth * 16) / 25;
                DisplayHeight = (DisplayHeight * 9) / 25;
                RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                para.addRule(RelativeLayout.CENTER_HORIZONTAL);
                Rl_BlurImageLayout.setLayoutParams(para);
            }
            // The undo arrow is enabled here, before the capture has finished.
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

            // The cache is built on the main thread here, and doInBackground only copies it.
            Rl_BlurImageLayout.setDrawingCacheEnabled(true);
            Rl_BlurImageLayout.buildDrawingCache();

            // The GPU image is cleared and imgFrame hidden while the captured bitmap is being
            // prepared.
            MainGPUImageView.deleteImage();
            imgFrame.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(Object... params) {
            try {
                // A failed copy is only logged and leaves bitmapBlur as it was.
                bitmapBlur = Bitmap.createBitmap(Rl_BlurImageLayout.getDrawingCache());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The container is sized by the same ratio rules, the captured bitmap goes into
                // the GPU view, and the chain is rebuilt.
                Rl_BlurImageLayout.setVisibility(View.GONE);

                DisplayWidth = display.getWidth();
                DisplayHeight = display.getHeight();
                if (CommonUtilities.PrevCropCounter == 1) {
                    RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
                    para.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(para);


                    MainGPUImageView.setImage(bitmapBlur);
                    setFilters();
                } else if (CommonUtilities.PrevCropCounter == 2) {
                    DisplayWidth = (DisplayWidth * 3) / 7;
                    DisplayHeight = (DisplayHeight * 4) / 7;
                    RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    para.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(para);

                    MainGPUImageView.setImage(bitmapBlur);
                    setFilters();
                } else if (CommonUtilities.PrevCropCounter == 3) {
                    DisplayWidth = (DisplayWidth * 9) / 25;
                    DisplayHeight = (DisplayHeight * 16) / 25;
                    RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    para.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(para);

                    MainGPUImageView.setImage(bitmapBlur);
                    setFilters();
                } else if (CommonUtilities.PrevCropCounter == 4) {
                    DisplayWidth = (DisplayWidth * 4) / 7;
                    DisplayHeight = (DisplayHeight * 3) / 7;
                    RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    para.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(para);

                    MainGPUImageView.setImage(bitmapBlur);
                    setFilters();
                } else if (CommonUtilities.PrevCropCounter == 5) {
                    DisplayWidth = (DisplayWidth * 16) / 25;
                    DisplayHeight = (DisplayHeight * 9) / 25;
                    RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    para.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(para);

                    MainGPUImageView.setImage(bitmapBlur);
                    setFilters();
                } else {
                    // With no crop the container takes the size imgTemp reports right after it is
                    // given the bitmap.
                    DisplayWidth = bitmapBlur.getWidth();
                    DisplayHeight = bitmapBlur.getHeight();
                    Log.e("W : ", "" + DisplayWidth);
                    Log.e("H : ", "" + DisplayHeight);

                    // Let the temporary image view measure the bitmap to size the container
                    imgTemp.setVisibility(View.VISIBLE);
                    imgTemp.setImageBitmap(bitmapBlur);
                    flagimgtemp = true;
                    if (flagimgtemp) {
                        int height = imgTemp.getMeasuredHeight();
                        int width = imgTemp.getMeasuredWidth();
                        Log.e("W : ", "" + width);
                        Log.e("H : ", "" + height);
                        flagimgtemp = false;
                        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                                width, height);
                        para.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        drawing_view_container.setLayoutParams(para);
                        imgTemp.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imgTemp.setVisibility(View.GONE);
                        MainGPUImageView.setImage(bitmapBlur);
                    }
                    setFilters();
                }
                // Storing the capture as BlurBitmap makes later crops, rotations and fragment
                // restarts start from the blurred image.
                CommonUtilities.BlurBitmap = bitmapBlur;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            dia.dismiss();
        }
    }
}
