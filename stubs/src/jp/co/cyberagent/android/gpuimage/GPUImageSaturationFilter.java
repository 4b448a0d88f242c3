// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter (GPUImage 1.x): the GPU renderer is not rebuilt; keeps its saturation value.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSaturationFilter extends GPUImageFilter {

    private float mSaturation;

    public GPUImageSaturationFilter(final float saturation) {
        mSaturation = saturation;
    }

    public void setSaturation(final float saturation) {
        mSaturation = saturation;
    }
}
