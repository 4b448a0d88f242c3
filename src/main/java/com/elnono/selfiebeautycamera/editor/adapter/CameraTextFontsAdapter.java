/*
 * Reuses the photo editor's font list, changing only getTextBubble, which points the base class at
 * CameraEditFragment's static text bubble.
 */
package com.elnono.selfiebeautycamera.editor.adapter;

import android.content.Context;
import android.widget.TextView;

import com.elnono.selfiebeautycamera.editor.fragment.CameraEditFragment;
import com.elnono.selfiebeautycamera.modelclass.DataModel;

import java.util.ArrayList;

/**
 * The camera editor's font list: the photo editor's, styling CameraEditFragment's text bubble.
 */
public class CameraTextFontsAdapter extends com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter.CameraTextFontsAdapter {

    public CameraTextFontsAdapter(ArrayList<DataModel> dataSet, Context context) {
        super(dataSet, context);
    }

    /**
     * Reads the static field on each call, so it returns whichever bubble the fragment holds at
     * that moment.
     */
    @Override
    protected TextView getTextBubble() {
        return CameraEditFragment.textbubble;
    }
}
