// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter (GPUImage 1.x): the GPU renderer is not rebuilt; keeps its sharpness value.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSharpenFilter extends GPUImageFilter {

    private float mSharpness;

    public GPUImageSharpenFilter(final float sharpness) {
        mSharpness = sharpness;
    }

    public void setSharpness(final float sharpness) {
        mSharpness = sharpness;
    }
}
