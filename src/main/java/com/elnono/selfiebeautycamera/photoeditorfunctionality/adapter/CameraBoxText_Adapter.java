/*
 * Lists box-text styles from CommonUtilities.boxTextList as asset thumbnails. Tapping a style
 * rebuilds the fragment's single box-text overlay. It clears LL_BoxText and inflates box_text1. It
 * publishes the new text view, image and close button through static fields on
 * PhotoEditorFragment. It then restores any saved text and applies the style's image, two-colour
 * gradient and font. Two timestamp fields on the adapter turn quick taps on the text into a double
 * tap that opens the fragment's dialog. The close button resets the saved style index and text in
 * CommonUtilities and hides the frame.
 */
package com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter;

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
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.gradienttext.SimpleTextView;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.fragment.PhotoEditorFragment;

import java.io.IOException;
import java.io.InputStream;

public class CameraBoxText_Adapter extends RecyclerView.Adapter<CameraBoxText_Adapter.MyViewHolder> {

    String label;
    Context mContext;
    /**
     * lastTouchTime and currentTouchTime are shared by every overlay this adapter builds and hold
     * the times of the two most recent taps on the text. Both start at 0 and return to 0 after
     * each double tap.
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
            // The thumbnail asset path is the entry's dirName, a slash, then its fileName.
            Bitmap bitmap = getBitmapFromAssets(CommonUtilities.boxTextList.get(position).getDirName() + "/" + CommonUtilities.boxTextList.get(position).getFileName());
            holder.Sicon.setImageBitmap(bitmap);
            holder.Sicon.setTag(Integer.valueOf(position));
            holder.Sicon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // Clearing the container first keeps only one overlay at a time, so a new
                        // style replaces the previous view instead of stacking on it.
                        PhotoEditorFragment.LL_BoxText.removeAllViews();
                        PhotoEditorFragment.FrameLayoutBoxText.setVisibility(View.VISIBLE);
                        LayoutInflater inflater1 = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // The parent is passed only for layout params with attachToRoot false; the
                        // view is added after it is fully configured.
                        final View boxText = inflater1.inflate(R.layout.box_text1, PhotoEditorFragment.LL_BoxText, false);
                        PhotoEditorFragment.autofitTextView = (SimpleTextView) boxText.findViewById(R.id.autofitTextView);
                        PhotoEditorFragment.imgBoxText = (ImageView) boxText.findViewById(R.id.imgBoxText);
                        PhotoEditorFragment.imgBoxTextClose = (Button) boxText.findViewById(R.id.close);

                        // Text typed earlier carries over to the newly chosen style; while BoxText
                        // is empty the layout's own text is kept.
                        if (!CommonUtilities.BoxText.equals("")) {
                            PhotoEditorFragment.autofitTextView.setText(CommonUtilities.BoxText);
                        }

                        // Records which style is active so its index can be read from
                        // CommonUtilities later.
                        CommonUtilities.PrevBoxTextColor = position;
                        PhotoEditorFragment.imgBoxText.setImageResource(CommonUtilities.boxTextList.get(position).getImg());
                        // Both colours are strings parsed by Color.parseColor. A value it cannot
                        // parse throws IllegalArgumentException, which the catch below prints, and
                        // the overlay is then never added.
                        PhotoEditorFragment.autofitTextView.setLinearGradient(Color.parseColor(CommonUtilities.boxTextList.get(position).getColor1()), Color.parseColor(CommonUtilities.boxTextList.get(position).getColor2()), 101);
                        PhotoEditorFragment.autofitTextView.setFont("fonts/Zag Bold.otf");
                        PhotoEditorFragment.LL_BoxText.addView(boxText);

                        // Two taps within 500 ms open the text dialog
                        PhotoEditorFragment.autofitTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Example: taps at 1000 ms and 1300 ms leave last = 1000 and
                                // current = 1300. The gap of 300 is under 500, so the dialog opens
                                // and both reset to 0. The first tap after a reset compares
                                // against 0, giving a huge gap, so it never opens the dialog
                                // alone.
                                lastTouchTime = currentTouchTime;
                                currentTouchTime = System.currentTimeMillis();

                                if (currentTouchTime - lastTouchTime < 500) {
                                    Log.d("Duble", "Click");
                                    lastTouchTime = 0;
                                    currentTouchTime = 0;
                                    PhotoEditorFragment.dialog();
                                }
                            }
                        });

                        PhotoEditorFragment.imgBoxTextClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Close restores style index 0 and clears the saved text before
                                // hiding the frame. The view stays inside LL_BoxText until the
                                // next style tap clears it.
                                CommonUtilities.PrevBoxTextColor = 0;
                                CommonUtilities.BoxText = "";

                                PhotoEditorFragment.FrameLayoutBoxText.setVisibility(View.GONE);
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
     * Same asset loading as the other adapters: an IOException is printed and the null stream is
     * handed to decodeStream.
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
        // The count follows boxTextList's size each time RecyclerView asks, so the list must be
        // filled before the adapter is shown.
        return CommonUtilities.boxTextList.size();
    }
}
