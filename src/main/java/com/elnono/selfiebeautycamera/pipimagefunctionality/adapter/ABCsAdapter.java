/*
 * Fills a RecyclerView with sticker tiles whose images are kept as Base64 text files in the app
 * assets, one asset path per DataModel. Each bind reads the asset named by getDirName, removes
 * every match of the text stored in PrefrenceManager, decodes the Base64 and shows the bitmap. A
 * tap repeats the same read and decode and passes the new bitmap to FiltersFragment.AddSticker.
 */
package com.elnono.selfiebeautycamera.pipimagefunctionality.adapter;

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
import com.elnono.selfiebeautycamera.pipimagefunctionality.fragments.FiltersFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ABCsAdapter extends RecyclerView.Adapter<ABCsAdapter.MyViewHolder> {


    /**
     * The position of each entry matches its row. getDirName must give a path relative to the
     * assets root.
     */
    public ArrayList<DataModel> dataSet;
    /**
     * Supplies the text that readFileAsBase64String removes from each asset before decoding.
     */
    PrefrenceManager prefrenceManager;
    private Context mContext;

    public ABCsAdapter(ArrayList<DataModel> dataSet, Context context) {
        this.dataSet = dataSet;
        this.mContext = context;
        prefrenceManager = new PrefrenceManager(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.photo_editor_abc_card_row1, parent, false);

        return new MyViewHolder(itemLayoutView);
    }

    /**
     * Reads the whole asset as UTF-8 text, sizing the buffer from available(), then removes the
     * stored marker text so that only the Base64 payload is left.
     */
    public String readFileAsBase64String(String path) {
        String data = null;
        try {
            InputStream is = mContext.getAssets().open(path);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            data = new String(buffer, "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
        }
        String text = prefrenceManager.getText().toString().trim();
        "\n".concat(text + "\r\n");

        // The trimmed text is used as a regular expression, so every match of it is removed from
        // the file contents, not only one exact occurrence.
        return data.replaceAll(text.toString(), "");
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        try {
            ImageView imageView = holder.imageViewIcon;
            // The tag stores the position as a string. The click handler below still uses the
            // captured listPosition to choose the file.
            imageView.setTag("" + listPosition);
            String someData = readFileAsBase64String(dataSet.get(listPosition).getDirName());
            byte[] decodedString = Base64.decode(someData, Base64.DEFAULT);
            BitmapFactory.Options op = new BitmapFactory.Options();
            // ARGB_8888 keeps the alpha channel, which the sticker needs for its transparent
            // areas.
            op.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, op);
            imageView.setImageBitmap(decodedByte);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int pos = Integer.parseInt(v.getTag().toString());
                        // The asset is read and decoded again on every tap rather than reusing the
                        // bitmap already on the tile, so each added sticker gets its own Bitmap
                        // instance.
                        String someData = readFileAsBase64String(dataSet.get(listPosition).getDirName());
                        byte[] decodedString = Base64.decode(someData, Base64.DEFAULT);
                        BitmapFactory.Options op = new BitmapFactory.Options();
                        op.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, op);
                        FiltersFragment.AddSticker(decodedByte);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewIcon;
        FrameLayout LL_Progress;

        public MyViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            imageViewIcon = (ImageView) itemLayoutView.findViewById(R.id.imgPIPFramePreview);
        }
    }
}
