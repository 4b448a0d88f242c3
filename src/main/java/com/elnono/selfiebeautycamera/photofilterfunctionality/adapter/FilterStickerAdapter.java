/*
 * Shows the stickers of one category as thumbnails and, on tap, either places the sticker on the
 * photo or queues its download. Each bind loads a 96 thumbnail from the server, while a tap checks
 * for a local .txt copy: if one exists it is read, Base64-decoded into a bitmap and handed to
 * PhotoFiltersFragment.AddSticker. Otherwise the position joins the stack queue, and Download
 * fetches the 256 .txt version through DownloadManager. BackgrounddownloadReceiver then drops the
 * head of the queue, starts the next entry or stops, and rebinds the list. The queue, the
 * in-flight flag, the download id and the request are shared between the click handler, Download
 * and the receiver.
 */
package com.elnono.selfiebeautycamera.photofilterfunctionality.adapter;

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
import com.elnono.selfiebeautycamera.photofilterfunctionality.activities.PhotoFilterActivity;
import com.elnono.selfiebeautycamera.photofilterfunctionality.fragments.PhotoFiltersFragment;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class FilterStickerAdapter extends RecyclerView.Adapter<FilterStickerAdapter.MyViewHolder> {

    /**
     * Stickers of one category; bind positions, clicked positions and the positions queued in
     * stack all index into this list.
     */
    public ArrayList<StickerModel> dataSet;
    private Context mContext;
    PrefrenceManager prefrenceManager;
    /**
     * Id returned by DownloadManager.enqueue for the download in flight; each Download call
     * overwrites it, and the receiver queries only this id.
     */
    long downloadvalue;
    DownloadManager downloadManager;
    String pipname;
    DownloadManager.Request request;
    private static int DisplayWidth;
    private static int DisplayHeight;
    /**
     * Positions waiting for download, kept in tap order without duplicates; index 0 is the one
     * being downloaded, and the receiver removes from the front.
     */
    ArrayList<Integer> stack;
    private Activity activity;
    /**
     * True while a download is in flight, so further taps only join the queue and the receiver
     * starts them one after another.
     */
    boolean currentDownloadingFlag = false;

    public FilterStickerAdapter(ArrayList<StickerModel> data, Context context) {
        this.dataSet = data;
        this.mContext = context;
        prefrenceManager = new PrefrenceManager(context);
        stack = new ArrayList<Integer>();
        // The context must be an Activity; any other Context makes this cast throw, and the
        // constructor does not catch it.
        activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayWidth = display.getWidth();
        DisplayHeight = display.getHeight();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewIcon, download_icon;
        LinearLayout LL_Progress;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.imageViewIcon = (ImageView) itemView.findViewById(R.id.imgCategoryPreview);
            this.download_icon = (ImageView) itemView.findViewById(R.id.download_icon);
            this.LL_Progress = (LinearLayout) itemView.findViewById(R.id.LL_Progress);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.photofilter_sticker_category_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

        try {
            // The position is stored as a string tag so the click listener can read it back with
            // parseInt.
            holder.imageViewIcon.setTag("" + listPosition);
            String pfName = dataSet.get(listPosition).getCategoryName().trim();
            holder.download_icon.setVisibility(View.GONE);
            // Both branches load the same thumbnail URL: download base, the Sticker segment twice,
            // the category with spaces as %20, "/96/" and the file name. For example, category
            // "Love Hearts" with file "a.png" ends in Love%20Hearts/96/a.png. The local .txt copy
            // only decides what a tap does.
            if (CommonUtilities.isFileFound(pfName, dataSet.get(listPosition).getFileName().replaceAll(".png", ".txt"))) {
                holder.download_icon.setVisibility(View.GONE);
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir256 = new File(root + CommonUtilities.SDCardPath + pfName + "/" + dataSet.get(listPosition).getFileName().replaceAll(".png", ".txt"));
                Uri uri = Uri.fromFile(myDir256);
                Picasso.with(mContext).load(prefrenceManager.getDownloadURL() + CommonUtilities.Sticker + CommonUtilities.Sticker + dataSet.get(listPosition).getCategoryName().replaceAll(" ", "%20") + "/96/" + dataSet.get(listPosition).getFileName()).into(holder.imageViewIcon);
            } else {
                Picasso.with(mContext).load(prefrenceManager.getDownloadURL() + CommonUtilities.Sticker + CommonUtilities.Sticker + dataSet.get(listPosition).getCategoryName().replaceAll(" ", "%20") + "/96/" + dataSet.get(listPosition).getFileName()).into(holder.imageViewIcon);
            }

            holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int pos = Integer.parseInt(v.getTag().toString());
                        String pfName = dataSet.get(pos).getCategoryName().trim();
                        // A local copy exists, so the sticker is applied at once: the text is read
                        // with the stored marker stripped, Base64-decoded, turned into an
                        // ARGB_8888 bitmap, kept in CommonUtilities.drawable and added through
                        // PhotoFiltersFragment.AddSticker.
                        if (CommonUtilities.isFileFound(pfName, dataSet.get(listPosition).getFileName().replaceAll(".png", ".txt"))) {
                            String root = Environment.getExternalStorageDirectory().toString();
                            String contentAsString = readFileAsBase64String(root + CommonUtilities.SDCardPath + pfName + "/" + dataSet.get(listPosition).getFileName().replaceAll(".png", ".txt"));
                            byte[] decodedString = Base64.decode(contentAsString, Base64.DEFAULT);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                            CommonUtilities.drawable = new BitmapDrawable(mContext.getResources(), decodedByte);
                            PhotoFiltersFragment.AddSticker(decodedByte);
                        } else {


                            // The position is queued once, however often it is tapped. A download
                            // starts here only when none is running; otherwise the receiver
                            // reaches this position later. For example, taps on 2 then 5 give [2,
                            // 5], with 2 downloading.
                            if (!stack.contains(pos)) {
                                stack.add(pos);
                            }


                            if (!currentDownloadingFlag) {
                                currentDownloadingFlag = true;
                                Download(pos);
                            }

                            // The overlay appears right away; after a rebind, the stack check
                            // below keeps it visible for as long as the position stays queued.
                            holder.LL_Progress.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Recycled views take their overlay state from the queue, so after the receiver's
            // notifyDataSetChanged a finished position loses its overlay.
            if (stack.contains(listPosition)) {
                holder.LL_Progress.setVisibility(View.VISIBLE);
            } else {
                holder.LL_Progress.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Reads the whole file into a buffer sized by available() and decodes it as UTF-8. It then
     * removes every match of the text stored in preferences, which replaceAll treats as a regex,
     * leaving the Base64 payload for the caller. On IOException str is null, so the final
     * replaceAll throws a NullPointerException, which the click handler's catch absorbs.
     */
    public String readFileAsBase64String(String path) {
        String str;
        try {
            InputStream inputStream = null;
            File file = new File(path);

            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            str = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            str = null;
        }

        String txt = prefrenceManager.getText().toString().trim();
        String test = txt;

        StringBuilder sb = new StringBuilder();
        sb.append("\n").append(test + "\r\n");

        return str.replaceAll(test.toString(), "");
    }


    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Starts the download for one position. It is called by the click handler for the first queued
     * item and by the receiver for each following one. It builds the 256-size .txt URL from the
     * same parts as the thumbnail, saves the enqueue id and registers the completion receiver.
     */
    private void Download(int pos) {
        pipname = dataSet.get(pos).getCategoryName();
        pipname = pipname.trim();
        // The category folder under SDCardPath is created before enqueueing, because the download
        // destination is written into it.
        File folder = new File(Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + pipname + "/");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        downloadManager = (DownloadManager) PhotoFilterActivity.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Log.e("URL: ", prefrenceManager.getDownloadURL() + CommonUtilities.Sticker + CommonUtilities.Sticker + dataSet.get(pos).getCategoryName().replaceAll(" ", "%20") + "/256/" + dataSet.get(pos).getFileName().replaceAll(".png", ".txt"));
        Uri uri = Uri.parse(prefrenceManager.getDownloadURL() + CommonUtilities.Sticker + CommonUtilities.Sticker + dataSet.get(pos).getCategoryName().replaceAll(" ", "%20") + "/256/" + dataSet.get(pos).getFileName().replaceAll(".png", ".txt"));
        request = new DownloadManager.Request(uri);

        // Wifi or mobile data are allowed but roaming is not; the notification is titled with the
        // category name and shows on completion.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle(pipname)
                .setDescription("Something useful. No, really.")
                .setDestinationInExternalPublicDir(
                        CommonUtilities.SDCardPath + pipname + "/", dataSet.get(pos).getFileName().replaceAll(".png", ".txt"));

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadvalue = downloadManager.enqueue(request);

        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered on PhotoFilterActivity.activity; it is unregistered there only when the queue
        // becomes empty.
        PhotoFilterActivity.activity.registerReceiver(BackgrounddownloadReceiver, filter);
    }

    /**
     * Reacts to the download-complete broadcast but checks only the status of downloadvalue.
     * Success and failure are handled alike: the head of the queue is removed, and then either the
     * next position is downloaded, or the flag is cleared and the receiver unregistered. For
     * example, [2, 5] becomes [5] and 5 downloads; after that [] ends the cycle. Any other status,
     * or an empty query result, changes nothing.
     */
    private BroadcastReceiver BackgrounddownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadvalue);
            Cursor c = downloadManager.query(query);
            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = c.getInt(columnIndex);
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    request.setDescription("Please Wait ...");
                    request.setDescription("Download Complete");
                    try {
                        // Finished item leaves the queue; start the next pending one
                        stack.remove(0);
                        if (stack.size() != 0) {
                            Download(stack.get(0));
                        } else {
                            currentDownloadingFlag = false;
                            PhotoFilterActivity.activity.unregisterReceiver(BackgrounddownloadReceiver);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Rebinding hides the finished item's overlay and lets its tap find the
                        // local file.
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
                            PhotoFilterActivity.activity.unregisterReceiver(BackgrounddownloadReceiver);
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
}
