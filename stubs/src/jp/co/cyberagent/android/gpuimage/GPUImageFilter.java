// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageFilter (GPUImage 1.x): the GPU renderer is not rebuilt; the base of the filter stand-ins, which keep the values they are given.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    public GPUImageFilter() {
    }
}
