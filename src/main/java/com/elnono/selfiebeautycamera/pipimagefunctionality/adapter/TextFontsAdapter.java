/*
 * Lists font files from the app's assets as sample "Abcd" rows and applies the tapped font to the
 * text bubble on the filters screen. Each bind loads a Typeface from the asset path held in the
 * model and tags the row with its position. The holder's click listener reads that tag, loads the
 * same font for the bubble and then calls the fragment's ad display. The list and the context are
 * static and set by the constructor, so a newer adapter replaces them for every holder.
 */
package com.elnono.selfiebeautycamera.pipimagefunctionality.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.modelclass.DataModel;
import com.elnono.selfiebeautycamera.pipimagefunctionality.fragments.FiltersFragment;

import java.util.ArrayList;

public class TextFontsAdapter extends RecyclerView.Adapter<TextFontsAdapter.MyViewHolder> {
    /**
     * Static so the static holder's listener can reach it; each constructor call replaces it.
     */
    public static ArrayList<DataModel> fontsaArrayList;

    private static Context mContext;



    public static class MyViewHolder extends RecyclerView.ViewHolder{

        TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.textView = (TextView) itemView.findViewById(R.id.txtfonts);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the position set in onBindViewHolder; for example, "3" selects
                    // row 3's font.
                    int position = Integer.parseInt(v.getTag().toString());

                    try {
                        Typeface tf;
                        // createFromAsset throws for a missing asset path, and the catch below
                        // then leaves the bubble's font unchanged.
                        tf = Typeface.createFromAsset(mContext.getAssets(), fontsaArrayList.get(position).getDirName());
                        FiltersFragment.textbubble.setTypeface(tf);

                        FiltersFragment.displayAds();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


        }
    }



    public TextFontsAdapter(ArrayList<DataModel> data, Context context) {

        fontsaArrayList = data;
        mContext = context;
    }

    @Override
    public TextFontsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xpro_font_adapter, parent, false);
        return new TextFontsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TextFontsAdapter.MyViewHolder holder, int position) {

        holder.textView.setTag("" + position);

        // A fixed dark grey is set on every bind, so recycled rows all share the same colour.
        holder.textView.setTextColor(Color.parseColor("#494949"));

        Typeface tf;
        tf = Typeface.createFromAsset(mContext.getAssets(), fontsaArrayList.get(position).getDirName());
        holder.textView.setTypeface(tf);
        // Each row shows the same sample text, so rows differ only by their typeface.
        holder.textView.setText("Abcd");
    }

    @Override
    public int getItemCount() {
        return fontsaArrayList.size();
    }
}
