package com.elnono.selfiebeautycamera.photoeditorfunctionality.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elnono.selfiebeautycamera.GPUImageFilterTools;
import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.beautystickers.ClipSticker;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog1;
import com.elnono.selfiebeautycamera.gradienttext.SimpleTextView;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.utils.PhotoEditorDrawingViewHandBlur;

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

public class PhotoEditorFragment extends Fragment implements View.OnClickListener, BubbleInputDialog.CompleteCallBack,
        BubbleInputDialog1.CompleteCallBack, DiscreteSeekBar.OnProgressChangeListener {


    /**
     * This is shared by every seek-bar branch and holds the progress the last branch handled.
     */
    static int value=0;

    public static TextView textbubble;

    /**
     * While this is true, the blur seek bar does not resize the brush.
     */
    public static boolean drawingFlag = true;
    public static Activity mContext = null;
    public static GPUImageView MainGPUImageView;
    public static FrameLayout FrameLayoutBoxText;
    public static SimpleTextView autofitTextView;
    static RelativeLayout RL_StickerView;
    private static Animation animation;
    /**
     * This is static, so sticker ids keep increasing across fragment instances and never repeat
     * within the process.
     */
    private static int counterS = 0;
    public static PhotoEditorDrawingViewHandBlur drawingView;
    static TextView titletext;

    FrameLayout FrameLayoutText;

    static String CurrentFilter = "";
    static GPUImageGaussianBlurFilter gaussianBlurFilter;
    private static GPUImageFilterTools.FilterAdjuster mGaussianBlurFilter;
    static GPUImageToneCurveFilter curveFilter;
    static GPUImageContrastFilter contrastFilter;
    static GPUImageBrightnessFilter brightnessFilter;

    private static GPUImageFilterTools.FilterAdjuster mRotateAdjuster;
    static GPUImageHueFilter hueFilter;
    static GPUImageVignetteFilter vignetteFilter;
    static GPUImageSaturationFilter saturationFilter;
    static GPUImageSharpenFilter sharpnessFilter;
    static GPUImageTransformFilter transformFilter;
    static GPUImageExposureFilter exposureFilter;
    static GPUImageWhiteBalanceFilter whiteBalanceFilter;
    public static GPUImageFilterGroup filterGroup;

    private static GPUImageFilterTools.FilterAdjuster mContrastFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mBrightnessFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mSaturationFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mHueFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mVignetteFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mSharpnessFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mWhiteBalanceFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mExposureFilterAdjuster;

    public static String str;
    static ProgressDialog dia;





    /**
     * Builds a new filter chain from neutral starting values, then replays each stored seek-bar
     * position only when it differs from that control's resting position. mContext and
     * MainGPUImageView must already be set, or this throws a NullPointerException.
     */
    private static void setFilters() {

        curveFilter = new GPUImageToneCurveFilter();
        // A PrevCurvePosition of 0 means no curve was chosen. Any other value is opened as a raw
        // resource id and read as a curve file.
        if (CommonUtilities.PrevCurvePosition != 0)
            curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(CommonUtilities.PrevCurvePosition));

        contrastFilter = new GPUImageContrastFilter(1.0f);
        mContrastFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(contrastFilter);
        // At a stored position of 50 the filter keeps its constructor value of 1.0f, so no adjust
        // call is made.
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
        // The centre (0.5, 0.5) is the middle of the image in normalised coordinates. The vignette
        // colour is black, with start 0 and end 1.
        vignetteFilter = new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.0f, 1.0f);
        mVignetteFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(vignetteFilter);
        mVignetteFilterAdjuster.adjust(CommonUtilities.PrevVignette);
        // The vignette's resting position is 75, not the 50 used by most other controls.
        if (CommonUtilities.PrevVignette != 75) mVignetteFilterAdjuster.adjust(CommonUtilities.PrevVignette);

        sharpnessFilter = new GPUImageSharpenFilter(0.0f);
        mSharpnessFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(sharpnessFilter);
        if (CommonUtilities.PrevSharpness != 50)
            mSharpnessFilterAdjuster.adjust(CommonUtilities.PrevSharpness);

        hueFilter = new GPUImageHueFilter(0.0f);
        mHueFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(hueFilter);
        // Hue rests at 0 rather than 50.
        if (CommonUtilities.PrevHue != 0)
            mHueFilterAdjuster.adjust(CommonUtilities.PrevHue);


        // White balance starts at a temperature of 5000 with a tint of 0.
        whiteBalanceFilter = new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
        mWhiteBalanceFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(whiteBalanceFilter);
        if (CommonUtilities.PrevWhiteBalance != 50)
            mWhiteBalanceFilterAdjuster.adjust(CommonUtilities.PrevWhiteBalance);

        exposureFilter = new GPUImageExposureFilter(0.0f);
        mExposureFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(exposureFilter);
        if (CommonUtilities.PrevExposure != 50)
            mExposureFilterAdjuster.adjust(CommonUtilities.PrevExposure);

        gaussianBlurFilter = new GPUImageGaussianBlurFilter(1.0f);
        mGaussianBlurFilter = new GPUImageFilterTools.FilterAdjuster(gaussianBlurFilter);
        if (CommonUtilities.PrevBlurFilter != 50)
            mGaussianBlurFilter.adjust(CommonUtilities.PrevBlurFilter);

        transformFilter = new GPUImageTransformFilter();
        // No stored position is replayed for rotation, so every rebuild starts the transform
        // unrotated.
        mRotateAdjuster = new GPUImageFilterTools.FilterAdjuster(transformFilter);

        filterGroup = new GPUImageFilterGroup();

        // The order of addFilter is the order the image passes through the filters: tone curve
        // first, exposure last. Reordering changes the rendered result even with the same
        // settings.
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


        // This replaces any filter the view already had.
        MainGPUImageView.setFilter(filterGroup);


    }

    /**
     * The listener is attached right after startAnimation. That still works because the animation
     * begins on the next frame. On end, the listener is removed through the shared static field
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
                PhotoEditorFragment.animation.setAnimationListener(null);
                v.clearAnimation();
            }
        });
    }

    /**
     * textView must be a TextView. The text is stored in OtherText before the frame is shown.
     */
    @Override
    public void onComplete(View textView, String result) {
        ((TextView) textView).setText(result);
        CommonUtilities.OtherText = result;
        FrameLayoutText.setVisibility(View.VISIBLE);
    }

    /**
     * setTextColor(int) carries its own alpha, so the stored opacity is applied again afterwards.
     * It is a percentage mapped to 0..255: 40 becomes 40*255/100 = 102, and 100 becomes 255.
     * Integer division truncates.
     */
    public static void AddTextColor(int mColor) {
        textbubble.setTextColor(mColor);
        CommonUtilities.PrevTextColor = mColor;

        int value = CommonUtilities.PrevOpacity;
        int converted_value = (value * 255) / 100;
        textbubble.setTextColor(textbubble.getTextColors().withAlpha(converted_value));
    }

    /**
     * The view is hidden only when the animation ends, so the slide-out stays visible while it
     * runs.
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
                PhotoEditorFragment.animation.setAnimationListener(null);
                v.clearAnimation();
                v.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The view must be visible before startAnimation, or nothing is drawn during the slide-in.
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
                PhotoEditorFragment.animation.setAnimationListener(null);
                v.clearAnimation();
            }
        });
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int progress, boolean fromUser) {

        switch (discreteSeekBar.getId()) {

            case R.id.discrete3:
                CommonUtilities.PrevOpacity = progress;

                // This uses the same percentage-to-alpha mapping as AddTextColor, so it assumes a
                // progress of 0..100.
                int converted_value = (CommonUtilities.PrevOpacity * 255) / 100;
                textbubble.setTextColor(textbubble.getTextColors().withAlpha(converted_value));
                break;

            case R.id.BlurSeekBar_Adjuster:
                switch (CurrentFilter) {
                    case "Blur":
                        // resize the blur brush only while not in drawing mode
                        if (!drawingFlag) {
                            value = discreteSeekBar.getProgress();
                            CommonUtilities.BlurBoxSize = value;
                            // The brush and its frame are square, at ten times the progress: 5
                            // gives 50x50 pixels. A progress of 0 would request a 0x0 bitmap,
                            // which createScaledBitmap rejects, so this seek bar's minimum must be
                            // at least 1.
                            CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), CommonUtilities.currentBrush),
                                    value * 10, (value * 10), false);
                            CommonUtilities.mBitmapBorder = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                    CommonUtilities.currentBrushFrame), value * 10, (value * 10), false);
                            drawingView.redrawView();
                        }
                        break;
                }
                break;
            // This dispatches on CurrentFilter, which must match these strings exactly; any other
            // value does nothing. Each adjuster is null until setFilters has run. requestRender is
            // needed so the changed filter parameter is actually redrawn.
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
                        if (mGaussianBlurFilter != null) {
                            mGaussianBlurFilter.adjust(value);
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
     * The dialog cannot be dismissed by back or by touching outside it, so other code must dismiss
     * dia.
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
     * Other stickers are deselected before the new one is added. Its id comes from counterS, which
     * DisableAllS later relies on to find it.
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
     * Each child is looked up again through mContext.findViewById. Sticker ids must therefore stay
     * unique across the whole activity layout, not just within RL_StickerView.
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
     * A tap records the sticker in sticker1 and raises it above its siblings. It then calls
     * DisableAllS, which reaches every sticker, including the one tapped.
     */
    private static class ClipClickS implements View.OnClickListener {
        final ClipSticker clip_val;

        ClipClickS(ClipSticker clipSticker) {
            clip_val = clipSticker;
        }

        @Override
        public void onClick(View v) {
            sticker1 = clip_val;
            clip_val.bringToFront();
            DisableAllS();
        }
    }

    /**
     * Unlike ClipSticker, this does not call DisableAllS, so existing stickers keep their state.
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
     * This is the same as ClipSticker but uses the constructor without the string.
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
     * This shows a text prompt for the box. OK and Cancel both close the dialog first; only OK
     * with non-empty text changes anything.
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
                    // An empty entry leaves the view and BoxText unchanged. Whitespace-only text
                    // is not empty and is applied.
                    if (!TitleText.getText().toString().equals("")) {
                        String mlineWidth[];
                        String mString = TitleText.getText().toString();// BoxText

                        mlineWidth = mString.split(" ");
                        int mlineWidthlong = mlineWidth.length;
                        Log.e("W ", "" + autofitTextView.getWidth());


                        // These parameter types must match the parents. FrameLayoutBoxText must
                        // sit in a RelativeLayout and autofitTextView in a LinearLayout. Resetting
                        // to wrap_content and centred lets the box re-measure around the new text.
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

        // Back presses are ignored, so only the OK or Cancel buttons close this dialog.
        mDialog.setCancelable(false);
        mDialog.show();

    }

}
