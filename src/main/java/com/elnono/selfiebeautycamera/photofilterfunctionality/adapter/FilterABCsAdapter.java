/*
 * Shows a thumbnail for each DataModel in the given list, using getDirName alone as the asset
 * path. As in the sticker adapter, readFileAsBase64String strips the PrefrenceManager text from
 * the asset before the result is Base64-decoded into an ARGB_8888 bitmap. A tap decodes the asset
 * again and passes the new bitmap to PhotoFiltersFragment.AddSticker.
 */
package com.elnono.selfiebeautycamera.photofilterfunctionality.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;
import com.elnono.selfiebeautycamera.modelclass.DataModel;
import com.elnono.selfiebeautycamera.photofilterfunctionality.fragments.PhotoFiltersFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class FilterABCsAdapter extends RecyclerView.Adapter<FilterABCsAdapter.MyViewHolder> {

    /**
     * The list is held by reference as passed to the constructor, and getItemCount reads its
     * current size.
     */
    public ArrayList<DataModel> dataSet;
    private Context mContext;
    PrefrenceManager prefrenceManager;

    @Override

    public FilterABCsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.photo_editor_abc_card_row1, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

        try {
            // The position is stored on the image as a string tag.
            holder.imageViewIcon.setTag(listPosition + "");

            // Here the directory name alone is the full asset path, with no file name appended.
            String base64String = readFileAsBase64String(dataSet.get(listPosition).getDirName());
            byte[] data = Base64.decode(base64String, Base64.DEFAULT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

            holder.imageViewIcon.setImageBitmap(bitmap);

            holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tap has its own try block, so a failure during a tap is only logged and
                    // no sticker is added.
                    try {
                        Integer.parseInt(v.getTag().toString());

                        String base64String = readFileAsBase64String(dataSet.get(listPosition).getDirName());
                        byte[] data = Base64.decode(base64String, Base64.DEFAULT);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                        // A fresh bitmap is decoded and handed over on every tap.
                        PhotoFiltersFragment.AddSticker(BitmapFactory.decodeByteArray(data, 0, data.length, options));
                    } catch (
                            Exception ex)

                    {
                        ex.printStackTrace();
                    }

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public FilterABCsAdapter(ArrayList<DataModel> data, Context context) {
        this.dataSet = data;
        this.mContext = context;
        prefrenceManager = new PrefrenceManager(mContext);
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

        // The trimmed stored text is used as a regular expression by replaceAll, so every match is
        // removed from the asset text, not only an exact line.
        String tempText = prefrenceManager.getText().toString();
        tempText = tempText.trim();

        String key = "\n" + tempText + "\r\n";

        return read.replaceAll(tempText.toString(), "");
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewIcon;
        FrameLayout LL_Progress;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Binds to the same imgPIPFramePreview id used by the sticker row layout.
            this.imageViewIcon = (ImageView) itemView.findViewById(R.id.imgPIPFramePreview);

        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
