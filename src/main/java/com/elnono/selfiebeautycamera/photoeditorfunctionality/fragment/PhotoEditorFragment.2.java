package com.elnono.selfiebeautycamera.photoeditorfunctionality.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.opengl.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog1;
import com.elnono.selfiebeautycamera.gradienttext.SimpleTextView;
import com.elnono.selfiebeautycamera.multitoach.MultiTouchListener;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter.CameraAcvMenu_Adapter;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter.CameraBoxText_Adapter;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter.CameraEditorFilterAdapter;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter.CameraFrame_Adapter;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter.CameraTime_Adapter;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter.CameraWeather_Adapter;
import it.sephiroth.android.library.widget.HListView;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Editor screen for the current photo. Most views are static and are rebound on every
 * onCreateView. Edit state is read back from CommonUtilities, so a recreated fragment restores the
 * last rotation, curve position and box text.
 */
public class PhotoEditorFragment extends Fragment implements View.OnClickListener, BubbleInputDialog.CompleteCallBack, BubbleInputDialog1.CompleteCallBack, DiscreteSeekBar.OnProgressChangeListener {

    public static Activity mContext;
    static LinearLayout LL_CropView, LL_FilterMenu, LL_Crop, LL_Rotate, LL_Vignette, LL_Brightness, LL_BlurView, LL_Contrast, LL_Adjuster, LL_EditFooter, LL_Frames;
    static LinearLayout LL_Saturation, LL_hue, LL_WhiteBalance, LL_Square, LL_Ripple, LL_Linear, LL_Blur, LL_Sharpness, LL_PhotoFrame, LL_Exposure;
    static TextView img_Crop1, img_Crop2, img_Crop3, img_Crop4, img_Crop5;
    static RelativeLayout drawing_view_container;
    public static GPUImageView MainGPUImageView;
    static int DisplayWidth, DisplayHeight;
    static ImageView img_acv1, img_acv2, img_acv3, img_acv4, img_acv5, img_acv6, img_acv7, img_acv8, img_acv9, img_acv10, img_acv11, img_acv12, ic_Blurclear;
    public static Button imgBoxTextClose;
    static boolean flagimgtemp = true;
    public static LinearLayout LL_FilterMainMenu, LL_FilterSubMenu, LL_BoxText;
    public static SimpleTextView autofitTextView;
    public static FrameLayout FrameLayoutBoxText;
    static GPUImageTransformFilter transformFilter;
    static RecyclerView Rcy_BoxtTextData;
    public static GPUImageFilterGroup filterGroup;
    public static ImageView imgBoxText;
    static ImageView imgTemp, imgBoxTextZoom;
    static RecyclerView curve_List1, Rcv_FilterItem;
    static HListView curve_List;
    static CameraEditorFilterAdapter adapter;
    DiscreteSeekBar SeekBar_Adjuster, BlurSeekBar_Adjuster;
    ImageView img_CloseCrop, img_OkCrop, Img_Effect, Img_EffectFrames, ic_clear;
    TextView TxtEffectName, TxtEffectNameFrames, TxtBoxText, TxtTime, TxtWeather;
    RecyclerView Rcv_Frames;
    /**
     * Tap timestamps for the double-tap check. They are fields so they persist between separate
     * clicks.
     */
    private long lastTouchTime = 0;
    private long currentTouchTime = 0;


