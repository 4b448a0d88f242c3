/*
 * Binds each DataModel's asset path to a row. Binding stores the row position as a string tag on
 * the TextView and previews the typeface loaded from that path. The click listener is attached
 * once per holder and reads the tag back to find which font was tapped. getTextBubble is the only
 * place the target TextView comes from, so a subclass can override it to send taps to a different
 * text view.
 */
package com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.fragment.PhotoEditorFragment;
import com.elnono.selfiebeautycamera.modelclass.DataModel;

import java.util.ArrayList;

/**
 * Lists font assets, each previewed as the sample "Abcd". A tap applies that typeface to the
 * fragment's text bubble and records its asset path in CommonUtilities.PrevTextFont, which the
 * fragment restores when its view is created again.
 */
public class CameraTextFontsAdapter extends RecyclerView.Adapter<CameraTextFontsAdapter.MyViewHolder> {

    ArrayList<DataModel> fontsaArrayList;
    Context mContext;

    public CameraTextFontsAdapter(ArrayList<DataModel> dataSet, Context context) {
        this.fontsaArrayList = dataSet;
        this.mContext = context;
    }

    /**
     * Reads the static field each time, so a tap reaches the text view of the latest
     * PhotoEditorFragment view.
     */
    protected TextView getTextBubble() {
        return PhotoEditorFragment.textbubble;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public MyViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.txtfonts);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Holders are reused for different positions, so the position comes from the
                    // tag set at bind time and not from a captured value; for example, "3" parses
                    // to 3.
                    int pos=Integer.parseInt(view.getTag().toString());
                    try {
                        // Any exception in this block is only printed. This covers a font that
                        // cannot be loaded and an unset text bubble, and in either case the bubble
                        // and PrevTextFont stay as they were.
                        Typeface effectText = Typeface.createFromAsset(mContext.getAssets(), fontsaArrayList.get(pos).getDirName());
                        getTextBubble().setTypeface(effectText);
                        // PrevTextFont is written only after setTypeface succeeds, so it never
                        // names a font that failed to load.
                        CommonUtilities.PrevTextFont = fontsaArrayList.get(pos).getDirName();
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xpro_font_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int listPosition) {
        // The position is stored as a string; the click listener parses it back.
        holder.textView.setTag(""+listPosition);
        holder.textView.setTextColor(Color.parseColor("#494949"));
        // The typeface is loaded from assets on every bind. An exception here is not caught,
        // unlike in the click handler.
        Typeface effectText = Typeface.createFromAsset(mContext.getAssets(), fontsaArrayList.get(listPosition).getDirName());
        holder.textView.setTypeface(effectText);
        holder.textView.setText("Abcd");
    }

    @Override
    public int getItemCount() {
        return fontsaArrayList.size();
    }
}
