/*
 * Robolectric tests of the magic-brush flow, run with native graphics. They drive FilterActivity's
 * drawing view with synthetic touches, then PhotoFrameActivity's effect fragments. Before each
 * test the shared statics are reset: a two-colour photo in CommonUtilities, empty DrawingView path
 * stacks, no mask, and the tutorial flag set to "true". Results are read back from the editor's
 * drawing cache and from static fields the activities share: the mask, the final bitmap, and the
 * filter fragment's views and counter. The PhotoFrame tests build their own mask with the left
 * half painted, so any effect should appear only on the right.
 */
package com.elnono.selfiebeautycamera.filterselfie;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.activity.BeautyMainActivity;
import com.elnono.selfiebeautycamera.activity.FilterActivity;
import com.elnono.selfiebeautycamera.activity.FinalBeautyPhotoActivity;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Magic brush: FilterActivity (M1) → PhotoFrameActivity with the effect fragments (M2, M3). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagicBrushTest {

    /**
     * The photo is split into these two colours at half height, so a blur or effect shows up as a
     * pixel that is neither.
     */
    private static final int TOP = Color.BLUE, BOTTOM = Color.GREEN;

    @Before
    public void pickWithMagicBrush() {
        // As BeautyMainActivity leaves it after a pick with Cat 3: a 200x300 photo, blue above green.
        BeautyMainActivity.Cat = 3;
        // 200 wide and 300 tall: rows 0 to 149 are blue and rows 150 to 299 are green.
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(TOP);
        Paint paint = new Paint();
        paint.setColor(BOTTOM);
        new Canvas(photo).drawRect(0, 150, 200, 300, paint);
        // Both statics point to the same bitmap object.
        CommonUtilities.bitmap = CommonUtilities.Original = photo;
        // A copy at one tenth of each side, 20x30, stored as the blur source.
        CommonUtilities.BlurBitmap = Bitmap.createScaledBitmap(photo, 20, 30, false);
        // These are statics that persist from test to test, so they are reset here.
        CommonUtilities.BitmapMask = null;
        DrawingView.paths.clear();
        DrawingView.undonePaths.clear();
        new PrefrenceManager(RuntimeEnvironment.getApplication()).setisTutorialDialog("true");
        // Left empty, so the effect-tap test can tell that the tap set it.
        new PrefrenceManager(RuntimeEnvironment.getApplication()).setPipName("");
    }

    private static void idle(long millis) {
        // Robolectric's main looper is paused; advancing it runs posted tasks and delayed ones
        // that fall due within millis.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A straight stroke built from a single move, so the path runs straight from (x1,y1) to
     * (x2,y2).
     */
    private static void stroke(View view, float x1, float y1, float x2, float y2) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private static int alpha(FrameLayout editor, int x, int y) {
        // An alpha of 0 means nothing is painted at that point of the editor.
        return Color.alpha(editor.getDrawingCache().getPixel(x, y));
    }

    @Test
    public void M1_brushAndEraserPaintTheMask_undoRedo_okHandsItOn() {
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
        idle(100);
        FrameLayout editor = activity.findViewById(R.id.fl_Editor);
        // The editor holds only the drawing view.
        assertEquals(1, editor.getChildCount());
        DrawingView drawing = (DrawingView) editor.getChildAt(0);

        // No interstitial ever loads, so the brush is set up at once.
        activity.findViewById(R.id.ic_brush).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.seek_Bsize).getVisibility());
        // A brush line along y 100 from x 50 to x 250: (150,100) lies on it, and (150,200) is 100
        // px away and stays clear.
        stroke(drawing, 50, 100, 250, 100);
        assertTrue(alpha(editor, 150, 100) > 0);
        assertEquals(0, alpha(editor, 150, 200));

        activity.findViewById(R.id.ic_eraser).performClick();
        // A vertical eraser stroke at x 150 crosses the brush line, clearing (150,100) but not
        // (100,100), which is 50 px to the side.
        stroke(drawing, 150, 60, 150, 140);
        assertEquals(0, alpha(editor, 150, 100));
        assertTrue(alpha(editor, 100, 100) > 0);

        // Undo removes the eraser stroke, so the point is painted again; redo erases it again.
        activity.findViewById(R.id.ic_undo).performClick();
        assertTrue(alpha(editor, 150, 100) > 0);
        activity.findViewById(R.id.ic_redo).performClick();
        assertEquals(0, alpha(editor, 150, 100));

        // OK hands the mask over as the static BitmapMask, at the editor's width and matching what
        // was on screen; it then starts PhotoFrameActivity and finishes.
        activity.findViewById(R.id.ic_ok).performClick();
        Bitmap mask = CommonUtilities.BitmapMask;
        assertEquals(editor.getWidth(), mask.getWidth());
        assertTrue(Color.alpha(mask.getPixel(100, 100)) > 0);
        assertEquals(0, Color.alpha(mask.getPixel(150, 100)));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoFrameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void brushSizeAndMoveSliders() {
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
        idle(100);
        FrameLayout editor = activity.findViewById(R.id.fl_Editor);
        DrawingView drawing = (DrawingView) editor.getChildAt(0);

        activity.findViewById(R.id.ic_brush).performClick();
        ((SeekBar) activity.findViewById(R.id.seek_Bsize)).setProgress(60);
        activity.findViewById(R.id.ic_brush_move).performClick();
        ((SeekBar) activity.findViewById(R.id.seek_Bmove)).setProgress(50);
        // The finger moves along y 150, so the paint lands on y 100; y 75 is 25 px from that line,
        // within the 30 px half width, and y 150 is 50 px away, beyond it.
        stroke(drawing, 50, 150, 250, 150);

        // Painted 50 px above the finger, 60 px wide.
        assertTrue(alpha(editor, 150, 100) > 0);
        assertTrue(alpha(editor, 150, 75) > 0);
        assertEquals(0, alpha(editor, 150, 150));
    }

    @Test
    public void tutorialShowsOnceAndClosesOnTheThirdTap() {
        // Clearing the flag makes the tutorial show on create.
        new PrefrenceManager(RuntimeEnvironment.getApplication()).setisTutorialDialog("");
        Robolectric.buildActivity(FilterActivity.class).setup();
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertTrue(tutorial.isShowing());
        // Each tap gets a second of looper time, so delayed steps finish before the next tap.
        for (int i = 0; i < 3; i++) {
            tutorial.findViewById(R.id.GetStarted).performClick();
            idle(1000);
        }
        assertFalse(tutorial.isShowing());
        // The flag is saved as "true" once the tutorial closes.
        assertEquals("true", new PrefrenceManager(RuntimeEnvironment.getApplication()).getisTutorialDialog());

        Robolectric.buildActivity(FilterActivity.class).setup();
        // The second activity shows no new dialog, so the latest one is still the first tutorial.
        assertTrue(ShadowDialog.getLatestDialog() == tutorial);
    }

    /** The mask FilterActivity hands over: the left half of the 320 px square painted. */
    private static PhotoFrameActivity startPhotoFrame() {
        // An opaque red square of 320x320 with x 0 to 159 painted, standing for the mask
        // FilterActivity saves.
        Bitmap mask = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        new Canvas(mask).drawRect(0, 0, 160, 320, paint);
        CommonUtilities.BitmapMask = mask;
        PhotoFrameActivity activity = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        idle(100);
        return activity;
    }

    private static Fragment shown(PhotoFrameActivity activity) {
        // The fragment currently in the Container view.
        return activity.getSupportFragmentManager().findFragmentById(R.id.Container);
    }

    @Test
    public void M2_effectTapShowsThePhotoWithTheEffectOutsideTheMask() {
        PhotoFrameActivity activity = startPhotoFrame();
        Fragment first = shown(activity);
        assertTrue(first instanceof MagicEffectMainFragment);
        RecyclerView strip = activity.findViewById(R.id.recycler_view);
        // Three effects are offered.
        assertEquals(3, strip.getAdapter().getItemCount());

        // Tapping the second item stores its effect name at once; after 500 ms a new main fragment
        // replaces the first.
        strip.getChildAt(1).performClick();
        assertEquals("effect/2.webp", new PrefrenceManager(activity).getPipName());
        idle(500);
        Fragment main = shown(activity);
        assertNotSame(first, main);
        assertTrue(main instanceof MagicEffectMainFragment);

        // The photo is fitted into the square at x 53..266; the painted left half shows it as it is.
        ImageView image = main.getView().findViewById(R.id.imgMagicEffect);
        // The 300 px height fits the 320 side at a scale of 320/300, which makes the width about
        // 213, centred at x 53. The colour split at y 150 moves to y 160, so y 100 and y 250 fall
        // in the top and bottom bands. x 100 lies in the painted half (below 160) and x 220
        // outside it.
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(TOP, shown.getPixel(100, 100));
        assertEquals(BOTTOM, shown.getPixel(100, 250));
        assertNotEquals(TOP, shown.getPixel(220, 100));
        assertNotEquals(BOTTOM, shown.getPixel(220, 250));
    }

    @Test
    public void M3_panelsCloseOnBack_backAtTheTopAsksToReset() {
        PhotoFrameActivity activity = startPhotoFrame();
        // This button in the main fragment opens the filter fragment.
        shown(activity).getView().findViewById(R.id.imgButtonImage).performClick();
        idle(100);
        assertTrue(shown(activity) instanceof MagicEffectFilterFragment);

        activity.findViewById(R.id.txtBlur).performClick();
        idle(1000);
        // The counter is 2 while the blur panel is open; back takes it to 0, hides the panel and
        // shows LL_MainMenu again.
        assertEquals(2, MagicEffectFilterFragment.Counter);
        assertEquals(View.VISIBLE, MagicEffectFilterFragment.fragment_Blur.getVisibility());
        activity.onBackPressed();
        idle(1000);
        assertEquals(0, MagicEffectFilterFragment.Counter);
        assertEquals(View.GONE, MagicEffectFilterFragment.fragment_Blur.getVisibility());
        assertEquals(View.VISIBLE, MagicEffectFilterFragment.LL_MainMenu.getVisibility());

        // The curve panel closes on back too, but it brings back MainMenu, a different field from
        // LL_MainMenu.
        activity.findViewById(R.id.txtCurve).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, MagicEffectFilterFragment.curveList.getVisibility());
        activity.onBackPressed();
        idle(1000);
        assertEquals(View.GONE, MagicEffectFilterFragment.curveList.getVisibility());
        assertEquals(View.VISIBLE, MagicEffectFilterFragment.MainMenu.getVisibility());

        // A single entry makes paths non-empty, so the reset can be seen clearing it.
        DrawingView.paths.add(null);
        activity.onBackPressed();
        // Confirming clears the paths and the mask and starts BeautyMainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(DrawingView.paths.isEmpty());
        assertNull(CommonUtilities.BitmapMask);
        assertEquals(BeautyMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blurSoftensOnlyOutsideTheMask_doneSavesToTheGallery() {
        PhotoFrameActivity activity = startPhotoFrame();
        shown(activity).getView().findViewById(R.id.imgButtonImage).performClick();
        idle(100);
        activity.findViewById(R.id.txtBlur).performClick();
        ((SeekBar) MagicEffectFilterFragment.fragment_Blur).setProgress(100);
        // The slider is at its top value of 100; the first tap applies the blur, and the idle lets
        // it finish.
        MagicEffectFilterFragment.imgButtonImage.performClick();
        idle(1000);

        // The second tap saves the result into FinalBitmap.
        MagicEffectFilterFragment.imgButtonImage.performClick();
        Bitmap saved = CommonUtilities.FinalBitmap;
        // The photo's edge at y 160: sharp in the painted half, blended outside it.
        assertEquals(BOTTOM, saved.getPixel(100, 162));
        assertNotEquals(BOTTOM, saved.getPixel(220, 162));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalBeautyPhotoActivity.class.getName(), result.getComponent().getClassName());
        // FinalURI holds the path of the saved file, which lies in a Gallery folder and is not
        // empty.
        File file = new File(result.getStringExtra("FinalURI"));
        assertTrue(file.getParent().endsWith("/BeautyPlusCandy/Gallery") && file.length() > 0);
        assertNull(CommonUtilities.BitmapMask);
        assertTrue(activity.isFinishing());
    }
}
