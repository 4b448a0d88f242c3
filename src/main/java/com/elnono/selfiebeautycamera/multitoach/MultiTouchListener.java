package com.elnono.selfiebeautycamera.multitoach;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on with one finger; two fingers also scale and rotate it.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float lastX, lastY, lastDistance, lastAngle;
    // Set when the fingers change, so the next move starts from where they are instead of jumping.
    private boolean anchor = true;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                anchor = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float[] p0 = inParent(view, event, 0);
                if (event.getPointerCount() > 1) {
                    float[] p1 = inParent(view, event, 1);
                    float distance = (float) Math.hypot(p1[0] - p0[0], p1[1] - p0[1]);
                    float angle = (float) Math.toDegrees(Math.atan2(p1[1] - p0[1], p1[0] - p0[0]));
                    if (!anchor && lastDistance > 0) {
                        float scale = view.getScaleX() * distance / lastDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                        view.setRotation(view.getRotation() + angle - lastAngle);
                    }
                    lastDistance = distance;
                    lastAngle = angle;
                }
                if (!anchor) {
                    view.setTranslationX(view.getTranslationX() + p0[0] - lastX);
                    view.setTranslationY(view.getTranslationY() + p0[1] - lastY);
                }
                // Where the first finger is now, in parent coordinates.
                lastX = p0[0];
                lastY = p0[1];
                anchor = false;
                break;
        }
        return true;
    }

    /**
     * A pointer's position in the parent's coordinates, which do not change when the view moves,
     * scales or turns.
     */
    private static float[] inParent(View view, MotionEvent event, int index) {
        float[] point = {event.getX(index), event.getY(index)};
        view.getMatrix().mapPoints(point);
        point[0] += view.getLeft();
        point[1] += view.getTop();
        return point;
    }
}
