package com.elnono.selfiebeautycamera.photoeditorfunctionality.fragment;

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
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog1;
import com.elnono.selfiebeautycamera.modelclass.UnduStapes;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.utils.PhotoEditorDrawingViewHandBlur;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class PhotoEditorFragment extends Fragment implements View.OnClickListener, BubbleInputDialog.CompleteCallBack, BubbleInputDialog1.CompleteCallBack, DiscreteSeekBar.OnProgressChangeListener {

    DiscreteSeekBar BlurSeekBar_Adjuster;
    DiscreteSeekBar SeekBar_Adjuster;
    Display display;
    FrameLayout FrameLayoutText;
    public static Button imgBoxTextClose;
    public static ImageView imgOriginal;
    public static ImageView imgBlur;
    public static ImageView imgSave;
    static boolean flagimgtempCrop = true;
    public static MaskableFrameLayout imgMaskableFrameLayout;
    public static ImageView imgFrame;
    public static ImageView imgSave1;
    static int CropRaio = 0;
    public static ImageView img_undo;
    public static ImageView img_Redo;
    public static View SecondView = null;
    public static TextView textbubble;
    public static boolean drawingFlag = true;
    public static PhotoEditorDrawingViewHandBlur drawingView;
    public static int Counter = 0;
    public static Activity mContext;
    public static GPUImageFilterGroup filterGroup;
    DiscreteSeekBar discreteSeekBarOpacity;
    static ProgressDialog dia;
    Bitmap bitmapBlur;
    static int DisplayWidth, DisplayHeight;
    static ImageView img_acv1, img_acv2, img_acv3, img_acv4, img_acv5, img_acv6, img_acv7, img_acv8, img_acv9, img_acv10, img_acv11, img_acv12;
    static TextView img_Crop1, img_Crop2, img_Crop3, img_Crop4, img_Crop5;
    static ImageView imgBoxTextZoom;
    static LinearLayout LL_Linear;
    static ImageView imgTextClose;
    static ImageView imgTemp;
    static RelativeLayout drawing_view_container;
    static GPUImageToneCurveFilter curveFilter;
    static GPUImageTransformFilter transformFilter;
    TextView TxtTime, TxtWeather, TxtBoxText;
    static LinearLayout LL_Exposure, LL_WhiteBalance, LL_Blur, LL_Brightness, LL_Contrast, LL_Saturation, LL_Vignette, LL_Sharpness, LL_hue, LL_Crop, LL_Rotate;
    public static LinearLayout LL_FilterMainMenu, LL_FilterSubMenu;
    static LinearLayout LL_FilterMenu, LL_PhotoFrame, LL_Frames, LL_StyleMenu, LL_TextMenu, LL_OtherMenu, LL_Footer, LL_EditMenu, LL_EditFooter, LL_Adjuster, LL_BlurView, LL_CropView, LL_TextOpacity, LL_Square, LL_Ripple, LL_Fontstype, LL_EditTextView, LL_TextColor;
    RecyclerView Rcy_Font;
    static RecyclerView Rcy_BoxtTextData;
    static RelativeLayout RL_StickerView;
    public static GPUImageView MainGPUImageView;
    static String CurrentFilter = "";
    static RelativeLayout Rl_BlurImageLayout;
    ImageView Img_Effect;
    ImageView Img_EffectFrames;
    TextView TxtEffectName;
    TextView TxtEffectNameFrames;
    ImageView LL_Edit;
    ImageView LL_Filter;
    ImageView LL_Text;
    ImageView LL_Style;
    ImageView LL_Other;
    private InterstitialAd fbFullCameraFilter, fbFullCameraEditor, fbFullCameraStyle, fbFullCameraOther;
    static int value = 0;

    private static GPUImageFilterTools.FilterAdjuster mExposureFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mHueFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mVignetteFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mContrastFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mWhiteBalanceFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mSharpnessFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mBrightnessFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mSaturationFilterAdjuster;

    @Override
    public void onClick(View v) {
        PhotoEditorFragment photoeditor = new PhotoEditorFragment();
        FragmentManager manager = getFragmentManager();

        switch (v.getId()) {
            case R.id.LL_Edit:
                loadFbFullCameraEditor();
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);
                flyOut(LL_Footer, LL_EditMenu);
                Counter = 1;
                break;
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
                                PhotoEditorFragment.mContext.finish();
                                PhotoEditorFragment.mContext.startActivity(new Intent(PhotoEditorFragment.mContext, BeautyMainActivity.class));
                                PhotoEditorFragment.mContext.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            }
                        }).show();
                DisableAllS();
                break;
            case R.id.RL_StickerView:
                DisableAllS();
                break;
            case R.id.img_Redo:
                if (CommonUtilities.RedoList.size() != 0) {

                    if (CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName().equals("Filter")) {
                        if (CommonUtilities.RedoList.size() > 0) {
                            CommonUtilities.undoList.add(new UnduStapes(CommonUtilities.RedoList.get(0).getOperationName(), CommonUtilities.RedoList.get(0).getPos()));
                            CommonUtilities.PrevCurvePosition = CommonUtilities.RedoList.get(0).getPos();
                            if (CommonUtilities.PrevRotation != 0) {
                                float[] mtx = new float[16];
                                Matrix.setRotateM(mtx, 0, CommonUtilities.PrevRotation * 360 / 100, 0, 0, 1);
                                transformFilter.setTransform3D(mtx);
                                int x = (CommonUtilities.bitmap).getWidth();
                                int y = (CommonUtilities.bitmap).getHeight();
                                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(x, y);
                                parms.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                MainGPUImageView.setLayoutParams(parms);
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
                            MainGPUImageView.setImage(bitmapBlur);
                            setFilters();
                            CommonUtilities.RedoList.remove(0);
                            img_undo.setImageResource(R.drawable.ic_mainback);
                            img_undo.setEnabled(true);
                        }
                    } else if (CommonUtilities.RedoList.get(CommonUtilities.RedoList.size() - 1).getOperationName().equals("Brightness")) {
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
            case R.id.img_undo:
                if (CommonUtilities.undoList.size() != 0) {
                    if (CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName().equals("Filter")) {
                        CommonUtilities.RedoList.add(new UnduStapes(CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName(), CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getPos()));
                        CommonUtilities.PrevCurvePosition = CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getPos();
                        curveFilter.setFromCurveFileInputStream(getResources().openRawResource(CommonUtilities.PrevCurvePosition));
                        MainGPUImageView.setFilter(filterGroup);
                        img_Redo.setImageResource(R.drawable.ic_mainfor);
                        img_Redo.setEnabled(true);
                        CommonUtilities.undoList.remove(CommonUtilities.undoList.size() - 1);
                    } else if (CommonUtilities.undoList.get(CommonUtilities.undoList.size() - 1).getOperationName().equals("Blur")) {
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
                    if (CommonUtilities.PrevCurvePosition != 0) {
                        int ResID = R.raw.afterglow;
                        curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(ResID));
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
                        CommonUtilities.PrevCropCounter = CropRaio;
                        flyOut(LL_CropView, LL_EditFooter);

                        Counter = 1;
                    } else if (Counter == 10) {
                        imgSave.setVisibility(View.VISIBLE);
                        imgSave1.setVisibility(View.GONE);
                        flyOut(LL_OtherMenu, LL_Footer);
                        Counter = 0;
                    } else if (Counter == 11) {
                        new BlurImage().execute();
                        flyOut(LL_BlurView, LL_EditFooter);

                        Counter = 1;
                    }

                break;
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
                    mBubbleInputDialog.setBubbleTextView(textbubble);
                    mBubbleInputDialog.show();
                }
                break;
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
                dia.dismiss();
                break;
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
            case R.id.img_OkCrop:
                CommonUtilities.PrevCropCounter = CropRaio;
                flyOut(LL_CropView, LL_EditFooter);

                Counter = 1;
                break;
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
            case R.id.LL_Other:
                loadFbFullCameraOther();
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);
                flyOut(LL_Footer, LL_OtherMenu);
                Counter = 10;
                break;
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
            case R.id.LL_Crop:
                loadFbFullCameraEditor();
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);
                CurrentFilter = "";
                flyOut(LL_EditFooter, LL_CropView);
                Counter = 9;
                break;
            case R.id.LL_Rotate:
                CurrentFilter = "Rotation";
                new Rotation().execute();
                break;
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
                        imgFrame.setImageBitmap(PhotoEditorDrawingViewHandBlur.brushLayer);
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
            case R.id.img_acv1:
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);
                CommonUtilities.PrevCourveArrayPos = 0;

                flyOut(LL_FilterMainMenu, LL_FilterSubMenu);

                Counter = 8;
                initCurveFilterToolBar(1);
                break;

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
            case R.id.img_acv12:
                loadFbFullCameraFilter();
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);
                CommonUtilities.PrevCourveArrayPos = 11;

                flyOut(LL_FilterMainMenu, LL_FilterSubMenu);

                Counter = 8;
                initCurveFilterToolBar(12);
                break;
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
            case R.id.LL_Filter:
                loadFbFullCameraFilter();
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);
                flyOut(LL_Footer, LL_FilterMenu);

                Counter = 7;
                break;
            case R.id.LL_Text:
                loadFbFullCameraText();
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);
                flyOut(LL_Footer, LL_TextMenu);
                imgTextClose.setVisibility(View.VISIBLE);
                Counter = 4;
                break;
            case R.id.LL_Style:
                loadFbFullCameraStyle();
                imgSave.setVisibility(View.GONE);
                imgSave1.setVisibility(View.VISIBLE);
                flyOut(LL_Footer, LL_StyleMenu);
                imgBoxTextClose.setVisibility(View.VISIBLE);
                imgBoxTextZoom.setVisibility(View.GONE);
                Counter = 3;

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

}
