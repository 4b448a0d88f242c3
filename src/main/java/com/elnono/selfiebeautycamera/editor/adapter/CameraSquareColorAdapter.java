/*
 * Shows a row of colour swatches and passes the tapped colour to CameraEditFragment.AddTextColor.
 * Each dataSet entry is a colour int written in decimal; it is parsed both to paint the swatch and
 * to report the tap.
 */
package com.elnono.selfiebeautycamera.editor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.editor.fragment.CameraEditFragment;

import java.util.ArrayList;

public class CameraSquareColorAdapter extends RecyclerView.Adapter<CameraSquareColorAdapter.MyViewHolder> {

    public ArrayList<String> dataSet;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewIcon;

        public MyViewHolder(View itemView) {
            super(itemView);

            imageViewIcon = (ImageView) itemView.findViewById(R.id.imgPIPFramePreview);
            // The listener is attached once per holder and finds its item through the view tag,
            // which onBindViewHolder rewrites on every bind, so a recycled view reports its
            // current position.
            imageViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                         int pos = Integer.parseInt(v.getTag().toString());
                                // Example: the entry "-65536" parses to 0xFFFF0000, opaque red; an
                                // entry that is not a number throws and is only printed by the
                                // catch below.
                                CameraEditFragment.AddTextColor(Integer.parseInt(dataSet.get(pos)));
                                Log.e("Color Code :", " " + Integer.parseInt(dataSet.get(pos)));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    public CameraSquareColorAdapter(ArrayList<String> data, Context mContext) {
        this.dataSet = data;
        this.mContext = mContext;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.square_color_card_row, parent, false);


        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        ImageView imageView = holder.imageViewIcon;
        // Position is stored as a string tag for the click listener to parse back.
        imageView.setTag("" + listPosition);

        // The same decimal string is the swatch colour, so what is shown matches what a tap sends.
        imageView.setBackgroundColor(Integer.parseInt(dataSet.get(listPosition)));
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

}
