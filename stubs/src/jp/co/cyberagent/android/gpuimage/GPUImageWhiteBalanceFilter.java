// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter (GPUImage 1.x): the GPU renderer is not rebuilt; keeps its temperature and tint.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageWhiteBalanceFilter extends GPUImageFilter {

    private float mTemperature;
    private float mTint;

    public GPUImageWhiteBalanceFilter(final float temperature, final float tint) {
        mTemperature = temperature;
        mTint = tint;
    }

    public void setTemperature(final float temperature) {
        mTemperature = temperature;
    }
}
