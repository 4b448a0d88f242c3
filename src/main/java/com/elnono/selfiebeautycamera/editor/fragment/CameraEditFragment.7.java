package com.elnono.selfiebeautycamera.editor.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.opengl.Matrix;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.elnono.selfiebeautycamera.beautystickers.ClipSticker;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog1;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class CameraEditFragment extends Fragment implements View.OnClickListener, BubbleInputDialog.CompleteCallBack, BubbleInputDialog1.CompleteCallBack, DiscreteSeekBar.OnProgressChangeListener {

    static int DisplayWidth;
    public static GPUImageView MainGPUImageView;
    static ProgressDialog dia;
    static RelativeLayout drawing_view_container;
    public static GPUImageFilterGroup filterGroup;
    static ImageView imgTextClose;
    public static Activity mContext;
    static GPUImageTransformFilter transformFilter;
    static ClipSticker sticker1 = null;
    Display display;
    int counter = 0;

    private class SaveImage extends AsyncTask<Object, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
            // The drawing cache is built before the close icon is hidden and the stickers are
            // disabled.
            drawing_view_container.setDrawingCacheEnabled(true);
            drawing_view_container.buildDrawingCache();
            imgTextClose.setVisibility(View.GONE);
            DisableAllS();
            // Editor state returns to defaults here on the UI thread, before mergeAndSave runs in
            // the background. Sliders go back to 50, opacity to 255 (fully opaque), and hue,
            // frame, rotation and blur filter to 0.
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
            CommonUtilities.PrevOpacity = 255;
            CommonUtilities.PrevCourveArrayPos = 0;
            CommonUtilities.BlurBoxSize = 50;
            CommonUtilities.BlurProgress = 10;
        }

        @Override
        protected String doInBackground(Object... params) {

            // Failures are caught and printed, so onPostExecute still runs and dismisses dia.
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
        }
    }

    /**
     * Static, so it holds only the sticker and no reference to the fragment.
     */
    private static class ClipClickS implements View.OnClickListener {
        final ClipSticker clip_val;

        ClipClickS(ClipSticker cp) {
            clip_val = cp;
        }

        @Override
        public void onClick(View v) {
            // The tapped sticker becomes sticker1 and is raised above its siblings before
            // DisableAllS() runs.
            sticker1 = clip_val;
            sticker1.bringToFront();
            DisableAllS();
        }
    }

    /**
     * Step counter shared by every Rotation run. It goes 0 to 3 for square images and 0 to 1 for
     * others, and returns to 0 after the last step.
     */
    static int Rotate = 0;

    // Square images turn in quarter steps, other images in half steps
    private class Rotation extends AsyncTask<Object, Integer, String> {
        Bitmap newImage = null;
        Bitmap bitmap = null;
        /**
         * Turn as a share of a full circle, later stored as PrevRotation. 25 means 90 degrees, 50
         * means 180 and 100 means 360.
         */
        int percentage;
        /**
         * Written out in full because the imported Matrix is android.opengl.Matrix, which this
         * class uses for the 4x4 transform in onPostExecute.
         */
        android.graphics.Matrix matrix;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        /**
         * Runs off the main thread, so it only builds bitmaps. Every view change waits for
         * onPostExecute on the UI thread.
         */
        @Override
        protected String doInBackground(Object... params) {
            // A nonzero PrevCropCounter selects CropBitmap as the source. Otherwise BlurBitmap is
            // turned.
            if (CommonUtilities.PrevCropCounter != 0) {
                try {
                    // A square keeps its width and height under a 90 or 270 degree turn, so only
                    // square images get the quarter steps.
                    if (CommonUtilities.CropBitmap.getWidth() == CommonUtilities.CropBitmap.getHeight()) {
                        // Angles are absolute from the source bitmap, not added to the last turn.
                        // Case n turns it by (n + 1) * 90 degrees, so case 0 gives 90 and case 3
                        // gives 360, the starting orientation.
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
                                bitmap = CommonUtilities.CropBitmap;
                                matrix = new android.graphics.Matrix();
                                matrix.setRotate(360);
                                percentage = 100;
                                newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                Rotate = 0;


                        }
                    }

                } catch (Exception e) {
                    // Errors are only logged, and newImage keeps its previous value.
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
            if (CommonUtilities.PrevCropCounter != 0) {

                int width;
                if (CommonUtilities.CropBitmap.getWidth() == CommonUtilities.CropBitmap.getHeight()) {
                    // Square images fill a DisplayWidth by DisplayWidth view. The rotated bitmap
                    // replaces the view's image, and setFilters() is applied again afterwards.
                    DisplayWidth = display.getWidth();
                    MainGPUImageView.deleteImage();
                    CommonUtilities.PrevRotation = percentage;
                    RelativeLayout.LayoutParams imageParms = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
                    imageParms.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    MainGPUImageView.setLayoutParams(imageParms);
                    MainGPUImageView.setImage(newImage);
                    CommonUtilities.bitmap = newImage;
                    // Later square steps in this branch read CropBitmap, which now holds the
                    // turned image.
                    CommonUtilities.CropBitmap = newImage;
                    setFilters();
                    dia.dismiss();


                } else {
                    // newImage stays null when no case matched or createBitmap threw. Scaling is
                    // then skipped.
                    if (newImage != null) {
                        try {
                            @SuppressWarnings("deprecation")
                            int imageWidth = mContext.getWindowManager().getDefaultDisplay().getWidth();
                            @SuppressWarnings("deprecation")
                            int imageHeight = mContext.getWindowManager().getDefaultDisplay().getHeight();


                            // Fits the image inside the screen and keeps its aspect ratio,
                            // checking the longer side first. The second check catches what the
                            // first leaves over. E.g. 1200 x 2400 on a 1080 x 1920 screen becomes
                            // 960 x 1920, and 960 already fits the width.
                            if (newImage.getHeight() > newImage.getWidth()) {
                                if (newImage.getHeight() > imageHeight) {
                                    int imageheight = imageHeight;
                                    // Integer division rounds the new width down.
                                    int imageWidth1 = newImage.getWidth() * imageheight / newImage.getHeight();
                                    // With filter set to false the scaling uses no bilinear
                                    // filtering.
                                    newImage = Bitmap.createScaledBitmap(newImage, imageWidth1, imageheight, false);
                                }
                                if (newImage.getWidth() > imageWidth) {
                                    int newheight = newImage.getHeight() * imageWidth / newImage.getWidth();
                                    newImage = Bitmap.createScaledBitmap(newImage, imageWidth, newheight, false);

                                }
                            }

                            else {

                                // E.g. 2000 x 1000 on a 1080 wide screen gets a height of 1000 *
                                // 1080 / 2000 = 540.
                                if (newImage.getWidth() > imageWidth) {
                                    int newheight = newImage.getHeight() * imageWidth / newImage.getWidth();
                                    newImage = Bitmap.createScaledBitmap(newImage, imageWidth, newheight, false);

                                }

                                if (newImage.getHeight() > imageHeight) {
                                    int imageheight = imageHeight;
                                    int imageWidth1 = newImage.getWidth() * imageheight / newImage.getHeight();
                                    newImage = Bitmap.createScaledBitmap(newImage, imageWidth1, imageheight, false);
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
                    // 4x4 matrix in the column-major layout OpenGL uses.
                    float[] res = new float[16];
                    // Degrees from the share of a turn, e.g. 50 * 360 / 100 = 180. Multiples of 25
                    // divide exactly. The axis (0, 0, 1) turns the image in its own plane.
                    Matrix.setRotateM(res, 0, percentage * 360 / 100, 0, 0, 1);
                    transformFilter.setTransform3D(res);
                    CommonUtilities.PrevRotation = percentage;


                    // The view takes the scaled bitmap's size and stays centered horizontally.
                    RelativeLayout.LayoutParams imageParms = new RelativeLayout.LayoutParams(width, heigth);
                    imageParms.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    MainGPUImageView.setLayoutParams(imageParms);
                    // The view keeps its current image here. The turn is shown through
                    // transformFilter inside filterGroup, and the rotated bitmap is only stored
                    // for later steps.
                    MainGPUImageView.setFilter(filterGroup);


                    dia.dismiss();


                }


            } else {

                int width;
                if (CommonUtilities.BlurBitmap.getWidth() == CommonUtilities.BlurBitmap.getHeight()) {
                    // Square images fill the full display width on both sides, whatever the
                    // bitmap's own size.
                    DisplayWidth = display.getWidth();
                    MainGPUImageView.deleteImage();
                    CommonUtilities.PrevRotation = percentage;
                    RelativeLayout.LayoutParams imageParms = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
                    imageParms.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    MainGPUImageView.setLayoutParams(imageParms);
                    MainGPUImageView.setImage(newImage);
                    CommonUtilities.bitmap = newImage;
                    CommonUtilities.CropBitmap = newImage;
                    setFilters();
                    dia.dismiss();


                } else {

                    if (newImage != null) {
                        try {
                            @SuppressWarnings("deprecation")
                            int imageWidth = mContext.getWindowManager().getDefaultDisplay().getWidth();
                            @SuppressWarnings("deprecation")
                            int imageHeight = mContext.getWindowManager().getDefaultDisplay().getHeight();


                            if (newImage.getHeight() > newImage.getWidth()) {
                                if (newImage.getHeight() > imageHeight) {
                                    int imageheight = imageHeight;
                                    int imageWidth1 = newImage.getWidth() * imageheight / newImage.getHeight();
                                    newImage = Bitmap.createScaledBitmap(newImage, imageWidth1, imageheight, false);
                                }
                                if (newImage.getWidth() > imageWidth) {
                                    int newheight = newImage.getHeight() * imageWidth / newImage.getWidth();
                                    newImage = Bitmap.createScaledBitmap(newImage, imageWidth, newheight, false);

                                }
                            }

                            else {

                                if (newImage.getWidth() > imageWidth) {
                                    int newheight = newImage.getHeight() * imageWidth / newImage.getWidth();
                                    newImage = Bitmap.createScaledBitmap(newImage, imageWidth, newheight, false);

                                }

                                if (newImage.getHeight() > imageHeight) {
                                    int imageheight = imageHeight;
                                    int imageWidth1 = newImage.getWidth() * imageheight / newImage.getHeight();
                                    newImage = Bitmap.createScaledBitmap(newImage, imageWidth1, imageheight, false);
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

                    // As above, the view's image is not replaced. The turn comes from
                    // transformFilter inside filterGroup.
                    MainGPUImageView.setFilter(filterGroup);


                    dia.dismiss();


                }


            }
        }
    }

}
