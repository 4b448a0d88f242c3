/*
 * Shows the sticker categories as a row of thumbnails and, on tap, fills PhotoEditorFragment's
 * shared sticker list with that category's stickers. selectedPos marks the highlighted category,
 * starting with the first; a tap loads the stickers from DatabaseAdapter into a new
 * CameraStickerAdapter on an eight-column grid, runs flyOut on that list, and rebinds every row
 * only when the selection moves.
 */
package com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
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
import com.elnono.selfiebeautycamera.photoeditorfunctionality.fragment.PhotoEditorFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CameraStickerCategoryAdapter extends RecyclerView.Adapter<CameraStickerCategoryAdapter.MyViewHolder> {

    public ArrayList<StickerModel> dataSet;
    /**
     * Index of the highlighted row; starts at 0 so the first category shows as selected before any
     * tap.
     */
    int selectedPos = 0;
    PrefrenceManager prefrenceManager;
    private Context mContext;

    public CameraStickerCategoryAdapter(ArrayList<StickerModel> data, Context context) {
        this.dataSet = data;
        this.mContext = context;
        prefrenceManager = new PrefrenceManager(mContext);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewIcon;
        FrameLayout LL_Progress;
        View selectedView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.imageViewIcon = (ImageView) itemView.findViewById(R.id.imgPIPFramePreview);
            this.selectedView = (View) itemView.findViewById(R.id.selectedView);
        }
    }

    @Override
    public CameraStickerCategoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sticker_category_card_row1, parent, false);

        return new CameraStickerCategoryAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CameraStickerCategoryAdapter.MyViewHolder holder, final int listPosition) {
        try {
            holder.imageViewIcon.setTag(listPosition + "");
            // Reset before the check because a recycled holder may still show another row's
            // highlight.
            holder.selectedView.setVisibility(View.GONE);
            if (selectedPos == listPosition) {
                this.selectedPos = listPosition;
                holder.selectedView.setVisibility(View.VISIBLE);
            }

            // Each category thumbnail is loaded from its category's 96 size folder on the server,
            // using the entry's file name, with spaces in the name encoded as %20.
            Picasso.with(mContext).load(prefrenceManager.getDownloadURL() + CommonUtilities.Sticker + CommonUtilities.Sticker + dataSet.get(listPosition).getCategoryName().replaceAll(" ", "%20") + "/96/" + dataSet.get(listPosition).getFileName()).into(holder.imageViewIcon);
            holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Integer.parseInt(v.getTag().toString());
                        try {
                            ArrayList<StickerModel> tempArray = new ArrayList<StickerModel>();
                            GridLayoutManager glm = new GridLayoutManager(mContext, 8);
                            PhotoEditorFragment.Rcy_StickersData.setLayoutManager(glm);
                            DatabaseAdapter dbAdapter = new DatabaseAdapter(mContext);
                            // Each tap queries the database by category name and builds a new list
                            // and adapter, so the sticker grid is rebuilt even when the same
                            // category is tapped again.
                            tempArray.addAll(dbAdapter.getAllStickers(dataSet.get(listPosition).getCategoryName()));
                            CameraStickerAdapter adapter = new CameraStickerAdapter(tempArray, mContext);
                            PhotoEditorFragment.Rcy_StickersData.setAdapter(adapter);
                            PhotoEditorFragment.flyOut(PhotoEditorFragment.Rcy_StickersData, PhotoEditorFragment.Rcy_StickersData);
                            // The rebind moves the highlight: the old row hides it and the new row
                            // shows it; tapping the already selected row skips this.
                            if (listPosition != selectedPos) {
                                selectedPos = listPosition;
                                notifyDataSetChanged();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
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
