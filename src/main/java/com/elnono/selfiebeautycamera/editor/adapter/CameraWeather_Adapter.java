/*
 * Lists weather images from app assets and hands the tapped one to CameraEditFragment. Each row's
 * image comes from an asset file named by an entry in CommonUtilities.WhetherList.
 * readFileAsBase64String reads that file as text and removes the stored preference text from it,
 * then the rest is Base64-decoded into an ARGB_8888 Bitmap. A tap decodes the same asset again,
 * stores it in the shared CommonUtilities.drawable, and only then calls
 * CameraEditFragment.ClipSticker, which reads the image through that shared field.
 */
package com.elnono.selfiebeautycamera.editor.adapter;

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
import com.elnono.selfiebeautycamera.editor.fragment.CameraEditFragment;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;

import java.io.IOException;
import java.io.InputStream;

public class CameraWeather_Adapter extends RecyclerView.Adapter<CameraWeather_Adapter.MyViewHolder> {
    Context mContext;
    String label;
    PrefrenceManager prefrenceManager;

    public CameraWeather_Adapter(Context context, String label) {
        this.mContext = context;
        this.label = label;
        prefrenceManager = new PrefrenceManager(mContext);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // The path is "dirName/fileName" of the WhetherList entry; any failure while decoding
            // is printed and leaves the row without a new image or click listener.
            String base64Text = readFileAsBase64String(CommonUtilities.WhetherList.get(position).getDirName() + "/" + CommonUtilities.WhetherList.get(position).getFileName());
            byte[] imageBytes = Base64.decode(base64Text, Base64.DEFAULT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // ARGB_8888 keeps full colour and alpha for each pixel.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
            holder.Sicon.setImageBitmap(bitmap);
            // The position is stored as an Integer tag; the click handler reads the entry through
            // the captured position instead.
            holder.Sicon.setTag(position);
            holder.Sicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = Integer.parseInt(v.getTag().toString());
                    // The bitmap is decoded again on each tap rather than kept from binding.
                    String base64Text = readFileAsBase64String(CommonUtilities.WhetherList.get(position).getDirName() + "/" + CommonUtilities.WhetherList.get(position).getFileName());
                    byte[] imageBytes = Base64.decode(base64Text, Base64.DEFAULT);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
                    // Setting the shared drawable must come before ClipSticker, because this field
                    // is the only thing handed across.
                    CommonUtilities.drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                    CameraEditFragment.ClipSticker();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public CameraWeather_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same category-card row layout and image id as the sticker category list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_category_card_row, parent, false);
        return new MyViewHolder(view);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView Sicon;

        public MyViewHolder(View itemView) {
            super(itemView);
            Sicon = (ImageView) itemView.findViewById(R.id.imgPIPFramePreview);
        }
    }

    /**
     * Decodes an asset directly into a Bitmap. An open failure is only printed, and a null stream
     * is then passed to decodeStream.
     */
    public Bitmap getBitmapFromAssets(String fileName) {
        AssetManager mgr = mContext.getAssets();
        InputStream is = null;
        try {
            is = mgr.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeStream(is);
    }


    /**
     * Returns the asset's UTF-8 text with all matches of the trimmed preference text deleted,
     * leaving the Base64 payload. The buffer size comes from available(). A missing asset leaves
     * str null, so replaceAll throws a NullPointerException, which the bind path's catch absorbs.
     */
    public String readFileAsBase64String(String file) {
        String str = null;
        try {
            InputStream is = mContext.getAssets().open(file);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            str = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        String split_string = prefrenceManager.getText().toString().trim();
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append(split_string + "\r\n");
        String str1 = split_string;
        // The preference text is used as a regular expression pattern, not as literal text.
        String newstr = str.replaceAll(str1.toString(), "");
        return newstr;
    }

    @Override
    public int getItemCount() {
        // Row count comes from the shared WhetherList.
        return CommonUtilities.WhetherList.size();
    }

}
