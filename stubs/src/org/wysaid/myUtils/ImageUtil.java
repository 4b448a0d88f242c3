// Stand-in for org.wysaid.myUtils.ImageUtil (android-gpuimage-plus): not rebuilt; saveBitmap writes a
// q100 JPEG to <external storage>/libCGE/<millis>.jpg and returns its path (null on failure).
package org.wysaid.myUtils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    public static String saveBitmap(Bitmap bmp) {
        File dir = new File(Environment.getExternalStorageDirectory(), "libCGE");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    return null;
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
