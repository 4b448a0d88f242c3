package com.elnono.selfiebeautycamera.pipimagefunctionality.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.activity.FinalBeautyPhotoActivity;
import com.elnono.selfiebeautycamera.adapter.DatabaseAdapter;
import com.elnono.selfiebeautycamera.beautystickers.ClipSticker;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.modelclass.DataModel;
import com.elnono.selfiebeautycamera.modelclass.StickerModel;
import com.elnono.selfiebeautycamera.pipimagefunctionality.adapter.ABCsAdapter;
import com.elnono.selfiebeautycamera.pipimagefunctionality.adapter.PipStickerCategoryAdapter;
import com.elnono.selfiebeautycamera.pipimagefunctionality.adapter.TextFontsAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * The framed photo (CommonUtilities.FinalBitmap) with ABC stickers, downloadable stickers and a
 * text whose font the font strip sets. Counter is 9 while a category's stickers are shown, else
 * 0. The done button saves the photo with its stickers and text to the gallery and opens the
 * result screen.
 */
public class FiltersFragment extends Fragment implements View.OnClickListener {

    public static int Counter;
    public static TextView textbubble;
    public static View StickerCategory;
    public static RecyclerView StickerCategory1;
    private static RelativeLayout RL_StickerView;
    private static FragmentActivity mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pip_fragment_filters, container, false);
        mContext = getActivity();
        Counter = 0;
        RL_StickerView = (RelativeLayout) view.findViewById(R.id.RL_StickerView);
        ((ImageView) view.findViewById(R.id.imgPhoto)).setImageBitmap(CommonUtilities.FinalBitmap);
        textbubble = (TextView) view.findViewById(R.id.textbubble);
        StickerCategory = view.findViewById(R.id.StickerCategory);
        StickerCategory1 = (RecyclerView) view.findViewById(R.id.StickerCategory1);
        view.findViewById(R.id.imgSave).setOnClickListener(this);

        ArrayList<StickerModel> categoryList = new ArrayList<StickerModel>();
        categoryList.addAll(new DatabaseAdapter(mContext).getAllStickersCategory());
        ((RecyclerView) StickerCategory).setAdapter(new PipStickerCategoryAdapter(categoryList, mContext));
        ((RecyclerView) view.findViewById(R.id.Rcy_ABC)).setAdapter(new ABCsAdapter(getAssetFiles("abctext"), mContext));
        ((RecyclerView) view.findViewById(R.id.Rcy_Font)).setAdapter(new TextFontsAdapter(getAssetFiles("fonts"), mContext));
        return view;
    }

    /**
     * One DataModel per file of the asset folder, holding its asset path ("fonts/x.ttf").
     */
    private ArrayList<DataModel> getAssetFiles(String dirName) {
        ArrayList<DataModel> list = new ArrayList<DataModel>();
        try {
            for (String file : mContext.getAssets().list(dirName)) {
                list.add(new DataModel(dirName + "/" + file));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void AddSticker(Bitmap bitmap) {
        RL_StickerView.addView(new ClipSticker(mContext, new BitmapDrawable(mContext.getResources(), bitmap)));
    }

    public static void displayAds() {
    }

    public static void flyOut(final View view, final View viewFlyIn) {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                viewFlyIn.setVisibility(View.VISIBLE);
                viewFlyIn.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast));
            }
        });
        view.startAnimation(animation);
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

    /**
     * Done: the sticker area without the stickers' handles or the empty text's hint becomes a
     * JPEG in the gallery folder and CommonUtilities.FinalBitmap, then the result screen opens.
     */
    @Override
    public void onClick(View v) {
        for (int i = 0; i < RL_StickerView.getChildCount(); i++) {
            if (RL_StickerView.getChildAt(i) instanceof ClipSticker) {
                ((ClipSticker) RL_StickerView.getChildAt(i)).disableAll();
            }
        }
        textbubble.setHint(null);
        textbubble.setCursorVisible(false);
        Bitmap bitmap = Bitmap.createBitmap(RL_StickerView.getWidth(), RL_StickerView.getHeight(), Bitmap.Config.ARGB_8888);
        RL_StickerView.draw(new Canvas(bitmap));

        String path = Environment.getExternalStorageDirectory() + "/BeautyPlusCandy/Gallery/";
        String imgFileName = "photox_" + (new Random().nextInt(4000001) + 1000000) + ".jpg";
        new File(path).mkdirs();
        try {
            FileOutputStream fout = new FileOutputStream(path + imgFileName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        CommonUtilities.FinalBitmap = bitmap;
        CommonUtilities.arrayListSticker.clear();
        CommonUtilities.arrayListStickerView.clear();

        Intent intent = new Intent(mContext, FinalBeautyPhotoActivity.class);
        intent.putExtra("FinalURI", path + imgFileName);
        startActivity(intent);
        mContext.finish();
    }
}
