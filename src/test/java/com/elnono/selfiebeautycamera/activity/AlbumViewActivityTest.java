/*
 * Runs the album screen against the gallery folder under Robolectric's external storage. With no
 * files, the screen shows its no-data view, and a click on that view goes home. With two JPEGs
 * written by the test, the grid fills, and a click on a cell opens the full-photo screen, which is
 * then built from that same intent. Native graphics mode makes the JPEGs real images, so the cells
 * and the full image decode to their actual sizes.
 */
package com.elnono.selfiebeautycamera.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.elnono.selfiebeautycamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs A1 and A2: the album grid of the gallery folder and one saved photo (cells and the photo
 * decode their files, hence real graphics).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumViewActivityTest {

    /**
     * Relative to the external storage root. The test appends it to getExternalStorageDirectory.
     */
    private static final String GALLERY = "/BeautyPlusCandy/Gallery";

    @Test
    public void A1_emptyGalleryShowsNoDataFoundWhichLeadsHome() {
        // This test writes no gallery files, so the screen finds none.
        AlbumViewActivity album = Robolectric.buildActivity(AlbumViewActivity.class).setup().get();
        View noData = album.findViewById(R.id.LL_NoDataFound);
        assertEquals(View.VISIBLE, noData.getVisibility());

        // One click both finishes the album and starts the home screen.
        noData.performClick();
        assertTrue(album.isFinishing());
        assertEquals(BeautyMainActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void A1_A2_galleryGridListsTheFilesLastFirstAndACellShowsThatPhoto() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory() + GALLERY);
        folder.mkdirs();
        // Two small 40x30 JPEGs. The width is what the full-photo check reads back at the end.
        for (String name : new String[]{"photox_1.jpg", "photox_2.jpg"}) {
            FileOutputStream out = new FileOutputStream(new File(folder, name));
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        }
        // The expectation uses this order: the first grid cell must show the last file listed
        // here.
        File[] listed = folder.listFiles();

        AlbumViewActivity album = Robolectric.buildActivity(AlbumViewActivity.class).setup().get();
        // Idles the main looper so that posted work runs before the grid is read.
        shadowOf(getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.recycler_view);
        assertEquals(View.GONE, album.findViewById(R.id.LL_NoDataFound).getVisibility());
        assertEquals(2, grid.getAdapter().getItemCount());

        grid.getChildAt(0).findViewById(R.id.ThemePreviewImage).performClick();
        Intent full = shadowOf(album).getNextStartedActivity();
        assertEquals(FullAlbumViewActivity.class.getName(), full.getComponent().getClassName());
        // The FileName extra carries the name of the file. With two files, the first cell holds
        // listed[1].
        assertEquals(listed[listed.length - 1].getName(), full.getStringExtra("FileName"));

        // Built from the captured intent, so it receives the same FileName extra.
        FullAlbumViewActivity photo = Robolectric.buildActivity(FullAlbumViewActivity.class, full).setup().get();
        ImageView image = (ImageView) photo.findViewById(R.id.imgFullImage);
        assertNotNull(image.getDrawable());
        // 40 is the width the test wrote, so the drawable comes from decoding that file.
        assertEquals(40, image.getDrawable().getIntrinsicWidth());
    }
}
