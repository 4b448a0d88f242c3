// Stand-in for org.wysaid.camera.CameraInstance (android-gpuimage-plus): the camera device is not
// rebuilt; a singleton that keeps the focus mode it is given.
package org.wysaid.camera;

public class CameraInstance {

    private static CameraInstance mThisInstance;
    private String mFocusMode;

    public static synchronized CameraInstance getInstance() {
        if (mThisInstance == null) {
            mThisInstance = new CameraInstance();
        }
        return mThisInstance;
    }

    // No device is opened, so there is nothing to stop.
    public void stopCamera() {
    }

    public synchronized void setFocusMode(String focusMode) {
        mFocusMode = focusMode;
    }
}
