package com.elnono.selfiebeautycamera.pipimagefunctionality.fragments;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.modelclass.StickerModel;
import com.elnono.selfiebeautycamera.photofilterfunctionality.fragments.PhotoFiltersFragment;
import com.elnono.selfiebeautycamera.pipimagefunctionality.adapter.ABCsAdapter;
import com.elnono.selfiebeautycamera.pipimagefunctionality.adapter.PipStickerCategoryAdapter;
import com.elnono.selfiebeautycamera.pipimagefunctionality.adapter.TextFontsAdapter;

import java.util.ArrayList;

/**
 * The photo filter step for the framed photo (CommonUtilities.FinalBitmap), with the PIP adapters.
 * Back leaves it for the frame screen it replaced.
 */
public class FiltersFragment extends PhotoFiltersFragment {

    @Override
    protected Bitmap getPhoto() {
        return CommonUtilities.FinalBitmap;
    }

    @Override
    protected void setAdapters(RecyclerView categories, RecyclerView abc, RecyclerView fonts, ArrayList<StickerModel> categoryList) {
        categories.setAdapter(new PipStickerCategoryAdapter(categoryList, mContext));
        abc.setAdapter(new ABCsAdapter(getAssetFiles("abctext"), mContext));
        fonts.setAdapter(new TextFontsAdapter(getAssetFiles("fonts"), mContext));
    }

    /**
     * Back from a category's stickers returns to the categories; otherwise back to the frame
     * screen, which this fragment replaced (PipResultActivity never calls super for it).
     */
    public static void ManageBackPrace() {
        if (Counter == 9) {
            flyOut(StickerCategory1, StickerCategory);
            Counter = 0;
        } else {
            mContext.getSupportFragmentManager().popBackStack();
        }
    }
}
