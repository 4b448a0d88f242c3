// Stand-in for org.wysaid.view.CameraGLSurfaceView (android-gpuimage-plus): the camera device and the
// GL filter renderer are not rebuilt; a plain SurfaceView that keeps the settings it is given and
// hands out a still (the file named by the system property camera.image, else a grey picture).
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.wysaid.camera.CameraInstance;

public class CameraGLSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bmp);
    }

    public interface OnCreateCallback {
        void createOver(boolean success);
    }

    public interface ReleaseOKCallback {
        void releaseOK();
    }

    protected boolean mIsCameraBackForward = true;
    protected String mFilterConfig;
    protected float mFilterIntensity = 1.0f;
    protected String mFlashLightMode = "off";
    protected int mPictureWidth = 640;
    protected int mPictureHeight = 480;
    protected int mRecordWidth = 480;
    protected int mRecordHeight = 640;
    private OnCreateCallback mOnCreateCallback;

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public CameraInstance cameraInstance() {
        return CameraInstance.getInstance();
    }

    public void presetCameraForward(boolean isBackForward) {
        mIsCameraBackForward = isBackForward;
    }

    public void switchCamera() {
        mIsCameraBackForward = !mIsCameraBackForward;
    }

    public void presetRecordingSize(int width, int height) {
        mRecordWidth = width;
        mRecordHeight = height;
    }

    /**
     * isBigger is ignored and the size is stored exactly as given, whereas the library uses it to
     * choose a supported camera picture size near the request.
     */
    public void setPictureSize(int width, int height, boolean isBigger) {
        mPictureWidth = width;
        mPictureHeight = height;
    }

    // Kept, not rendered.
    public synchronized void setFilterWithConfig(String config) {
        mFilterConfig = config;
        mFilterIntensity = 1.0f;
    }

    public void setFilterIntensity(float intensity) {
        mFilterIntensity = intensity;
    }

    // The front camera has no flash.
    public synchronized boolean setFlashLightMode(String mode) {
        if (!mIsCameraBackForward) {
            return false;
        }
        mFlashLightMode = mode;
        return true;
    }

    // No device to focus: reports failure.
    public void focusAtPoint(float x, float y, Camera.AutoFocusCallback focusCallback) {
        if (focusCallback != null) {
            focusCallback.onAutoFocus(false, null);
        }
    }

    public void setOnCreateCallback(OnCreateCallback callback) {
        mOnCreateCallback = callback;
    }

    /**
     * config, intensity and shutterCallback are ignored, so the still comes back unfiltered, while
     * the library renders the picture through the given filter config at that intensity.
     */
    public synchronized void takePicture(final TakePictureCallback photoCallback, Camera.ShutterCallback shutterCallback,
                                         String config, float intensity, final boolean isFrontMirror) {
        final boolean mirror = isFrontMirror && !mIsCameraBackForward;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp;
                String file = System.getProperty("camera.image");
                if (file != null) {
                    bmp = BitmapFactory.decodeFile(file);
                } else {
                    bmp = Bitmap.createBitmap(mPictureWidth, mPictureHeight, Bitmap.Config.ARGB_8888);
                    bmp.eraseColor(Color.GRAY);
                }
                if (bmp != null && mirror) {
                    Matrix matrix = new Matrix();
                    matrix.postScale(-1, 1);
                    Bitmap mirrored = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                    bmp.recycle();
                    bmp = mirrored;
                }
                photoCallback.takePictureOK(bmp);
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
        CameraInstance.getInstance().stopCamera();
    }

    public void release(ReleaseOKCallback callback) {
        if (callback != null) {
            callback.releaseOK();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Success is reported whenever the surface appears, as no camera has to open here; the
        // library reports whether the camera device could actually be opened.
        if (mOnCreateCallback != null) {
            mOnCreateCallback.createOver(true);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
