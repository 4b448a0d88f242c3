/*
 * Robolectric tests that drive the picture-in-picture editor: PipResultActivity first shows
 * CropResultFragment, where a frame, background, blur and colour are chosen, then FiltersFragment,
 * where stickers and fonts are added and the result is saved. Before each test, the setup fills
 * the shared statics the screens read: external storage, the CommonUtilities bitmaps and paths,
 * and database rows for frames and sticker categories. Each test then starts the activity and
 * clicks views. After clicks it lets queued work run with TestHost.idle, and it finishes enqueued
 * downloads with TestHost.completeDownloads. Assertions read the fragments' static views and
 * counters, the DownloadManager shadow and files in the save folder.
 */
package com.elnono.selfiebeautycamera.pipimagefunctionality;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.TestHost;
import com.elnono.selfiebeautycamera.activity.BeautyMainActivity;
import com.elnono.selfiebeautycamera.activity.FinalBeautyPhotoActivity;
import com.elnono.selfiebeautycamera.adapter.DatabaseAdapter;
import com.elnono.selfiebeautycamera.beautystickers.ClipSticker;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;
import com.elnono.selfiebeautycamera.pipimagefunctionality.activities.PipResultActivity;
import com.elnono.selfiebeautycamera.pipimagefunctionality.fragments.CropResultFragment;
import com.elnono.selfiebeautycamera.pipimagefunctionality.fragments.FiltersFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PIP: PipResultActivity with CropResultFragment (Q1), then FiltersFragment (Q2). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PipTest {

    /**
     * One external storage folder for all tests: CropResultFragment keeps the folder of its first
     * load in a static, while Robolectric gives each test a new one.
     */
    private static File ext;
    /**
     * Save folder path: the external storage folder plus CommonUtilities.SDCardPath. Tests append
     * names such as "Round/mask.png" directly, so the joined string has to end with a separator.
     */
    private String sd;

    @Before
    public void pickForPip() throws IOException {
        // Created on the first test only. Later tests reuse it and clear just the app's subfolder,
        // so a frame unzipped by an earlier test cannot look already downloaded.
        if (ext == null) {
            ext = Files.createTempDirectory("pip").toFile();
        }
        delete(new File(ext, "SelfieBeautyCamera"));
        // Set again for every test, because Robolectric resets external storage between tests.
        ShadowEnvironment.setExternalStorageDirectory(ext.toPath());
        // Started before the activity, because tapping a frame or sticker enqueues a download that
        // completeDownloads later finishes.
        TestHost.startServer();

        // Left by the splash: settings, save folder, frames and stickers from the settings file.
        Application app = RuntimeEnvironment.getApplication();
        new PrefrenceManager(app).setDownloadURL(app.getString(R.string.download_url));
        CommonUtilities.SDCardPath = app.getString(R.string.save_dir_url);
        // For example, a temp folder "/tmp/pip1" with the save path appended gives the folder
        // where frames are unzipped and where the temp zip goes.
        sd = ext + CommonUtilities.SDCardPath;
        new DatabaseAdapter(app).createDatabase();
        SQLiteDatabase db = app.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
        // Two frames, Round at position 0 and Diamond at position 1. This gives the frame list its
        // item count of 2 and the positions the tests tap.
        for (String frame : new String[]{"Round", "Diamond"}) {
            db.execSQL("INSERT INTO FramesMaster VALUES (?)", new Object[]{frame});
        }
        // One sticker, 1.png, per category. The FiltersFragment tests download Love Hearts' copy
        // of it.
        for (String category : new String[]{"Love Hearts", "Emoji"}) {
            db.execSQL("INSERT INTO Sticker VALUES (?, ?)", new Object[]{category, "1.png"});
        }
        db.close();

        // The picked photo, red left and yellow right, and its 10% copy for the background.
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.YELLOW);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(0, 0, 100, 300, red);
        CommonUtilities.bitmap = photo;
        // 20x30 copy scaled without filtering. The background tests use its width as a marker: 20
        // is the photo's copy, 30x20 is after rotating, and 10 is the frame's own background.
        CommonUtilities.BlurBitmap = Bitmap.createScaledBitmap(photo, 20, 30, false);
        // As at a fresh start (statics outlive a test).
        CommonUtilities.BlurProgress = 10;
        // The tests read Counter as the open panel: 0 with none open, 7 once the colour panel is
        // open.
        CropResultFragment.Counter = 0;
    }

    /**
     * Depth-first delete: children go before their folder. listFiles is null for a plain file or a
     * missing path, which ends the recursion. A failed or missing delete is ignored.
     */
    private static void delete(File file) {
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            delete(files[i]);
        }
        file.delete();
    }

    private PipResultActivity start() {
        // setup() takes the activity through create, start and resume. The 1100 ms idle then lets
        // work it posts, such as sizing the square, finish before assertions.
        PipResultActivity activity = Robolectric.buildActivity(PipResultActivity.class).setup().get();
        TestHost.idle(1100);
        return activity;
    }

    /** The frame as if downloaded before, and chosen (pref PipName). */
    private void roundFrameChosen() throws IOException {
        // Unpacks the stub zip into the save folder as a finished download would, then sets the
        // chosen frame. Both callers run this before start(), so the frame is on disk and chosen
        // when the fragment loads.
        CommonUtilities.unzip(new File("stubs/content/Frames/Round/Round.zip"), sd);
        new PrefrenceManager(RuntimeEnvironment.getApplication()).setPipName("Round");
    }

    private static Bitmap shown(View imageView) {
        // A view holding a BitmapDrawable without a bitmap returns null here, which the colour
        // test relies on. A null drawable would throw NullPointerException instead.
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }

    private static void tap(RecyclerView list, int position, int id) {
        // findViewByPosition is null for an item not laid out, so only items on screen can be
        // tapped. The 300 ms idle lets the click's posted work run.
        list.getLayoutManager().findViewByPosition(position).findViewById(id).performClick();
        TestHost.idle(300);
    }

    private static int requests(Context context) {
        // Counts every request enqueued with DownloadManager during the current test, so it only
        // grows.
        return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
    }

    @Test
    public void Q1_frameDownloadsThenHoldsThePhotoThroughItsMask_nextGoesToTheFilterStep() {
        PipResultActivity activity = start();
        View square = activity.findViewById(R.id.FL_ImageFinal);
        // The preview area is a square whose side is the view's width. The rendered result is
        // later checked against that width.
        assertEquals(square.getWidth(), square.getHeight());
        // Before any frame is chosen, the background is the photo's small copy blurred with radius
        // 10.
        assertTrue(shown(CropResultFragment.imgBlurView).sameAs(CommonUtilities.fastblur(CommonUtilities.BlurBitmap, 1, 10)));

        activity.findViewById(R.id.LL_Themes).performClick();
        TestHost.idle(500);
        RecyclerView frames = activity.findViewById(R.id.Theme_recycler_view);
        assertEquals(View.VISIBLE, frames.getVisibility());
        assertEquals(View.GONE, CropResultFragment.MainMenu.getVisibility());
        assertEquals(2, frames.getAdapter().getItemCount());

        // Not on the device yet: the zip comes from the server, is unzipped into the save folder and removed.
        tap(frames, 0, R.id.ThemePreviewImage);
        assertEquals(View.VISIBLE, frames.getLayoutManager().findViewByPosition(0).findViewById(R.id.LL_Progress).getVisibility());
        TestHost.completeDownloads(activity);
        TestHost.idle(300);
        assertTrue(new File(sd + "Round/mask.png").exists());
        assertFalse(new File(sd + "temp/Round.zip").exists());
        assertEquals(View.GONE, frames.getLayoutManager().findViewByPosition(0).findViewById(R.id.download_icon).getVisibility());

        // A second tap on the downloaded frame selects it: the pref is stored and the frame image
        // is shown.
        tap(frames, 0, R.id.ThemePreviewImage);
        TestHost.idle(1000);
        assertEquals("Round", new PrefrenceManager(activity).getPipName());
        assertTrue(shown(CropResultFragment.imgPngFrame).sameAs(BitmapFactory.decodeFile(sd + "Round/frame.png")));

        // With the frame list open, the first click on the next button only closes the list
        // (Counter 0, menu back). The second click renders and moves on.
        CropResultFragment.imgButtonImage.performClick();
        TestHost.idle(500);
        assertEquals(0, CropResultFragment.Counter);
        assertEquals(View.VISIBLE, CropResultFragment.MainMenu.getVisibility());
        CropResultFragment.imgButtonImage.performClick();
        TestHost.idle(300);

        // The square as shown: the photo inside the mask's circle, the frame's border outside it.
        Bitmap result = CommonUtilities.FinalBitmap;
        assertEquals(square.getWidth(), result.getWidth());
        int middle = result.getWidth() / 2;
        // Pixels 20 px from the centre fall inside the mask's circle, so they show the photo's red
        // and yellow halves. The corner pixel lies outside the circle and must match frame.png.
        assertEquals(Color.RED, result.getPixel(middle - 20, middle));
        assertEquals(Color.YELLOW, result.getPixel(middle + 20, middle));
        assertEquals(BitmapFactory.decodeFile(sd + "Round/frame.png").getPixel(1, 1), result.getPixel(1, 1));
        Fragment next = activity.getSupportFragmentManager().findFragmentById(R.id.Container);
        assertTrue(next instanceof FiltersFragment);
        // FiltersFragment shows the very bitmap object CropResultFragment rendered, not a copy.
        assertSame(result, shown(next.getView().findViewById(R.id.imgPhoto)));
    }

    @Test
    public void framesTappedWhileOneDownloadsWaitTheirTurn() {
        PipResultActivity activity = start();
        activity.findViewById(R.id.LL_Themes).performClick();
        TestHost.idle(500);
        RecyclerView frames = activity.findViewById(R.id.Theme_recycler_view);
        tap(frames, 0, R.id.ThemePreviewImage);
        tap(frames, 1, R.id.ThemePreviewImage);
        // A second frame tapped while one downloads is held back: only one request so far.
        assertEquals(1, requests(activity));

        TestHost.completeDownloads(activity);
        // Completing the first download enqueues the queued one, and completeDownloads finishes
        // that too, so both frames end up unpacked.
        assertEquals(2, requests(activity));
        assertTrue(new File(sd + "Round/frame.png").exists());
        assertTrue(new File(sd + "Diamond/frame.png").exists());
        TestHost.idle(300);
        for (int i = 0; i < 2; i++) {
            assertEquals(View.GONE, frames.getLayoutManager().findViewByPosition(i).findViewById(R.id.LL_Progress).getVisibility());
        }
    }

    @Test
    public void aFailedFrameDownloadLetsTheNextQueuedOneStart() {
        // A frame that the server lacks, tapped first.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
        // Added before start() so the list has a third frame, at position 2, that the server
        // lacks. Tapping it first makes the first download fail.
        db.execSQL("INSERT INTO FramesMaster VALUES (?)", new Object[]{"Square"});
        db.close();
        PipResultActivity activity = start();
        activity.findViewById(R.id.LL_Themes).performClick();
        TestHost.idle(500);
        RecyclerView frames = activity.findViewById(R.id.Theme_recycler_view);
        tap(frames, 2, R.id.ThemePreviewImage);
        tap(frames, 0, R.id.ThemePreviewImage);

        TestHost.completeDownloads(activity);
        // Round was queued behind the failed frame and still downloads.
        assertTrue(new File(sd + "Round/frame.png").exists());
    }

    @Test
    public void backgroundIsRotatedColouredTheFramesOwnOrThePhotoBlurred() throws IOException {
        roundFrameChosen();
        PipResultActivity activity = start();
        // Rotating swaps the 20x30 copy to 30x20.
        activity.findViewById(R.id.LL_Rotate).performClick();
        assertEquals(30, shown(CropResultFragment.imgBlurView).getWidth());
        assertEquals(20, shown(CropResultFragment.imgBlurView).getHeight());

        activity.findViewById(R.id.LL_Color).performClick();
        TestHost.idle(500);
        assertEquals(7, CropResultFragment.Counter);
        // Picking colour item 2 drops the background bitmap and paints a plain colour instead.
        tap(CropResultFragment.color_recycler, 2, R.id.imgPIPFramePreview);
        assertNull(shown(CropResultFragment.imgBlurView));
        assertEquals(0xFFF44336, ((ColorDrawable) CropResultFragment.imgBlurView.getBackground()).getColor());
        // The next button here only closes the colour panel.
        CropResultFragment.imgButtonImage.performClick();
        TestHost.idle(500);

        // The frame's 100 px pbg.jpg, stretched over the square.
        activity.findViewById(R.id.defaultback).performClick();
        assertEquals(activity.findViewById(R.id.FL_ImageFinal).getWidth(), shown(CropResultFragment.imgBlurView).getWidth());
        // The background copy now comes from the frame's 100 px image: 10% of 100 is 10.
        assertEquals(10, CommonUtilities.BlurBitmap.getWidth());

        activity.findViewById(R.id.blur).performClick();
        // The blur button goes back to the photo's 20 px copy at radius 10.
        assertEquals(20, CommonUtilities.BlurBitmap.getWidth());
        assertTrue(shown(CropResultFragment.imgBlurView).sameAs(CommonUtilities.fastblur(CommonUtilities.BlurBitmap, 1, 10)));

        // A frame without a background of its own: the photo blurred, however often it is asked for.
        new File(sd + "Round/pbg.jpg").delete();
        // With pbg.jpg gone, repeated default-background clicks keep the photo's copy and never
        // switch to a frame copy.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.defaultback).performClick();
            assertEquals(20, CommonUtilities.BlurBitmap.getWidth());
        }
        assertTrue(shown(CropResultFragment.imgBlurView).sameAs(CommonUtilities.fastblur(CommonUtilities.BlurBitmap, 1, 10)));
    }

    @Test
    public void blurSliderStepsUpFromTheSharpBackground_clearGoesBackToFullBlur() {
        PipResultActivity activity = start();
        activity.findViewById(R.id.LL_Blur).performClick();
        TestHost.idle(500);
        SeekBar slider = activity.findViewById(R.id.sat_value);
        // A fresh panel maps the starting radius 10 to the slider at 100, shown as "100%".
        assertEquals(100, slider.getProgress());
        assertEquals("100%", ((TextView) activity.findViewById(R.id.txtProgressValue)).getText().toString());

        // slider value → blur radius
        int[][] steps = {{50, 5}, {11, 1}, {10, 1}, {2, 1}, {1, 0}};
        for (int[] step : steps) {
            slider.setProgress(step[0]);
            assertTrue(step[0] + "%", shown(CropResultFragment.imgBlurView).sameAs(CommonUtilities.fastblur(CommonUtilities.BlurBitmap, 1, step[1])));
        }
        assertEquals(1, CommonUtilities.BlurProgress);

        activity.findViewById(R.id.ic_clear).performClick();
        // Clear restores radius 10, the slider at 100 and the fully blurred background.
        assertEquals(10, CommonUtilities.BlurProgress);
        assertEquals(100, slider.getProgress());
        assertTrue(shown(CropResultFragment.imgBlurView).sameAs(CommonUtilities.fastblur(CommonUtilities.BlurBitmap, 1, 10)));
    }

    @Test
    public void backClosesTheOpenPanel_leavesTheFilterStep_atTheTopAsksToReset() {
        PipResultActivity activity = start();
        int[] openers = {R.id.LL_Themes, R.id.LL_Blur, R.id.LL_Color};
        // Parallel arrays: opener i shows panel i and back must bring menu i back. The frame list
        // hides MainMenu, while the blur and colour panels use LL_MainMenu.
        View[] panels = {CropResultFragment.Theme_recycler_view, CropResultFragment.fragment_Blur, CropResultFragment.color_recycler};
        View[] menus = {CropResultFragment.MainMenu, CropResultFragment.LL_MainMenu, CropResultFragment.LL_MainMenu};
        for (int i = 0; i < openers.length; i++) {
            activity.findViewById(openers[i]).performClick();
            TestHost.idle(500);
            assertEquals(View.VISIBLE, panels[i].getVisibility());
            activity.onBackPressed();
            TestHost.idle(500);
            assertEquals(0, CropResultFragment.Counter);
            assertEquals(View.GONE, panels[i].getVisibility());
            assertEquals(View.VISIBLE, menus[i].getVisibility());
        }

        // In the filter step, back with nothing open returns to the frames.
        CropResultFragment.imgButtonImage.performClick();
        TestHost.idle(500);
        activity.onBackPressed();
        TestHost.idle(1100);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.Container) instanceof CropResultFragment);

        // At the frame step, back asks first. Confirming finishes the activity and opens
        // BeautyMainActivity.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.confirm_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(BeautyMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void Q2_stickersAndFontsOnTheFramedPhoto_backStepsOutThenToTheFrames_doneSaves() throws IOException {
        roundFrameChosen();
        PipResultActivity activity = start();
        CropResultFragment.imgButtonImage.performClick();
        TestHost.idle(500);
        ViewGroup stickers = activity.findViewById(R.id.RL_StickerView);

        // The first text item adds a ClipSticker at child index 2 of the sticker area.
        tap((RecyclerView) activity.findViewById(R.id.Rcy_ABC), 0, R.id.imgPIPFramePreview);
        assertTrue(stickers.getChildAt(2) instanceof ClipSticker);

        // "Love Hearts": its sticker downloads first, then a tap places it.
        tap((RecyclerView) FiltersFragment.StickerCategory, 1, R.id.imgPIPFramePreview);
        TestHost.idle(500);
        assertEquals(9, FiltersFragment.Counter);
        assertEquals(View.GONE, FiltersFragment.StickerCategory.getVisibility());
        // A sticker not yet on disk is downloaded on the first tap. Only the tap after completion
        // places it, which brings the area to 4 children.
        tap(FiltersFragment.StickerCategory1, 0, R.id.imgCategoryPreview);
        assertEquals(1, requests(activity));
        TestHost.completeDownloads(activity);
        assertTrue(CommonUtilities.isFileFound("Love Hearts", "1.txt"));
        tap(FiltersFragment.StickerCategory1, 0, R.id.imgCategoryPreview);
        assertEquals(4, stickers.getChildCount());

        tap((RecyclerView) activity.findViewById(R.id.Rcy_Font), 0, R.id.txtfonts);
        // Font item 0 applies the first font file in assets/fonts to the text bubble.
        assertEquals(Typeface.createFromAsset(activity.getAssets(), "fonts/" + activity.getAssets().list("fonts")[0]), FiltersFragment.textbubble.getTypeface());
        FiltersFragment.textbubble.setText("Hi");

        // Back closes the sticker list (Counter 0, categories shown) rather than leaving the step.
        activity.onBackPressed();
        TestHost.idle(500);
        assertEquals(0, FiltersFragment.Counter);
        assertEquals(View.VISIBLE, FiltersFragment.StickerCategory.getVisibility());

        // Saving writes a file under Gallery in external storage and passes its path as FinalURI.
        // The image has the sticker area's size, and the activity finishes.
        activity.findViewById(R.id.imgSave).performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalBeautyPhotoActivity.class.getName(), result.getComponent().getClassName());
        File saved = new File(result.getStringExtra("FinalURI"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "BeautyPlusCandy/Gallery"), saved.getParentFile());
        assertEquals(stickers.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
        assertEquals(stickers.getHeight(), CommonUtilities.FinalBitmap.getHeight());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedStickerDownloadLetsTheNextQueuedOneStart() {
        // A second "Love Hearts" sticker that the server lacks, tapped first.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
        // Added before start() as the category's second sticker, which the server lacks. It is
        // tapped first, so the first download fails.
        db.execSQL("INSERT INTO Sticker VALUES (?, ?)", new Object[]{"Love Hearts", "9.png"});
        db.close();
        PipResultActivity activity = start();
        CropResultFragment.imgButtonImage.performClick();
        TestHost.idle(500);
        tap((RecyclerView) FiltersFragment.StickerCategory, 1, R.id.imgPIPFramePreview);
        TestHost.idle(500);
        tap(FiltersFragment.StickerCategory1, 1, R.id.imgCategoryPreview);
        tap(FiltersFragment.StickerCategory1, 0, R.id.imgCategoryPreview);

        TestHost.completeDownloads(activity);
        // 1.png was queued behind the failed sticker and still downloads.
        assertTrue(CommonUtilities.isFileFound("Love Hearts", "1.txt"));
    }
}
