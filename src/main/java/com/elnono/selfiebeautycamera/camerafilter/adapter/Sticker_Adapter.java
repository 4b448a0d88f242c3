/*
 * Shows a sticker grid from the shared CommonUtilities.stikerlist, where each asset holds Base64
 * text mixed with a marker string kept by PrefrenceManager. Reading an asset removes the marker,
 * decodes the remaining Base64 into a bitmap and shows it in the holder. Tapping an item decodes
 * the same asset again, wraps the bitmap in a BitmapDrawable stored in CommonUtilities.drawable,
 * and only then calls CameraDemoActivity.ClipStickerS. This makes the sticker image available
 * through the shared field before that static call runs.
 */
package com.elnono.selfiebeautycamera.camerafilter.adapter;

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
import com.elnono.selfiebeautycamera.camerafilter.activities.CameraDemoActivity;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;

import java.io.IOException;
import java.io.InputStream;

public class Sticker_Adapter extends RecyclerView.Adapter<Sticker_Adapter.MyViewHolder> {
    String string;
    Context mContext;
    PrefrenceManager prefrenceManager;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView Sicon;

        public MyViewHolder(View view) {
            super(view);
            this.Sicon = (ImageView) view.findViewById(R.id.grid_single_img);
        }
    }

    public Sticker_Adapter(Context mContext, String string) {
        this.mContext = mContext;
        this.string = string;
        this.prefrenceManager = new PrefrenceManager(this.mContext);
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cgrid_single, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Reads the whole asset as UTF-8 text and removes every occurrence of the stored marker.
     * Because replaceAll treats the marker as a regular expression, characters such as "." or "+"
     * in it match more than themselves. If the asset cannot be read, content is null and the
     * replaceAll call throws, which onBindViewHolder's catch then logs.
     */
    public String readFileAsBase64String(String path) {
        String content;
        try {
            InputStream is = this.mContext.getAssets().open(path);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            content = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            content = null;
        }
        // The marker is trimmed, so leading or trailing whitespace in the stored text does not
        // affect what is removed.
        String str = this.prefrenceManager.getText().toString().trim();
        new StringBuilder().append("\n").append(str + "\r\n");
        // strip the stored marker text to get the Base64 payload
        return content.replaceAll(str.toString(), "");
    }

    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            // Base64.DEFAULT decoding ignores line breaks, so payload text split across lines
            // still decodes.
            byte[] decodedString = Base64.decode(readFileAsBase64String(CommonUtilities.stikerlist.get(position).getDirName() + "/" + CommonUtilities.stikerlist.get(position).getStiker()), Base64.DEFAULT);
            BitmapFactory.Options option = new BitmapFactory.Options();
            // ARGB_8888 keeps a full alpha channel, so transparent areas of the image stay
            // transparent.
            option.inPreferredConfig = Bitmap.Config.ARGB_8888;
            final Bitmap bm = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, option);
            holder.Sicon.setImageBitmap(bm);
            holder.Sicon.setTag(Integer.valueOf(position));
            holder.Sicon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Integer.parseInt(v.getTag().toString());
                    // The asset is read and decoded again on every tap, so the stored drawable
                    // wraps a new bitmap, separate from the one shown in the grid.
                    byte[] decodedString = Base64.decode(Sticker_Adapter.this.readFileAsBase64String(CommonUtilities.stikerlist.get(position).getDirName() + "/" + CommonUtilities.stikerlist.get(position).getStiker()), Base64.DEFAULT);
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    option.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bm = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, option);
                    // This must be set before the next line runs, because ClipStickerS is called
                    // with no arguments after the drawable is placed in shared state.
                    CommonUtilities.drawable = new BitmapDrawable(Sticker_Adapter.this.mContext.getResources(), bm);
                    CameraDemoActivity.ClipStickerS();
                }
            });
        } catch (Exception e) {
            // Any decode failure is only logged, so the holder keeps whatever image and listener
            // it had from an earlier bind.
            e.printStackTrace();
        }
    }

    public Bitmap getBitmapFromAssets(String path) {
        AssetManager assetManager = this.mContext.getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeStream(istr);
    }

    /**
     * The count follows the shared static list, so the list must stay in step with the notify
     * calls made on this adapter.
     */
    public int getItemCount() {
        return CommonUtilities.stikerlist.size();
    }
}
