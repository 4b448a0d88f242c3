/*
 * Lists frame thumbnails from the shared CommonUtilities.framelist, each tinted with the de-select
 * color and decoded from the app's assets. Tapping a thumbnail records its index in
 * CommonUtilities.PrevFrame. It then decodes the full frame asset into the static
 * CameraDemoActivity.frameimage2 view, so that view must already exist before any tap.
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
import com.elnono.selfiebeautycamera.camerafilter.activities.CameraDemoActivity;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;

import java.io.IOException;
import java.io.InputStream;

public class frame_Adapter extends RecyclerView.Adapter<frame_Adapter.MyViewHolder> {
    String string;
    Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView Sicon;

        public MyViewHolder(View view) {
            super(view);
            this.Sicon = (ImageView) view.findViewById(R.id.grid_single_img);
        }
    }

    public frame_Adapter(Context mContext, String string) {
        this.mContext = mContext;
        this.string = string;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cgrid_single, parent, false);
        return new MyViewHolder(itemView);
    }

    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The tint is reapplied on every bind, so recycled holders always show the same
        // de-selected look.
        holder.Sicon.setColorFilter(mContext.getResources().getColor(R.color.de_select_color));
        // The path joins the entry's directory and frame name with a slash, for example directory
        // "frames" and frame "f1.png" give "frames/f1.png".
        holder.Sicon.setImageBitmap(getBitmapFromAssets(CommonUtilities.framelist.get(position).getDirName() + "/" + CommonUtilities.framelist.get(position).getFrame()));
        holder.Sicon.setTag(Integer.valueOf(position));
        holder.Sicon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The index comes from the tag rather than the captured position, and since every
                // bind resets the tag, it matches the item currently shown.
                int frameIndex = Integer.parseInt(v.getTag().toString());
                // Records the chosen index in shared state before the preview image is replaced.
                CommonUtilities.PrevFrame = frameIndex;
                // Decodes the asset again on the main thread at tap time instead of reusing the
                // thumbnail bitmap.
                CameraDemoActivity.frameimage2.setImageBitmap(frame_Adapter.this.getBitmapFromAssets(CommonUtilities.framelist.get(frameIndex).getDirName() + "/" + CommonUtilities.framelist.get(frameIndex).getFrame()));
            }
        });
    }

    /**
     * If the asset cannot be opened, the error is only logged and the stream passed to the decoder
     * stays null.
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
     * Counts the shared static frame list, so it must not change without notifying this adapter.
     */
    public int getItemCount() {
        return CommonUtilities.framelist.size();
    }
}
