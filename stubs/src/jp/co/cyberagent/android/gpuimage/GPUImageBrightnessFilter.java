// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter (GPUImage 1.x): the GPU renderer is not rebuilt; keeps its brightness value.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {

    private float mBrightness;

    public GPUImageBrightnessFilter(final float brightness) {
        mBrightness = brightness;
    }

    public void setBrightness(final float brightness) {
        mBrightness = brightness;
    }
}
