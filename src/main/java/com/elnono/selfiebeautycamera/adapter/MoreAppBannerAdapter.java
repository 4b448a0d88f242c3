/*
 * Shows up to ten promoted apps in a RecyclerView, each as a blinking square icon with a name
 * under it; tapping either the icon or the name passes the app's package name to Common1.getApp.
 * The constructor reads the display width once, and binding uses a fifth of it for the icon size.
 * Icons are loaded with Picasso from Common1.PreviewURL followed by the item's icon path. The
 * context must be an Activity, because the cast in the constructor sits outside the try block and
 * would throw.
 */
package com.elnono.selfiebeautycamera.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.exit.services.Common1;
import com.elnono.selfiebeautycamera.exit.services.CommonAllApp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MoreAppBannerAdapter extends RecyclerView.Adapter<MoreAppBannerAdapter.MyViewHolder> {

    Context context;
    Activity activity;
    /**
     * Width in pixels; it stays 0 if reading it fails, and then every icon gets a 0 by 0 size.
     */
    int DisplayWidth;
    ArrayList<CommonAllApp> horizontalList;

    public MoreAppBannerAdapter(ArrayList<CommonAllApp> horizontalList, Context context) {
        this.horizontalList = horizontalList;
        this.context = context;
        activity = (Activity) this.context;
        try {
            DisplayWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.more_app_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {

            // Five icons fit across the screen: on a 1080 px wide display each icon is 216 by 216
            // px.
            LinearLayout.LayoutParams ivLayoutParams = new LinearLayout.LayoutParams(DisplayWidth / 5, DisplayWidth / 5);
            holder.imageView.setLayoutParams(ivLayoutParams);
            final Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.blink_animation);
            holder.imageView.startAnimation(myAnim);

            // The URL is PreviewURL followed directly by the icon value, so PreviewURL has to
            // supply any separator the path needs.
            Picasso.with(context)
                    .load(Common1.PreviewURL + horizontalList.get(position).getIcon())
                    .into(holder.imageView);

            holder.textView.setText(horizontalList.get(position).getAppName());


            // Both listeners capture the position bound here and do the same thing, so the icon
            // and the name act as one tap target.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Common1.getApp(context, horizontalList.get(position).getPackageName());
                }
            });

            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Common1.getApp(context, horizontalList.get(position).getPackageName());
                }
            });

        } catch (Exception e) {
            // An exception during binding is printed, and the row keeps whatever was already set
            // on it, including content from a recycled item.
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // Caps the list shown: 15 apps show 10, 4 apps show 4.
        if (horizontalList.size() >= 10) {
            return 10;
        } else {
            return horizontalList.size();
        }
    }

    /**
     * Finds the icon and the label once per inflated row, so binding does not look them up again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageview);
            textView = (TextView) view.findViewById(R.id.text_vertival_image);
        }
    }
}
