/*
 * Binds each style's thumbnail from the assets path dirName/fileName of
 * CommonUtilities.boxTextList. A tap clears CameraEditFragment.LL_BoxText and inflates a fresh
 * box_text1 view. It puts the view's text, image and close views into the fragment's static
 * fields, styles them from the chosen entry and adds the view, so at most one box text is shown.
 * CommonUtilities.BoxText and PrevBoxTextColor carry the text and the style index between taps,
 * and the close button resets both.
 */
package com.elnono.selfiebeautycamera.editor.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.editor.fragment.CameraEditFragment;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.gradienttext.SimpleTextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Grid of box-text styles. A tap rebuilds the single box-text overlay in CameraEditFragment with
 * that style's background image, gradient and font.
 */
public class CameraBoxText_Adapter extends RecyclerView.Adapter<CameraBoxText_Adapter.MyViewHolder> {

    String label;
    Context mContext;
    /**
     * Times of the last two taps, shared by every overlay this adapter builds; both at 0 means no
     * tap is pending.
     */
    private long lastTouchTime = 0;
    private long currentTouchTime = 0;

    public CameraBoxText_Adapter(Context context, String label) {
        this.mContext = context;
        this.label = label;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView Sicon;

        public MyViewHolder(View view) {
            super(view);
            Sicon = (ImageView) view.findViewById(R.id.imgStickerIcon);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            // When the asset cannot be opened the stream is null and decoding gives null, so the
            // thumbnail shows no image.
            Bitmap bitmap = getBitmapFromAssets(CommonUtilities.boxTextList.get(position).getDirName() + "/" + CommonUtilities.boxTextList.get(position).getFileName());
            holder.Sicon.setImageBitmap(bitmap);
            holder.Sicon.setTag(Integer.valueOf(position));
            holder.Sicon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // Clearing first keeps a single overlay in the container when styles are
                        // tapped one after another.
                        CameraEditFragment.LL_BoxText.removeAllViews();
                        CameraEditFragment.FrameLayoutBoxText.setVisibility(View.VISIBLE);
                        LayoutInflater inflater1 = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Inflated without attaching so the container's layout params apply; the
                        // view is added only after styling.
                        final View boxText = inflater1.inflate(R.layout.box_text1, CameraEditFragment.LL_BoxText, false);
                        CameraEditFragment.autofitTextView = (SimpleTextView) boxText.findViewById(R.id.autofitTextView);
                        CameraEditFragment.imgBoxText = (ImageView) boxText.findViewById(R.id.imgBoxText);
                        CameraEditFragment.imgBoxTextClose = (Button) boxText.findViewById(R.id.close);

                        // With no saved text the layout's own text stays; otherwise the text typed
                        // earlier carries over to the new style.
                        if (!CommonUtilities.BoxText.equals("")) {
                            CameraEditFragment.autofitTextView.setText(CommonUtilities.BoxText);
                        }

                        CommonUtilities.PrevBoxTextColor = position;
                        CameraEditFragment.imgBoxText.setImageResource(CommonUtilities.boxTextList.get(position).getImg());
                        // If Color.parseColor rejects a colour string it throws here, the catch
                        // below logs it, and the view is never added, leaving the shown frame
                        // empty.
                        CameraEditFragment.autofitTextView.setLinearGradient(Color.parseColor(CommonUtilities.boxTextList.get(position).getColor1()), Color.parseColor(CommonUtilities.boxTextList.get(position).getColor2()), 101);
                        CameraEditFragment.autofitTextView.setFont("fonts/Zag Bold.otf");
                        CameraEditFragment.LL_BoxText.addView(boxText);

                        // Two taps within 500 ms open the text dialog
                        CameraEditFragment.autofitTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                lastTouchTime = currentTouchTime;
                                currentTouchTime = System.currentTimeMillis();

                                // On a first tap, last is 0 and current is now, so the gap is far
                                // above 500. A second tap 300 ms later gives 300 < 500 and opens
                                // the dialog.
                                if (currentTouchTime - lastTouchTime < 500) {
                                    Log.d("Duble", "Click");
                                    // Resetting both makes a third quick tap count as a first tap
                                    // again.
                                    lastTouchTime = 0;
                                    currentTouchTime = 0;
                                    CameraEditFragment.dialog();
                                }
                            }
                        });

                        CameraEditFragment.imgBoxTextClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The overlay is hidden, not removed; the next style tap clears it
                                // and rebuilds it from the reset values.
                                CommonUtilities.PrevBoxTextColor = 0;
                                CommonUtilities.BoxText = "";
                                CameraEditFragment.FrameLayoutBoxText.setVisibility(View.GONE);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fonts_thme_card, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Returns null when the asset is missing: the stream stays null and decodeStream gives null
     * for it.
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

    @Override
    public int getItemCount() {
        // Follows the shared list, which RecyclerView needs to be told about whenever it changes.
        return CommonUtilities.boxTextList.size();
    }
}
