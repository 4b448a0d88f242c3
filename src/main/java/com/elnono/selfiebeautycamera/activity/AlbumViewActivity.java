/*
 * Shows the files found in one fixed folder under external storage as a three-column grid of
 * square cells, and opens FullAlbumViewActivity with the tapped file's name. onCreate shows a
 * blocking progress dialog, fills arListGallery through fillData, reverses it, then either shows
 * the LL_NoDataFound view or attaches a GalleryViewAdapter that reads the list by position. A
 * Facebook banner is requested at start and placed in RL_BannerAd only once it loads. Back, the
 * home icon and the empty view each finish this screen and start BeautyMainActivity.
 */
package com.elnono.selfiebeautycamera.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class AlbumViewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Screen width in pixels, read once in onCreate and used both for the icon padding (3%) and
     * for the cell size (one third).
     */
    int DisplayWidth;
    /**
     * Filled by fillData and reversed in onCreate; the adapter reads it by position, and the
     * position stored as a view tag indexes back into it on click.
     */
    public ArrayList<ImageDetails> arListGallery ;

    LinearLayout LL_NoDataFound;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private GridLayoutManager layoutManager;
    /**
     * Static and replaced on each showProgress call, so dismissProgress acts on the most recently
     * created dialog.
     */
    public static ProgressDialog dia;
    Activity activity;

    private AdView adView;

    /**
     * Must only run after showProgress has created dia, because dia.isShowing() is called without
     * a null check.
     */
    public void dismissProgress()
    {
        if (dia.isShowing()) {
            dia.dismiss();
        }
    }

    /**
     * The dialog cannot be cancelled by back or by an outside touch, so it stays up until
     * dismissProgress runs.
     */
    public void showProgress()
    {
        dia = new ProgressDialog(AlbumViewActivity.this);
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_view);

        DisplayWidth = getWindowManager().getDefaultDisplay().getWidth();

        ImageView ImgBack = (ImageView) findViewById(R.id.imgButtonImage);
        ImgBack.setImageResource(R.drawable.ic_home);
        ImgBack.setOnClickListener(this);
        // Pads each side by 3% of the width with integer division, e.g. 1080 * 3 / 100 = 32
        // pixels.
        ImgBack.setPadding(DisplayWidth * 3 / 100, DisplayWidth * 3 / 100, DisplayWidth * 3 / 100, DisplayWidth * 3 / 100);
        ImgBack.setVisibility(View.VISIBLE);

        activity = AlbumViewActivity.this;
        LL_NoDataFound = (LinearLayout) findViewById(R.id.LL_NoDataFound);
        LL_NoDataFound.setOnClickListener(this);

        // fillData runs synchronously below, and both branches of the size check dismiss this
        // dialog again.
        showProgress();

        arListGallery = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        // Three columns, matching the DisplayWidth / 3 square set for each cell in
        // onBindViewHolder.
        layoutManager = new GridLayoutManager(this, 3);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        final RelativeLayout RL_BannerAd = (RelativeLayout) findViewById(R.id.RL_BannerAd);

        // The ad view is added to RL_BannerAd only in onAdLoaded, which first removes any existing
        // children; errors are ignored, so the layout stays as inflated.
        adView = new AdView(AlbumViewActivity.this, CommonUtilities.FB_BANNER, AdSize.BANNER_HEIGHT_50);
        adView.loadAd();
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                RL_BannerAd.removeAllViews();
                RL_BannerAd.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        fillData();
        // Reverses whatever order listFiles returned, which the File API does not define.
        Collections.reverse(arListGallery);


        // An empty list shows the no-data view, whose click leads back to BeautyMainActivity, and
        // no adapter is set.
        if (arListGallery.size() == 0) {
            LL_NoDataFound.setVisibility(View.VISIBLE);
            dismissProgress();
        }else{
            LL_NoDataFound.setVisibility(View.GONE);

            mAdapter = new GalleryViewAdapter();
            recyclerView.setAdapter(mAdapter);

            dismissProgress();
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Lists the folder under the external storage root and adds one ImageDetails per entry,
     * holding its name and a file Uri, without filtering by type. If the folder does not exist,
     * listFiles returns null and files.length throws a NullPointerException, which the catch below
     * turns into a visible no-data view.
     */
    private void fillData() {

        try {
            String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().toString();

            String targetPath = ExternalStorageDirectoryPath + "/BeautyPlusCandy/Gallery";

            File targetDirector = new File(targetPath);

            File[] files = targetDirector.listFiles();
            String[] FILE_PROJECTION = new String[]{
                    MediaStore.Images.Media.DATA,
            };


            // An existing but empty folder skips the loop and leaves the list empty, so onCreate
            // shows the no-data view.
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {

                    // The per-file try means a failure on one entry only drops that entry.
                    try {
                        long lastModDate = files[i].lastModified();
                        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
                        Date date = new Date(lastModDate);
                        String dateText = format.format(date);

                        ImageDetails objStructPos = new ImageDetails();
                        objStructPos.ImageName = files[i].getName();
                        objStructPos.uri = Uri.fromFile(files[i]);
                        arListGallery.add(objStructPos);
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        } catch (NullPointerException e) {
            LL_NoDataFound.setVisibility(View.VISIBLE);
        }catch (Exception e){

        }
    }

    /**
     * ImageName is what a click passes to the full view, and uri is what the grid cell displays.
     */
    class ImageDetails {
        String ImageName;
        Uri uri;

    }

    /**
     * An inner class, so it reads arListGallery and DisplayWidth straight from the activity; the
     * list must not change without notifying it.
     */
    class GalleryViewAdapter extends RecyclerView.Adapter<GalleryViewAdapter.MyViewHolder> {

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageViewIcon;

            public MyViewHolder(View view) {
                super(view);

                imageViewIcon = (ImageView) view.findViewById(R.id.ThemePreviewImage);

                // The position is taken from the view's string tag set in onBindViewHolder, and
                // only the file name is passed, under the extra key "FileName".
                imageViewIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(AlbumViewActivity.this, FullAlbumViewActivity.class);
                        intent.putExtra("FileName",""+arListGallery.get(Integer.parseInt(view.getTag().toString())).ImageName);
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                });

            }
        }

        @Override
        public GalleryViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gallery_view_row, parent, false);

            return new GalleryViewAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(GalleryViewAdapter.MyViewHolder holder, final int position) {
            Log.e("position",""+position);

            // Square cells of one third of the screen width, e.g. 1080 / 3 = 360 pixels.
            holder.imageViewIcon.setLayoutParams(new FrameLayout.LayoutParams(DisplayWidth/3 , DisplayWidth/3));



            if(position==4)
            {
                holder.imageViewIcon.setImageURI(arListGallery.get(position).uri);
            }else {
                holder.imageViewIcon.setImageURI(arListGallery.get(position).uri);
            }

            // Re-set on every bind, so a recycled holder always carries the position it currently
            // shows when the click listener parses it.
            holder.imageViewIcon.setTag(""+position);
        }

        @Override
        public int getItemCount() {
            return arListGallery.size();
        }
    }


    @Override
    public void onBackPressed() {
        // Finishes and starts a fresh BeautyMainActivity instead of returning to whatever was
        // below this screen.
        finish();
        startActivity(new Intent(AlbumViewActivity.this, BeautyMainActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void onClick(View view) {
        // The empty view and the home icon both do the same thing as back.
        switch (view.getId()) {

            case R.id.LL_NoDataFound:
                finish();
                startActivity(new Intent(AlbumViewActivity.this, BeautyMainActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case R.id.imgButtonImage:
                finish();
                startActivity(new Intent(AlbumViewActivity.this, BeautyMainActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

        }
    }
}
