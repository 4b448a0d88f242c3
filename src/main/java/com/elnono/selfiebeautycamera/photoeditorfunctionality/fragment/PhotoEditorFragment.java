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

/**
 * Most view and filter references are static, so they are shared by every instance of this
 * fragment and keep pointing at the last inflated views. This class is also the click, text dialog
 * and seek bar listener for its own controls.
 */
public class PhotoEditorFragment extends Fragment implements View.OnClickListener,
        BubbleInputDialog.CompleteCallBack, BubbleInputDialog1.CompleteCallBack,
        DiscreteSeekBar.OnProgressChangeListener {

    /**
     * Static counter shared across all instances, separate from the instance field counter.
     */
    public static int Counter;
    static String CurrentFilter = "";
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
    public static GPUImageView MainGPUImageView;
    static RelativeLayout RL_StickerView;
    static RecyclerView Rcv_FilterItem;
    static RecyclerView Rcv_OtherMenu;
    static RecyclerView Rcy_BoxtTextData;
    public static RecyclerView Rcy_StickersData;
    static RelativeLayout Rl_BlurImageLayout;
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
    public static boolean drawingFlag = true;
    public static PhotoEditorDrawingViewHandBlur drawingView;
    static RelativeLayout drawing_view_container;
    static RelativeLayout drawing_view_container1;
    static GPUImageExposureFilter exposureFilter;
    public static GPUImageFilterGroup filterGroup;
    static List<FilterEffect> filters;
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
    private static GPUImageFilterTools.FilterAdjuster mGaussianBlurFilter;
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
     * Twelve preview drawables, indexed from 0.
     */
    static int[] Prev = {R.drawable.acv_pr1, R.drawable.acv_pr2, R.drawable.acv_pr3,
            R.drawable.acv_pr4, R.drawable.acv_pr5, R.drawable.acv_pr6, R.drawable.acv_pr7,
            R.drawable.acv_pr8, R.drawable.acv_pr9, R.drawable.acv_pr10, R.drawable.acv_pr11,
            R.drawable.acv_pr12};
    static int CropRaio = 0;
    public static View SecondView = null, ThirdView = null;
    static int value = 0;
    static ClipSticker sticker1 = null;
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
     * Boxed Boolean starting as true, so it is never null until it is reassigned.
     */
    Boolean textflag = true;
    /**
     * This Handler is bound to the thread that constructs the fragment.
     */
    Handler hand = new Handler();
    int counter = 0;
    private long lastTouchTime = 0L;
    private long currentTouchTime = 0L;

    /**
     * A new Google interstitial is created and its load starts on every call, replacing any
     * earlier one. getActivity() must be non-null, so call this only while the fragment is
     * attached.
     */
    private void loadGoogleFull() {
        googleFull = new com.google.android.gms.ads.InterstitialAd(getActivity());
        googleFull.setAdUnitId(CommonUtilities.GOOGLE_FULL_PHOTOEDITOR4);
        AdRequest adRequestx = new AdRequest.Builder().build();
        googleFull.loadAd(adRequestx);
    }

    /**
     * Each Facebook loader below follows the same pattern. It builds a fresh interstitial for its
     * placement id and starts loading, and the field is overwritten on each call. It also needs an
     * attached activity.
     */
    private void loadFbFullCameraFilter() {
        fbFullCameraFilter = new InterstitialAd(getActivity(), CommonUtilities.FB_FULL_PHOTOEDITOR_FILTER);
        fbFullCameraFilter.loadAd();
    }

    private void loadFbFullCameraEditor() {
        fbFullCameraEditor = new InterstitialAd(getActivity(), CommonUtilities.FB_FULL_PHOTOEDITOR_EDITOR);
        fbFullCameraEditor.loadAd();
    }


    private void loadFbFullCameraOther() {
        fbFullCameraOther = new InterstitialAd(getActivity(), CommonUtilities.FB_FULL_PHOTOEDITOR_OTHER);
        fbFullCameraOther.loadAd();
    }

    private void loadFbFullCameraStyle() {
        fbFullCameraStyle = new InterstitialAd(getActivity(), CommonUtilities.FB_FULL_PHOTOEDITOR_STYLE);
        fbFullCameraStyle.loadAd();
    }

    private void loadFbFullCameraText() {
        fbFullCameraText = new InterstitialAd(getActivity(), CommonUtilities.FB_FULL_PHOTOEDITOR_TEXT);
        fbFullCameraText.loadAd();
    }

    private void OtherMenuControls(View view) {
        Rcv_OtherMenu = (RecyclerView) view.findViewById(R.id.Rcv_OtherMenu);
        LL_OtherMenu = (LinearLayout) view.findViewById(R.id.LL_OtherMenu);
        // The menu height is 45 percent of the screen width, multiplied before dividing. For
        // example, a width of 1080 gives 1080 * 45 / 100 = 486.
        Rcv_OtherMenu.setLayoutParams(new LinearLayout.LayoutParams(DisplayWidth, DisplayWidth * 45 / 100));
        CameraOther_Adapter adapter = new CameraOther_Adapter(getActivity(), "C");
        // The other-menu items are laid out five per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 5);
        Rcv_OtherMenu.setLayoutManager(mLayoutManager);
        Rcv_OtherMenu.setAdapter(adapter);
    }

    // Finds and wires up the editor's views and restores the previous frame, text and stickers.
    private void FindControls(View view) {

        // DisplayWidth must be set first, because the frame size limit below and the menu height
        // in OtherMenuControls are both derived from it.
        display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayWidth = display.getWidth();

        img_Close = (ImageView) view.findViewById(R.id.img_Close);

        imgSave = (ImageView) view.findViewById(R.id.imgSave);
        imgSave1 = (ImageView) view.findViewById(R.id.imgSave1);

        img_ImageMain = (ImageView) view.findViewById(R.id.img_ImageMain);
        img_Redo = (ImageView) view.findViewById(R.id.img_Redo);
        img_undo = (ImageView) view.findViewById(R.id.img_undo);

        // The undo and redo buttons mirror the shared history lists. An empty list disables its
        // button and shows the dimmed icon. A non-empty list enables it with the normal icon.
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
        FrameLayoutText.setOnTouchListener(new MultiTouchListener());
        imgTextClose.setOnClickListener(this);

        titletext = (TextView) view.findViewById(R.id.titletext);

        drawing_view_container = (RelativeLayout) view.findViewById(R.id.drawing_view_container);
        drawing_view_container1 = (RelativeLayout) view.findViewById(R.id.drawing_view_container1);


        MainGPUImageView = (GPUImageView) view.findViewById(R.id.MainGPUImageView);
        Rcy_Stickers = (RecyclerView) view.findViewById(R.id.Rcy_Stickers);
        Rcy_Font = (RecyclerView) view.findViewById(R.id.Rcy_Font);
        Rl_BlurImageLayout = (RelativeLayout) view.findViewById(R.id.Rl_BlurImageLayout);
        // The drawing cache is enabled and built here so a bitmap of the blur layout's rendered
        // content can be read from it later.
        Rl_BlurImageLayout.setDrawingCacheEnabled(true);
        Rl_BlurImageLayout.buildDrawingCache();


        imgMaskableFrameLayout = (MaskableFrameLayout) view.findViewById(R.id.imgMaskableFrameLayout);

        imgOriginal = (ImageView) view.findViewById(R.id.imgOriginal);
        imgFrame = (ImageView) view.findViewById(R.id.imgFrame);
        imgFrame.setMaxWidth(DisplayWidth);
        imgFrame.setMaxHeight(DisplayHeight);

        imgBlur = (ImageView) view.findViewById(R.id.imgBlur);


        drawingView = (PhotoEditorDrawingViewHandBlur) view.findViewById(R.id.drawingView);

        discreteSeekBarOpacity = (DiscreteSeekBar) view.findViewById(R.id.discrete3);
        discreteSeekBarOpacity.setOnProgressChangeListener(this);

        // One input dialog is created per view setup, and its completion callback is this
        // fragment.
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

        // Filter controls and the font list are set up before the saved frame, text and stickers
        // are restored. StyleControls and OtherMenuControls run last.
        FilterControls(view);
        FontDate("Fonts");

        SingleflyIn(Rcy_Font);

        // Rcy_Font, which has just been animated in, is recorded in the shared SecondView field.
        SecondView = Rcy_Font;
        // A PrevFrame of 0 means no frame is restored. Any other value indexes framelist, and the
        // asset path is built as dir name + "/" + frame name. This relies on mContext already
        // being set.
        if (CommonUtilities.PrevFrame != 0) {
            frameimage2.setImageBitmap(CommonUtilities.getBitmapFromAsset(CommonUtilities.framelist.get(CommonUtilities.PrevFrame).getDirName() + "/" + CommonUtilities.framelist.get(CommonUtilities.PrevFrame).getFrame(), mContext));
        }
        // An empty OtherText means there is no saved text, and the text frame keeps its layout
        // visibility. Otherwise the text, colour, font asset and opacity are restored in that
        // order.
        if (!CommonUtilities.OtherText.equals("")) {
            FrameLayoutText.setVisibility(View.VISIBLE);
            textbubble.setText(CommonUtilities.OtherText);
            textbubble.setTextColor(CommonUtilities.PrevTextColor);
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), CommonUtilities.PrevTextFont);
            textbubble.setTypeface(typeface);

            // Integer maths with the multiply first. For example, 50 percent gives 50 * 255 / 100
            // = 12750 / 100 = 127, and 100 percent gives 255.
            int alpha = CommonUtilities.PrevOpacity * 255 / 100;// opacity percent to 0~255 alpha
            // This must follow the colour restore above. withAlpha keeps the restored colour and
            // only replaces its alpha, so running it earlier would lose the opacity.
            textbubble.setTextColor(textbubble.getTextColors().withAlpha(alpha));
        }


        // Each saved sticker is replayed in order. ClipStickerS takes its input from
        // CommonUtilities.drawable and CommonUtilities.SPi rather than from parameters, so both
        // must be set before every call.
        if (CommonUtilities.arrayListSticker.size() != 0) {
            for (int i = 0; i < CommonUtilities.arrayListSticker.size(); i++) {
                CommonUtilities.drawable = CommonUtilities.arrayListSticker.get(i).getDrawable();
                CommonUtilities.SPi = i;
                ClipStickerS();
            }
            // When the shared index ends on the last entry, it and ClipSticker.counter go back to
            // 0. With no saved stickers, only the counter is reset.
            if (CommonUtilities.SPi == CommonUtilities.arrayListSticker.size() - 1) {
                ClipSticker.counter = 0;
                CommonUtilities.SPi = 0;
            }
        } else {
            ClipSticker.counter = 0;
        }
        StyleControls(view);
        OtherMenuControls(view);
    }
}
