package com.elnono.selfiebeautycamera.editor.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.elnono.selfiebeautycamera.GPUImageFilterTools;
import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.activity.BeautyMainActivity;
import com.elnono.selfiebeautycamera.activity.FinalBeautyPhotoActivity;
import com.elnono.selfiebeautycamera.beautystickers.ClipSticker;
import com.elnono.selfiebeautycamera.editor.adapter.CameraEditorFilterAdapter;
import com.elnono.selfiebeautycamera.editor.adapter.CameraSquareColorAdapter;
import com.elnono.selfiebeautycamera.editor.adapter.CameraTextFontsAdapter;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog1;
import com.elnono.selfiebeautycamera.modelclass.DataModel;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Editor screen whose state lives in static fields so the static back handler and other classes
 * can reach it; only one live instance's views are held at a time.
 */
public class CameraEditFragment extends Fragment implements View.OnClickListener, BubbleInputDialog.CompleteCallBack, BubbleInputDialog1.CompleteCallBack, DiscreteSeekBar.OnProgressChangeListener {
    /**
     * Matched by name when leaving the adjust menu; "" matches no adjuster.
     */
    static String CurrentFilter = "";
    public static Activity mContext;
    public static GPUImageView MainGPUImageView;

    static ProgressDialog dia;
    public static ImageView imgSave, imgSave1;
    public static Button imgBoxTextClose;
    static ImageView imgTextClose, imgBoxTextZoom;
    // Tracks which menu is currently open; back press returns to its parent menu
    public static int Counter = 0;
    static CameraEditorFilterAdapter adapter;

    private static GPUImageFilterTools.FilterAdjuster mBrightnessFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mContrastFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mWhiteBalanceFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mExposureFilterAdjuster;

    private static GPUImageFilterTools.FilterAdjuster mVignetteFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mSaturationFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mSharpnessFilterAdjuster;
    private static GPUImageFilterTools.FilterAdjuster mHueFilterAdjuster;
    static int CropRaio = 0;
    static ImageView imgTemp;
    RecyclerView Rcy_Font;
    public static LinearLayout LL_FilterSubMenu, LL_FilterMainMenu;
    static RelativeLayout drawing_view_container;
    static boolean flagimgtemp = true;

    static RelativeLayout Rl_BlurImageLayout;
    static LinearLayout LL_Adjuster, LL_Frames, LL_EditFooter, LL_FilterMenu;
    static LinearLayout LL_CropView, LL_OtherMenu, LL_BlurView;
    static LinearLayout LL_EditMenu, LL_StyleMenu, LL_TextMenu, LL_Footer;

    int counter = 0;

