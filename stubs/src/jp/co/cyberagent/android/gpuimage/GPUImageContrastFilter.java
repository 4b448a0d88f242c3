// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter (GPUImage 1.x): the GPU renderer is not rebuilt; keeps its contrast value.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {

    private float mContrast;

    public GPUImageContrastFilter(final float contrast) {
        mContrast = contrast;
    }

    public void setContrast(final float contrast) {
        mContrast = contrast;
    }
}
