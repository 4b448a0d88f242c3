/*
 * Shows one thumbnail per sticker category in a RecyclerView and highlights one row. A tap
 * switches the filters screen's sticker panel to that category's stickers. Binding loads each
 * thumbnail with Picasso from a URL built from the stored download base, the category name and the
 * file name. A tap reads the category's stickers from the local database and puts them in a
 * horizontal list adapter on the fragment's second sticker list. It then animates from the
 * category list to that list. The highlighted row is kept in selectedPos, which both binding and
 * the click handler read and write.
 */
package com.elnono.selfiebeautycamera.pipimagefunctionality.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.adapter.DatabaseAdapter;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;
import com.elnono.selfiebeautycamera.modelclass.StickerModel;
import com.elnono.selfiebeautycamera.pipimagefunctionality.fragments.FiltersFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PipStickerCategoryAdapter extends RecyclerView.Adapter<PipStickerCategoryAdapter.MyViewHolder> {
    public ArrayList<StickerModel> dataSet;
    private Context mContext;
    /**
     * Position of the highlighted row; it starts at 0, so the first category is highlighted until
     * another one is tapped.
     */
    int selectedPos = 0;
    /**
     * Supplies the base download URL that begins each thumbnail address.
     */
    PrefrenceManager prefrenceManager;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        FrameLayout LL_Progress;

        ImageView imageViewIcon;
        View selectedView;

        public MyViewHolder(View view) {
            super(view);
            this.imageViewIcon = (ImageView) view.findViewById(R.id.imgPIPFramePreview);
            this.selectedView=view.findViewById(R.id.selectedView);
        }
    }

    public PipStickerCategoryAdapter(ArrayList<StickerModel> data, Context context) {
        this.dataSet = data;
        this.mContext = context;
        prefrenceManager=new PrefrenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pip_sticker_category, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        try {
            // The position is stored as a string tag on the icon, and the click handler parses it
            // back; a non-numeric tag makes the parse throw, so the tap only prints the trace.
            holder.imageViewIcon.setTag("" + listPosition);
            // Hidden first because a recycled holder may still show the marker from the row it was
            // last bound to.
            holder.selectedView.setVisibility(View.GONE);
            if(selectedPos==listPosition){
                selectedPos=listPosition;
                holder.selectedView.setVisibility(View.VISIBLE);
            }

            // Spaces in the category name become %20 so the name can sit in a URL path; for a
            // category "Cute Cats" the path continues "Cute%20Cats/96/" and then the file name.
            Picasso.with(mContext).load(prefrenceManager.getDownloadURL() + CommonUtilities.Sticker + CommonUtilities.Sticker + dataSet.get(listPosition).getCategoryName().replaceAll(" ", "%20") + "/96/" +dataSet.get(listPosition).getFileName()).into(holder.imageViewIcon);
            holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Integer.parseInt(view.getTag().toString());

                        try {
                            ArrayList<StickerModel> stickerList = new ArrayList<StickerModel>();
                            // A new horizontal layout manager is attached on each tap, because the
                            // target list is a static field shared through the fragment class.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                            FiltersFragment.StickerCategory1.setLayoutManager(layoutManager);
                            // Stickers are looked up by category name, so two rows with the same
                            // name open the same set.
                            stickerList.addAll(new DatabaseAdapter(mContext).getAllStickers(dataSet.get(listPosition).getCategoryName()));
                            PIPStickerAdapter StickerAdapter = new PIPStickerAdapter(stickerList, mContext);
                            FiltersFragment.StickerCategory1.setAdapter(StickerAdapter);
                            // Runs after the new adapter is set, so the second list already holds
                            // the stickers when the panels switch.
                            FiltersFragment.flyOut(FiltersFragment.StickerCategory, FiltersFragment.StickerCategory1);
                            FiltersFragment.Counter = 9;
                            // Only a change of selection redraws the list, which moves the
                            // highlight; tapping the row that is already highlighted skips the
                            // redraw.
                            if(listPosition!=selectedPos)
                            {
                                selectedPos=listPosition;
                                notifyDataSetChanged();
                            }

                        }catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
