// Stand-in for org.wysaid.view.CameraRecordGLSurfaceView (android-gpuimage-plus): recording is not
// rebuilt; only the XML constructor over the CameraGLSurfaceView stand-in.
package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;

public class CameraRecordGLSurfaceView extends CameraGLSurfaceView {

    public CameraRecordGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
