package com.elnono.selfiebeautycamera.photoeditorfunctionality.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.elnono.selfiebeautycamera.GPUImageFilterTools;
import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.activity.BeautyMainActivity;
import com.elnono.selfiebeautycamera.beautystickers.ClipSticker;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog1;
import com.elnono.selfiebeautycamera.modelclass.DataModel;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter.CameraEditorFilterAdapter;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter.CameraSquareColorAdapter;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter.CameraTextFontsAdapter;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import java.io.IOException;
import java.util.ArrayList;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Editor screen whose views and filter state live in static fields, so the static back handler and
 * the fly-out helpers can reach them without an instance.
 */
public class PhotoEditorFragment extends Fragment implements View.OnClickListener, BubbleInputDialog.CompleteCallBack, BubbleInputDialog1.CompleteCallBack, DiscreteSeekBar.OnProgressChangeListener {

    /**
     * Static view references outlive any one fragment view. They must be assigned before the
     * static helpers or the back handler run.
     */
    public static LinearLayout LL_FilterMainMenu, LL_FilterSubMenu;

    //******************txt*******************
    static LinearLayout LL_Frames;
    static LinearLayout LL_TextMenu;
    static LinearLayout LL_StyleMenu;
    RecyclerView Rcy_Font;
    /**
     * A separate field from the static Counter below, which holds the open menu level.
     */
    int counter = 0;


    /**
     * Used as the Context for loading animations and as the Activity that is finished on reset, so
     * it must be set before flyOut or ManageBackPreasd is called.
     */
    public static Activity mContext;
    static LinearLayout LL_EditFooter;
    static LinearLayout LL_Adjuster;
    static LinearLayout LL_CropView;


    private static Animation animation;
    static LinearLayout LL_EditMenu;
    /**
     * Menu level read by ManageBackPreasd. 0 is the top footer, 1 is the edit footer, 7 is the
     * filter main menu, and each other value is a sub-panel that back returns from.
     */
    public static int Counter = 0;
    static ImageView imgTextClose, imgBoxTextZoom;
    public static Button imgBoxTextClose;


    //******************Effect**************************
    static int CropRaio = 0;

    //******************blur*******************
    static LinearLayout LL_BlurView;
    static RelativeLayout Rl_BlurImageLayout;


    public static GPUImageView MainGPUImageView;
    static RelativeLayout drawing_view_container;
    static ImageView imgTemp;

    public static ImageView imgSave, imgSave1;


    //******************Filter*******************
    static CameraEditorFilterAdapter adapter;
    static LinearLayout LL_FilterMenu, LL_Footer, LL_OtherMenu;
    /**
     * Names the adjustment open in the adjuster panel. An empty or unmatched name restores nothing
     * on back and skips the re-render.
     */
    static String CurrentFilter = "";
    public static View SecondView = null;

    //**************************Adjuster**********************
    private static GPUImageFilterTools.FilterAdjuster mBrightnessFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mContrastFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mSaturationFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mVignetteFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mSharpnessFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mHueFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mWhiteBalanceFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mExposureFilterAdjuster;
    /**
     * Set true on back from the crop view and checked at once, so the resize block there always
     * runs.
     */
    static boolean flagimgtemp = true;

