/*
 * Shows a row of colour swatches, each list entry being a colour stored as a decimal integer
 * string. Binding paints the swatch with that colour. The click listener, created once per holder,
 * reads the bound position from the view tag. A tap makes CropResultFragment's blur view show that
 * solid colour, stores the colour in CropResultFragment.ColorCode and calls
 * CropResultFragment.displayAds.
 */
package com.elnono.selfiebeautycamera.pipimagefunctionality.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.pipimagefunctionality.fragments.CropResultFragment;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.MyViewHolder> {

    /**
     * Each entry must parse with Integer.parseInt as a packed ARGB int. For example, "-16777216"
     * is 0xFF000000, which is opaque black.
     */
    public ArrayList<String> dataSet;
    private Context mContext;

    public ColorAdapter(ArrayList<String> dataSet, Context context) {
        this.dataSet = dataSet;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pip_tab_image_card_row, parent, false);

        return new MyViewHolder(itemLayoutView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int listPosition) {
        ImageView imageView = holder.imageViewIcon;
        // The tag links the shared click listener to the position currently bound to this recycled
        // view.
        imageView.setTag("" + listPosition);
        // The row layout is shared with downloadable items, but colours need no download, so the
        // icon is always hidden.
        holder.download_icon.setVisibility(View.GONE);
        imageView.setBackgroundColor(Integer.parseInt(dataSet.get(listPosition)));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewIcon;
        ImageView download_icon;

        public MyViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            imageViewIcon = (ImageView) itemLayoutView.findViewById(R.id.imgPIPFramePreview);
            download_icon = (ImageView) itemLayoutView.findViewById(R.id.download_icon);

            // The listener is set once per holder rather than on each bind. It reads the tag at
            // click time, so it follows whatever position the holder was last bound to.
            imageViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int pos = Integer.parseInt(v.getTag().toString());
                        // The image, the bitmap and any background resource are cleared first, so
                        // that the solid colour set next is not hidden behind an earlier picture.
                        CropResultFragment.imgBlurView.setImageDrawable(null);
                        CropResultFragment.imgBlurView.setImageBitmap(null);
                        CropResultFragment.imgBlurView.setBackgroundResource(android.R.color.transparent);
                        CropResultFragment.imgBlurView.setBackgroundColor(Integer.parseInt(dataSet.get(pos)));
                        // Stores the chosen colour in the fragment's static field, where it stays
                        // after this adapter goes away.
                        CropResultFragment.ColorCode = Integer.parseInt(dataSet.get(pos));
                        Log.e("Color Code :", " " + Integer.parseInt(dataSet.get(pos)));

                        CropResultFragment.displayAds();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
