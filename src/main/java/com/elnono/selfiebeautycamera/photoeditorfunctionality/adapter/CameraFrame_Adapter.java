/*
 * Displays frame thumbnails listed in CommonUtilities.framelist, each loaded from assets and
 * tinted white. Tapping one saves its index in CommonUtilities.PrevFrame and decodes the same
 * asset again into PhotoEditorFragment.frameimage2.
 */
package com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.fragment.PhotoEditorFragment;

import java.io.IOException;
import java.io.InputStream;

public class CameraFrame_Adapter extends RecyclerView.Adapter<CameraFrame_Adapter.MyViewHolder> {

    String label;
    Context mContext;

    public CameraFrame_Adapter(Context context, String label) {
        this.mContext = context;
        this.label = label;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView Sicon;

        public MyViewHolder(View view) {
            super(view);
            Sicon = (ImageView) view.findViewById(R.id.grid_single_img);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_single1, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // ImageView.setColorFilter(int) uses SRC_ATOP, so every non-transparent pixel of the
        // thumbnail shows as white and only the frame's outline stays visible. The filter affects
        // only this thumbnail.
        holder.Sicon.setColorFilter(Color.WHITE);
        Bitmap bitmap = getBitmapFromAssets(CommonUtilities.framelist.get(position).getDirName() + "/" + CommonUtilities.framelist.get(position).getFrame());
        holder.Sicon.setImageBitmap(bitmap);
        holder.Sicon.setTag(Integer.valueOf(position));
        holder.Sicon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The index comes from the view's tag set during binding.
                int PrevFrame = Integer.parseInt(v.getTag().toString());
                CommonUtilities.PrevFrame = PrevFrame;
                // The asset is decoded afresh rather than taken from the thumbnail, so the
                // fragment's image is untinted. Unlike the other adapters nothing here catches
                // exceptions, so a bad index or asset throws out of the click.
                Bitmap frameBitmap = getBitmapFromAssets(CommonUtilities.framelist.get(PrevFrame).getDirName() + "/" + CommonUtilities.framelist.get(PrevFrame).getFrame());
                PhotoEditorFragment.frameimage2.setImageBitmap(frameBitmap);
            }
        });
    }

    @Override
    public int getItemCount() {
        return CommonUtilities.framelist.size();
    }

    /**
     * Returns a Bitmap from an asset path. On IOException the trace is printed and decodeStream
     * receives a null stream.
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
}
