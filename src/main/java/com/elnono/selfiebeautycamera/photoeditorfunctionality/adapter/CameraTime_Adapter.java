/*
 * Shows one icon per entry of the shared CommonUtilities.TimeTextList, each decoded from a Base64
 * text asset at dirName/fileName. Tapping an icon reads and decodes that asset again and passes it
 * to PhotoEditorFragment.ClipSticker1 through CommonUtilities.drawable. The row count comes
 * straight from that shared list, so it must be filled before the adapter is shown.
 */
package com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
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

public class CameraTime_Adapter extends RecyclerView.Adapter<CameraTime_Adapter.MyViewHolder> {
    Context mContext;
    String label;
    PrefrenceManager prefrenceManager;

    public CameraTime_Adapter(Context context, String text) {
        this.mContext = context;
        this.label = text;
        prefrenceManager = new PrefrenceManager(mContext);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView Sicon;

        public MyViewHolder(View itemView) {
            super(itemView);
            Sicon = (ImageView) itemView.findViewById(R.id.imgStickerIcon);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fonts_thme_card, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            // The asset is read and decoded on every bind; any failure is caught below and
            // printed, leaving a recycled icon showing its previous image.
            String data64 = readFileAsBase64String(CommonUtilities.TimeTextList.get(position).getDirName() + "/" + CommonUtilities.TimeTextList.get(position).getFileName());
            byte[] b = android.util.Base64.decode(data64, android.util.Base64.DEFAULT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length, options);
            holder.Sicon.setImageBitmap(bitmap);
            holder.Sicon.setTag(position);
            holder.Sicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer.parseInt(v.getTag().toString());
                    // The bitmap is decoded afresh from the asset rather than taken from the bound
                    // icon.
                    byte[] b = android.util.Base64.decode(readFileAsBase64String(CommonUtilities.TimeTextList.get(position).getDirName() + "/" + CommonUtilities.TimeTextList.get(position).getFileName()), android.util.Base64.DEFAULT);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length, options);
                    // The bitmap reaches the editor only through this shared static field, so it
                    // is set before ClipSticker1 runs.
                    CommonUtilities.drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                    PhotoEditorFragment.ClipSticker1();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return CommonUtilities.TimeTextList.size();
    }

    /**
     * Decodes an asset straight into a bitmap; if opening fails the error is printed and the null
     * stream is still passed to decodeStream.
     */
    public Bitmap getBitmapFromAssets(String fileName) {
        AssetManager am = mContext.getAssets();
        InputStream is = null;
        try {
            is = am.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeStream(is);
    }

    /**
     * Reads the whole asset as UTF-8 text and removes each match of the stored preference text,
     * used as a regex, before the caller decodes the Base64. If opening fails, result stays null
     * and replaceAll throws NullPointerException.
     */
    public String readFileAsBase64String(String path) {
        String result = null;
        try {
            InputStream is = mContext.getAssets().open(path);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            result = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        String KeyStr = prefrenceManager.getText().toString().trim();
        StringBuilder secreatKey = new StringBuilder();
        secreatKey.append("\n").append(KeyStr + "\r\n");
        result = result.replaceAll(KeyStr.toString(), "");
        return result;
    }

}
