package com.elnono.selfiebeautycamera.filterselfie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Pair;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The view the user paints the mask on. Brush strokes are painted, eraser strokes clear what lies
 * under them. The strokes are static, so they stay from one editor to the next until a reset
 * clears both lists.
 */
public class DrawingView extends ImageView {
    public static ArrayList<Pair<Path, Paint>> paths = new ArrayList<>();
    public static ArrayList<Pair<Path, Paint>> undonePaths = new ArrayList<>();

    /**
     * How far above the finger the stroke is painted, so the finger does not hide it.
     */
    public int brushMove;

    private Path mPath;
    private Paint mPaint;
    private boolean touchable;

    public DrawingView(Context context) {
        super(context);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(20);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
        mPaint.setXfermode(null);
    }

    public void setTouchableeraser(boolean touchable) {
        this.touchable = touchable;
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setBrushSize(int size) {
        mPaint.setStrokeWidth(size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A layer of its own, so the eraser clears strokes and not what lies under this view.
        int layer = canvas.saveLayer(null, null);
        for (Pair<Path, Paint> p : paths) {
            canvas.drawPath(p.first, p.second);
        }
        if (mPath != null) {
            canvas.drawPath(mPath, mPaint);
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            return false;
        }
        float x = event.getX();
        float y = event.getY() - brushMove;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                undonePaths.clear();
                mPath = new Path();
                mPath.moveTo(x, y);
                // A tap with no move still paints a dot.
                mPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                touch_up2();
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Ends the stroke in progress, if any, and keeps it with the brush it was painted with.
     */
    public void touch_up2() {
        if (mPath != null) {
            paths.add(new Pair<>(mPath, new Paint(mPaint)));
            mPath = null;
        }
        invalidate();
    }

    /**
     * Starts with no stroke in progress, showing the strokes kept from before.
     */
    public void touch_up3() {
        mPath = null;
        invalidate();
    }

    public void onClickUndo() {
        if (paths.size() > 0) {
            undonePaths.add(paths.remove(paths.size() - 1));
            invalidate();
        }
    }

    public void onClickRedo() {
        if (undonePaths.size() > 0) {
            paths.add(undonePaths.remove(undonePaths.size() - 1));
            invalidate();
        }
    }
}
