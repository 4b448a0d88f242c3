/*
 * Builds a hand-painted blur mask from touches. Every touch sample adds brush and border top-left
 * offsets to the static mPositions list. Each draw then stamps every recorded offset into two new
 * full-size bitmaps: the brush image makes the mask and the square image makes the outline, and
 * both are handed to PhotoEditorFragment. When PhotoEditorFragment.drawingFlag is set, stamps
 * build up into a stroke; otherwise only the latest touch is kept. All state is static, so every
 * instance shares it, and initLabelView must run, as the constructors ensure, before any touch
 * reads the dimension vectors.
 */
package com.elnono.selfiebeautycamera.photoeditorfunctionality.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.fragment.PhotoEditorFragment;

import java.util.ArrayList;
import java.util.List;

public class PhotoEditorDrawingViewHandBlur extends View {

    private static Context context;
    /**
     * Each touch sample adds two entries: one offset by half the brush size and one offset by half
     * the border size. onDraw stamps both bitmaps at every entry. When both bitmaps are the
     * 400-pixel ones made in initLabelView, the two entries are equal.
     */
    public static List<Vector2> mPositions = new ArrayList<>(100);
    /**
     * On each finger lift this receives the index of the last entry in mPositions, marking where
     * that stroke ended.
     */
    public static ArrayList<Integer> arListUndoPositions = new ArrayList<>();
    public static Vector2 mBitmapBrushDimensions;
    public static Vector2 mBitmapBorderDimensions;
    public static Bitmap maskBitmap, border;
    public static Drawable maskDrawable;

    public PhotoEditorDrawingViewHandBlur(Context context) {
        super(context);
        // The static context must be set before initLabelView, which uses it to decode the
        // drawable resources.
        this.context = context;
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        initLabelView();
    }

    public PhotoEditorDrawingViewHandBlur(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        initLabelView();
    }

    public void redrawView() {
        invalidate();
    }

    /**
     * Decodes and scales the brush and border to 400x400 without filtering, only when the shared
     * bitmaps are still null. The dimension vectors are recomputed on every call.
     */
    public static final void initLabelView() {

        if (CommonUtilities.mBitmapBrush == null) {
            CommonUtilities.mBitmapBrush = BitmapFactory.decodeResource(context.getResources(), R.drawable.shape72);
            CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(CommonUtilities.mBitmapBrush, 400, 400, false);
        }
        if (CommonUtilities.mBitmapBorder == null) {
            CommonUtilities.mBitmapBorder = BitmapFactory.decodeResource(context.getResources(), R.drawable.square);
            CommonUtilities.mBitmapBorder = Bitmap.createScaledBitmap(CommonUtilities.mBitmapBorder, 400, 400, false);
        }
        mBitmapBrushDimensions = new Vector2(CommonUtilities.mBitmapBrush.getWidth(), CommonUtilities.mBitmapBrush.getHeight());
        mBitmapBorderDimensions = new Vector2(CommonUtilities.mBitmapBorder.getWidth(), CommonUtilities.mBitmapBorder.getHeight());

    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = e.getX();
                float y = e.getY();
                // The outline frame is shown while the finger is down and hidden again on
                // ACTION_UP.
                PhotoEditorFragment.imgFrame.setVisibility(View.VISIBLE);
                try {
                    if (PhotoEditorFragment.drawingFlag) {
                        // Subtracting half the bitmap size centres the stamp on the finger. A
                        // touch at (500, 300) with a 400x400 brush is stored as (300, 100).
                        mPositions.add(new Vector2(x - (mBitmapBrushDimensions.x / 2), y - (mBitmapBrushDimensions.y / 2)));
                        mPositions.add(new Vector2(x - (mBitmapBorderDimensions.x / 2), y - (mBitmapBorderDimensions.y / 2)));

                    } else {

                        // With drawingFlag off, the list is cleared first, so the mask shows only
                        // a single stamp that follows the finger.
                        mPositions.clear();
                        mPositions.add(new Vector2(x - (mBitmapBrushDimensions.x / 2), y - (mBitmapBrushDimensions.y / 2)));
                        mPositions.add(new Vector2(x - (mBitmapBorderDimensions.x / 2), y - (mBitmapBorderDimensions.y / 2)));

                    }
                    invalidate();
                } catch (Exception WhatINeedIsoutofMemoryError) {
                }
                Log.e("Action", "down");
                break;

            case MotionEvent.ACTION_MOVE:
                Log.e("Action", "Move");
                float x1 = e.getX();
                float y1 = e.getY();
                PhotoEditorFragment.imgFrame.setVisibility(View.VISIBLE);
                try {

                    if (PhotoEditorFragment.drawingFlag) {
                        mPositions.add(new Vector2(x1 - (mBitmapBrushDimensions.x / 2), y1 - (mBitmapBrushDimensions.y / 2)));
                        mPositions.add(new Vector2(x1 - (mBitmapBorderDimensions.x / 2), y1 - (mBitmapBorderDimensions.y / 2)));
                    } else {
                        mPositions.clear();
                        mPositions.add(new Vector2(x1 - (mBitmapBrushDimensions.x / 2), y1 - (mBitmapBrushDimensions.y / 2)));
                        mPositions.add(new Vector2(x1 - (mBitmapBorderDimensions.x / 2), y1 - (mBitmapBorderDimensions.y / 2)));
                    }
                    invalidate();
                } catch (Exception WhatINeedIsoutofMemoryError) {

                }
                break;
            case MotionEvent.ACTION_UP:
                Log.e("Action", "up");
                PhotoEditorFragment.imgFrame.setVisibility(View.GONE);
                // Stores size minus one, the index of the newest entry, as the end of the stroke
                // just finished.
                arListUndoPositions.add(mPositions.size() - 1);
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // Returning true for every action keeps this view receiving the MOVE and UP events of the
        // gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        try {
            Canvas mCanvasHandBlur = new Canvas();
            Canvas mCanvasBorder = new Canvas();
            // New bitmaps matching the canvas size are allocated on every draw, and all recorded
            // stamps are redrawn into them, so the cost grows with the number of entries.
            maskBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            border = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);

            mCanvasHandBlur.setBitmap(maskBitmap);
            mCanvasBorder.setBitmap(border);

            for (Vector2 position : mPositions) {
                mCanvasHandBlur.drawBitmap(CommonUtilities.mBitmapBrush, position.x, position.y, null);
                mCanvasBorder.drawBitmap(CommonUtilities.mBitmapBorder, position.x, position.y, null);
            }

            maskDrawable = new BitmapDrawable(getResources(), maskBitmap);
            // maskBitmap becomes the mask and border becomes the outline image. Both static fields
            // are replaced on each draw.
            PhotoEditorFragment.imgMaskableFrameLayout.setMask(maskDrawable);
            PhotoEditorFragment.imgFrame.setImageBitmap(border);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An immutable x/y pair holding the top-left point at which a brush or border bitmap is drawn.
     */
    public static final class Vector2 {
        public final float x;
        public final float y;

        public Vector2(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }


}
