/*
 * Shows a grid of images decoded from the app's assets, one for each entry of the shared
 * CommonUtilities.Abclist, whose size sets the item count. Each bind builds an asset path from the
 * entry's directory name and sticker name and decodes that file on the calling thread.
 */
package com.elnono.selfiebeautycamera.camerafilter.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;

import java.io.IOException;
import java.io.InputStream;

public class Abc_Adapter extends RecyclerView.Adapter<Abc_Adapter.MyViewHolder> {
    String string;
    Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView Sicon;

        public MyViewHolder(View view) {
            super(view);
            this.Sicon = (ImageView) view.findViewById(R.id.grid_single_img);
        }
    }

    public Abc_Adapter(Context mContext, String string) {
        this.mContext = mContext;
        this.string = string;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_single, parent, false);
        return new MyViewHolder(itemView);
    }

    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The path joins directory and file with a slash, so an entry with directory "abc" and
        // sticker "a.png" loads "abc/a.png".
        holder.Sicon.setImageBitmap(getBitmapFromAssets(CommonUtilities.Abclist.get(position).getDirName() + "/" + CommonUtilities.Abclist.get(position).getStiker()));
        // The position is stored on the view so a click handler can read it back from the tag.
        holder.Sicon.setTag(Integer.valueOf(position));
        holder.Sicon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Integer.parseInt(v.getTag().toString());
            }
        });
    }

    /**
     * Opens the asset and decodes it, and if the open fails, the error is only logged and the
     * stream passed on stays null.
     */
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
     * Counts the shared static list, so changes to it must be followed by a notify call on this
     * adapter.
     */
    public int getItemCount() {
        return CommonUtilities.Abclist.size();
    }
}
