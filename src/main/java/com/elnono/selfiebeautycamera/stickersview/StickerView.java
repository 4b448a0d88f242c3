package com.elnono.selfiebeautycamera.stickersview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Placeholder view of the editor layouts; the editors only look it up.
 */
public class StickerView extends View {

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
