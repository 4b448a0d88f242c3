/*
 * Feeds the horizontal frame list. Each row shows a preview decoded from the "prev" asset folder,
 * but a tap stores the entry at the same position of the passed-in list. The two lists are paired
 * only by position, so the folders must list in matching order, and "prev" needs at least as many
 * files as the passed-in list. A tap saves the position and path in PrefrenceManager. Half a
 * second later, it swaps a new MagicEffectMainFragment into the host PhotoFrameActivity's
 * Container.
 */
package com.elnono.selfiebeautycamera.filterselfie;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;
import com.elnono.selfiebeautycamera.modelclass.DataModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PosterframAdapter extends RecyclerView.Adapter<PosterframAdapter.MyViewHolder> {

    Context mContext;
    Activity mActivity;
    ArrayList<DataModel> arrayList;
    /**
     * Preview paths such as "prev/7.webp", filled by the constructor; used only for row images and
     * the numeric check.
     */
    ArrayList<DataModel> arrayListprev;
    PrefrenceManager appPrefs;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xpro_sticker_card, parent, false);
        return new MyViewHolder(itemView);
    }
    /**
     * If opening fails, the error is logged and a null stream is decoded, which yields a null
     * bitmap, so the row shows no image.
     */
    private Bitmap getBitmapFromAsset(String strName)
    {
        AssetManager assetManager = mContext.getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(strName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeStream(istr);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try {
            // If "prev" has fewer entries than arrayList, get throws and the outer catch logs it.
            // The row is then left without a new image or click listener, so a recycled view keeps
            // its old ones.
            holder.imageViewIcon.setImageBitmap(getBitmapFromAsset(arrayListprev.get(position).getDirName()));
            // The tag holds the position as a string.
            holder.imageViewIcon.setTag("" + position);

            holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Preview file names must be numeric; otherwise the selection is ignored
                        Integer.parseInt(arrayListprev.get(position).getDirName().replaceAll(".webp", "").replaceAll("prev/", ""));
                        appPrefs.setPipId("" + position);
                        // The saved name comes from arrayList, the effect path, not from the
                        // preview path shown in the row.
                        appPrefs.setPipName(arrayList.get(position).getDirName());
                        Log.e("Name : ", "" + appPrefs.getPipName());

                        // Handler() binds to the looper of the clicking thread, the main thread,
                        // and runs the swap 500 ms later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The cast requires mContext to be a PhotoFrameActivity;
                                    // otherwise the exception is logged and no swap happens.
                                    PhotoFrameActivity frameActivity = (PhotoFrameActivity) mContext;

                                    FragmentManager fm = frameActivity.getSupportFragmentManager();
                                    Fragment newFragment = new MagicEffectMainFragment();
                                    FragmentTransaction ft = fm.beginTransaction();
                                    // Container gets a new MagicEffectMainFragment. If the
                                    // activity has stopped by then, commit can throw, and that is
                                    // caught and logged.
                                    ft.replace(R.id.Container, newFragment).commit();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the "prev" folder at construction; if listing throws, arrayListprev stays empty and
     * every row's binding fails.
     */
    public PosterframAdapter(Context mContext, FragmentActivity mActivity, ArrayList<DataModel> arrayList) {

        this.mContext = mContext;
        this.mActivity = mActivity;
        this.arrayList = arrayList;
        appPrefs = new PrefrenceManager(mContext);
        try {
            arrayListprev = new ArrayList<>();
            String[] arrFiles = mContext.getResources().getAssets().list("prev");

            if(arrFiles!=null){
                for (String s : arrFiles) {
                    arrayListprev.add(new DataModel("prev/" + s));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount()
    {
        // The row count follows arrayList, not the number of previews.
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        ImageView imageViewIcon;

        public MyViewHolder(final View itemView)
        {
            super(itemView);
            this.imageViewIcon = (ImageView) itemView.findViewById(R.id.imgStickerIcon);
        }
    }
}
