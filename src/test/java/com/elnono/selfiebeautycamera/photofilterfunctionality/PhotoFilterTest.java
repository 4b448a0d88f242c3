/*
 * Robolectric tests of PhotoFilterActivity with its PhotoFiltersFragment, covering ABC and
 * downloaded stickers, fonts, back navigation, saving and the sticker zoom handle. Before each
 * test, setup starts the local content server and writes the download URL and save folder the
 * splash would leave. It also creates the app database with a "1.png" sticker in two categories,
 * then sets Cat and the shared bitmaps as the home screen leaves them after a crop. Tests read the
 * fragment's public static lists, text view and Counter to follow its state. start() builds the
 * activity, and tap() clicks a child view of a list item that is already laid out.
 */
package com.elnono.selfiebeautycamera.photofilterfunctionality;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.TestHost;
import com.elnono.selfiebeautycamera.activity.BeautyMainActivity;
import com.elnono.selfiebeautycamera.activity.FinalBeautyPhotoActivity;
import com.elnono.selfiebeautycamera.adapter.DatabaseAdapter;
import com.elnono.selfiebeautycamera.beautystickers.ClipSticker;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;
import com.elnono.selfiebeautycamera.photofilterfunctionality.activities.PhotoFilterActivity;
import com.elnono.selfiebeautycamera.photofilterfunctionality.fragments.PhotoFiltersFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photo filter: PhotoFilterActivity with PhotoFiltersFragment (F1). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFilterTest {

    @Before
    public void cropWithPhotoFilter() {
        TestHost.startServer();
        // Left by the splash: settings, save folder and the stickers of the settings file.
        Application app = RuntimeEnvironment.getApplication();
        new PrefrenceManager(app).setDownloadURL(app.getString(R.string.download_url));
        CommonUtilities.SDCardPath = app.getString(R.string.save_dir_url);
        // The database must exist before it can be opened and seeded. Each insert fills the two
        // columns of Sticker, category and file name.
        new DatabaseAdapter(app).createDatabase();
        SQLiteDatabase db = app.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
        for (String category : new String[]{"Love Hearts", "Emoji"}) {
            db.execSQL("INSERT INTO Sticker VALUES (?, ?)", new Object[]{category, "1.png"});
        }
        db.close();

        // As BeautyMainActivity leaves it after a crop with Cat 2.
        BeautyMainActivity.Cat = 2;
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // bitmap and Original are the same 200x300 red photo.
        CommonUtilities.bitmap = CommonUtilities.Original = photo;
        // BlurBitmap is a 20x30 scaled copy made without filtering.
        CommonUtilities.BlurBitmap = Bitmap.createScaledBitmap(photo, 20, 30, false);
    }

    private static PhotoFilterActivity start() {
        PhotoFilterActivity activity = Robolectric.buildActivity(PhotoFilterActivity.class).setup().get();
        // The 300 ms idle lets the fragment lay out its lists before a test taps them.
        TestHost.idle(300);
        return activity;
    }

    private static void tap(RecyclerView list, int position, int id) {
        // Nothing is scrolled here, so the position must already be laid out; otherwise
        // findViewByPosition returns null and the click throws.
        list.getLayoutManager().findViewByPosition(position).findViewById(id).performClick();
        TestHost.idle(300);
    }

    @Test
    public void F1_abcAndDownloadedStickersAndAFontOnThePhoto_backStepsOut_doneSaves() throws IOException {
        PhotoFilterActivity activity = start();
        // The fragment fills the Container view.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.Container) instanceof PhotoFiltersFragment);
        // The photo view shows the shared bitmap itself.
        assertSame(CommonUtilities.bitmap, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgPhoto)).getDrawable()).getBitmap());
        ViewGroup stickers = activity.findViewById(R.id.RL_StickerView);

        tap((RecyclerView) activity.findViewById(R.id.Rcy_ABC), 0, R.id.imgPIPFramePreview);
        // The layer already holds two children, so the first sticker added is child 2.
        assertTrue(stickers.getChildAt(2) instanceof ClipSticker);

        // "Love Hearts": its sticker downloads first, then a tap places it.
        tap((RecyclerView) PhotoFiltersFragment.StickerCategory, 1, R.id.imgPIPFramePreview);
        TestHost.idle(500);
        // Counter is 9 while a category's stickers are listed, and the category list is hidden in
        // that state.
        assertEquals(9, PhotoFiltersFragment.Counter);
        assertEquals(View.GONE, PhotoFiltersFragment.StickerCategory.getVisibility());
        tap(PhotoFiltersFragment.StickerCategory1, 0, R.id.imgCategoryPreview);
        // The sticker is not on disk yet, so the first tap queues one download and shows the
        // item's progress bar.
        assertEquals(View.VISIBLE, PhotoFiltersFragment.StickerCategory1.getLayoutManager().findViewByPosition(0).findViewById(R.id.LL_Progress).getVisibility());
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        TestHost.completeDownloads(activity);
        // After the download the sticker is found under the category as 1.txt.
        assertTrue(CommonUtilities.isFileFound("Love Hearts", "1.txt"));
        // With the file present, the same tap places the sticker, and the layer grows to four
        // children.
        tap(PhotoFiltersFragment.StickerCategory1, 0, R.id.imgCategoryPreview);
        assertEquals(4, stickers.getChildCount());

        tap((RecyclerView) activity.findViewById(R.id.Rcy_Font), 0, R.id.txtfonts);
        // The text view gets the typeface of the first file in the assets fonts folder.
        assertEquals(Typeface.createFromAsset(activity.getAssets(), "fonts/" + activity.getAssets().list("fonts")[0]), PhotoFiltersFragment.textbubble.getTypeface());
        PhotoFiltersFragment.textbubble.setText("Hi");

        // Back from the sticker list returns Counter to 0 and shows the categories again.
        activity.onBackPressed();
        TestHost.idle(500);
        assertEquals(0, PhotoFiltersFragment.Counter);
        assertEquals(View.VISIBLE, PhotoFiltersFragment.StickerCategory.getVisibility());

        // The saved intent is read right after the click without waiting, so the save has finished
        // by the time the click returns.
        activity.findViewById(R.id.imgSave).performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalBeautyPhotoActivity.class.getName(), result.getComponent().getClassName());
        File saved = new File(result.getStringExtra("FinalURI"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "BeautyPlusCandy/Gallery"), saved.getParentFile());
        // The saved JPEG is as wide as the sticker layer, and the final bitmap is as tall.
        assertEquals(stickers.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
        assertEquals(stickers.getHeight(), CommonUtilities.FinalBitmap.getHeight());
        // The last sticker is in the saved picture, its handles are not.
        View placed = stickers.getChildAt(3).findViewById(R.id.stikerimage);
        // Subtracting the layer's window position from the sticker's gives the sticker's offset
        // inside the layer. Adding half its size gives its centre, which is compared with the
        // centre pixel of the sticker image.
        int[] sticker = new int[2], area = new int[2];
        placed.getLocationInWindow(sticker);
        stickers.getLocationInWindow(area);
        Bitmap image = ((BitmapDrawable) CommonUtilities.drawable).getBitmap();
        assertEquals(image.getPixel(image.getWidth() / 2, image.getHeight() / 2), CommonUtilities.FinalBitmap.getPixel(
                sticker[0] - area[0] + placed.getWidth() / 2, sticker[1] - area[1] + placed.getHeight() / 2));
        // The close handle of the saved sticker is hidden.
        assertEquals(View.GONE, stickers.getChildAt(3).findViewById(R.id.close).getVisibility());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedStickerDownloadLetsTheNextQueuedOneStart() {
        // A second "Love Hearts" sticker that the server lacks, tapped first.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
        // This file is added after "1.png", so it is item 1 in the list. It is tapped first and
        // its download fails, while 1.png waits in the queue behind it.
        db.execSQL("INSERT INTO Sticker VALUES (?, ?)", new Object[]{"Love Hearts", "9.png"});
        db.close();
        PhotoFilterActivity activity = start();
        tap((RecyclerView) PhotoFiltersFragment.StickerCategory, 1, R.id.imgPIPFramePreview);
        TestHost.idle(500);
        tap(PhotoFiltersFragment.StickerCategory1, 1, R.id.imgCategoryPreview);
        tap(PhotoFiltersFragment.StickerCategory1, 0, R.id.imgCategoryPreview);

        TestHost.completeDownloads(activity);
        // Finding 1.txt shows the queued download ran after the failed one.
        assertTrue(CommonUtilities.isFileFound("Love Hearts", "1.txt"));
    }

    @Test
    public void backAtTheTopAsksToResetThenGoesHome() {
        PhotoFilterActivity activity = start();
        // Back at the top level opens the reset dialog. Confirming finishes the activity and
        // starts the home screen.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.confirm_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(BeautyMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // F1: the zoom handle scales an ABC sticker from its own size.
    @Test
    public void F1_theZoomHandleGrowsAnAbcStickerFromItsOwnSize() {
        PhotoFilterActivity activity = start();
        tap((RecyclerView) activity.findViewById(R.id.Rcy_ABC), 0, R.id.imgPIPFramePreview);
        // Child 2 is the ABC sticker just added.
        View sticker = ((ViewGroup) activity.findViewById(R.id.RL_StickerView)).getChildAt(2);
        int width = sticker.getWidth(), height = sticker.getHeight();
        View zoom = sticker.findViewById(R.id.zoom);
        int[] at = new int[2];
        // The handle's screen position gives raw coordinates for the touch events.
        zoom.getLocationOnScreen(at);
        zoom.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // The drag moves 10 px straight down with no horizontal part.
        zoom.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, at[0], at[1] + 10, 0));
        TestHost.idle(100);
        assertEquals(width, sticker.getWidth());
        // The width stays the same, and the height grows by twice the drag, 20 px, from the
        // sticker's own starting size.
        assertEquals(height + 20, sticker.getHeight());
    }
}
