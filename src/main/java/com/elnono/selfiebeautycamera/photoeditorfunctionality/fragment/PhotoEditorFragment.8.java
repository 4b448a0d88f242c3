package com.elnono.selfiebeautycamera.photoeditorfunctionality.fragment;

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

public class PhotoEditorFragment extends Fragment implements View.OnClickListener, BubbleInputDialog.CompleteCallBack, BubbleInputDialog1.CompleteCallBack, DiscreteSeekBar.OnProgressChangeListener {

    public static GPUImageView MainGPUImageView;
    public static ImageView imgFrame, img_undo;
    static ProgressDialog dia;
    static boolean flagimgtemp = true;

    static ImageView imgTemp;
    static int DisplayWidth, DisplayHeight;
    static RelativeLayout Rl_BlurImageLayout, drawing_view_container;
    Display display;
    Bitmap bitmapBlur;

    /**
     * Captures the blur layout as a bitmap and loads it into the GPU image view,
     * sizing the containers by the crop ratio chosen earlier.
     */
    private class BlurImage extends AsyncTask<Object, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
            DisplayWidth = display.getWidth();
            DisplayHeight = display.getHeight();
            if (CommonUtilities.PrevCropCounter == 1) {
                // Counter 1 gives a square with the display width as its side. Values outside 1 to
                // 5 leave the layout params unchanged.
                RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
                para.addRule(RelativeLayout.CENTER_HORIZONTAL);
                Rl_BlurImageLayout.setLayoutParams(para);
            } else if (CommonUtilities.PrevCropCounter == 2) {
                // Integer division truncates. For example, a 1080x1920 display gives 3240/7 = 462
                // wide and 7680/7 = 1097 high.
                DisplayWidth = (DisplayWidth * 3) / 7;
                DisplayHeight = (DisplayHeight * 4) / 7;
                RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                para.addRule(RelativeLayout.CENTER_HORIZONTAL);
                Rl_BlurImageLayout.setLayoutParams(para);
            } else if (CommonUtilities.PrevCropCounter == 3) {
                // For a 1080x1920 display this gives 9720/25 = 388 wide and 30720/25 = 1228 high.
                DisplayWidth = (DisplayWidth * 9) / 25;
                DisplayHeight = (DisplayHeight * 16) / 25;
                RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                para.addRule(RelativeLayout.CENTER_HORIZONTAL);
                Rl_BlurImageLayout.setLayoutParams(para);
            } else if (CommonUtilities.PrevCropCounter == 4) {
                // For a 1080x1920 display this gives 4320/7 = 617 wide and 5760/7 = 822 high.
                DisplayWidth = (DisplayWidth * 4) / 7;
                DisplayHeight = (DisplayHeight * 3) / 7;
                RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                para.addRule(RelativeLayout.CENTER_HORIZONTAL);
                Rl_BlurImageLayout.setLayoutParams(para);
            } else if (CommonUtilities.PrevCropCounter == 5) {
                // For a 1080x1920 display this gives 17280/25 = 691 for both sides.
                DisplayWidth = (DisplayWidth * 16) / 25;
                DisplayHeight = (DisplayHeight * 9) / 25;
                RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                para.addRule(RelativeLayout.CENTER_HORIZONTAL);
                Rl_BlurImageLayout.setLayoutParams(para);
            }
            // The undo entry records the current BlurBoxSize before the capture runs.
            CommonUtilities.undoList.add(new UnduStapes("Blur", CommonUtilities.BlurBoxSize));
            img_undo.setImageResource(R.drawable.ic_mainback);
            img_undo.setEnabled(true);

            // The drawing cache is built here on the UI thread, so doInBackground only copies an
            // existing cache. At this point the layout is still visible and has the crop size set
            // above.
            Rl_BlurImageLayout.setDrawingCacheEnabled(true);
            Rl_BlurImageLayout.buildDrawingCache();

            MainGPUImageView.deleteImage();
            imgFrame.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(Object... params) {
            try {
                // createBitmap copies the cache, so the result outlives later cache changes. On an
                // exception the trace is printed and bitmapBlur keeps its previous value.
                bitmapBlur = Bitmap.createBitmap(Rl_BlurImageLayout.getDrawingCache());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                Rl_BlurImageLayout.setVisibility(View.GONE);

                // Re-read the display size because onPreExecute overwrote the static DisplayWidth
                // and DisplayHeight with scaled values. Skipping this would scale them a second
                // time.
                DisplayWidth = display.getWidth();
                DisplayHeight = display.getHeight();
                if (CommonUtilities.PrevCropCounter == 1) {
                    RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
                    para.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(para);


                    // Filters are applied only after the new image is set.
                    MainGPUImageView.setImage(bitmapBlur);
                    setFilters();
                } else if (CommonUtilities.PrevCropCounter == 2) {
                    DisplayWidth = (DisplayWidth * 3) / 7;
                    DisplayHeight = (DisplayHeight * 4) / 7;
                    RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    para.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(para);

                    MainGPUImageView.setImage(bitmapBlur);
                    setFilters();
                } else if (CommonUtilities.PrevCropCounter == 3) {
                    DisplayWidth = (DisplayWidth * 9) / 25;
                    DisplayHeight = (DisplayHeight * 16) / 25;
                    RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    para.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(para);

                    MainGPUImageView.setImage(bitmapBlur);
                    setFilters();
                } else if (CommonUtilities.PrevCropCounter == 4) {
                    DisplayWidth = (DisplayWidth * 4) / 7;
                    DisplayHeight = (DisplayHeight * 3) / 7;
                    RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    para.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(para);

                    MainGPUImageView.setImage(bitmapBlur);
                    setFilters();
                } else if (CommonUtilities.PrevCropCounter == 5) {
                    DisplayWidth = (DisplayWidth * 16) / 25;
                    DisplayHeight = (DisplayHeight * 9) / 25;
                    RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    para.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    drawing_view_container.setLayoutParams(para);

                    MainGPUImageView.setImage(bitmapBlur);
                    setFilters();
                } else {
                    // Any other counter value sizes the container from imgTemp's measured size.
                    // The bitmap's own width and height are only logged.
                    DisplayWidth = bitmapBlur.getWidth();
                    DisplayHeight = bitmapBlur.getHeight();
                    Log.e("W : ", "" + DisplayWidth);
                    Log.e("H : ", "" + DisplayHeight);

                    // Let the temporary image view measure the bitmap to size the container
                    imgTemp.setVisibility(View.VISIBLE);
                    imgTemp.setImageBitmap(bitmapBlur);
                    flagimgtemp = true;
                    if (flagimgtemp) {
                        int height = imgTemp.getMeasuredHeight();
                        int width = imgTemp.getMeasuredWidth();
                        Log.e("W : ", "" + width);
                        Log.e("H : ", "" + height);
                        flagimgtemp = false;
                        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                                width, height);
                        para.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        drawing_view_container.setLayoutParams(para);
                        imgTemp.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imgTemp.setVisibility(View.GONE);
                        MainGPUImageView.setImage(bitmapBlur);
                    }
                    setFilters();
                }
                // Kept in CommonUtilities.BlurBitmap so it can be used outside this task.
                CommonUtilities.BlurBitmap = bitmapBlur;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The dialog is dismissed outside the try, so it closes even when a step above throws.
            dia.dismiss();
        }
    }

}
