// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageView (GPUImage 1.x): the GPU renderer is not rebuilt; shows its image unfiltered; the filter is kept, capture() returns a copy of the image.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GPUImageView extends ImageView {

    private Bitmap mImage;
    private GPUImageFilter mFilter;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(final Bitmap bitmap) {
        mImage = bitmap;
        setImageBitmap(bitmap);
    }

    public void setFilter(GPUImageFilter filter) {
        mFilter = filter;
        requestRender();
    }

    public void requestRender() {
        postInvalidate();
    }

    public void deleteImage() {
        mImage = null;
        setImageDrawable(null);
    }

    public Bitmap capture() throws InterruptedException {
        if (mImage == null) {
            return null;
        }
        return mImage.copy(Bitmap.Config.ARGB_8888, true);
    }
}
