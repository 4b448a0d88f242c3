package com.elnono.selfiebeautycamera.editor.adapter;

import android.app.Activity;
import android.graphics.Bitmap;

import com.elnono.selfiebeautycamera.courvefilters.FilterEffect;

import java.util.List;

/**
 * The camera editor's curve list items: the same as the photo editor's.
 */
public class CameraEditorFilterAdapter extends com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter.CameraEditorFilterAdapter {

    public CameraEditorFilterAdapter(Activity context, List<FilterEffect> filters, Bitmap bitmap) {
        super(context, filters, bitmap);
    }
}
