/*
 * Shows up to six promoted apps, each as an icon loaded with Picasso from Common1.PreviewURL plus
 * the item's icon path, with the app name next to it. Tapping the icon or the name passes that
 * app's package name to Common1.getApp. Unlike the ten-item variant it keeps the inflated icon
 * size and casts nothing, so any Context works.
 */
package com.elnono.selfiebeautycamera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.exit.services.Common1;
import com.elnono.selfiebeautycamera.exit.services.CommonAllApp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MoreAppBannerAdapter1 extends RecyclerView.Adapter<MoreAppBannerAdapter1.MyViewHolder> {

    Context context;
    ArrayList<CommonAllApp> horizontalList;

    public MoreAppBannerAdapter1(ArrayList<CommonAllApp> horizontalList, Context context) {
        this.horizontalList = horizontalList;
        this.context = context;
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
            AnimationUtils.loadAnimation(context, R.anim.blink_animation);
            // A failed load or a bad index is caught below and printed, and that row keeps its
            // previous content.
            Picasso.with(context)
                    .load(Common1.PreviewURL + horizontalList.get(position).getIcon())
                    .into(holder.imageView);

            holder.textView.setText(horizontalList.get(position).getAppName());

            // The listeners capture the position passed to this bind call; the icon and the name
            // open the same app.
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
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // Caps the list shown: 8 apps show 6, 3 apps show 3.
        if (horizontalList.size() >= 6) {
            return 6;
        } else {
            return horizontalList.size();
        }
    }

    /**
     * Looks up the two views once per inflated row for reuse by onBindViewHolder.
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
