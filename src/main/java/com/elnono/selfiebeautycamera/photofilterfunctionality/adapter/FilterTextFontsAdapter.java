/*
 * Lists fonts from the app's assets, each previewed as "Abcd" in its own typeface. Tapping one
 * applies that typeface to PhotoFiltersFragment.textbubble and calls displayAds. The list and
 * context are static, so the static view holder's click listener can reach them.
 */
package com.elnono.selfiebeautycamera.photofilterfunctionality.adapter;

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
import com.elnono.selfiebeautycamera.photofilterfunctionality.fragments.PhotoFiltersFragment;

import java.util.ArrayList;

public class FilterTextFontsAdapter extends RecyclerView.Adapter<FilterTextFontsAdapter.MyViewHolder> {

    /**
     * Both static fields are replaced on every construction, so all holders use the list and
     * context of the latest adapter.
     */
    public static ArrayList<DataModel> fontsaArrayList;
    private static Context mContext;

    public FilterTextFontsAdapter(ArrayList<DataModel> dataSet, Context context) {
        this.fontsaArrayList = dataSet;
        this.mContext = context;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public MyViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.txtfonts);

            // The listener is attached once per holder, but it reads the position from the tag set
            // in each bind, so a recycled holder applies its current item's font.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos=Integer.parseInt(view.getTag().toString());
                    try {
                        // getDirName is used as the asset path; a missing or unreadable font is
                        // caught and leaves the bubble unchanged.
                        Typeface effectText = Typeface.createFromAsset(mContext.getAssets(), fontsaArrayList.get(pos).getDirName());
                        PhotoFiltersFragment.textbubble.setTypeface(effectText);
                        PhotoFiltersFragment.displayAds();
                    }
                    catch (Exception e)
                    {

                        e.printStackTrace();
                    }
                }
            });

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.xpro_font_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int listPosition) {
        // The position tag feeds the click listener, and each row shows the fixed sample text in a
        // fixed gray, so only the typeface differs between rows.
        holder.textView.setTag(""+listPosition);
         holder.textView.setTextColor(Color.parseColor("#494949"));
        Typeface effectText = Typeface.createFromAsset(mContext.getAssets(), fontsaArrayList.get(listPosition).getDirName());
        holder.textView.setTypeface(effectText);
        holder.textView.setText("Abcd");

    }

    @Override
    public int getItemCount() {
        return fontsaArrayList.size();
    }
}
