// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageTransformFilter (GPUImage 1.x): the GPU renderer is not rebuilt; keeps its 4x4 transform (identity at first).
package jp.co.cyberagent.android.gpuimage;

import android.opengl.Matrix;

public class GPUImageTransformFilter extends GPUImageFilter {

    private float[] mTransform3D = new float[16];

    public GPUImageTransformFilter() {
        Matrix.setIdentityM(mTransform3D, 0);
    }

    public void setTransform3D(float[] transform3D) {
        mTransform3D = transform3D;
    }
}
