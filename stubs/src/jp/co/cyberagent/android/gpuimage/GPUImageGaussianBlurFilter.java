// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter (GPUImage 1.x): the GPU renderer is not rebuilt; keeps its blurSize value.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {

    private float mBlurSize;

    public GPUImageGaussianBlurFilter(final float blurSize) {
        mBlurSize = blurSize;
    }

    public void setBlurSize(final float blurSize) {
        mBlurSize = blurSize;
    }
}
