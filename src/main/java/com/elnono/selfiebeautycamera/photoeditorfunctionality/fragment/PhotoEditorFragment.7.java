package com.elnono.selfiebeautycamera.photoeditorfunctionality.fragment;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.Matrix;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.elnono.selfiebeautycamera.activity.FinalBeautyPhotoActivity;
import com.elnono.selfiebeautycamera.beautystickers.ClipSticker;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog1;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Editor screen. View and sticker state is kept in static fields and in CommonUtilities, so it is
 * shared by every instance and by the static ClipClickS listener.
 */
public class PhotoEditorFragment extends Fragment implements View.OnClickListener,
        BubbleInputDialog.CompleteCallBack, BubbleInputDialog1.CompleteCallBack,
        DiscreteSeekBar.OnProgressChangeListener {


    public static GPUImageView MainGPUImageView;


    public static GPUImageFilterGroup filterGroup;


    static RelativeLayout drawing_view_container;
    static ImageView imgTextClose;

    static int DisplayWidth;
    int counter = 0;
    Display display;

    static GPUImageTransformFilter transformFilter;

    static ProgressDialog dia;


    /**
     * Static so that ClipClickS, a static class, can set it without holding a fragment.
     */
    static ClipSticker sticker1 = null;

    /**
     * Rotation step, 0..3 for square images and 0..1 for others. It is static, so it survives
     * across Rotation tasks and fragment instances, and it is advanced only after a bitmap was
     * produced.
     */
    static int Rotate = 0;


    /******************************** --SAVE-GENERATE RANDOM-- ****************************************/

    public String saveImageToSD(Bitmap bitmap, String Imagename, Bitmap.CompressFormat compressFormat) {
        // Encodes the bitmap, writes it to the gallery folder, opens FinalBeautyPhotoActivity and
        // registers the file with MediaStore. Returns the file path, or "" when a
        // NullPointerException or ParseException ends it early.
        try {
            String rootPath = Environment.getExternalStorageDirectory().toString();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            // The whole encoded image is held in memory at quality 100, then written in one call.
            bitmap.compress(compressFormat, 100, buf);
            final File destinationDirectory = new File(rootPath + "/BeautyPlusCandy/Gallery/");
            if (!destinationDirectory.exists()) {
                destinationDirectory.mkdirs();
            }
            File file = new File(destinationDirectory, Imagename);

            try {
                // Returns false when the file already exists; FileOutputStream truncates it
                // anyway.
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                fout.write(buf.toByteArray());
                fout.close();
                Log.e("Success", "Final Image Saved - " + Imagename);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (dia.isShowing())
                dia.dismiss();

            // The bitmap reaches the next screen through this static field. The intent carries
            // only the path.
            CommonUtilities.FinalBitmap = bitmap;

            Intent intent = new Intent(getActivity(), FinalBeautyPhotoActivity.class);
            // This path must match the directory built above.
            intent.putExtra("FinalURI", rootPath + "/BeautyPlusCandy/Gallery/" + Imagename);
            startActivity(intent);

            //Referesh Gallery
            ContentValues values = new ContentValues();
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

            File f = file.getParentFile();
            String path = f.toString().toLowerCase();
            String name = f.getName().toLowerCase();
            // Lower-casing the parent path gives one bucket id for the same folder spelled with
            // different case.
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            // Read after the stream is closed, so it counts the bytes written.
            values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
            values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
            getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // Runs only after the result screen is started and the MediaStore insert is done.
            getActivity().finish();
            return file.getPath().toString();
        } catch (NullPointerException e) {
            Log.e("error", "SAve to disk");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The empty string is the failure value.
        return "";
    }

    private class SaveImage extends AsyncTask<Object, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();

            // The drawing cache must exist before doInBackground calls getDrawingCache in
            // mergeAndSave.
            drawing_view_container.setDrawingCacheEnabled(true);
            drawing_view_container.buildDrawingCache();
            imgTextClose.setVisibility(View.GONE);


            /****** DISABLE ALL STICKERS *********/
            DisableAllS();


            // Clears the editor's shared state before the merge runs. Slider values go back to 50,
            // hue, frame, rotation and blur filter to 0, and opacity to 255.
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
            try {
                // Any exception ends here. onPostExecute still runs and dismisses the dialog.
                mergeAndSave();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dia.dismiss();
        }
    }

    /**
     * Called from SaveImage.doInBackground, so it runs off the main thread.
     */
    public void mergeAndSave() {
        // The canvas matches the container size. At 4 bytes per pixel, 1080x1440 takes 6,220,800
        // bytes.
        Bitmap b = Bitmap.createBitmap(drawing_view_container.getWidth(),
                drawing_view_container.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Bitmap b1 = drawing_view_container.getDrawingCache();

        c.drawBitmap(b1, 0, 0, null);
        // capture() waits for the GPU view to render. If interrupted, b keeps only the
        // drawing-cache layer.
        try {
            b = CommonUtilities.merge(b, MainGPUImageView.capture());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The result lies in 1,000,000..5,000,000 inclusive. A repeated number gives the same file
        // name, and the earlier file is overwritten.
        int name = generateRandomName(1000000, 5000000);
        String imgFileName = "photox_" + name + ".jpg";
        saveImageToSD(b, imgFileName, Bitmap.CompressFormat.JPEG);
        Log.i("TAG", "Image Created");
    }

    /**
     * Both ends are inclusive, and max must not be less than min. max - min + 1 overflows when the
     * range exceeds Integer.MAX_VALUE.
     */
    private int generateRandomName(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }



    /******************************** --ROTATE THREAD-BACKGROUND-UI THREAD-- ****************************************/

    private class Rotation extends AsyncTask<Object, Integer, String> {
        /**
         * Results handed from doInBackground to onPostExecute through fields, so one Rotation
         * instance serves one run.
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

            // The source is CropBitmap once a crop has been counted, otherwise BlurBitmap.
            // onPostExecute tests the same counter, so both must see the same value.
            if (CommonUtilities.PrevCropCounter != 0) {
                try {
                    // Square images step through 90, 180, 270 and 360 degrees with Rotate 0..3.
                    // Non-square images only alternate 180 and 360 with Rotate 0..1, so width and
                    // height never swap.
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
                    // On any failure newImage stays null and Rotate is not advanced.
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

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (CommonUtilities.PrevCropCounter != 0) {
                if (CommonUtilities.CropBitmap.getWidth() == CommonUtilities.CropBitmap.getHeight()) {
                    // Square results are shown at full display width in a square layout and set
                    // directly as the view's image.
                    DisplayWidth = display.getWidth();
                    MainGPUImageView.deleteImage();
                    // Stored as the percentage step, matching the value written in the non-square
                    // branches.
                    CommonUtilities.PrevRotation = percentage;
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayWidth, (int) DisplayWidth);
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
                            Display display = (getActivity()).getWindowManager()
                                    .getDefaultDisplay();
                            int targetWidth = display.getWidth();
                            int targetHeight = display.getHeight();

                            // Fits the rotated bitmap inside the display, longer side first, then
                            // the other side if it is still too big. For example, 2000x3000 on a
                            // 1080x1920 display gives 1280x1920, then 1080x1620. Integer division
                            // truncates, so each side can lose up to one pixel.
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
                    CommonUtilities.CropBitmap = newImage;

                    float[] rotationMatrix = new float[16];
                    // percentage holds 25, 50, 75 or 100, not degrees; integer math turns it back
                    // into degrees, so 50 * 360 / 100 = 180 and 100 gives 360, about the z axis
                    // (0, 0, 1).
                    Matrix.setRotateM(rotationMatrix, 0, percentage * 360 / 100, 0.0f, 0.0f, 1.0f);
                    transformFilter.setTransform3D(rotationMatrix);
                    CommonUtilities.PrevRotation = percentage;
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, Height);
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    MainGPUImageView.setLayoutParams(lp);
                    // In the non-square branch the turn reaches the screen through transformFilter
                    // inside filterGroup; setImage is not called, so the view keeps its old pixels
                    // while CommonUtilities.bitmap and CropBitmap take the rotated bitmap.
                    MainGPUImageView.setFilter(filterGroup);

                    dia.dismiss();
                }

            } else {
                if (CommonUtilities.BlurBitmap.getWidth() == CommonUtilities.BlurBitmap.getHeight()) {
                    DisplayWidth = display.getWidth();
                    MainGPUImageView.deleteImage();
                    CommonUtilities.PrevRotation = percentage;
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayWidth, (int) DisplayWidth);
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
                            Display display = (getActivity()).getWindowManager()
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


    /***********************************--CLICK-LISTENERS-- *******************************************/

    private static class ClipClickS implements View.OnClickListener {
        final ClipSticker clip_val;

        ClipClickS(ClipSticker th_val) {
            this.clip_val = th_val;
        }

        @Override
        public void onClick(View v) {
            // Makes the tapped sticker current and raises it above the others before DisableAllS
            // runs.
            sticker1 = clip_val;
            clip_val.bringToFront();
            DisableAllS();
        }
    }

    /**
     * Required by DiscreteSeekBar.OnProgressChangeListener; touch start needs no action.
     */
    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    /**
     * Required by the listener interface; touch end needs no action.
     */
    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

    }

}
