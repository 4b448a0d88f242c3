/*
 * Shows a grid of colour swatches, one per string in dataSet, each string parsed as a packed
 * integer colour and painted as the cell's background. Tapping a swatch reads back the position
 * stored in the view's tag, parses the same string again and passes the colour to
 * PhotoEditorFragment.AddTextColor, so the list and the tags must stay in step.
 */
package com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.fragment.PhotoEditorFragment;

import java.util.ArrayList;

public class CameraSquareColorAdapter extends RecyclerView.Adapter<CameraSquareColorAdapter.MyViewHolder> {
    /**
     * Each entry must be a decimal integer string, e.g. "-65536" parses to 0xFFFF0000, opaque red.
     * A non-numeric entry throws NumberFormatException in onBindViewHolder, where nothing catches
     * it.
     */
    public ArrayList<String> dataSet;
    private Context mContext;

    public CameraSquareColorAdapter(ArrayList<String> data, Context context) {
        this.dataSet = data;
        this.mContext = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewIcon;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.imageViewIcon = itemView.findViewById(R.id.imgPIPFramePreview);
            // The listener is attached once per holder, not at each bind, so it finds the current
            // item through the tag set in onBindViewHolder rather than a captured position.
            this.imageViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing tag, a non-numeric entry or an out-of-range position is caught
                    // here and only printed, so the tap has no effect.
                    try {
                        int Position = Integer.parseInt(v.getTag().toString());
                        PhotoEditorFragment.AddTextColor(Integer.parseInt(dataSet.get(Position)));
                        Log.e("Color Code :", " " + Integer.parseInt(dataSet.get(Position)));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public CameraSquareColorAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.square_color_card_row, parent, false);

        return new CameraSquareColorAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CameraSquareColorAdapter.MyViewHolder holder, final int listPosition) {

        ImageView imageView = holder.imageViewIcon;

        // The position is stored as a string, which the click handler parses back to an int.
        imageView.setTag(listPosition + "");
        imageView.setBackgroundColor(Integer.parseInt(dataSet.get(listPosition)));
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
