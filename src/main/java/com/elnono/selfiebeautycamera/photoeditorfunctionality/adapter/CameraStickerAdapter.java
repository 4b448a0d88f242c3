/*
 * Lists one category's stickers as thumbnails loaded from a remote URL, and on tap either places a
 * locally stored sticker on the photo or queues its download. A sticker counts as local when a
 * .txt file named like its .png exists in the category folder under external storage; that file
 * holds Base64 image text, which readFileAsBase64String reads and strips of a preference string
 * before decoding. Downloads run one at a time through the system DownloadManager: stack holds
 * queued positions with the running one at its head, currentDownloadingFlag marks an active
 * download, and the receiver starts the next one as each ends and rebinds rows so progress
 * indicators update.
 */
package com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter;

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
import com.elnono.selfiebeautycamera.photoeditorfunctionality.activities.PhotoEditorActivity;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.fragment.PhotoEditorFragment;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CameraStickerAdapter extends RecyclerView.Adapter<CameraStickerAdapter.MyViewHolder> {

    public ArrayList<StickerModel> dataSet;
    /**
     * Positions waiting for download, in tap order; index 0 is the one being downloaded, and a
     * position is added only once.
     */
    ArrayList<Integer> stack;
    String pipname;
    /**
     * True while a download is in flight, so a second tap queues instead of starting a parallel
     * download that downloadvalue and request could not track.
     */
    boolean currentDownloadingFlag = false;
    /**
     * Id returned by enqueue for the current download; the receiver looks only at this id.
     */
    long downloadvalue;
    DownloadManager.Request request;
    DownloadManager downloadManager;
    PrefrenceManager prefrenceManager;
    private Context mContext;
    /**
     * Static, so every instance writes the same pair with the latest screen size.
     */
    private static int DisplayHeight;
    private static int DisplayWidth;
    private Activity activity;

    public CameraStickerAdapter(ArrayList<StickerModel> data, Context context) {
        this.dataSet = data;
        this.mContext = context;
        prefrenceManager = new PrefrenceManager(mContext);
        stack = new ArrayList<>();
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        activity = (Activity) mContext;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayWidth = display.getWidth();
        DisplayHeight = display.getHeight();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewIcon;
        ImageView download_icon;
        LinearLayout LL_Progress;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.imageViewIcon = (ImageView) itemView.findViewById(R.id.imgCategoryPreview);
            this.download_icon = (ImageView) itemView.findViewById(R.id.download_icon);
            this.LL_Progress = (LinearLayout) itemView.findViewById(R.id.LL_Progress);

        }
    }

    @Override
    public CameraStickerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xpro_sticker_category_list, parent, false);

        return new CameraStickerAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CameraStickerAdapter.MyViewHolder holder, final int listPosition) {
        try {
            holder.imageViewIcon.setTag(listPosition + "");
            String catName = dataSet.get(listPosition).getCategoryName().trim();
            holder.download_icon.setVisibility(View.GONE);
            // The local copy's name is the .png name with .txt in its place; replaceAll takes a
            // regex, so "cat.png" becomes "cat.txt".
            boolean isThere = CommonUtilities.isFileFound(catName, dataSet.get(listPosition).getFileName().replaceAll(".png", ".txt"));

            if (isThere) {
                holder.download_icon.setVisibility(View.GONE);
                File file;
                String path = Environment.getExternalStorageDirectory().toString();
                file = new File(path + CommonUtilities.SDCardPath + catName + "/" + dataSet.get(listPosition).getFileName().replaceAll(".png", ".txt"));
                Uri uri = Uri.fromFile(file);
                // The thumbnail always comes from the server's 96 size folder, local or not;
                // spaces in the category name are encoded as %20.
                Picasso.with(mContext).load(prefrenceManager.getDownloadURL() + CommonUtilities.Sticker + CommonUtilities.Sticker + dataSet.get(listPosition).getCategoryName().replaceAll(" ", "%20") + "/96/" + dataSet.get(listPosition).getFileName()).into(holder.imageViewIcon);

            } else {
                Picasso.with(mContext).load(prefrenceManager.getDownloadURL() + CommonUtilities.Sticker + CommonUtilities.Sticker + dataSet.get(listPosition).getCategoryName().replaceAll(" ", "%20") + "/96/" + dataSet.get(listPosition).getFileName()).into(holder.imageViewIcon);
            }

            // A new listener is set at each bind, so it can capture this holder to show its
            // progress bar.
            holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        int Position = Integer.parseInt(v.getTag().toString());
                        String catNam = dataSet.get(Position).getCategoryName().trim();

                        boolean isThere = CommonUtilities.isFileFound(catNam, dataSet.get(listPosition).getFileName().replaceAll(".png", ".txt"));
                        if (isThere) {
                            String path = Environment.getExternalStorageDirectory().toString();
                            String Base64Code = readFileAsBase64String(path + CommonUtilities.SDCardPath + catNam + "/" + dataSet.get(listPosition).getFileName().replaceAll(".png", ".txt"));
                            // The file text is Base64; decoding gives the raw bytes of an image
                            // file, which BitmapFactory turns into an ARGB_8888 bitmap.
                            byte[] b = android.util.Base64.decode(Base64Code, android.util.Base64.DEFAULT);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length, options);


                            Log.e("W ", bitmap.getWidth() + "");
                            Log.e("H ", bitmap.getHeight() + "");
                            // Square bitmaps and those taller than 256 pixels go to ClipSticker,
                            // the rest to ClipSticker2: 256x256 goes to ClipSticker, 300 wide by
                            // 200 high to ClipSticker2. The bitmap travels through the shared
                            // CommonUtilities.drawable field, so it is set before each call.
                            if (bitmap.getHeight() == bitmap.getWidth()) {
                                CommonUtilities.drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                                PhotoEditorFragment.ClipSticker();

                            } else if (bitmap.getHeight() > 256) {
                                CommonUtilities.drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                                PhotoEditorFragment.ClipSticker();
                            } else {
                                CommonUtilities.drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                                PhotoEditorFragment.ClipSticker2();

                            }


                        } else {
                            // Not local: queue the position unless already queued, and start a
                            // download only when none is running; otherwise the receiver reaches
                            // it later.
                            if (!stack.contains(Position)) {
                                stack.add(Position);
                            }

                            if (!currentDownloadingFlag) {
                                currentDownloadingFlag = true;
                                Download(Position);
                            }
                            // Shown at once; after later rebinds, the check below keeps it visible
                            // while the position stays in stack.
                            holder.LL_Progress.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Progress stays visible for any queued or running position and is hidden once the
            // receiver removes it from stack.
            if (stack.contains(listPosition)) {
                holder.LL_Progress.setVisibility(View.VISIBLE);
            } else {
                holder.LL_Progress.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Downloads the 256 size .txt for the given position into its category folder on external
     * storage, creating the folder first, and registers the completion receiver. Called on the
     * first tap and again by the receiver for each new queue head.
     */
    private void Download(int Position) {

        pipname = dataSet.get(Position).getCategoryName();
        pipname = pipname.trim();

        File direct = new File(Environment.getExternalStorageDirectory()
                + CommonUtilities.SDCardPath + pipname + "/");

        if (!direct.exists()) {
            direct.mkdirs();
        }

        // The service and the receiver go through the static PhotoEditorActivity.activity rather
        // than mContext, so that field must be set when a download starts.
        downloadManager = (DownloadManager) PhotoEditorActivity.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Log.e("URL: ", prefrenceManager.getDownloadURL() + CommonUtilities.Sticker + CommonUtilities.Sticker + dataSet.get(Position).getCategoryName().replaceAll(" ", "%20") + "/256/" + dataSet.get(Position).getFileName().replaceAll(".png", ".txt"));
        Uri Download_Uri = Uri.parse(prefrenceManager.getDownloadURL() + CommonUtilities.Sticker + CommonUtilities.Sticker + dataSet.get(Position).getCategoryName().replaceAll(" ", "%20") + "/256/" + dataSet.get(Position).getFileName().replaceAll(".png", ".txt"));

        request = new DownloadManager.Request(Download_Uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setTitle(pipname)
                .setDescription("Something useful. No, really.")
                .setDestinationInExternalPublicDir(CommonUtilities.SDCardPath + pipname + "/", dataSet.get(Position).getFileName().replaceAll(".png", ".txt"));

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // enqueue returns at once; the transfer runs in the background and completion arrives as
        // an ACTION_DOWNLOAD_COMPLETE broadcast.
        downloadvalue = downloadManager.enqueue(request);
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The receiver stays registered across queued downloads and is unregistered only once the
        // queue is empty.
        PhotoEditorActivity.activity.registerReceiver(BackgrounddownloadReceiver, intentFilter);
    }

    /**
     * When the tracked download succeeds or fails, drops the queue head and starts the next one.
     * If none remain, clears the flag and unregisters.
     */
    private BroadcastReceiver BackgrounddownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager.Query query = new DownloadManager.Query();
            // Only the row for downloadvalue is examined, and any status other than successful or
            // failed leaves the queue untouched.
            query.setFilterById(downloadvalue);
            Cursor c = downloadManager.query(query);
            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                if (c.getInt(columnIndex) == DownloadManager.STATUS_SUCCESSFUL) {
                    request.setDescription("Please Wait ...");
                    request.setDescription("Download Complete");
                    try {
                        // Removing index 0 relies on the head being the finished download, since
                        // Download is always called with stack.get(0).
                        stack.remove(0);
                        if (stack.size() != 0) {
                            Download(stack.get(0));
                        } else {
                            currentDownloadingFlag = false;
                            PhotoEditorActivity.activity.unregisterReceiver(BackgrounddownloadReceiver);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Rebinding all rows hides the finished sticker's progress bar; its .txt
                        // now exists, so the next tap places it.
                        notifyDataSetChanged();
                    }

                } else if (c.getInt(columnIndex) == DownloadManager.STATUS_FAILED) {
                    request.setDescription("Download failed");
                    // A failed head leaves the queue as a finished one does, so the next one starts.
                    try {
                        stack.remove(0);
                        if (stack.size() != 0) {
                            Download(stack.get(0));
                        } else {
                            currentDownloadingFlag = false;
                            PhotoEditorActivity.activity.unregisterReceiver(BackgrounddownloadReceiver);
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
     * Reads the whole file into a buffer sized by available(), decodes it as UTF-8, then removes
     * every match of the stored preference text, which replaceAll treats as a regex. If the read
     * fails, result stays null and replaceAll throws NullPointerException, which the caller's
     * catch absorbs.
     */
    public String readFileAsBase64String(String path) {
        String result = null;
        try {
            File file = new File(path);

            InputStream is = new FileInputStream(file);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();

            result = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        String KeyStr = prefrenceManager.getText().toString().trim();
        StringBuilder secreatKey = new StringBuilder();
        secreatKey.append("\n").append(KeyStr + "\r\n");

        result = result.replaceAll(KeyStr.toString(), "");

        return result;
    }

}
