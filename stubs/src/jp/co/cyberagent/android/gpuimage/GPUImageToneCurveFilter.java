// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter (GPUImage 1.x): the GPU renderer is not rebuilt; reads a Photoshop .acv curve file and keeps its curves' points (0..1).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GPUImageToneCurveFilter extends GPUImageFilter {

    // Composite, red, green, blue, as the file lists them.
    private List<PointF[]> mCurves = new ArrayList<PointF[]>();

    public GPUImageToneCurveFilter() {
    }

    public void setFromCurveFileInputStream(InputStream input) {
        List<PointF[]> curves = new ArrayList<PointF[]>();
        try {
            DataInputStream in = new DataInputStream(input);
            in.readShort(); // version
            int totalCurves = in.readShort();
            for (int i = 0; i < totalCurves; i++) {
                PointF[] points = new PointF[in.readShort()];
                for (int j = 0; j < points.length; j++) {
                    // Each point is stored output first, then input.
                    float y = in.readShort() / 255f;
                    float x = in.readShort() / 255f;
                    points[j] = new PointF(x, y);
                }
                curves.add(points);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        mCurves = curves;
    }
}
