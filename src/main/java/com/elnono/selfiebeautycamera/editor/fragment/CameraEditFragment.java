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

/**
 * The editor state lives in static fields shared by every instance of this fragment. A new
 * instance sees whatever the last one left behind unless onCreateView resets it, as it does for
 * flagimgtemp.
 */
public class CameraEditFragment extends Fragment implements View.OnClickListener, BubbleInputDialog.CompleteCallBack, BubbleInputDialog1.CompleteCallBack, DiscreteSeekBar.OnProgressChangeListener {
    static boolean flagimgtemp = true, flagimgtempCrop = true;
    public static GPUImageView MainGPUImageView;
    public static MaskableFrameLayout imgMaskableFrameLayout;
    static List<FilterEffect> filters;
    public static boolean drawingFlag = true;
    public static Activity mContext;
    static RelativeLayout RL_StickerView;
    private static int counterS;
    private static Animation animation;
    public static View SecondView = null, ThirdView = null;
    static ImageView imgTemp;
    public static int Counter;
    public static StickerView sticker_view;
    public static FrameLayout FrameLayoutBoxText;
    public static TextView textbubble;
    public static ImageView imgOriginal, img_Redo, img_undo, imgSave, imgSave1, imgFrame, frameimage2, imgBlur, imgBoxText;
    public static Button imgBoxTextClose;
    public static String str;
    public static RecyclerView Rcy_StickersData;
    public static SimpleTextView autofitTextView;
    static int DisplayWidth, DisplayHeight, CropRaio = 0, Rotate = 0,
            value = 0;
    static CameraEditorFilterAdapter adapter;
    public static LinearLayout LL_FilterMainMenu, LL_FilterSubMenu;
    static LinearLayout LL_Linear, LL_EditTextView, LL_Fontstype, LL_TextColor, LL_TextOpacity, LL_PhotoFrame, LL_Frames, LL_Footer, LL_FilterMenu, LL_Adjuster, LL_EditMenu, LL_EditFooter,
            LL_Crop, LL_CropView, LL_Rotate, LL_Ripple, LL_StyleMenu, LL_OtherMenu, LL_Square, LL_TextMenu;
    static HListView curve_List;
    static RecyclerView curve_List1, Rcv_FilterItem, Rcy_BoxtTextData, Rcv_OtherMenu;
    static int[] Prev = {R.drawable.acv_pr1, R.drawable.acv_pr2, R.drawable.acv_pr3,
            R.drawable.acv_pr4, R.drawable.acv_pr5, R.drawable.acv_pr6,
            R.drawable.acv_pr7, R.drawable.acv_pr8, R.drawable.acv_pr9,
            R.drawable.acv_pr10, R.drawable.acv_pr11, R.drawable.acv_pr12};
    static TextView titletext, img_Crop1,
            img_Crop2, img_Crop3, img_Crop4, img_Crop5;
    static ImageView img_acv1, img_acv2, img_acv3, img_acv4, img_acv5, img_acv6,
            img_acv7, img_acv8, img_acv9, img_acv10, img_acv11, img_acv12,
            ic_Blurclear, imgTextClose, imgBoxTextZoom;
    static String CurrentFilter = "";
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
    public static SingleBrushDrawingViewHandBlur drawingView;
    static ProgressDialog dia;
    Display display;
    FrameLayout FrameLayoutText;
    ImageView LL_Style, LL_Filter, img_Close, ic_clear, img_CloseCrop, img_OkCrop, LL_Edit, LL_Text, LL_Other, Img_Effect, Img_EffectFrames, img_ImageMain;
    RelativeLayout adViewContainer;
    RecyclerView Rcy_Stickers, Rcy_Font, Rcv_Frames;
    Bitmap bitmapBlur;
    Boolean textflag = true;
    DiscreteSeekBar SeekBar_Adjuster, discreteSeekBarOpacity, BlurSeekBar_Adjuster;
    TextView TxtTime, TxtWeather, TxtBoxText, TxtEffectName, TxtEffectNameFrames;
    Handler hand = new Handler();
    private static GPUImageFilterTools.FilterAdjuster mBrightnessFilterAdjuster, mSharpnessFilterAdjuster, mGaussianBlurFilter,
            mExposureFilterAdjuster, mContrastFilterAdjuster, mWhiteBalanceFilterAdjuster, mSaturationFilterAdjuster, mHueFilterAdjuster, mVignetteFilterAdjuster;
    public static GPUImageFilterGroup filterGroup;
    static GPUImageGaussianBlurFilter gaussianBlurFilter;
    static GPUImageToneCurveFilter curveFilter;
    static GPUImageTransformFilter transformFilter;
    private static GPUImageFilterTools.FilterAdjuster mRotateAdjuster;
    int counter = 0;
    static ClipSticker sticker1 = null;
    BubbleInputDialog1 mBubbleInputDialog;
    // Used to detect a double tap on the box text
    private long lastTouchTime = 0, currentTouchTime = 0;

