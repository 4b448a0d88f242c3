/*
 * Lists time-text images from app assets and hands the tapped one to CameraEditFragment. Each
 * row's image comes from an asset file named by an entry in CommonUtilities.TimeTextList.
 * readFileAsBase64String reads that file as text and strips the stored preference text out of it,
 * then the rest is Base64-decoded into an ARGB_8888 Bitmap. A tap decodes the same asset again,
 * stores it as a BitmapDrawable in the shared CommonUtilities.drawable, and only then calls
 * CameraEditFragment.ClipSticker1, which is the order that hand-off relies on.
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

public class CameraTime_Adapter extends RecyclerView.Adapter<CameraTime_Adapter.MyViewHolder> {
    Context mContext;
    String label;
    PrefrenceManager prefrenceManager;

    public CameraTime_Adapter(Context context, String label) {
        this.mContext = context;
        this.label = label;
        prefrenceManager = new PrefrenceManager(mContext);
    }

    @Override
    public CameraTime_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fonts_thme_card, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // The asset path is "dirName/fileName" of the entry at this position; if any step
            // fails, the exception is printed and the row keeps no new image or listener.
            String base64Text = readFileAsBase64String(CommonUtilities.TimeTextList.get(position).getDirName() + "/" + CommonUtilities.TimeTextList.get(position).getFileName());
            byte[] imageBytes = Base64.decode(base64Text, Base64.DEFAULT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // ARGB_8888 keeps full colour and alpha for each pixel.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
            holder.Sicon.setImageBitmap(bitmap);
            // The tag is an Integer here, so the click handler converts it with toString before
            // parsing.
            holder.Sicon.setTag(position);
            holder.Sicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = Integer.parseInt(v.getTag().toString());
                    // The click re-reads and re-decodes the asset at the captured position instead
                    // of reusing the bitmap bound above.
                    String base64Text = readFileAsBase64String(CommonUtilities.TimeTextList.get(position).getDirName() + "/" + CommonUtilities.TimeTextList.get(position).getFileName());
                    byte[] imageBytes = Base64.decode(base64Text, Base64.DEFAULT);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
                    // CommonUtilities.drawable must be set before ClipSticker1 runs, since it is
                    // the only value this adapter passes along.
                    CommonUtilities.drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                    CameraEditFragment.ClipSticker1();

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole asset as UTF-8 text, sizing the buffer from available(), and returns it with
     * every match of the trimmed preference text removed. If the asset cannot be opened, str stays
     * null and replaceAll throws a NullPointerException.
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
        // replaceAll treats the preference text as a regular expression, so any regex
        // metacharacters in it change what gets removed.
        String newstr = str.replaceAll(str1.toString(), "");
        return newstr;
    }

    @Override
    public int getItemCount() {
        // Row count follows the shared TimeTextList, so changes to that list appear only after the
        // adapter is notified.
        return CommonUtilities.TimeTextList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView Sicon;

        public MyViewHolder(View itemView) {
            super(itemView);
            Sicon = (ImageView) itemView.findViewById(R.id.imgStickerIcon);
        }
    }

    /**
     * Decodes an asset straight into a Bitmap. If opening fails, the error is only printed and a
     * null stream is passed on.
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

}
