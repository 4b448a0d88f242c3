/*
 * Lists a category's stickers as thumbnails fetched from the remote download URL, and either
 * applies a tapped sticker or queues its download. A sticker counts as present when its file name,
 * with .txt in place of .png, exists in the category folder on external storage; that file holds
 * base64 text with a stored marker mixed in, which readFileAsBase64String strips before decoding.
 * Missing stickers go into the stack list, used as a first-in-first-out queue whose head is the
 * download in progress. Download hands one file at a time to the system DownloadManager, and the
 * completion receiver removes the head, starts the next and rebinds the list.
 */
package com.elnono.selfiebeautycamera.editor.adapter;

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
import com.elnono.selfiebeautycamera.editor.activities.CameraEditActivity;
import com.elnono.selfiebeautycamera.editor.fragment.CameraEditFragment;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;
import com.elnono.selfiebeautycamera.modelclass.StickerModel;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CameraStickerAdapter extends RecyclerView.Adapter<CameraStickerAdapter.MyViewHolder> {

    public ArrayList<StickerModel> dataSet;
    private Context mContext;
    /**
     * Static, so every instance writes the same screen size; filled from the activity's default
     * display in the constructor.
     */
    private static int DisplayWidth;
    private static int DisplayHeight;
    private Activity activity;
    String pipname;
    PrefrenceManager prefrenceManager;
    /**
     * Positions waiting to download, in tap order and without duplicates; index 0 is the one
     * currently downloading.
     */
    ArrayList<Integer> stack;
    DownloadManager downloadManager;
    DownloadManager.Request request;
    /**
     * Id returned by enqueue for the current download, used by the receiver to query only that
     * download's status.
     */
    long downloadvalue;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewIcon, download_icon;
        LinearLayout LL_Progress;
        public MyViewHolder(View view) {
            super(view);
            imageViewIcon = (ImageView) view.findViewById(R.id.imgCategoryPreview);
            download_icon= (ImageView) view.findViewById(R.id.download_icon);
            LL_Progress=(LinearLayout) view.findViewById(R.id.LL_Progress);


        }
    }

    public CameraStickerAdapter(ArrayList<StickerModel> data, Context mContext) {
        this.dataSet = data;
        this.mContext = mContext;
        prefrenceManager = new PrefrenceManager(mContext);
        stack=new ArrayList<>();


        // The context must be an Activity; any other Context makes this cast throw.
        activity = (Activity) mContext;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayWidth = display.getWidth();
        DisplayHeight = display.getHeight();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xpro_sticker_category_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        try {

            ImageView imageView = holder.imageViewIcon;
            imageView.setTag("" + listPosition);
            final String catgname = dataSet.get(listPosition).getCategoryName().trim();
             // The download icon ends up hidden for every row, whether or not the sticker file is
             // present.
             holder.download_icon.setVisibility(View.GONE);
            // Presence is checked under the .txt name: "heart.png" is looked up as "heart.txt" in
            // the category folder.
            if (CommonUtilities.isFileFound(catgname,
                    dataSet.get(listPosition).getFileName().replaceAll(".png",".txt"))) {

                holder.download_icon.setVisibility(View.GONE);

                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root + CommonUtilities.SDCardPath + catgname + "/"+dataSet.get(listPosition).getFileName().replaceAll(".png",".txt"));




                Uri picUri = Uri.fromFile(myDir);


                // Thumbnail URL is the stored download URL, CommonUtilities.Sticker twice, the
                // category with spaces as %20, "/96/" and the .png name; category "Love Hearts"
                // gives .../Love%20Hearts/96/heart.png.
                Picasso.with(mContext).load(prefrenceManager.getDownloadURL() + CommonUtilities.Sticker
                        + CommonUtilities.Sticker
                        + dataSet.get(listPosition).getCategoryName().replaceAll(" ","%20") + "/96/" + dataSet.get(listPosition)
                        .getFileName()).into(holder.imageViewIcon);

            } else {
                // Same thumbnail as the found branch, so a row looks the same before and after
                // download; only the progress overlay set below differs.
                Picasso.with(mContext).load(prefrenceManager.getDownloadURL() + CommonUtilities.Sticker
                        + CommonUtilities.Sticker
                        + dataSet.get(listPosition).getCategoryName().replaceAll(" ","%20") + "/96/" + dataSet.get(listPosition)
                        .getFileName()).into(holder.imageViewIcon);


            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Position read back from the tag written during this bind.
                        int pos = Integer.parseInt(v.getTag().toString());
                        final String catgname = dataSet.get(pos).getCategoryName().trim();
                        if (CommonUtilities.isFileFound(catgname,
                                dataSet.get(listPosition).getFileName().replaceAll(".png",".txt"))) {
                            String root = Environment.getExternalStorageDirectory().toString();
                            // Reads the downloaded .txt file from external storage; after the
                            // marker is stripped the rest decodes as base64 image data.
                            String base64Text = readFileAsBase64String(root + CommonUtilities.SDCardPath
                                    + catgname + "/" + (dataSet.get(listPosition).getFileName().replaceAll(".png",".txt")));
                            byte[] decode = Base64.decode(base64Text, Base64.DEFAULT);

                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            Bitmap myBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length, options);

                            Log.e("W ", "" + myBitmap.getWidth());
                            Log.e("H ", "" + myBitmap.getHeight());
                            // Square stickers and those taller than 256 pixels go to ClipSticker,
                            // the rest to ClipSticker2: 300x300 and 200x300 use ClipSticker,
                            // 256x128 uses ClipSticker2.
                            if(myBitmap.getHeight()==myBitmap.getWidth()){
                                CommonUtilities.drawable = new BitmapDrawable(mContext.getResources(), myBitmap);
                                CameraEditFragment.ClipSticker();
                            }else{
                                if(myBitmap.getHeight()>256){
                                    CommonUtilities.drawable = new BitmapDrawable(mContext.getResources(), myBitmap);
                                    CameraEditFragment.ClipSticker();
                                }else {
                                    CommonUtilities.drawable = new BitmapDrawable(mContext.getResources(), myBitmap);
                                    CameraEditFragment.ClipSticker2();
                                }
                            }
                        } else {



                          // A repeated tap on a queued sticker adds nothing, so each position is
                          // downloaded once per pass through the queue.
                          if(!stack.contains(pos))
                              stack.add(pos);
                            // Only a tap while no download is running starts one; later taps wait
                            // in the queue and are started by the completion receiver.
                            if(!currentDownloadingFlag) {
                                currentDownloadingFlag=true;
                                Download(pos);
                            }
                            // The overlay shows at once; the rebind after the download finishes
                            // hides it.
                            holder.LL_Progress.setVisibility(View.VISIBLE);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });
            // After each completed download the rebind decides the overlay from the queue, so rows
            // still queued keep showing progress and finished ones clear it.
            if(stack.contains(listPosition)){
                holder.LL_Progress.setVisibility(View.VISIBLE);
            }else{
                holder.LL_Progress.setVisibility(View.GONE);
            }
            } catch (Exception e) {
                // Any failure while binding is printed and leaves the row only partly set up.
                e.printStackTrace();
            }

        }

    // Reads a downloaded file as text and strips the stored marker text from it.
    public String readFileAsBase64String(String path) {
        String base64Content = null;
        StringBuilder stringBuilder = new StringBuilder();
        InputStream inputStream;
        try {
            File file = new File(path);
            inputStream = new FileInputStream(file);
            // Sized from available() and read in one call, then taken as UTF-8 text.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            base64Content = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The marker acts as a regular expression for replaceAll, removing every match; a null
        // base64Content from a failed read makes that call throw, which the click handler's catch
        // absorbs.
        String old_text = prefrenceManager.getText().toString().trim();

        stringBuilder.append("\n").append(old_text + "\r\n");
        String new_text = base64Content.replaceAll(old_text.toString(), "");

        return new_text;
    }

    /**
     * Set when a tap starts Download and cleared when the queue empties, so only one download runs
     * at a time.
     */
    boolean currentDownloadingFlag = false;

    private  void Download(int position) {
        pipname = dataSet.get(position).getCategoryName();
        pipname = pipname.trim();

        // Creates the category folder under SDCardPath, the same folder that binding and the click
        // handler read from.
        File folder = new File(Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath  + pipname
                + "/");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        downloadManager =
                (DownloadManager) CameraEditActivity.activity.getSystemService(CameraEditActivity.DOWNLOAD_SERVICE);

        Log.e("URL: ",prefrenceManager.getDownloadURL() + CommonUtilities.Sticker
                + CommonUtilities.Sticker+ dataSet.get(position).getCategoryName().replaceAll(" ","%20")
                + "/256/" + dataSet.get(position).getFileName().replaceAll(".png",".txt"));

        // Matches the thumbnail URL except for "/256/" and the .txt name, e.g.
        // .../Love%20Hearts/256/heart.txt.
        Uri uri = Uri.parse(prefrenceManager.getDownloadURL() + CommonUtilities.Sticker
                + CommonUtilities.Sticker+ dataSet.get(position).getCategoryName().replaceAll(" ","%20")
               + "/256/" + dataSet.get(position).getFileName().replaceAll(".png",".txt"));

        request = new DownloadManager.Request(uri);
        // Allowed over mobile and Wi-Fi but not while roaming; the file is saved in the public
        // external folder SDCardPath + category + "/" under its .txt name.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE |
                DownloadManager.Request.NETWORK_WIFI)
                .setAllowedOverRoaming(false).setTitle(pipname)
                .setDescription("Something useful. No, really.")
                .setDestinationInExternalPublicDir(CommonUtilities.SDCardPath
                        + pipname + "/", dataSet.get(position).getFileName().replaceAll(".png",".txt"));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Only the latest id is kept, which suffices because a new download starts only after the
        // previous one has finished.
        downloadvalue = downloadManager.enqueue(request);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered on the activity rather than on this adapter, and unregistered there when the
        // queue empties.
        CameraEditActivity.activity.registerReceiver(BackgrounddownloadReceiver, filter);

    }

    // Starts the next queued download when the current one completes.
    private BroadcastReceiver BackgrounddownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager.Query query = new DownloadManager.Query();
            // Completion broadcasts from any download reach this receiver; filtering by
            // downloadvalue checks only the current one, and a status other than successful or
            // failed changes nothing.
            query.setFilterById(downloadvalue);
            Cursor c = downloadManager.query(query);
            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                if (c.getInt(columnIndex) == DownloadManager.STATUS_SUCCESSFUL) {
                    request.setDescription("Please Wait ...");
                    request.setDescription("Download Complete");


                    try {
                        // Example: taps on 3, 7 and 3 leave the queue [3, 7]; completion of 3
                        // leaves [7] and starts 7; completion of 7 leaves [] and clears the flag.
                        stack.remove(0);
                        if( stack.size()!=0) {
                            Download(stack.get(0));
                        }else {
                            currentDownloadingFlag=false;
                            CameraEditActivity.activity.unregisterReceiver(BackgrounddownloadReceiver);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {

                        // Runs even if starting the next download throws, so rows rebind: the
                        // finished sticker is now found on storage and the overlays match the
                        // queue.
                        notifyDataSetChanged();
                    }
                }
            else  if (c.getInt(columnIndex) == DownloadManager.STATUS_FAILED) {
                    request.setDescription("Download failed");
                    // A failed head leaves the queue as a finished one does, so the next one starts.
                    try {
                        stack.remove(0);
                        if( stack.size()!=0) {
                            Download(stack.get(0));
                        }else {
                            currentDownloadingFlag=false;
                            CameraEditActivity.activity.unregisterReceiver(BackgrounddownloadReceiver);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        notifyDataSetChanged();
                    }
                }
            }
        }
    };


    @Override
    public int getItemCount() {
        // One row per StickerModel in dataSet.
        return dataSet.size();
    }
}
