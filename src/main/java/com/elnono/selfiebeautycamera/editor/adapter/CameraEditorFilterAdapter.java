package com.elnono.selfiebeautycamera.editor.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.courvefilters.FilterEffect;

import java.util.List;

/**
 * Items of the curve list: one thumbnail of the photo per curve filter of the group. The selected
 * position is the curve applied last (-1 before any).
 */
public class CameraEditorFilterAdapter extends BaseAdapter {

    private final Activity mContext;
    private final List<FilterEffect> filters;
    private final Bitmap bitmap;
    private int selectFilter = -1;

    public CameraEditorFilterAdapter(Activity context, List<FilterEffect> filters, Bitmap bitmap) {
        this.mContext = context;
        this.filters = filters;
        this.bitmap = bitmap;
    }

    public int getSelectFilter() {
        return selectFilter;
    }

    public void setSelectFilter(int selectFilter) {
        this.selectFilter = selectFilter;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public Object getItem(int position) {
        return filters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(R.layout.acv_adapter, parent, false);
        }
        ImageView thumbnail = (ImageView) convertView.findViewById(R.id.grid_single_img);
        thumbnail.setImageBitmap(bitmap);
        thumbnail.setSelected(position == selectFilter);
        return convertView;
    }
}
