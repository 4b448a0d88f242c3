/*
 * Shows a fixed row of twelve curve-preset thumbnails taken from drawables. Tapping one stores its
 * index in CommonUtilities.PrevCourveArrayPos, sets PhotoEditorFragment.Counter to 8 and asks the
 * fragment's static initCurveFilterToolBar to apply the curve numbered one above that index.
 */
package com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter;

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
import com.elnono.selfiebeautycamera.photoeditorfunctionality.fragment.PhotoEditorFragment;

import java.io.IOException;
import java.io.InputStream;

public class CameraAcvMenu_Adapter extends RecyclerView.Adapter<CameraAcvMenu_Adapter.MyViewHolder> {

    String label;
    Context mContext;
    /**
     * Thumbnails in display order; the item count comes from this array, and the entry at index i
     * is paired with curve number i + 1.
     */
    int[] Prev = {R.drawable.acv_pr1, R.drawable.acv_pr2, R.drawable.acv_pr3, R.drawable.acv_pr4,
            R.drawable.acv_pr5, R.drawable.acv_pr6, R.drawable.acv_pr7, R.drawable.acv_pr8,
            R.drawable.acv_pr9, R.drawable.acv_pr10, R.drawable.acv_pr11, R.drawable.acv_pr12};

    public CameraAcvMenu_Adapter(Context context, String label) {
        this.mContext = context;
        this.label = label;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.acv_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView Sicon;

        public MyViewHolder(View view) {
            super(view);
            Sicon = (ImageView) view.findViewById(R.id.grid_single_img);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            holder.Sicon.setImageResource(Prev[position]);
            // The click handler reads the position back from this tag rather than from the
            // captured parameter.
            holder.Sicon.setTag(Integer.valueOf(position));
            holder.Sicon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        int CurvePos = Integer.parseInt(v.getTag().toString());
                        CommonUtilities.PrevCourveArrayPos = CurvePos;
                        PhotoEditorFragment.Counter = 8;
                        // Curve numbers are 1-based: the first thumbnail (position 0) stores 0 and
                        // requests curve 1, and the last (position 11) requests curve 12.
                        PhotoEditorFragment.initCurveFilterToolBar(CurvePos + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the named file from the app's assets and decodes it to a Bitmap. If opening throws,
     * the IOException is printed and the still-null stream is passed to decodeStream.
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

    @Override
    public int getItemCount() {
        // One item per entry in Prev, so twelve.
        return Prev.length;
    }
}
