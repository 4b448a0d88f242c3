/*
 * Shows sticker categories as thumbnails and highlights the selected one. Tapping a category reads
 * its stickers from DatabaseAdapter and installs a new FilterStickerAdapter on
 * PhotoFiltersFragment.StickerCategory1 with a horizontal layout. It then animates the panels with
 * flyOut, sets PhotoFiltersFragment.Counter and moves the highlight. Only selectedPos is carried
 * between binds and clicks.
 */
package com.elnono.selfiebeautycamera.photofilterfunctionality.adapter;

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
import com.elnono.selfiebeautycamera.photofilterfunctionality.fragments.PhotoFiltersFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FilterStickerCategoryAdapter extends RecyclerView.Adapter<FilterStickerCategoryAdapter.MyViewHolder> {

    public ArrayList<StickerModel> dataSet;
    private Context mContext;
    PrefrenceManager prefrenceManager;
    /**
     * Starts at 0, so the first category is highlighted before any tap.
     */
    int selectedPos = 0;

    public FilterStickerCategoryAdapter(ArrayList<StickerModel> data, Context context) {
        this.dataSet = data;
        this.mContext = context;
        prefrenceManager = new PrefrenceManager(context);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewIcon;
        FrameLayout LL_Progress;
        View selectedView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.imageViewIcon = (ImageView) itemView.findViewById(R.id.imgPIPFramePreview);
            this.selectedView = itemView.findViewById(R.id.selectedView);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.photo_filter_sticker_category, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int listPosition) {

        try {
            holder.imageViewIcon.setTag("" + listPosition);
            // The overlay is hidden first because holders are recycled, and then shown only on the
            // selected position.
            holder.selectedView.setVisibility(View.GONE);

            if(selectedPos==listPosition){
                selectedPos = listPosition;
                holder.selectedView.setVisibility(View.VISIBLE);
            }

            // Same thumbnail URL as the sticker list: download base, Sticker twice, category with
            // %20 for spaces, "/96/", file name.
            Picasso.with(mContext).load(prefrenceManager.getDownloadURL() + CommonUtilities.Sticker + CommonUtilities.Sticker + dataSet.get(listPosition).getCategoryName().replaceAll(" ", "%20") + "/96/" + dataSet.get(listPosition).getFileName()).into(holder.imageViewIcon);

            holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int pos = Integer.parseInt(v.getTag().toString());
                        try {
                            // Each tap builds a fresh list and a fresh FilterStickerAdapter, so
                            // the sticker row always shows just the tapped category, with no queue
                            // carried over from an earlier one.
                            ArrayList<StickerModel> stickerList = new ArrayList<StickerModel>();
                            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                            PhotoFiltersFragment.StickerCategory1.setLayoutManager(horizontalLayoutManager);
                            DatabaseAdapter db = new DatabaseAdapter(mContext);
                            stickerList.addAll(db.getAllStickers(dataSet.get(listPosition).getCategoryName()));

                            FilterStickerAdapter adapter = new FilterStickerAdapter(stickerList, mContext);
                            PhotoFiltersFragment.StickerCategory1.setAdapter(adapter);
                            // Counter is set to 9 after the panels swap; the value is read
                            // elsewhere in PhotoFiltersFragment.
                            PhotoFiltersFragment.flyOut(PhotoFiltersFragment.StickerCategory, PhotoFiltersFragment.StickerCategory1);
                            PhotoFiltersFragment.Counter = 9;
                            // The list is rebound only when the selection changes. For example,
                            // tapping 3 while 0 is selected sets selectedPos to 3, and the rebind
                            // hides the overlay on 0 and shows it on 3.
                            if(listPosition!=selectedPos) {
                                selectedPos = listPosition;
                                notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