    /**
     * Fills the shared grid with one style set. An unknown flag leaves the grid unchanged, and a
     * null flag throws, because Java switches on strings call hashCode.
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
                // Weather items use five columns; the other styles use three.
                GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), 5);
                Rcy_BoxtTextData.setLayoutManager(layoutManager2);
                Rcy_BoxtTextData.setAdapter(wether);
                break;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup phtfro, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.photo_edit_filter_2, phtfro, false);
        loadGoogleFull();
        loadFbFullCameraFilter();
        loadFbFullCameraEditor();
        loadFbFullCameraOther();
        loadFbFullCameraStyle();
        loadFbFullCameraText();
        // Must be assigned before EditorControls, which builds its LinearLayoutManager from
        // mContext.
        mContext = getActivity();
        FindControls(v);
        imgTemp = (ImageView) v.findViewById(R.id.imgTemp);
        // CommonUtilities.bitmap must be non-null before this view is created. Sizes here are
        // bitmap pixels, not screen pixels.
        DisplayWidth = CommonUtilities.bitmap.getWidth();
        DisplayHeight = CommonUtilities.bitmap.getHeight();

        // A non-null BlurBitmap takes precedence over the plain bitmap. The same choice is
        // repeated in onPreDraw, so both places must stay in step.
        if (CommonUtilities.BlurBitmap != null) {
            imgTemp.setImageBitmap(CommonUtilities.BlurBitmap);
        } else {
            imgTemp.setImageBitmap(CommonUtilities.bitmap);
        }
        // Reset before registering, because the static flag is left false by the previous
        // instance's listener.
        flagimgtemp = true;
        ViewTreeObserver vto = imgTemp.getViewTreeObserver();
        // Runs before every draw but does its work only once. It waits for the first pass, when
        // imgTemp has a measured size.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (flagimgtemp == true) {
                    int finalHeight = imgTemp.getMeasuredHeight();
                    int finalWidth = imgTemp.getMeasuredWidth();
                    flagimgtemp = false;
                    // The container takes the size imgTemp was laid out at, so the GPU view covers
                    // the same area the preview did.
                    RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(finalWidth, finalHeight);
                    layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(layoutParams3);
                    imgTemp.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    // The preview is only a sizing aid and is hidden once the GPU view has the
                    // image.
                    imgTemp.setVisibility(View.GONE);

                    if (CommonUtilities.BlurBitmap != null) {
                        MainGPUImageView.setImage(CommonUtilities.BlurBitmap);
                    } else {
                        MainGPUImageView.setImage(CommonUtilities.bitmap);
                    }


                }
                // Returning true lets the current frame draw; false would cancel it.
                return true;
            }
        });


        EditorControls(v);


        // Must run before the rotation block, which uses transformFilter and filterGroup.
        setFilters();

        // Restores a previous rotation only when one was stored; zero leaves the view untouched.
        if (CommonUtilities.PrevRotation != 0) {
            float[] matrix = new float[16];
            // Maps PrevRotation to degrees about the z axis as 360 * PrevRotation / 100. For
            // example, 25 gives 90 degrees and 50 gives 180.
            Matrix.setRotateM(matrix, 0, 360 * CommonUtilities.PrevRotation / 100, 0.0f, 0.0f, 1);
            transformFilter.setTransform3D(matrix);
            int wi = CommonUtilities.bitmap.getWidth();
            int hi = CommonUtilities.bitmap.getHeight();
            // Sized to the bitmap's pixel dimensions. For example, a 1080x1440 bitmap gives a
            // 1080x1440 px view, centred horizontally.
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(wi, hi);
            layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            MainGPUImageView.setLayoutParams(layoutParams2);
            MainGPUImageView.setFilter(filterGroup);
        }

        return v;
    }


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


        CameraAcvMenu_Adapter acvMenu_adapter = new CameraAcvMenu_Adapter(getActivity(), "C");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        Rcv_FilterItem.setLayoutManager(linearLayoutManager);
        // Lays the vertical list out from the bottom edge.
        linearLayoutManager.setStackFromEnd(true);

        int[] addfilter = new int[]{R.drawable.acv_pr1, R.drawable.acv_pr2, R.drawable.acv_pr3, R.drawable.acv_pr4, R.drawable.acv_pr5, R.drawable.acv_pr6,
                R.drawable.acv_pr7, R.drawable.acv_pr8, R.drawable.acv_pr9, R.drawable.acv_pr10, R.drawable.acv_pr11, R.drawable.acv_pr12};
        acvMenu_adapter.notifyItemInserted(addfilter.length - 1);
        // Called before setAdapter. The position is kept as pending and applied on the first
        // layout after the adapter is attached, reselecting the last used curve.
        linearLayoutManager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
        Rcv_FilterItem.setAdapter(acvMenu_adapter);
    }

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

    private void StyleControls(View v) {

        FrameLayoutBoxText = (FrameLayout) v.findViewById(R.id.FrameLayoutBoxText);
        imgBoxTextZoom = (ImageView) v.findViewById(R.id.imgBoxTextClose);
        TxtBoxText = (TextView) v.findViewById(R.id.TxtBoxText);
        TxtTime = (TextView) v.findViewById(R.id.TxtTime);
        TxtWeather = (TextView) v.findViewById(R.id.TxtWeather);
        Rcy_BoxtTextData = (RecyclerView) v.findViewById(R.id.Rcy_BoxtTextData);

        LL_BoxText = (LinearLayout) v.findViewById(R.id.LL_BoxText);


        // Height is 40% of the bitmap width. For example, 1080 gives 432 px. DisplayWidth must
        // already be set from the bitmap.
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

        // BoxText must be non-null. A non-empty value means a box text was applied earlier and is
        // rebuilt here.
        if (!CommonUtilities.BoxText.equals("")) {
            // Clears the container so only one box-text view is ever inside it.
            LL_BoxText.removeAllViews();
            FrameLayoutBoxText.setVisibility(View.VISIBLE);
            autofitTextView.setText(CommonUtilities.BoxText);
            // PrevBoxTextColor must be a valid index into boxTextList. Both colour strings must
            // parse, or Color.parseColor throws IllegalArgumentException.
            autofitTextView.setLinearGradient(Color.parseColor(CommonUtilities.boxTextList.get(CommonUtilities.PrevBoxTextColor).getColor1()), Color.parseColor(CommonUtilities.boxTextList.get(CommonUtilities.PrevBoxTextColor).getColor2()), 101);
            imgBoxText.setImageResource(CommonUtilities.boxTextList.get(CommonUtilities.PrevBoxTextColor).getImg());
            autofitTextView.setFont("fonts/Zag Bold.otf");
            LL_BoxText.addView(view);
        }

        // Two taps within 500 ms open the text dialog
        autofitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first tap lastTouchTime becomes 0, so the gap is huge and no dialog
                // opens.
                lastTouchTime = currentTouchTime;
                currentTouchTime = System.currentTimeMillis();
                if (currentTouchTime - lastTouchTime < 500) {
                    Log.d("Duble", "Click");
                    // Zeroing both times means a third quick tap starts a new pair instead of
                    // opening the dialog again.
                    lastTouchTime = 0;
                    currentTouchTime = 0;
                    dialog();
                }
            }
        });

        imgBoxTextClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the text to empty stops the next StyleControls call from restoring the
                // box. The colour index returns to the first entry.
                CommonUtilities.PrevBoxTextColor = 0;
                CommonUtilities.BoxText = "";
                FrameLayoutBoxText.setVisibility(View.GONE);
            }
        });

        FrameLayoutBoxText.setOnTouchListener(new MultiTouchListener());
        // The box-text set is the default style list when the controls are built.
        BindStyleData("BoxText");
    }

}
