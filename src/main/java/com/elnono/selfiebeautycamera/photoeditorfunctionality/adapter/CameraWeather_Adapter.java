/*
 * Fills a RecyclerView with thumbnails for the entries of the shared static list
 * CommonUtilities.WhetherList. Each entry's asset path is its directory name, a slash and its file
 * name. readFileAsBase64String loads that asset as UTF-8 text and removes the text held by
 * PrefrenceManager, and the remainder is Base64-decoded into an ARGB_8888 bitmap. A tap decodes
 * the same asset again, stores it as a BitmapDrawable in the static CommonUtilities.drawable and
 * only then calls PhotoEditorFragment.ClipSticker.
 */
package com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.fragment.PhotoEditorFragment;

import java.io.IOException;
import java.io.InputStream;

public class CameraWeather_Adapter extends RecyclerView.Adapter<CameraWeather_Adapter.MyViewHolder> {

    Context mContext;
    String text;
    /**
     * Supplies the stored text that readFileAsBase64String strips from every asset before Base64
     * decoding.
     */
    PrefrenceManager prefrenceManager;

    /**
     * The PrefrenceManager is built from the same context, so it exists before any row is bound.
     */
    public CameraWeather_Adapter(Context mContext, String text) {
        this.mContext = mContext;
        this.text = text;
        prefrenceManager = new PrefrenceManager(mContext);
    }

    @Override
    public CameraWeather_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sticker_category_card_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        try {
            // The list is read at bind time, so the entry at this position must still match what
            // getItemCount reported.
            String base64String = readFileAsBase64String(CommonUtilities.WhetherList.get(position).getDirName() + "/" + CommonUtilities.WhetherList.get(position).getFileName());
            byte[] data = Base64.decode(base64String, Base64.DEFAULT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            holder.Sicon.setImageBitmap(bitmap);
            holder.Sicon.setTag(Integer.valueOf(position));

            holder.Sicon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Integer.parseInt(v.getTag().toString());
                    // The click handler uses the captured position and reads the asset again
                    // instead of reusing the bound bitmap, so each tap yields a new bitmap.
                    String base64String = readFileAsBase64String(CommonUtilities.WhetherList.get(position).getDirName() + "/" + CommonUtilities.WhetherList.get(position).getFileName());
                    byte[] data = Base64.decode(base64String, Base64.DEFAULT);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

                    // The drawable is assigned before ClipSticker is called, so the new image is
                    // in place by the time that call runs.
                    CommonUtilities.drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                    PhotoEditorFragment.ClipSticker();
                }
            });
        } catch (Exception ex) {
            // If reading or decoding fails here, the recycled holder keeps whatever image and
            // click listener it had before.
            ex.printStackTrace();
        }
    }

    /**
     * Decodes the named asset directly as an image, without the text stripping and Base64 step
     * used for the thumbnails.
     */
    public Bitmap getBitmapFromAssets(String fileName) {

        AssetManager assetManager = mContext.getAssets();

        InputStream istr = null;
        try {
            istr = assetManager.open(fileName);

        } catch (IOException e) {

            e.printStackTrace();

        }

        return BitmapFactory.decodeStream(istr);

    }

    /* Reads an asset as text and strips the stored key to get the Base64 payload */
    public String readFileAsBase64String(String path) {
        String read = null;

        try {
            InputStream inputStream = mContext.getAssets().open(path);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            read = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The trimmed text is passed to replaceAll, which treats it as a regular expression and
        // removes every match. For example, a stored " ab " becomes "ab", and "xxabyyab" becomes
        // "xxyy".
        String tempText = prefrenceManager.getText().toString();
        tempText = tempText.trim();

        String key = "\n" + tempText + "\r\n";

        return read.replaceAll(tempText.toString(), "");
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView Sicon;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.Sicon = (ImageView) itemView.findViewById(R.id.imgPIPFramePreview);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the live size of the shared static list.
        return CommonUtilities.WhetherList.size();
    }
}
