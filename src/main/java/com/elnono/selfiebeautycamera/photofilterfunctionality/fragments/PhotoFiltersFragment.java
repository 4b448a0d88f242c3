/*
 * Shows one photo step of the editor. onCreateView stores the activity and the key views in static
 * fields, so the static helpers AddSticker, flyOut and ManageBackPresd act on the views of the
 * most recently created instance. Those helpers need onCreateView to have run first. getPhoto and
 * setAdapters are the two hooks a subclass overrides to change the photo and the three strip
 * adapters. Stickers become ClipSticker children of RL_StickerView, and the done tap flattens that
 * layout into one bitmap.
 */
package com.elnono.selfiebeautycamera.photofilterfunctionality.fragments;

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
import com.elnono.selfiebeautycamera.activity.BeautyMainActivity;
import com.elnono.selfiebeautycamera.activity.FinalBeautyPhotoActivity;
import com.elnono.selfiebeautycamera.adapter.DatabaseAdapter;
import com.elnono.selfiebeautycamera.beautystickers.ClipSticker;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.modelclass.DataModel;
import com.elnono.selfiebeautycamera.modelclass.StickerModel;
import com.elnono.selfiebeautycamera.photofilterfunctionality.adapter.FilterABCsAdapter;
import com.elnono.selfiebeautycamera.photofilterfunctionality.adapter.FilterStickerCategoryAdapter;
import com.elnono.selfiebeautycamera.photofilterfunctionality.adapter.FilterTextFontsAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The photo (CommonUtilities.bitmap) with ABC stickers, downloadable stickers and a text whose
 * font the font strip sets; FiltersFragment is the same step for the framed PIP photo. Counter is 9 while a category's stickers are shown, else 0. The done
 * button saves the photo with its stickers and text to the gallery and opens the result screen.
 */
public class PhotoFiltersFragment extends Fragment implements View.OnClickListener {

