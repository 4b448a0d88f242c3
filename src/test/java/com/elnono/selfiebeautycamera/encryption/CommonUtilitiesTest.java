/*
 * Robolectric tests, run with native graphics, for three static helpers: unpacking a frame archive
 * into external storage, blurring a bitmap at a given scale and radius, and merging a drawing
 * layer over a captured photo. The unzip test sets the static SDCardPath before it builds the
 * target folder from it.
 */
package com.elnono.selfiebeautycamera.encryption;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonUtilitiesTest {

    @Test
    public void unzipOfAFrameZipGivesTheFilesTheFrameScreenLooksFor() throws Exception {
        // Static and shared, so it is set first; the location below is built from it.
        CommonUtilities.SDCardPath = "/SelfieBeautyCamera/";
        String location = Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath;
        File zip = new File(location + "temp/Round.zip");
        zip.getParentFile().mkdirs();
        // Files.copy without a replace option throws if the target already exists, so this step
        // needs the temp folder to be empty.
        Files.copy(new File("stubs/content/Frames/Round/Round.zip").toPath(), zip.toPath());

        // Checked before unzipping, so the true results below can only come from the unzip.
        assertFalse(CommonUtilities.isFileFound("Round", "frame.png"));
        CommonUtilities.unzip(zip, location);

        assertTrue(CommonUtilities.isFileFound("Round", "frame.png"));
        assertTrue(CommonUtilities.isFileFound("Round", "mask.png"));
        assertTrue(CommonUtilities.isFileFound("Round", "pbg.jpg"));
        // The background comes out only as a JPEG, so the png name is not found.
        assertFalse(CommonUtilities.isFileFound("Round", "pbg.png"));
    }

    @Test
    public void fastblurScalesAndSoftensEdgesOnly() {
        // A 40x20 image with black on the left half and white on the right, so the only contrast
        // is a vertical edge between x 19 and x 20.
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                source.setPixel(x, y, x < 20 ? Color.BLACK : Color.WHITE);
            }
        }

        // Scale 1 keeps the size, and radius 4 limits the blend to about 4 px on each side of the
        // edge.
        Bitmap blurred = CommonUtilities.fastblur(source, 1f, 4);
        assertEquals(40, blurred.getWidth());
        // x 2 and x 37 are each 17 px from the edge, well beyond the radius, so they stay pure.
        assertEquals(Color.BLACK, blurred.getPixel(2, 10));
        assertEquals(Color.WHITE, blurred.getPixel(37, 10));
        int edge = Color.red(blurred.getPixel(19, 10));
        assertTrue(edge > 0 && edge < 255);
        // x 16 is 3 px from the edge, so it is also blended but by a different amount: the blur
        // fades with distance.
        assertNotEquals(Color.red(blurred.getPixel(16, 10)), edge);

        // Scale 0.5 halves the height from 20 to 10.
        assertEquals(10, CommonUtilities.fastblur(source, 0.5f, 2).getHeight());
    }

    @Test
    public void mergeDrawsTheDrawingLayerOverTheCaptureAtItsSize() {
        Bitmap drawing = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        drawing.setPixel(1, 1, Color.RED);
        Bitmap capture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        capture.eraseColor(Color.BLUE);

        // The 10x10 drawing sets the output size, not the 20x20 capture; the red drawn pixel sits
        // on top, and the transparent pixel at (5,5) lets the blue capture show through.
        Bitmap merged = CommonUtilities.merge(drawing, capture);

        assertEquals(10, merged.getWidth());
        assertEquals(Color.RED, merged.getPixel(1, 1));
        assertEquals(Color.BLUE, merged.getPixel(5, 5));
    }
}