    private com.google.android.gms.ads.InterstitialAd googleFull;

    /**
     * The interstitial is created and starts loading here; showing it is left to other code.
     */
    private void loadGoogleFull() {
        googleFull = new com.google.android.gms.ads.InterstitialAd(getActivity());
        googleFull.setAdUnitId(CommonUtilities.GOOGLE_FULL_PHOTOEDITOR2);
        this.googleFull.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Each of these interstitials is built with its own unit id from CommonUtilities and starts
     * loading as soon as it is created.
     */
    private InterstitialAd fbFullCameraFilter,fbFullCameraEditor,fbFullCameraOther,fbFullCameraStyle,fbFullCameraText;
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
     * The other-menu grid uses 5 columns and is sized from DisplayWidth, so this must run after
     * DisplayWidth is set.
     */
    private void OtherMenuControls(View view) {
        Rcv_OtherMenu = (RecyclerView) view.findViewById(R.id.Rcv_OtherMenu);
        LL_OtherMenu = (LinearLayout) view.findViewById(R.id.LL_OtherMenu);
        // The menu height is 45% of the image width. For example, a width of 1080 gives 1080 * 45
        // / 100 = 486, using integer division.
        Rcv_OtherMenu.setLayoutParams(new LinearLayout.LayoutParams(DisplayWidth, DisplayWidth * 45/ 100));
        CameraOther_Adapter adapter = new CameraOther_Adapter(getActivity(), "C");
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        Rcv_OtherMenu.setLayoutManager(layoutManager);
        Rcv_OtherMenu.setAdapter(adapter);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera__edit_filter1, container, false);

        // Every ad is created and loaded again each time the view is created. getActivity() must
        // be non-null at this point.
        loadGoogleFull();
        loadFbFullCameraFilter();
        loadFbFullCameraEditor();
        loadFbFullCameraOther();
        loadFbFullCameraStyle();
        loadFbFullCameraText();

        mContext = getActivity();
        FindControls(view);
        imgTemp = (ImageView) view.findViewById(R.id.imgTemp);
        // DisplayWidth and DisplayHeight hold the bitmap's pixel size, not the screen size.
        // CommonUtilities.bitmap must be set before this fragment's view is created. Code that
        // sizes views from DisplayWidth is only correct when it runs after these assignments.
        DisplayWidth = CommonUtilities.bitmap.getWidth();
        DisplayHeight = CommonUtilities.bitmap.getHeight();

        // BlurBitmap, when present, takes precedence over the plain bitmap.
        if (CommonUtilities.BlurBitmap != null) {
            imgTemp.setImageBitmap(CommonUtilities.BlurBitmap);
        } else {
            imgTemp.setImageBitmap(CommonUtilities.bitmap);
        }

        // The flag is static and shared by every instance. It is reset here, or a recreated view
        // would skip the one-time sizing pass.
        flagimgtemp = true;
        // This listener is never removed, so it runs before every draw. The static flag limits its
        // body to the first pass, and returning true lets each draw go ahead.
        imgTemp.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The measured size must be read while imgTemp is still visible. After it is set
                // to GONE it no longer gets a measured size, so the drawing container would be
                // sized from a collapsed view.
                if (flagimgtemp == true) {
                    final int height = imgTemp.getMeasuredHeight();
                    final int width = imgTemp.getMeasuredWidth();
                    flagimgtemp = false;
                    RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(
                            width, height);
                    rel_btn.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(rel_btn);
                    imgTemp.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgTemp.setVisibility(View.GONE);
                    // This is the same BlurBitmap-over-bitmap choice made for imgTemp, so the GPU
                    // view shows the image that was just measured.
                    if (CommonUtilities.BlurBitmap != null) {
                        MainGPUImageView.setImage(CommonUtilities.BlurBitmap);
                    } else {
                        MainGPUImageView.setImage(CommonUtilities.bitmap);
                    }
                }
                return true;

            }
        });

        EditorControls(view);

        setFilters();

        // A saved rotation is applied only when it is non-zero. The view is then resized to the
        // bitmap's pixel size and the filter group is reattached so the new transform takes
        // effect.
        if ((CommonUtilities.PrevRotation != 0)) {


            float[] Degree = new float[16];

            // PrevRotation is read as a percentage of a full turn about the z axis, so 25 gives 25
            // * 360 / 100 = 90 degrees. setRotateM fills a 4x4 column-major matrix, which is why
            // the array holds 16 floats.
            Matrix.setRotateM(Degree, 0, CommonUtilities.PrevRotation * 360 / 100, 0.0f, 0.0f, 1.0f);
            transformFilter.setTransform3D(Degree);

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
     * The type must be one of the three case labels. Any other value leaves the current adapter in
     * place, and a null type throws a NullPointerException from the string switch.
     */
    private void BindStyleData(String type) {

        switch (type) {
            case "BoxText":

                // Only the BoxText tab is recoloured here; the other cases leave the tab colours
                // as they are.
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

    private void StyleControls(View view) {
        FrameLayoutBoxText = (FrameLayout) view.findViewById(R.id.FrameLayoutBoxText);
        imgBoxTextZoom = (ImageView) view.findViewById(R.id.imgBoxTextClose);
        TxtBoxText = (TextView) view.findViewById(R.id.TxtBoxText);
        TxtTime = (TextView) view.findViewById(R.id.TxtTime);
        TxtWeather = (TextView) view.findViewById(R.id.TxtWeather);
        Rcy_BoxtTextData = (RecyclerView) view.findViewById(R.id.Rcy_BoxtTextData);
        LL_BoxText = (LinearLayout) view.findViewById(R.id.LL_BoxText);
        // The list height is 40% of the image width. For example, a width of 1080 gives 432.
        Rcy_BoxtTextData.setLayoutParams(new LinearLayout.LayoutParams(DisplayWidth, DisplayWidth * 40 / 100));

        TxtBoxText.setOnClickListener(this);
        TxtWeather.setOnClickListener(this);
        TxtTime.setOnClickListener(this);
        imgBoxTextZoom.setOnClickListener(this);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with attachToRoot false and added only when there is text to
        // restore. The listeners below are still set on it either way.
        View v = inflater.inflate(R.layout.box_text1, LL_BoxText, false);
        autofitTextView = (SimpleTextView) v.findViewById(R.id.autofitTextView);
        imgBoxText = (ImageView) v.findViewById(R.id.imgBoxText);
        imgBoxTextClose = (Button) v.findViewById(R.id.close);

        // A non-empty BoxText restores the box text from earlier. PrevBoxTextColor must be a valid
        // index into boxTextList, and both colour strings must be parseable by Color.parseColor,
        // which throws on bad input.
        if (!(CommonUtilities.BoxText.equals(""))) {
            // The layout is cleared before adding so it holds at most one box text view.
            LL_BoxText.removeAllViews();
            FrameLayoutBoxText.setVisibility(View.VISIBLE);
            autofitTextView.setText(CommonUtilities.BoxText);
            autofitTextView.setLinearGradient(Color.parseColor(CommonUtilities.boxTextList.get(CommonUtilities.PrevBoxTextColor).getColor1()), Color.parseColor(CommonUtilities.boxTextList.get(CommonUtilities.PrevBoxTextColor).getColor2()), 101);
            imgBoxText.setImageResource(CommonUtilities.boxTextList.get(CommonUtilities.PrevBoxTextColor).getImg());
            autofitTextView.setFont("fonts/Zag Bold.otf");

            LL_BoxText.addView(v);
        }

        autofitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastTouchTime = currentTouchTime;
                currentTouchTime = System.currentTimeMillis();

                // Two taps less than 500 ms apart count as a double tap and open the dialog. Both
                // times are cleared so a third quick tap starts a new pair instead of firing
                // again.
                if (currentTouchTime - lastTouchTime < 500) {
                    Log.d("Duble", "Click");
                    lastTouchTime = 0;
                    currentTouchTime = 0;
                    dialog();
                }
            }
        });

        imgBoxTextClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing resets the shared text and colour index so the next view creation does
                // not restore them. The frame is only hidden; the inflated view stays in
                // LL_BoxText.
                CommonUtilities.PrevBoxTextColor = 0;
                CommonUtilities.BoxText = "";
                FrameLayoutBoxText.setVisibility(View.GONE);

            }
        });


        FrameLayoutBoxText.setOnTouchListener(new MultiTouchListener());


        // BoxText is the tab bound when the style controls are first set up.
        BindStyleData("BoxText");

    }



}
