/*
 * Lists stickers of one or more categories, loading each thumbnail over the network with Picasso.
 * Tapping a sticker whose Base64 text file already exists on external storage decodes it and
 * passes the bitmap to FiltersFragment.AddSticker. Otherwise the position is queued in stack and
 * fetched through DownloadManager, one file at a time. BackgrounddownloadReceiver advances that
 * queue on each completion. The receiver and the adapter share downloadManager, request,
 * downloadvalue, stack and currentDownloadingFlag, and both need PipResultActivity.activity to be
 * set, because registration, unregistration and the system service lookup all go through it.
 */
package com.elnono.selfiebeautycamera.pipimagefunctionality.adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;
import com.elnono.selfiebeautycamera.modelclass.StickerModel;
import com.elnono.selfiebeautycamera.pipimagefunctionality.activities.PipResultActivity;
import com.elnono.selfiebeautycamera.pipimagefunctionality.fragments.FiltersFragment;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PIPStickerAdapter extends RecyclerView.Adapter<PIPStickerAdapter.MyViewHolder> {

    /**
     * These fields are static, so every new adapter overwrites the values of earlier ones with its
     * own display size.
     */
    private static int DisplayWidth, DisplayHeight;
    private Context mContext;
    PrefrenceManager prefrenceManager;
    /**
     * A queue of row positions waiting for download. The head is the download in progress, and the
     * contains check in the click handler keeps positions unique.
     */
    ArrayList<Integer> stack;
    public ArrayList<StickerModel> dataSet;
    DownloadManager downloadManager;
    DownloadManager.Request request;
    /**
     * The id returned by enqueue. The receiver uses it to query only the current download.
     */
    long downloadvalue;
    /**
     * True from the first queued download until the receiver empties the queue. It stops a second
     * tap from starting a parallel download.
     */
    boolean currentDownloadingFlag = false;
    String pipname;
    private Activity activity;

    public PIPStickerAdapter(ArrayList<StickerModel> dataSet, Context context) {
        this.dataSet = dataSet;
        this.mContext = context;
        prefrenceManager = new PrefrenceManager(mContext);
        stack = new ArrayList<>();
        // The context must be an Activity; the cast throws ClassCastException otherwise. The
        // display size is read from that activity's window.
        activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayWidth = display.getWidth();
        DisplayHeight = display.getHeight();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pip_sticker_category_list, parent, false);

        return new MyViewHolder(itemLayoutView);
    }

    /**
     * Same as the asset version in ABCsAdapter, but it reads an absolute file path. The stored
     * text is again removed as a regular expression before the Base64 payload is returned.
     */
    public String readFileAsBase64String(String path) {
        String data = null;
        try {
            File file = new File(path);
            InputStream is = new FileInputStream(file);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            data = new String(buffer, "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
        }
        String text = prefrenceManager.getText().toString().trim();
        "\n".concat(text + "\r\n");

        return data.replaceAll(text.toString(), "");
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * ACTION_DOWNLOAD_COMPLETE fires for any app download, so the query is filtered to
     * downloadvalue. On success the head is dropped and the next queued position starts. When the
     * stack empties, the flag clears and the receiver is unregistered. A failure takes the same
     * queue step, with nothing stored.
     */
    private BroadcastReceiver BackgrounddownloadReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadvalue);

            Cursor c = downloadManager.query(query);
            // If the query returns no row, the queue is left untouched and no next download
            // starts.
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    request.setDescription("Please Wait ...");
                    request.setDescription("Download Complete");
                    try {
                        // The head of the queue is the download that just finished, so it is
                        // removed. The next head, if any, starts at once. For example, taps on
                        // rows 3 then 5 give [3, 5]. When 3 completes the queue becomes [5] and
                        // Download(5) runs. When 5 completes it becomes [], the flag clears and
                        // the receiver is removed.
                        stack.remove(0);
                        if (stack.size() != 0) {
                            Download(stack.get(0));
                        } else {
                            currentDownloadingFlag = false;
                            PipResultActivity.activity.unregisterReceiver(BackgrounddownloadReceiver);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    } finally {
                        // Rebinding every row refreshes the progress overlays from the new queue
                        // contents and hides the one for the finished item.
                        notifyDataSetChanged();

                    }
                } else if (status == DownloadManager.STATUS_FAILED) {
                    request.setDescription("Download failed");
                    // A failed item leaves the queue as well, so the next one can start
                    try {
                        stack.remove(0);
                        if (stack.size() != 0) {
                            Download(stack.get(0));
                        } else {
                            currentDownloadingFlag = false;
                            PipResultActivity.activity.unregisterReceiver(BackgrounddownloadReceiver);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /**
     * Downloads the Base64 text version of the sticker at position i into its category folder. The
     * URL is the stored download base, CommonUtilities.Sticker twice, the category with spaces
     * turned into %20, then "/256/" and the file name with ".png" replaced by ".txt". For example,
     * category "Love Hearts" and file "a1.png" give ".../Love%20Hearts/256/a1.txt", saved as
     * "a1.txt" under SDCardPath + "Love Hearts/".
     */
    private void Download(final int i) {
        pipname = dataSet.get(i).getCategoryName();
        pipname = pipname.trim();

        File direct = new File(Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + pipname + "/");

        // The folder is created ahead of time so that the destination directory exists for the
        // download.
        if (!direct.exists()) {
            direct.mkdirs();
        }
        downloadManager = (DownloadManager) PipResultActivity.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Log.e("URL: ", prefrenceManager.getDownloadURL() + CommonUtilities.Sticker + CommonUtilities.Sticker + dataSet.get(i).getCategoryName().replaceAll(" ", "%20") + "/256/" + dataSet.get(i).getFileName().replaceAll(".png", ".txt"));
        Uri uri = Uri.parse(prefrenceManager.getDownloadURL() + CommonUtilities.Sticker + CommonUtilities.Sticker + dataSet.get(i).getCategoryName().replaceAll(" ", "%20") + "/256/" + dataSet.get(i).getFileName().replaceAll(".png", ".txt"));
        request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setTitle(pipname)
                .setDescription("Something useful. No, really.")
                .setDestinationInExternalPublicDir(CommonUtilities.SDCardPath + pipname + "/", dataSet.get(i).getFileName().replaceAll(".png", ".txt"));

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The new id replaces the previous one, which is why only one download is tracked at a
        // time.
        downloadvalue = downloadManager.enqueue(request);
        IntentFilter intentFilterGuest = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The receiver is registered again for each file in the queue and unregistered only once
        // the queue is empty.
        PipResultActivity.activity.registerReceiver(BackgrounddownloadReceiver, intentFilterGuest);

    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int listPosition) {
        try {
            ImageView imageView = holder.imageViewIcon;
            imageView.setTag("" + listPosition);
            String categoryName = dataSet.get(listPosition).getCategoryName().trim();
            holder.download_icon.setVisibility(View.GONE);
            // The check uses the same ".png" to ".txt" name that Download saves to, so a finished
            // download is found here.
            if (CommonUtilities.isFileFound(categoryName, dataSet.get(listPosition).getFileName().replaceAll(".png", ".txt"))) {
                holder.download_icon.setVisibility(View.GONE);
                String root = Environment.getExternalStorageDirectory().toString();
                Uri uri = Uri.fromFile(new File(root + CommonUtilities.SDCardPath + categoryName + "/" + dataSet.get(listPosition).getFileName().replaceAll(".png", ".txt")));
                // Both branches load the same small thumbnail from the "/96/" path with the
                // original ".png" name. The full "/256/" text file is needed only for adding the
                // sticker.
                Picasso.with(mContext).load(prefrenceManager.getDownloadURL() + CommonUtilities.Sticker + CommonUtilities.Sticker + dataSet.get(listPosition).getCategoryName().replaceAll(" ", "%20") + "/96/" + dataSet.get(listPosition).getFileName()).into(imageView);
            } else {
                Picasso.with(mContext).load(prefrenceManager.getDownloadURL() + CommonUtilities.Sticker + CommonUtilities.Sticker + dataSet.get(listPosition).getCategoryName().replaceAll(" ", "%20") + "/96/" + dataSet.get(listPosition).getFileName()).into(imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int pos = Integer.parseInt(v.getTag().toString());
                        String newCategoryName=dataSet.get(pos).getCategoryName().trim();
                        // A local file means the sticker was downloaded before. It is decoded and
                        // added right away, without any network access.
                        if (CommonUtilities.isFileFound(newCategoryName, dataSet.get(listPosition).getFileName().replaceAll(".png", ".txt"))) {
                            String root = Environment.getExternalStorageDirectory().toString();
                            String someData = readFileAsBase64String(root + CommonUtilities.SDCardPath +newCategoryName + "/" + dataSet.get(listPosition).getFileName().replaceAll(".png", ".txt"));
                            byte[] decodedString = Base64.decode(someData, Base64.DEFAULT);
                            BitmapFactory.Options op = new BitmapFactory.Options();
                            op.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, op);
                            // Also keeps the decoded sticker in a shared static drawable, besides
                            // passing the bitmap to FiltersFragment.
                            CommonUtilities.drawable = new BitmapDrawable(mContext.getResources(), decodedByte);
                            FiltersFragment.AddSticker(decodedByte);
                        } else {
                            if (!stack.contains(pos)) {
                                stack.add(pos);
                            }
                            // Only starts a download when none is running. Otherwise the position
                            // stays queued and the receiver starts it after the items ahead of it.
                            if (!currentDownloadingFlag) {
                                currentDownloadingFlag = true;
                                Download(pos);
                            }
                            // The overlay is shown at once on this holder. Later binds keep it
                            // visible while the position stays in stack.
                            holder.LL_Progress.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Progress visibility is worked out from the queue on every bind, so recycled rows
            // never keep another row's overlay.
            if (stack.contains(listPosition)) {
                holder.LL_Progress.setVisibility(View.VISIBLE);
            } else {
                holder.LL_Progress.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewIcon, download_icon;
        LinearLayout LL_Progress;

        public MyViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            imageViewIcon = (ImageView) itemLayoutView.findViewById(R.id.imgCategoryPreview);
            download_icon = (ImageView) itemLayoutView.findViewById(R.id.download_icon);
            LL_Progress = (LinearLayout) itemLayoutView.findViewById(R.id.LL_Progress);
        }
    }
}
