/*
 * Shows one icon per sticker category in a RecyclerView and fills the sticker grid in
 * CameraEditFragment when a category is tapped. Each icon is loaded by Picasso from a URL built
 * from the stored download URL, the category name and the file name. selectedPos marks which row
 * shows its highlight view. A click queries DatabaseAdapter for that category's stickers, sets a
 * new CameraStickerAdapter on the fragment's static Rcy_StickersData, runs the fragment's flyOut
 * animation on it, and then rebinds all rows if the selection moved.
 */
package com.elnono.selfiebeautycamera.editor.adapter;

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
import com.elnono.selfiebeautycamera.editor.fragment.CameraEditFragment;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;
import com.elnono.selfiebeautycamera.modelclass.StickerModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CameraStickerCategoryAdapter extends RecyclerView.Adapter<CameraStickerCategoryAdapter.MyViewHolder> {

    private Context mContext;
    public ArrayList<StickerModel> dataSet;
    /**
     * Index of the highlighted category; it starts at 0, so the first row is highlighted before
     * any click.
     */
    int selectedPos = 0;
    PrefrenceManager prefrenceManager;

    public CameraStickerCategoryAdapter(ArrayList<StickerModel> data, Context context) {
        this.dataSet = data;
        this.mContext = context;
        prefrenceManager = new PrefrenceManager(mContext);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int listPosition) {

        try {
            // The position is stored as a String so the click handler can read it back with
            // Integer.parseInt.
            holder.imageViewIcon.setTag(listPosition + "");
            // Recycled holders may still show the highlight from an earlier row, so it is cleared
            // first and shown again only for selectedPos.
            holder.selectedView.setVisibility(View.GONE);

            if (selectedPos == listPosition) {
                selectedPos = listPosition;
                holder.selectedView.setVisibility(View.VISIBLE);
            }

            // Spaces in the category name become %20 so the name fits in a URL path. For example,
            // category "Love Heart" with file "a.png" gives downloadURL + Sticker + Sticker +
            // "Love%20Heart/96/a.png".
            Picasso.with(mContext)
                    .load(prefrenceManager.getDownloadURL() + CommonUtilities.Sticker + CommonUtilities.Sticker + dataSet.get(listPosition).getCategoryName().replaceAll(" ", "%20") + "/96/" + dataSet.get(listPosition).getFileName())
                    .into(holder.imageViewIcon);

            holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        int clickedPosition = Integer.parseInt(view.getTag().toString());
                        try {
                            ArrayList<StickerModel> list = new ArrayList<>();
                            // The stickers of the tapped category are shown in 8 columns.
                            final GridLayoutManager gridLayoutManager =
                                    new GridLayoutManager(mContext, 8);
                            CameraEditFragment.Rcy_StickersData.setLayoutManager(gridLayoutManager);
                            // Uses listPosition captured at bind time, not the parsed tag, to
                            // choose the category.
                            list.addAll(new DatabaseAdapter(mContext).getAllStickers(dataSet.get(listPosition).getCategoryName()));
                            CameraStickerAdapter adapter = new CameraStickerAdapter(list, mContext);

                            CameraEditFragment.Rcy_StickersData.setAdapter(adapter);

                            CameraEditFragment.flyOut(CameraEditFragment.Rcy_StickersData, CameraEditFragment.Rcy_StickersData);
                            // Rebinding runs only when the selection changes, so tapping the
                            // highlighted category again only reloads its stickers.
                            if (listPosition != selectedPos) {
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
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_category_card_row1, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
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

}
