// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter (GPUImage 1.x): the GPU renderer is not rebuilt; keeps its centre, colour, start and end.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {

    private PointF mVignetteCenter;
    private float[] mVignetteColor;
    private float mVignetteStart;
    private float mVignetteEnd;

    public GPUImageVignetteFilter(final PointF vignetteCenter, final float[] vignetteColor, final float vignetteStart, final float vignetteEnd) {
        mVignetteCenter = vignetteCenter;
        mVignetteColor = vignetteColor;
        mVignetteStart = vignetteStart;
        mVignetteEnd = vignetteEnd;
    }

    public void setVignetteStart(final float vignetteStart) {
        mVignetteStart = vignetteStart;
    }
}
