/*
 * FilterAdjuster wraps one filter and, on each adjust call, walks an instanceof chain to find the
 * filter's type. It turns the 0..100 percentage into that filter's parameter with range, a linear
 * map, and writes the value into the filter. The transform filter alone gets a rotation matrix
 * instead of a single number. No state is kept besides the wrapped filter, so calls may come in
 * any order and each one overwrites the previous value.
 */
package com.elnono.selfiebeautycamera;

import android.opengl.Matrix;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Maps the editors' 0..100 slider values onto the parameters of the filters they adjust.
 */
public class GPUImageFilterTools {

    /**
     * Adjusts one filter; 50 is the neutral value of the two-sided adjustments, 0 that of hue,
     * blur and rotation. A filter of any other type is left as it is.
     */
    public static class FilterAdjuster {
        /**
         * Set once by the constructor; adjust changes this filter's parameters in place rather
         * than making a new filter.
         */
        private final GPUImageFilter filter;

        public FilterAdjuster(final GPUImageFilter filter) {
            this.filter = filter;
        }

        public void adjust(final int percentage) {
            // The chain takes the first type the filter is an instance of, so a subclass of one of
            // these filters gets its parent's branch.
            if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1.0f, 1.0f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percentage, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percentage, -4.0f, 4.0f));
            } else if (filter instanceof GPUImageHueFilter) {
                ((GPUImageHueFilter) filter).setHue(range(percentage, 0.0f, 360.0f));
            } else if (filter instanceof GPUImageWhiteBalanceFilter) {
                ((GPUImageWhiteBalanceFilter) filter).setTemperature(range(percentage, 2000.0f, 8000.0f));
            } else if (filter instanceof GPUImageExposureFilter) {
                ((GPUImageExposureFilter) filter).setExposure(range(percentage, -10.0f, 10.0f));
            } else if (filter instanceof GPUImageGaussianBlurFilter) {
                ((GPUImageGaussianBlurFilter) filter).setBlurSize(range(percentage, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageTransformFilter) {
                // A percentage of a full turn about the z axis: 25 gives 90 degrees.
                float[] transform = new float[16];
                // The arithmetic is integer: 33 gives 11880 / 100 = 118 degrees, not 118.8, before
                // the result becomes a float.
                Matrix.setRotateM(transform, 0, 360 * percentage / 100, 0.0f, 0.0f, 1.0f);
                ((GPUImageTransformFilter) filter).setTransform3D(transform);
            }
        }

        private static float range(final int percentage, final float start, final float end) {
            // Linear from start at 0 to end at 100. For example, brightness at 75 gives 2.0 * 75 /
            // 100 + (-1.0) = 0.5, and white balance at 50 gives 6000 * 50 / 100 + 2000 = 5000.
            // Values outside 0..100 are not clamped and extrapolate past the ends.
            return (end - start) * percentage / 100.0f + start;
        }
    }
}
