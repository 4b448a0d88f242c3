package com.elnono.selfiebeautycamera.editor.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog1;
import com.elnono.selfiebeautycamera.modelclass.UnduStapes;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class CameraEditFragment extends Fragment implements View.OnClickListener, BubbleInputDialog.CompleteCallBack, BubbleInputDialog1.CompleteCallBack, DiscreteSeekBar.OnProgressChangeListener {
    public static ImageView img_undo;
    static RelativeLayout drawing_view_container;
    static RelativeLayout Rl_BlurImageLayout;
    static boolean flagimgtemp = true;
    static int DisplayWidth, DisplayHeight;
    static ImageView imgTemp;
    static ProgressDialog dia;
    public static GPUImageView MainGPUImageView;
    public static ImageView imgFrame;
    Bitmap bitmapBlur;
    Display display;

    /**
     * Snapshots Rl_BlurImageLayout, loads the copy into MainGPUImageView and sizes
     * drawing_view_container to match. The pre and post steps run on the UI thread. Only the
     * bitmap copy runs in the background.
     */
    private class BlurImage extends AsyncTask<Object, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
            // The width and height are reloaded from the display on every run because the branches
            // scale these static fields in place. Without the reset, each run would shrink them
            // again.
            DisplayWidth = display.getWidth();
            final int DisplayHeightMain = display.getHeight();
            DisplayHeight = DisplayHeightMain;
            // Size the blur layout to the aspect ratio of the previously chosen crop
            if (CommonUtilities.PrevCropCounter == 1) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                Rl_BlurImageLayout.setLayoutParams(params);
            } else if (CommonUtilities.PrevCropCounter == 2) {
                // Each side is a fraction of its own display side, and multiplication comes before
                // the integer division. For example, 1080 * 3 / 7 = 462 and 1920 * 4 / 7 = 1097.
                DisplayWidth = DisplayWidth * 3 / 7;
                DisplayHeight = DisplayHeight * 4 / 7;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                Rl_BlurImageLayout.setLayoutParams(params);
            } else if (CommonUtilities.PrevCropCounter == 3) {
                DisplayWidth = DisplayWidth * 9 / 25;
                DisplayHeight = DisplayHeight * 16 / 25;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                Rl_BlurImageLayout.setLayoutParams(params);
            } else if (CommonUtilities.PrevCropCounter == 4) {
                DisplayWidth = DisplayWidth * 4 / 7;
                DisplayHeight = DisplayHeight * 3 / 7;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                Rl_BlurImageLayout.setLayoutParams(params);
            } else if (CommonUtilities.PrevCropCounter == 5) {
                DisplayWidth = DisplayWidth * 16 / 25;
                DisplayHeight = DisplayHeight * 9 / 25;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                Rl_BlurImageLayout.setLayoutParams(params);
            }

            // The undo step is recorded with the current BlurBoxSize before the blur result
            // exists, and the undo button is enabled.
            CommonUtilities.undoList.add(new UnduStapes("Blur", CommonUtilities.BlurBoxSize));
            img_undo.setImageResource(R.drawable.ic_mainback);
            img_undo.setEnabled(true);

            // The cache must be built here, on the UI thread, before doInBackground copies it.
            Rl_BlurImageLayout.setDrawingCacheEnabled(true);
            Rl_BlurImageLayout.buildDrawingCache();

            MainGPUImageView.deleteImage();
            imgFrame.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(Object... params) {
            try {
                // If this throws, bitmapBlur keeps its earlier value, or null on the first run,
                // and onPostExecute uses that value.
                bitmapBlur = Bitmap.createBitmap(Rl_BlurImageLayout.getDrawingCache());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String msg) {
            super.onPostExecute(msg);
            try {
                Rl_BlurImageLayout.setVisibility(View.GONE);
                DisplayWidth = display.getWidth();
                final int DisplayHeightMain = display.getHeight();
                DisplayHeight = DisplayHeightMain;
                // These ratio branches must match the ones in onPreExecute, so that the container
                // gets the same size as the snapshotted layout.
                if (CommonUtilities.PrevCropCounter == 1) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(params);
                    MainGPUImageView.setImage(bitmapBlur);
                    setFilters();
                } else if (CommonUtilities.PrevCropCounter == 2) {
                    DisplayWidth = DisplayWidth * 3 / 7;
                    DisplayHeight = DisplayHeight * 4 / 7;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(params);
                    MainGPUImageView.setImage(bitmapBlur);
                    setFilters();
                } else if (CommonUtilities.PrevCropCounter == 3) {
                    DisplayWidth = DisplayWidth * 9 / 25;
                    DisplayHeight = DisplayHeight * 16 / 25;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(params);
                    MainGPUImageView.setImage(bitmapBlur);
                    setFilters();
                } else if (CommonUtilities.PrevCropCounter == 4) {
                    DisplayWidth = DisplayWidth * 4 / 7;
                    DisplayHeight = DisplayHeight * 3 / 7;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(params);
                    MainGPUImageView.setImage(bitmapBlur);
                    setFilters();
                } else if (CommonUtilities.PrevCropCounter == 5) {
                    DisplayWidth = DisplayWidth * 16 / 25;
                    DisplayHeight = DisplayHeight * 9 / 25;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(params);
                    MainGPUImageView.setImage(bitmapBlur);
                    setFilters();
                } else {
                    // This runs for any PrevCropCounter outside 1 to 5. The bitmap's size is
                    // stored and logged only. The container is sized from the measured image view
                    // instead.
                    DisplayWidth = bitmapBlur.getWidth();
                    final int DisplayHeightMain1 = bitmapBlur.getHeight();

                    DisplayHeight = DisplayHeightMain1;


                    Log.e("W : ", "" + DisplayWidth);
                    Log.e("H : ", "" + DisplayHeight);

                    // Measure the bitmap through a temporary image view to size the container
                    imgTemp.setVisibility(View.VISIBLE);
                    imgTemp.setImageBitmap(bitmapBlur);

                    // The flag is set just before the test, so this block always runs here.
                    flagimgtemp = true;

                    if (flagimgtemp) {
                        // Measured sizes come from the view's most recent measure pass. They do
                        // not come from the bitmap that was just set.
                        int imgH = imgTemp.getMeasuredHeight();
                        int imgW = imgTemp.getMeasuredWidth();
                        Log.e("W : ", "" + imgW);
                        Log.e("H : ", "" + imgH);
                        flagimgtemp = false;

                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgW, imgH);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        drawing_view_container.setLayoutParams(params);
                        imgTemp.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imgTemp.setVisibility(View.GONE);
                        MainGPUImageView.setImage(bitmapBlur);
                    }
                    setFilters();
                }

                // The snapshot is kept in a shared field for use outside this task.
                CommonUtilities.BlurBitmap = bitmapBlur;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This is outside the try, so the progress dialog closes even when loading or sizing
            // throws.
            dia.dismiss();
        }
    }
}
