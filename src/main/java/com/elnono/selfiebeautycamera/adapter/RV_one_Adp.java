/*
 * Fills a RecyclerView with app entries from a list of Result_A, each row showing an icon and a
 * name and sized to a width and height given by the caller. Tapping a row appends the entry's link
 * to a fixed store base URL and starts an ACTION_VIEW intent from the held activity. The adapter
 * keeps the caller's list reference, so the item count and each bind follow whatever that list
 * holds at the time.
 */
package com.elnono.selfiebeautycamera.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.activity.ExitScreenActivity;
import com.elnono.selfiebeautycamera.models.Result_A;

import java.util.ArrayList;

public class RV_one_Adp extends RecyclerView.Adapter<RV_one_Adp.ViewHolder> {

    private ArrayList<Result_A> apps;
    Activity activity;
    /**
     * The value from getApplication_link is appended to this prefix to build the URL that a row
     * tap opens.
     */
    private final String APP_BASE_URL = "https://play.google.com/store/apps/details?id=";
    /**
     * Set once by the constructor and applied to the root of every row in the ViewHolder
     * constructor.
     */
    private int width, height;

    public RV_one_Adp(final Activity act, final int height, final int width, final ArrayList<Result_A> apps) {
        this.activity = act;
        this.height = height;
        this.width = width;
        this.apps = apps;
    }


    @Override
    public RV_one_Adp.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView, while the parent still supplies
        // layout context.
        View itemLayoutView = LayoutInflater.from(activity).inflate(R.layout.row_exit_splash, parent, false);
        return new RV_one_Adp.ViewHolder(itemLayoutView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RV_one_Adp.ViewHolder holder, int position) {

        // An empty icon string skips the Glide request and shows the launcher icon instead.
        if (!apps.get(position).getIcon().equals("")) {
            Glide.with(activity).load(apps.get(position).getIcon()).priority(Priority.HIGH).into(holder.iv_Icon);
        } else {
            holder.iv_Icon.setImageResource(R.mipmap.ic_launcher);
        }

        holder.txt_AppName.setText(apps.get(position).getApplication_name());

    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Casts the held activity, so this throws ClassCastException unless the adapter was built with
     * an ExitScreenActivity.
     */
    public ExitScreenActivity getMaincontext() {
        return (ExitScreenActivity) activity;
    }

    //region ==================================== Inner Class ===================================
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_Icon;
        private TextView txt_AppName;
        private RelativeLayout main_Relative;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            main_Relative = (RelativeLayout) itemLayoutView.findViewById(R.id.main_Relative);
            // New LinearLayout params replace the inflated ones, so every row takes exactly the
            // constructor's width and height.
            main_Relative.setLayoutParams(new LinearLayout.LayoutParams(width, height));

            iv_Icon = (ImageView) itemLayoutView.findViewById(R.id.iv_Icon);
            txt_AppName = (TextView) itemLayoutView.findViewById(R.id.txt_AppName);

            main_Relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped rather than when the holder is
                    // built, because one holder is reused for many positions.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(APP_BASE_URL + apps.get(getAdapterPosition()).getApplication_link())));
                }
            });
        }
    }
    //endregion
}
