/*
 * Shows the twelve preview drawables of Prev, one per row, and tags each image with its position.
 * A tap reads the tag back and stores the zero-based position in
 * CommonUtilities.PrevCourveArrayPos. It then sets CameraEditFragment.Counter to 8 and builds the
 * curve toolbar for that group through the fragment's static members.
 */
package com.elnono.selfiebeautycamera.editor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.editor.fragment.CameraEditFragment;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;

/**
 * Side list of the 12 curve groups; a tap opens that group in CameraEditFragment's curve toolbar.
 */
public class CameraAcvMenu_Adapter extends RecyclerView.Adapter<CameraAcvMenu_Adapter.MyViewHolder> {

    String label;
    Context mContext;
    /**
     * The item count comes from this array, so adding a preview here adds a row.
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
        holder.Sicon.setImageResource(Prev[position]);
        holder.Sicon.setTag(Integer.valueOf(position));
        holder.Sicon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int CurvePos = Integer.parseInt(v.getTag().toString());
                CommonUtilities.PrevCourveArrayPos = CurvePos;
                CameraEditFragment.Counter = 8;
                // The toolbar takes a one-based group number: position 0 opens group 1 and
                // position 11 opens group 12, matching acv_pr1..acv_pr12.
                CameraEditFragment.initCurveFilterToolBar(CurvePos + 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return Prev.length;
    }
}
