/*
 * Lists sticker items from CommonUtilities.OtherTextList whose asset files hold Base64 text rather
 * than raw images. Each file is read as a string and every match of the text from
 * PrefrenceManager.getText() is removed. The rest is Base64-decoded and turned into an ARGB_8888
 * bitmap. Tapping an item sets CommonUtilities.drawable to that bitmap and calls
 * PhotoEditorFragment.ClipSticker(). Items at positions divisible by five go through an
 * interstitial ad first: a loaded ad is shown and the sticker is applied when it is dismissed.
 * Otherwise a new load starts and the sticker is applied at once. The first ad load begins in the
 * constructor.
 */
package com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter;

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
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.fragment.PhotoEditorFragment;

import java.io.IOException;
import java.io.InputStream;

public class CameraOther_Adapter extends RecyclerView.Adapter<CameraOther_Adapter.MyViewHolder> {

    String label;
    Context mContext;
    /**
     * Replaced by a new instance on every loadFBAd call, so a listener set later goes to whichever
     * ad the field holds at that moment.
     */
    private InterstitialAd interstitialAd;
    PrefrenceManager prefrenceManager;

    public CameraOther_Adapter(Context context, String label) {
        this.mContext = context;
        this.label = label;
        prefrenceManager = new PrefrenceManager(mContext);
        loadFBAd();
    }

    private void loadFBAd() {
        // Each call creates a new ad for the placement id in
        // CommonUtilities.FB_FULL_PHOTOEDITOR_OTHER and starts loading it. It runs at
        // construction, after a dismissal and when a gated tap finds no ad ready.
        interstitialAd = new InterstitialAd(mContext, CommonUtilities.FB_FULL_PHOTOEDITOR_OTHER);
        interstitialAd.loadAd();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView Sicon;

        public MyViewHolder(View view) {
            super(view);
            Sicon = (ImageView) view.findViewById(R.id.grid_single_img);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.other_adapter_grid, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            // The asset is Base64 text: it is read as a string, decoded to bytes, then decoded to
            // a bitmap forced to 32-bit ARGB_8888.
            String strBase64 = readFileAsBase64String(CommonUtilities.OtherTextList.get(position).getDirName() + "/" + CommonUtilities.OtherTextList.get(position).getFileName());
            byte[] bytes = Base64.decode(strBase64, Base64.DEFAULT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            holder.Sicon.setImageBitmap(bitmap);
            holder.Sicon.setTag(Integer.valueOf(position));
            holder.Sicon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Only positions 0, 5, 10 and so on are gated. For example, position 10 gives
                    // 10 % 5 == 0 and takes the ad path, while position 7 goes straight to the
                    // else branch.
                    if (position % 5 == 0) {
                        if (interstitialAd.isAdLoaded()) {
                            // When the ad is shown, the sticker is not applied here; the dismissal
                            // callback attached below does that.
                            interstitialAd.show();
                        } else {
                            loadFBAd();
                            String strBase64 = readFileAsBase64String(CommonUtilities.OtherTextList.get(position).getDirName() + "/" + CommonUtilities.OtherTextList.get(position).getFileName());
                            byte[] bytes = Base64.decode(strBase64, Base64.DEFAULT);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                            CommonUtilities.drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                            PhotoEditorFragment.ClipSticker();
                        }
                        // The listener is set on whatever interstitialAd refers to after the
                        // branch above. When no ad was loaded, that is the new ad just created by
                        // loadFBAd.
                        interstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // A new load starts before the sticker is applied, so a later
                                // gated tap may find an ad ready.
                                loadFBAd();
                                String strBase64 = readFileAsBase64String(CommonUtilities.OtherTextList.get(position).getDirName() + "/" + CommonUtilities.OtherTextList.get(position).getFileName());
                                byte[] bytes = Base64.decode(strBase64, Base64.DEFAULT);
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                                CommonUtilities.drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                                PhotoEditorFragment.ClipSticker();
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
                        // Ungated positions apply the sticker straight away, using the same
                        // decoding as the thumbnail.
                        String strBase64 = readFileAsBase64String(CommonUtilities.OtherTextList.get(position).getDirName() + "/" + CommonUtilities.OtherTextList.get(position).getFileName());
                        byte[] bytes = Base64.decode(strBase64, Base64.DEFAULT);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                        CommonUtilities.drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                        PhotoEditorFragment.ClipSticker();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Reads an asset as text and strips the stored passkey out of it
    public String readFileAsBase64String(String path) {

        String json = null;
        String json_decrypted = null;
        try {
            InputStream is = mContext.getAssets().open(path);

            // The buffer is sized from available() and filled by a single read call before the
            // stream is closed.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            json = null;
        }
        // The trimmed preference text is what gets removed from the asset's contents.
        String passkey = prefrenceManager.getText().toString().trim();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n").append(passkey + "\r\n");
        // replaceAll treats passkey as a regular expression and removes every match anywhere in
        // the text, not just one occurrence.
        json_decrypted = json.replaceAll(passkey.toString(), "");
        return json_decrypted;
    }

    @Override
    public int getItemCount() {
        // One item per entry in OtherTextList at the time RecyclerView asks.
        return CommonUtilities.OtherTextList.size();
    }

    /**
     * Returns a Bitmap decoded straight from an asset. If opening fails the trace is printed and
     * decodeStream receives null.
     */
    public Bitmap getBitmapFromAssets(String fileName) {
        AssetManager assetManager = mContext.getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeStream(istr);
    }
}