    /**
     * Writes the bitmap under BeautyPlusCandy/Gallery on external storage, opens the result
     * screen, registers the file with MediaStore and finishes the host activity. Returns the file
     * path, or "" when a NullPointerException or ParseException is caught.
     */
    public String saveImageToSD(Bitmap bmImage, String File_Name, Bitmap.CompressFormat compressFormat) {
        String ImageURI = "";
        try {
            ImageURI = Environment.getExternalStorageDirectory().toString();
            // The whole image is encoded into memory first and then written to the file in one
            // call.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Quality 100 is the top JPEG quality; PNG is lossless and ignores this value.
            bmImage.compress(compressFormat, 100, bytes);
            File sdIconStorageDir = new File(ImageURI + "/BeautyPlusCandy/Gallery/");
            if (!sdIconStorageDir.exists()) {
                sdIconStorageDir.mkdirs();
            }
            File SD_File = new File(sdIconStorageDir, File_Name);
            try {
                SD_File.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileOutputStream fo = null;
            try {
                fo = new FileOutputStream(SD_File);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                fo.write(bytes.toByteArray());
                fo.close();
                Log.e("Success", "Final Image Saved - " + File_Name);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // dia must already be created by the caller; if it is null the NullPointerException is
            // caught below and the method returns "".
            if (dia.isShowing()) {
                dia.dismiss();
            }
            CommonUtilities.FinalBitmap = bmImage;
            // The result screen is started before the MediaStore insert and before this activity
            // finishes, so both of those still run on mContext after the new screen is requested.
            Intent intent = new Intent(mContext, FinalBeautyPhotoActivity.class);
            intent.putExtra("FinalURI", ImageURI + "/BeautyPlusCandy/Gallery/" + File_Name);
            startActivity(intent);

            ContentValues values = new ContentValues();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date destDate = sdf.parse("04/05/2010");
            SimpleDateFormat sdf1 = new SimpleDateFormat("MMMM dd, yyyy");
            String date = sdf1.format(destDate);
            values.put(MediaStore.Images.Media.TITLE, File_Name);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, File_Name);
            values.put(MediaStore.Images.Media.DESCRIPTION, File_Name);
            values.put(MediaStore.Images.Media.DATE_ADDED, date);
            values.put(MediaStore.Images.Media.DATE_TAKEN, "");
            values.put(MediaStore.Images.Media.DATE_MODIFIED, "");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            values.put(MediaStore.Images.Media.ORIENTATION, 0);
            File f = SD_File.getParentFile();
            String name = f.toString().toLowerCase();
            String name1 = f.getName().toLowerCase();
            // BUCKET_ID is the hashCode of the lowercased folder path, so every image saved to
            // this folder lands in one gallery bucket named after the folder.
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, name.hashCode());
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name1);
            values.put(MediaStore.Images.Media.SIZE, SD_File.length());
            // "_data" holds the absolute file path so the gallery entry points at the file just
            // written.
            values.put("_data", SD_File.getAbsolutePath());
            ContentResolver cr = mContext.getContentResolver();
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            mContext.finish();
            return SD_File.getPath().toString();
        } catch (NullPointerException e) {
            Log.e("error", "SAve to disk");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void FontDate(String no) {
        // Three columns for both the font and the colour grid; the layout manager is replaced even
        // when no case matches.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 3);
        Rcy_Font.setLayoutManager(mGridLayoutManager);
        switch (no) {
            case "Fonts":
                try {
                    ArrayList<DataModel> mapList = new ArrayList<>();
                    AssetManager assetManager = mContext.getResources().getAssets();
                    String[] strArray;
                    // Asset names come back without the folder, so each gets "fonts/" prepended to
                    // form a loadable asset path; if the list is null the previous adapter is
                    // kept.
                    strArray = assetManager.list("fonts");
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
                    int[] colorList = getResources().getIntArray(R.array.BackColor);
                    for (int aColorList : colorList) {
                        // Colours are passed as decimal strings of the packed ARGB int, e.g.
                        // 0xFFFF0000 becomes "-65536".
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
     * Steps back one level by Counter: 0 asks to discard everything; 1-4, 7 and 10 return to the
     * main footer (Counter 0); 5, 6, 9 and 11 return to the edit footer (Counter 1); 8 returns to
     * the filter list (Counter 7). Any other value does nothing. Reads only static views, so they
     * must be bound before this is called.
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
                            // 50, hue, rotation and blur filter at 0, opacity 255) before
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
                            CommonUtilities.PrevOpacity = 255;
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
            imgSave.setVisibility(View.VISIBLE);
            imgSave1.setVisibility(View.GONE);
            flyOut(LL_EditMenu, LL_Footer);
            Counter = 0;
        } else if (Counter == 2) {
            // Unlike the other top-level menus, this level only swaps the save buttons and slides
            // no panel out.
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
            // Reloads the unfiltered bitmap so a previewed filter is dropped when leaving the
            // filter sub-menu.
            MainGPUImageView.setImage(CommonUtilities.bitmap);
            setFilters();
            flyOut(LL_FilterSubMenu, LL_FilterMainMenu);
            Counter = 7;
        } else if (Counter == 9) {
            CropRaio = 0;
            // A blurred bitmap, when present, is preferred over the base bitmap here and again
            // when reloading the GPU view.
            if (CommonUtilities.BlurBitmap != null) {
                imgTemp.setImageBitmap(CommonUtilities.BlurBitmap);
            } else {
                imgTemp.setImageBitmap(CommonUtilities.bitmap);
            }
            flagimgtemp = true;
            MainGPUImageView.deleteImage();

            // flagimgtemp is set true just above, so this block always runs when leaving the crop
            // menu; the flag is left false afterwards.
            if (flagimgtemp) {
                // getMeasuredWidth/Height report the last completed measure pass of imgTemp, and
                // the drawing container is resized to that box so the GPU view covers the same
                // area.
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
            imgSave.setVisibility(View.VISIBLE);
            imgSave1.setVisibility(View.GONE);
            flyOut(LL_BlurView, LL_EditFooter);
            Rl_BlurImageLayout.setVisibility(View.GONE);
            Counter = 1;
        }
    }

}
