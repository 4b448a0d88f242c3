package com.elnono.selfiebeautycamera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that masks its children by the alpha of a drawable stretched over the layout,
 * combined with the children through mPorterDuffXferMode (DST_IN keeps the children where the
 * mask is opaque).
 */
public class MaskableFrameLayout extends FrameLayout {

    /**
     * Modes by index, in alphabetical order, so 5 is DST_IN.
     */
    private static final PorterDuff.Mode[] MODES = {PorterDuff.Mode.ADD, PorterDuff.Mode.CLEAR,
            PorterDuff.Mode.DARKEN, PorterDuff.Mode.DST, PorterDuff.Mode.DST_ATOP, PorterDuff.Mode.DST_IN,
            PorterDuff.Mode.DST_OUT, PorterDuff.Mode.DST_OVER, PorterDuff.Mode.LIGHTEN, PorterDuff.Mode.MULTIPLY,
            PorterDuff.Mode.OVERLAY, PorterDuff.Mode.SCREEN, PorterDuff.Mode.SRC, PorterDuff.Mode.SRC_ATOP,
            PorterDuff.Mode.SRC_IN, PorterDuff.Mode.SRC_OUT, PorterDuff.Mode.SRC_OVER, PorterDuff.Mode.XOR};

    public static PorterDuffXfermode mPorterDuffXferMode = getModeFromInteger(5);

    private Drawable mDrawableMask;
    private final Paint mMaskPaint = new Paint();

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PorterDuffXfermode getModeFromInteger(int index) {
        return new PorterDuffXfermode(MODES[index]);
    }

    public void setMask(Drawable drawable) {
        mDrawableMask = drawable;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mDrawableMask == null) {
            super.dispatchDraw(canvas);
            return;
        }
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // The mask is drawn in a layer of its own, which is composited onto the children with
        // the transfer mode when restored.
        mMaskPaint.setXfermode(mPorterDuffXferMode);
        canvas.saveLayer(0, 0, getWidth(), getHeight(), mMaskPaint);
        mDrawableMask.setBounds(0, 0, getWidth(), getHeight());
        mDrawableMask.draw(canvas);
        canvas.restoreToCount(count);
    }
}