    /**
     * Shared by every instance and by FiltersFragment, which reads and resets it in the same way.
     */
    public static int Counter;
    public static TextView textbubble;
    public static View StickerCategory;
    public static RecyclerView StickerCategory1;
    private static RelativeLayout RL_StickerView;
    protected static FragmentActivity mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photofilter_fragment_filters, container, false);
        // mContext must be set before setAdapters and getAssetFiles run, because both use it.
        mContext = getActivity();
        // Reset so a new view starts on the categories, even if an earlier one was left with 9.
        Counter = 0;
        RL_StickerView = (RelativeLayout) view.findViewById(R.id.RL_StickerView);
        ((ImageView) view.findViewById(R.id.imgPhoto)).setImageBitmap(getPhoto());
        textbubble = (TextView) view.findViewById(R.id.textbubble);
        StickerCategory = view.findViewById(R.id.StickerCategory);
        // StickerCategory1 is the list that flyOut hides when back leaves a category's stickers.
        StickerCategory1 = (RecyclerView) view.findViewById(R.id.StickerCategory1);
        view.findViewById(R.id.imgSave).setOnClickListener(this);

        ArrayList<StickerModel> categoryList = new ArrayList<StickerModel>();
        // The categories are read again from the database each time the view is created.
        categoryList.addAll(new DatabaseAdapter(mContext).getAllStickersCategory());
        // StickerCategory is held as a plain View but cast here, so the layout's StickerCategory
        // view has to be a RecyclerView or the cast throws.
        setAdapters((RecyclerView) StickerCategory, (RecyclerView) view.findViewById(R.id.Rcy_ABC),
                (RecyclerView) view.findViewById(R.id.Rcy_Font), categoryList);
        return view;
    }

    /**
     * Hook for subclasses; FiltersFragment returns FinalBitmap instead.
     */
    protected Bitmap getPhoto() {
        return CommonUtilities.bitmap;
    }

    protected void setAdapters(RecyclerView categories, RecyclerView abc, RecyclerView fonts, ArrayList<StickerModel> categoryList) {
        categories.setAdapter(new FilterStickerCategoryAdapter(categoryList, mContext));
        abc.setAdapter(new FilterABCsAdapter(getAssetFiles("abctext"), mContext));
        fonts.setAdapter(new FilterTextFontsAdapter(getAssetFiles("fonts"), mContext));
    }

    /**
     * One DataModel per file of the asset folder, holding its asset path ("fonts/x.ttf").
     */
    protected ArrayList<DataModel> getAssetFiles(String dirName) {
        ArrayList<DataModel> list = new ArrayList<DataModel>();
        try {
            // AssetManager.list returns bare file names, so the folder is prefixed; for example,
            // "fonts" and "a.ttf" give "fonts/a.ttf".
            for (String file : mContext.getAssets().list(dirName)) {
                list.add(new DataModel(dirName + "/" + file));
            }
        } catch (IOException e) {
            // On an IOException the list returned holds only the entries added before the failure,
            // possibly none.
            e.printStackTrace();
        }
        return list;
    }

    public static void AddSticker(Bitmap bitmap) {
        // Each call adds a new sticker on top of the earlier ones, since later children of the
        // layout are drawn over earlier ones.
        RL_StickerView.addView(new ClipSticker(mContext, new BitmapDrawable(mContext.getResources(), bitmap)));
    }

    public static void displayAds() {
    }

    public static void flyOut(final View view, final View viewFlyIn) {
        // The outgoing view is hidden only when its exit animation ends, and only then is the
        // incoming view shown and animated in, so the two never appear together.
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
     * Back from a category's stickers returns to the categories; otherwise it asks before leaving
     * for the home screen.
     */
    public static void ManageBackPresd() {
        if (Counter == 9) {
            flyOut(StickerCategory1, StickerCategory);
            // Cleared so the next back press goes to the leave dialog.
            Counter = 0;
        } else {
            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("You want to Reset All Changes ...!")
                    .setCancelText("No")
                    .setConfirmText("Yes")
                    .showCancelButton(true)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            // Both sticker lists are emptied before leaving, so the home screen
                            // and later editors start with no stickers.
                            CommonUtilities.arrayListSticker.clear();
                            CommonUtilities.arrayListStickerView.clear();
                            // finish() only schedules the close, so mContext can still start the
                            // home screen and set its transition.
                            mContext.finish();
                            mContext.startActivity(new Intent(mContext, BeautyMainActivity.class));
                            mContext.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        }
                    })
                    .show();
        }
    }

    /**
     * Done: the sticker area without the stickers' handles or the empty text's hint becomes a
     * JPEG in the gallery folder and CommonUtilities.FinalBitmap, then the result screen opens.
     */
    @Override
    public void onClick(View v) {
        // Only ClipSticker children have handles to turn off; other children are skipped.
        for (int i = 0; i < RL_StickerView.getChildCount(); i++) {
            if (RL_StickerView.getChildAt(i) instanceof ClipSticker) {
                ((ClipSticker) RL_StickerView.getChildAt(i)).disableAll();
            }
        }
        textbubble.setHint(null);
        // The cursor is hidden too, so it is not drawn into the saved image.
        textbubble.setCursorVisible(false);
        // The bitmap takes the layout's current size. A layout with zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(RL_StickerView.getWidth(), RL_StickerView.getHeight(), Bitmap.Config.ARGB_8888);
        RL_StickerView.draw(new Canvas(bitmap));

        String path = Environment.getExternalStorageDirectory() + "/BeautyPlusCandy/Gallery/";
        // nextInt(4000001) gives 0 to 4000000, so the number is 1000000 to 5000000 and always has
        // seven digits, as in photox_1234567.jpg. A number that repeats writes over the earlier
        // file.
        String imgFileName = "photox_" + (new Random().nextInt(4000001) + 1000000) + ".jpg";
        // mkdirs creates the whole folder chain and returns false if it already exists; the result
        // is not checked.
        new File(path).mkdirs();
        try {
            FileOutputStream fout = new FileOutputStream(path + imgFileName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.close();
        } catch (IOException e) {
            // A failed write is only printed, and the result screen below still opens with the
            // path.
            e.printStackTrace();
        }
        // FinalBitmap holds the in-memory image, so the next screen does not need to read the file
        // back.
        CommonUtilities.FinalBitmap = bitmap;
        CommonUtilities.arrayListSticker.clear();
        CommonUtilities.arrayListStickerView.clear();

        Intent intent = new Intent(mContext, FinalBeautyPhotoActivity.class);
        // "FinalURI" carries a plain file path, not a content URI.
        intent.putExtra("FinalURI", path + imgFileName);
        startActivity(intent);
        // This activity is finished after the start, so back from the result screen does not
        // return here.
        mContext.finish();
    }
}
