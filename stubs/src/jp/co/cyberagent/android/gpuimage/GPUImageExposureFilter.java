// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter (GPUImage 1.x): the GPU renderer is not rebuilt; keeps its exposure value.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageExposureFilter extends GPUImageFilter {

    private float mExposure;

    public GPUImageExposureFilter(final float exposure) {
        mExposure = exposure;
    }

    public void setExposure(final float exposure) {
        mExposure = exposure;
    }
}
