/*
 * Checks the camera screen end to end under Robolectric. Before each test, the statics a fresh
 * process would have are reset, the splash is started offline, and the camera screen is built from
 * the intent the splash starts. Helpers tap views and advance the looper, read private fields of
 * the GL preview and the activity by reflection, tap strip thumbnails, and place or drag a
 * ClipSticker. The tests cover filters, effects and HDR, camera controls, stickers and their
 * carry-over into CameraEditActivity, frames, taking a picture, and back handling. Many assertions
 * read the shared CommonUtilities statics, so each test's tap order sets what they hold.
 */
package com.elnono.selfiebeautycamera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.elnono.selfiebeautycamera.activity.AlbumViewActivity;
import com.elnono.selfiebeautycamera.activity.BeautyMainActivity;
import com.elnono.selfiebeautycamera.activity.SplashActivity;
import com.elnono.selfiebeautycamera.beautystickers.ClipSticker;
import com.elnono.selfiebeautycamera.camerafilter.activities.CameraDemoActivity;
import com.elnono.selfiebeautycamera.editor.activities.CameraEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.wysaid.camera.CameraInstance;

import java.io.File;
import java.io.FileOutputStream;

import static com.elnono.selfiebeautycamera.encryption.CommonUtilities.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs C1-C7: the camera screen as the offline splash opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraDemoActivityTest {
    /**
     * The screen under test; one test replaces it with a second instance.
     */
    private CameraDemoActivity camera;

    @Before
    public void openCameraFromTheSplash() {
        // Statics as a new process has them.
        ClipSticker.counter = 0;
        // Every media source reports 100 ms of duration and no preparation delay, so any sound the
        // screen prepares completes under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        SplashActivityTest.offline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1300 ms lets the offline splash start its next screen before its intent is read.
        TestHost.idle(1300);
        camera = Robolectric.buildActivity(CameraDemoActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @After
    public void clearPhoto() {
        // Clears the picture path a test may set, so it does not carry into the next test.
        System.clearProperty("camera.image");
    }

    /**
     * Generic, so callers can assign the found view to the type they need without a cast.
     */
    private <T extends View> T view(int id) {
        return camera.findViewById(id);
    }

    private void tap(int id) {
        view(id).performClick();
        // 100 ms of looper time lets work posted by the click run before the assertions.
        TestHost.idle(100);
    }

    private Object preview(String field) {
        // Reads a private field by name; a renamed field makes the test fail.
        return ReflectionHelpers.getField(view(R.id.myGLSurfaceView), field);
    }

    private void tapItem(int strip, int position) {
        RecyclerView list = view(strip);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // rows on screen can be tapped.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.grid_single_img).performClick();
    }

    /** Places the first sticker of the strip and lets it lay out. */
    private ClipSticker placeSticker() {
        tap(R.id.icc_sticker);
        tapItem(R.id.rcv_sticker2, 0);
        TestHost.idle(100);
        // The new sticker is child 0 only because the layer is empty when this runs.
        return (ClipSticker) ((RelativeLayout) view(R.id.RL_StickerView)).getChildAt(0);
    }

    /** Presses a handle where it is on the screen and drags it by dx, dy. */
    private static void drag(View handle, int dx, int dy) {
        int[] at = new int[2];
        handle.getLocationOnScreen(at);
        // The down event is at the handle's own screen position and the move is offset by dx, dy
        // from there, so the handle sees a drag of exactly dx, dy.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, at[0] + dx, at[1] + dy, 0));
        TestHost.idle(100);
    }

    private static Bitmap red() {
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        return red;
    }

    /** The colour the sticker's image shows. */
    private static int shown(ClipSticker sticker) {
        Drawable image = ((ImageView) sticker.findViewById(R.id.stikerimage)).getDrawable();
        // The drawable is drawn into a 4 by 4 bitmap and its centre is sampled, so any tint or
        // colour filter on it shows up in the result.
        Bitmap out = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        image.setBounds(0, 0, 4, 4);
        image.draw(new Canvas(out));
        return out.getPixel(2, 2);
    }

    private String startedScreen() {
        // Consumes the started intent, so a test can read it only once.
        return shadowOf(camera).getNextStartedActivity().getComponent().getClassName();
    }

    // C1
    @Test
    public void filterAndEffectStripsIntensityAndHdrSetTheRuleOnThePreview() {
        LinearLayout filters = view(R.id.menuLinearLayout);
        LinearLayout effects = view(R.id.GLinearLayout);
        // One child per EFFECT_CONFIGS entry; the effect strip holds the shorter of the two lists,
        // for example 8 when prArrayList has 10 and GRADINT_CONFIGS has 8.
        assertEquals(EFFECT_CONFIGS.length, filters.getChildCount());
        assertEquals(Math.min(prArrayList.size(), GRADINT_CONFIGS.length), effects.getChildCount());

        tap(R.id.icc_filter);
        assertEquals(View.VISIBLE, view(R.id.filterbar).getVisibility());
        filters.getChildAt(1).performClick();
        // Child 1 of the strip sets rule 1 on the preview.
        assertEquals(EFFECT_CONFIGS[1], preview("mFilterConfig"));
        ((SeekBar) view(R.id.seekBar)).setProgress(200);
        // A progress of 200 is expected to give an intensity of 2.0, that is, progress divided by
        // 100.
        assertEquals(2.0f, (float) preview("mFilterIntensity"), 0.001f);

        tap(R.id.img_hdr);
        // HDR adds EFFECT_HDR[1] after a space to the current filter rule.
        assertEquals(EFFECT_CONFIGS[1] + " " + EFFECT_HDR[1], preview("mFilterConfig"));
        tap(R.id.icc_effect);
        assertEquals(View.GONE, view(R.id.filterbar).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.Gbar).getVisibility());
        effects.getChildAt(0).performClick();
        // Picking an effect replaces the filter part of the rule but keeps the HDR suffix.
        assertEquals(GRADINT_CONFIGS[0] + " " + EFFECT_HDR[1], preview("mFilterConfig"));
        // The rule the picture is taken with must match the rule on the preview.
        assertEquals(preview("mFilterConfig"), ReflectionHelpers.getField(camera, "mCurrentConfig"));
    }

    // C1: the rule the picture is taken with follows HDR on and off.
    @Test
    public void hdrAloneAndHdrOffAreWhatThePictureIsTakenWith() {
        tap(R.id.img_hdr);
        // With no filter picked, HDR alone gives just EFFECT_HDR[1], with no leading space.
        assertEquals(EFFECT_HDR[1], ReflectionHelpers.getField(camera, "mCurrentConfig"));
        tap(R.id.icc_filter);
        ((LinearLayout) view(R.id.menuLinearLayout)).getChildAt(0).performClick();
        // A second tap turns HDR off, leaving only filter 0 in both the activity and the preview.
        tap(R.id.img_hdr);
        assertEquals(EFFECT_CONFIGS[0], ReflectionHelpers.getField(camera, "mCurrentConfig"));
        assertEquals(EFFECT_CONFIGS[0], preview("mFilterConfig"));
    }

    // C1, C3: a panel hidden by another one opens again with one tap.
    @Test
    public void aPanelHiddenByAnotherReopensWithOneTap() {
        tap(R.id.icc_filter);
        // Opening the stickers hides the filter bar.
        tap(R.id.icc_sticker);
        assertEquals(View.GONE, view(R.id.filterbar).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rcv_sticker2).getVisibility());
        tap(R.id.icc_filter);
        assertEquals(View.VISIBLE, view(R.id.filterbar).getVisibility());
        assertEquals(View.GONE, view(R.id.rcv_sticker2).getVisibility());
    }

    // C1: a strip left open on one camera screen takes nothing into the next one.
    @Test
    public void theFilterStripOpensWithOneTapOnALaterCameraScreen() {
        tap(R.id.icc_filter);
        // The gallery button finishes the first screen with the filter strip still open.
        tap(R.id.ic_galary);
        // A second camera screen, built without an intent, must not inherit the open state.
        camera = Robolectric.buildActivity(CameraDemoActivity.class).setup().get();
        tap(R.id.icc_filter);
        assertEquals(View.VISIBLE, view(R.id.filterbar).getVisibility());
    }

    // C2
    @Test
    public void switchCameraFlashAndTapToFocus() {
        assertEquals(false, preview("mIsCameraBackForward"));
        tap(R.id.switchCameraBtn);
        // The front camera comes first; one tap switches to the back camera.
        assertEquals(true, preview("mIsCameraBackForward"));

        boolean flash = ReflectionHelpers.getField(camera, "flashflag");
        tap(R.id.flashBtn);
        // Compared with the starting value, so the test holds whichever way the flash starts.
        assertEquals(!flash, ReflectionHelpers.getField(camera, "flashflag"));

        view(R.id.myGLSurfaceView).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A touch on the preview sets continuous video focus on the shared CameraInstance.
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO, ReflectionHelpers.getField(CameraInstance.getInstance(), "mFocusMode"));
    }

    // C3
    @Test
    public void stickerTapAddsASelectedClipStickerThatItsCloseHandleDeletes() {
        tap(R.id.icc_sticker);
        tapItem(R.id.rcv_sticker2, 0);
        // Two taps add two stickers; only the newest one shows its close handle.
        tapItem(R.id.rcv_sticker2, 1);
        RelativeLayout layer = view(R.id.RL_StickerView);
        assertEquals(2, layer.getChildCount());
        ClipSticker first = (ClipSticker) layer.getChildAt(0);
        View close = layer.getChildAt(1).findViewById(R.id.close);
        assertEquals(2, arrayListSticker.size());
        // arrayListStickerView keeps the sticker views in the order they were added.
        assertSame(first, arrayListStickerView.get(0));
        assertEquals(View.GONE, first.findViewById(R.id.close).getVisibility());
        assertEquals(View.VISIBLE, close.getVisibility());

        // Closing the second sticker removes it from both the layer and the list, and the first
        // stays at index 0.
        close.performClick();
        assertEquals(1, layer.getChildCount());
        assertEquals(1, arrayListSticker.size());
        assertSame(first, arrayListStickerView.get(0));
    }

    // C3 -> E1: stickers that were never dragged come back in the editor at their own size and place.
    @Test
    public void untouchedStickersComeBackInTheEditorAtTheirSizeAndPlace() {
        tap(R.id.icc_sticker);
        tapItem(R.id.rcv_sticker2, 0);
        tapItem(R.id.rcv_sticker2, 1);
        RelativeLayout placed = view(R.id.RL_StickerView);
        tap(R.id.takePicBtn);
        // The editor is built from the intent the shutter started.
        CameraEditActivity editor = Robolectric.buildActivity(CameraEditActivity.class, shadowOf(camera).getNextStartedActivity()).setup().get();
        RelativeLayout restored = editor.findViewById(R.id.RL_StickerView);
        assertEquals(2, restored.getChildCount());
        for (int i = 0; i < 2; i++) {
            RelativeLayout.LayoutParams was = (RelativeLayout.LayoutParams) placed.getChildAt(i).getLayoutParams();
            RelativeLayout.LayoutParams is = (RelativeLayout.LayoutParams) restored.getChildAt(i).getLayoutParams();
            // A positive width shows the sticker was laid out, so the equalities below do not pass
            // as 0 against 0.
            assertTrue(was.width > 0);
            assertEquals(was.width, is.width);
            assertEquals(was.height, is.height);
            assertEquals(was.leftMargin, is.leftMargin);
            assertEquals(was.topMargin, is.topMargin);
        }
    }

    // C3: the zoom handle scales the sticker from its own size.
    @Test
    public void theZoomHandleGrowsTheStickerFromItsOwnSize() {
        ClipSticker sticker = placeSticker();
        int width = sticker.getWidth();
        drag(sticker.findViewById(R.id.zoom), 10, 0);
        // A 10 px drag on the zoom handle grows both sides by 20, twice the drag; for example, 100
        // becomes 120.
        assertEquals(width + 20, sticker.getWidth());
        assertEquals(width + 20, sticker.getHeight());
    }

    // C3: the right handle widens the sticker from its own width.
    @Test
    public void theRightHandleWidensTheStickerFromItsOwnWidth() {
        ClipSticker sticker = placeSticker();
        int width = sticker.getWidth();
        drag(sticker.findViewById(R.id.right), 10, 0);
        // A 10 px drag on the right handle widens the sticker by 20.
        assertEquals(width + 20, sticker.getWidth());
    }

    // C3 -> E1: a sticker made taller and then moved comes back in the editor at its height.
    @Test
    public void aStickerMadeTallerAndMovedComesBackInTheEditorAtItsHeight() {
        ClipSticker sticker = placeSticker();
        drag(sticker.findViewById(R.id.bottom), 0, 20);
        // The sticker is moved after being made taller, so the restored height must survive the
        // move.
        drag(sticker.findViewById(R.id.stikerimage), 5, 5);
        tap(R.id.takePicBtn);
        CameraEditActivity editor = Robolectric.buildActivity(CameraEditActivity.class, shadowOf(camera).getNextStartedActivity()).setup().get();
        View restored = ((RelativeLayout) editor.findViewById(R.id.RL_StickerView)).getChildAt(0);
        assertTrue(sticker.getHeight() > sticker.getWidth());
        assertEquals(sticker.getHeight(), restored.getLayoutParams().height);
    }

    // C3: an image given to a sticker before any colour is picked keeps its colours.
    @Test
    public void anImageGivenBeforeAnyColourKeepsItsColours() {
        ClipSticker sticker = placeSticker();
        sticker.setImage(red());
        // Without a picked colour, the red image stays red.
        assertEquals(Color.RED, shown(sticker));
    }

    // C3: shadow mode shows the image's shadow.
    @Test
    public void shadowModeShowsTheShadow() {
        ClipSticker sticker = placeSticker();
        sticker.setImage(red());
        sticker.showShadow(true);
        // In shadow mode the red image shows as opaque grey 0xFF555555.
        assertEquals(0xFF555555, shown(sticker));
    }

    // C4
    @Test
    public void frameTapShowsTheFrameOverThePreviewAndKeepsItsIndex() throws Exception {
        tap(R.id.icc_frame);
        tapItem(R.id.rcv_frame2, 1);
        // PrevFrame records the tapped frame's index.
        assertEquals(1, PrevFrame);
        Bitmap shown = ((BitmapDrawable) ((ImageView) view(R.id.frameimage2)).getDrawable()).getBitmap();
        Bitmap asset = BitmapFactory.decodeStream(camera.getAssets().open("frame/" + framelist.get(1).getFrame()));
        // The frame shown is compared with the asset itself, decoded from "frame/" plus its name,
        // at pixel (0, 0).
        assertEquals(asset.getPixel(0, 0), shown.getPixel(0, 0));
    }

    // C4: the thumbnails are tinted with the de-select colour.
    @Test
    public void frameThumbnailsAreTintedWithTheDeselectColour() {
        tap(R.id.icc_frame);
        ImageView thumbnail = ((RecyclerView) view(R.id.rcv_frame2)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.grid_single_img);
        // The thumbnail's filter must equal one with the de-select colour in SRC_ATOP mode.
        assertEquals(new PorterDuffColorFilter(camera.getResources().getColor(R.color.de_select_color), PorterDuff.Mode.SRC_ATOP), thumbnail.getColorFilter());
    }

    // C5
    @Test
    public void takingAPictureSavesTheJpegAndOpensTheEditorWithIt() throws Exception {
        File photo = new File(camera.getCacheDir(), "photo.jpg");
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        red.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(photo));
        // Names the image the shutter hands back in these tests.
        System.setProperty("camera.image", photo.getPath());

        tap(R.id.takePicBtn);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "libCGE").listFiles();
        // Exactly one JPEG must appear in libCGE on external storage.
        assertEquals(1, saved.length);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(40, jpeg.getWidth());
        // JPEG is lossy, so the colour is checked by range at the centre, (20, 15), rather than by
        // exact value.
        assertTrue(Color.red(jpeg.getPixel(20, 15)) > 200 && Color.green(jpeg.getPixel(20, 15)) < 60);
        // The editor gets the re-read file.
        assertEquals(40, bitmap.getWidth());
        assertTrue(Color.red(bitmap.getPixel(20, 15)) > 200 && Color.green(bitmap.getPixel(20, 15)) < 60);
        // Original, CropBitmap and BlurBitmap must all be the same object as bitmap.
        assertSame(bitmap, Original);
        assertSame(bitmap, CropBitmap);
        assertSame(bitmap, BlurBitmap);
        assertEquals(1, ClipSticker.counter);
        assertTrue(camera.isFinishing());
        // Taking the picture finishes the camera and opens the editor.
        assertEquals(CameraEditActivity.class.getName(), startedScreen());
    }

    // C5 when no picture comes back.
    @Test
    public void aPictureThatCannotBeReadIsReportedAndTheCameraStays() {
        System.setProperty("camera.image", new File(camera.getCacheDir(), "missing.jpg").getPath());
        tap(R.id.takePicBtn);
        // An unreadable picture shows a toast, leaves the camera open and starts nothing.
        assertEquals("Take picture failed!", ShadowToast.getTextOfLatestToast());
        assertFalse(camera.isFinishing());
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    // C6
    @Test
    public void galleryButtonOpensTheAlbum() {
        tap(R.id.ic_galary);
        assertTrue(camera.isFinishing());
        // The gallery button finishes the camera and opens the album.
        assertEquals(AlbumViewActivity.class.getName(), startedScreen());
    }

    // C7
    @Test
    public void backClosesTheOpenPanelThenAsksAndResetsBeforeGoingHome() {
        tap(R.id.icc_filter);
        camera.onBackPressed();
        assertEquals(View.GONE, view(R.id.filterbar).getVisibility());
        // The first back only closes the open panel; no dialog appears yet.
        assertNull(ShadowDialog.getLatestDialog());

        // A nonzero frame index is set so the reset to 0 can be seen.
        PrevFrame = 2;
        camera.onBackPressed();
        // Confirming the dialog clears the frame index and the stickers, then goes home.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals(0, PrevFrame);
        assertTrue(arrayListSticker.isEmpty());
        assertTrue(camera.isFinishing());
        assertEquals(BeautyMainActivity.class.getName(), startedScreen());
    }
}
