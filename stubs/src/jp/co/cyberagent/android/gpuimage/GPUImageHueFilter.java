// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageHueFilter (GPUImage 1.x): the GPU renderer is not rebuilt; keeps its hue value.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHueFilter extends GPUImageFilter {

    private float mHue;

    public GPUImageHueFilter(final float hue) {
        mHue = hue;
    }

    public void setHue(final float hue) {
        mHue = hue;
    }
}
