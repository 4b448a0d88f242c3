/*
 * Lists the Result_A apps in fixed-size rows of w by h pixels, each row showing an icon, the app
 * name and the account name. Icons are loaded with Glide at high priority, scaled to h by h, and
 * the launcher icon is used when the icon string is empty. Tapping a row opens a view intent for
 * the store base URL followed by that app's application link. Row size and the click handler are
 * set once, in the holder constructor, and binding only fills in content.
 */
package com.elnono.selfiebeautycamera.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class RV_Three_Adp extends RecyclerView.Adapter<RV_Three_Adp.ViewHolder> {
    Activity activity;
    private final String APP_BASE_URL = "https://play.google.com/store/apps/details?id=";
    ArrayList<Result_A> apps;
    private int h, w;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    public RV_Three_Adp(Activity activity, int h, int w, ArrayList<Result_A> apps) {
        this.activity = activity;
        this.h = h;
        this.w = w;
        this.apps = apps;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_splash_hr, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // An empty icon string falls back to the bundled launcher icon instead of starting a Glide
        // load.
        if (!apps.get(position).getIcon().equals("")) {
            Glide.with(activity).load(apps.get(position).getIcon())
                    .priority(Priority.HIGH)
                    .override(h, h)
                    .into(holder.iv_Icon);
        } else {
            holder.iv_Icon.setImageResource(R.mipmap.ic_launcher);
        }
        holder.txt_AppName.setText(apps.get(position).getApplication_name());
        holder.txt_AccountName.setText(apps.get(position).getAccount_name());
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Throws ClassCastException when the adapter was built with an activity of another type.
     */
    public ExitScreenActivity getMaincontext() {
        return (ExitScreenActivity) activity;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_Icon;
        private TextView txt_AppName, txt_AccountName;
        private RelativeLayout main_Relative;

        public ViewHolder(View itemView) {
            super(itemView);
            main_Relative = (RelativeLayout) itemView.findViewById(R.id.main_Relative);
            // The layout params are LinearLayout ones, which assumes the row is placed in a
            // LinearLayout parent; every row gets the same w by h size.
            main_Relative.setLayoutParams(new LinearLayout.LayoutParams(w, h));
            iv_Icon = (ImageView) itemView.findViewById(R.id.iv_Icon);
            txt_AppName = (TextView) itemView.findViewById(R.id.txt_AppName);
            txt_AccountName = (TextView) itemView.findViewById(R.id.txt_AccountName);
            main_Relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so the link follows the item even
                    // after the list shifts; a link "a.b" is appended directly after "id=".
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(APP_BASE_URL + apps.get(getAdapterPosition()).getApplication_link())));
                }
            });
        }
    }
}
