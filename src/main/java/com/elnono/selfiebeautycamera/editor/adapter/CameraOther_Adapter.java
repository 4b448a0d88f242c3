/*
 * Fills a grid with sticker images stored in the app's assets as base64 text, and turns a tap into
 * the sticker the camera editor places. Each bind reads the asset named by the matching entry of
 * CommonUtilities.OtherTextList, strips the stored marker text, decodes the base64 to bytes and
 * then to an ARGB_8888 bitmap. A tap repeats that decode, stores the result in the shared static
 * CommonUtilities.drawable and calls CameraEditFragment.ClipSticker. Every fifth position (0, 5,
 * 10, ...) first tries an interstitial ad that starts loading when the adapter is built, and
 * applies the sticker once the ad is dismissed.
 */
package com.elnono.selfiebeautycamera.editor.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.editor.fragment.CameraEditFragment;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;

import java.io.IOException;
import java.io.InputStream;

public class CameraOther_Adapter extends RecyclerView.Adapter<CameraOther_Adapter.MyViewHolder> {

    /**
     * One interstitial serves all rows; loadFBAd swaps in a fresh instance, so later calls such as
     * isAdLoaded and setAdListener act on the newest one.
     */
    private InterstitialAd interstitialAd;
    String text;
    Context mContext;
    /**
     * Supplies the marker text that readFileAsBase64String removes before the content is decoded.
     */
    PrefrenceManager prefrenceManager;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView Sicon;

        public MyViewHolder(final View view) {
            super(view);
            Sicon = (ImageView) view.findViewById(R.id.grid_single_img);
        }
    }

    public CameraOther_Adapter(Context context, String text) {
        this.mContext = context;
        this.text = text;
        this.prefrenceManager = new PrefrenceManager(mContext);
        // Starts loading at construction so an ad may be ready by the first tap on a fifth
        // position.
        loadFBAd();
    }

    private void loadFBAd() {
        interstitialAd = new InterstitialAd(mContext, CommonUtilities.FB_FULL_CAMERA_OTHER);
        interstitialAd.loadAd();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try {
            // The asset path is dirName + "/" + fileName of the list entry at this position.
            String base64Text = readFileAsBase64String(CommonUtilities.OtherTextList.get(position).getDirName()
                    + "/" + CommonUtilities.OtherTextList.get(position).getFileName());
            // The stripped text is base64; decoding yields the image bytes, which BitmapFactory
            // turns into an ARGB_8888 bitmap.
            byte[] decode = Base64.decode(base64Text, Base64.DEFAULT);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap myBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length, options);

            holder.Sicon.setImageBitmap(myBitmap);
            // The tag records the bound position; the click handler below uses the captured
            // position instead.
            holder.Sicon.setTag(position);
            holder.Sicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Positions 0, 5, 10 and so on go through the ad path; position 7 gives 7 % 5
                    // == 2 and applies the sticker at once.
                    if (position % 5 == 0) {

                        if (interstitialAd.isAdLoaded()){
                            // When an ad is shown the sticker is not applied here; the dismissal
                            // callback below does it.
                            interstitialAd.show();
                        }
                        else{
                            // No ad ready: request a new one for a later tap and apply the sticker
                            // immediately so this tap still takes effect.
                            loadFBAd();
                            String base64Text = readFileAsBase64String(CommonUtilities.OtherTextList.get(position).getDirName()
                                    + "/" + CommonUtilities.OtherTextList.get(position).getFileName());
                            byte[] decode = Base64.decode(base64Text, Base64.DEFAULT);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            Bitmap myBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length, options);
                            // The sticker is handed over through the static
                            // CommonUtilities.drawable, so it must be set before ClipSticker is
                            // called.
                            CommonUtilities.drawable = new BitmapDrawable(mContext.getResources(), myBitmap);
                            CameraEditFragment.ClipSticker();
                        }
                        // Set on the instance the field holds now: the one just shown, or the
                        // fresh one requested in the branch above.
                        interstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                            }
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Requests the next ad, then applies the sticker the user tapped
                                // before the ad appeared.
                                loadFBAd();
                                String base64Text = readFileAsBase64String(CommonUtilities.OtherTextList.get(position).getDirName()
                                        + "/" + CommonUtilities.OtherTextList.get(position).getFileName());
                                byte[] decode = Base64.decode(base64Text, Base64.DEFAULT);
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                Bitmap myBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length, options);
                                CommonUtilities.drawable = new BitmapDrawable(mContext.getResources(), myBitmap);
                                CameraEditFragment.ClipSticker();
                            }
                            @Override
                            public void onError(Ad ad, AdError adError) {
                            }
                            @Override
                            public void onAdLoaded(Ad ad) {
                            }
                            @Override
                            public void onAdClicked(Ad ad) {
                            }
                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }
                        });

                    } else {
                        // Positions not divisible by 5 skip the ad and apply the sticker directly,
                        // using the same decode as the bind step.
                        String base64Text = readFileAsBase64String(CommonUtilities.OtherTextList.get(position).getDirName()
                                + "/" + CommonUtilities.OtherTextList.get(position).getFileName());
                        byte[] decode = Base64.decode(base64Text, Base64.DEFAULT);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap myBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length, options);
                        CommonUtilities.drawable = new BitmapDrawable(mContext.getResources(), myBitmap);
                        CameraEditFragment.ClipSticker();
                    }
                }
            });

        } catch (Exception e) {
            // An asset that cannot be opened makes readFileAsBase64String throw on its null
            // content; that and any other exception while reading or decoding are caught here,
            // leaving this row without its image and its click listener.
            e.printStackTrace();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, since the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.other_adapter_grid, parent, false);
        return new MyViewHolder(itemView);
    }

    // Reads an asset as text and strips the stored marker text from it.
    public String readFileAsBase64String(String path) {
        String base64Content = null;
        StringBuilder stringBuilder = new StringBuilder();
        InputStream inputStream;
        try {
            inputStream = mContext.getAssets().open(path);
            // The buffer is sized from available() and filled with a single read, then taken as
            // UTF-8 text.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            base64Content = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The trimmed marker is used as a regular expression by replaceAll, so every match
        // anywhere in the content is removed.
        String old_text = prefrenceManager.getText().toString().trim();

        stringBuilder.append("\n").append(old_text + "\r\n");
        // What remains after stripping is the base64 image data; if the asset read failed,
        // base64Content is still null here and this call throws.
        String new_text = base64Content.replaceAll(old_text.toString(), "");

        return new_text;
    }

    @Override
    public int getItemCount() {
        // Row count follows the shared static list, so each entry in CommonUtilities.OtherTextList
        // gets one cell.
        return CommonUtilities.OtherTextList.size();
    }

    /**
     * Decodes an asset stream straight into a bitmap, with no base64 or marker-stripping step.
     */
    public Bitmap getBitmapFromAssets(String fileName) {
        AssetManager am = mContext.getAssets();
        InputStream inputStream = null;

        try {
            inputStream = am.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return BitmapFactory.decodeStream(inputStream);
    }
}