    /**
     * Fills Rcy_Font as a 3-column grid. An unknown Type only swaps the layout manager and leaves
     * the old adapter in place.
     */
    private void FontDate(String Type) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        Rcy_Font.setLayoutManager(gridLayoutManager);
        switch (Type) {
            case "Fonts":
                try {
                    ArrayList<DataModel> arrayList = new ArrayList<DataModel>();
                    AssetManager assetManager = getActivity().getResources().getAssets();
                    String[] files = assetManager.list("fonts");
                    if (files != null) {
                        for (String file : files) {
                            // The asset list gives bare names, so the folder is prefixed to make
                            // each path relative to the assets root.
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
                    ArrayList<String> mPathsArr = new ArrayList<>();
                    // Colours come in as packed ARGB ints and are passed on as decimal strings.
                    // Opaque red 0xFFFF0000 becomes "-65536".
                    int[] mPathsId = getResources().getIntArray(R.array.BackColor);

                    for (int aMPathsId : mPathsId) {
                        mPathsArr.add(String.valueOf(aMPathsId));
                    }
                    CameraSquareColorAdapter cameraTextFontsAdapter = new CameraSquareColorAdapter(mPathsArr, getActivity());
                    Rcy_Font.setAdapter(cameraTextFontsAdapter);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }


    /**
     * Slides flyoutView down. It is hidden only when the animation ends, and then FlyIn animates
     * in and is shown, so the two panels never animate at once.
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
                // Detaches the listener through the shared static field, which the next flyOut
                // call overwrites.
                PhotoEditorFragment.animation.setAnimationListener(null);
                flyoutView.clearAnimation();
                flyoutView.setVisibility(View.GONE);
                flyIn(FlyIn);
                FlyIn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Same as flyOut, but it also records the incoming view in SecondView once it is shown.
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
                PhotoEditorFragment.animation.setAnimationListener(null);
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
        switch (PhotoEditorFragment.Counter) {
            case 0:

                // Back at the top level asks before discarding every edit. Cancel keeps the editor
                // as it is.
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
                                // to 0, and opacity to fully opaque 255.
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
                                CommonUtilities.PrevOpacity = 255;

                                CommonUtilities.PrevCourveArrayPos = 0;

                                CommonUtilities.BlurBoxSize = 50;
                                CommonUtilities.BlurProgress = 10;

                                // overridePendingTransition comes after finish and startActivity
                                // so the slide animation applies to this switch.
                                PhotoEditorFragment.mContext.finish();
                                PhotoEditorFragment.mContext.startActivity(new Intent(PhotoEditorFragment.mContext, BeautyMainActivity.class));
                                PhotoEditorFragment.mContext.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            }
                        })
                        .show();
                break;
            case 1:
                imgSave.setVisibility(View.VISIBLE);
                imgSave1.setVisibility(View.GONE);
                flyOut(LL_EditMenu, LL_Footer);
                PhotoEditorFragment.Counter = 0;
                break;
            // Level 2 has no panel to slide out. Only the save icons and the level are reset.
            case 2:
                imgSave.setVisibility(View.VISIBLE);
                imgSave1.setVisibility(View.GONE);
                PhotoEditorFragment.Counter = 0;
                break;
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

            // Leaving the adjuster without applying puts the active adjustment back to its last
            // stored Prev value. The view is re-rendered even when no adjuster exists yet.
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
                    // Rotation has no adjuster to restore.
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
                // Adjuster, frames, crop and blur are children of the edit footer, so back from
                // them returns to level 1, not 0.
                PhotoEditorFragment.Counter = 1;
                break;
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
            // Back from a filter sub-menu reloads the unfiltered bitmap and reapplies the filters,
            // then returns to the filter main menu at level 7.
            case 8:
                MainGPUImageView.setImage(CommonUtilities.bitmap);
                setFilters();
                flyOut(LL_FilterSubMenu, LL_FilterMainMenu);
                PhotoEditorFragment.Counter = 7;
                break;
            case 9:
                // Back from crop shows the blurred bitmap when one exists and falls back to the
                // plain bitmap otherwise. The same choice is made again below for the GPU view.
                CropRaio = 0;
                if (CommonUtilities.BlurBitmap != null) {
                    imgTemp.setImageBitmap(CommonUtilities.BlurBitmap);
                } else {
                    imgTemp.setImageBitmap(CommonUtilities.bitmap);
                }

                flagimgtemp = true;
                MainGPUImageView.deleteImage();
                if (flagimgtemp) {
                    // The size is read before imgTemp is hidden. It comes from imgTemp's last
                    // measure pass, and the drawing container is sized to it.
                    int imgHeight = imgTemp.getMeasuredHeight();
                    int imgWidth = imgTemp.getMeasuredWidth();

                    flagimgtemp = false;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgHeight);

                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(layoutParams);
                    imgTemp.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    // imgTemp is hidden after its size has been taken, and the GPU view shows the
                    // image again with the filters reapplied.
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
            case 10:
                imgSave.setVisibility(View.VISIBLE);
                imgSave1.setVisibility(View.GONE);
                flyOut(LL_OtherMenu, LL_Footer);
                PhotoEditorFragment.Counter = 0;
                break;
            // Back from blur also hides the blur image layout before returning to the edit footer.
            case 11:
                imgSave.setVisibility(View.VISIBLE);
                imgSave1.setVisibility(View.GONE);
                flyOut(LL_BlurView, LL_EditFooter);
                Rl_BlurImageLayout.setVisibility(View.GONE);
                PhotoEditorFragment.Counter = 1;
                break;
        }

    }

}
