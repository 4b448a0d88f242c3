/*
 * Drives CameraEditActivity with native graphics through the steps of an edit. Each test starts
 * from statics reset to the values a new process holds, runs the splash (online against the test
 * server or offline with no network) and then builds the editor from a fixed 120x160 photo placed
 * in the shared bitmap statics. Helpers tap views and idle for the panel animations, read private
 * filter fields through reflection and count the stickers placed. The checks follow
 * CameraEditFragment.Counter as the menu depth, the Prev* statics that keep each edit, the undo
 * and redo lists, and the bitmaps that crop, rotate, blur and save produce.
 */
package com.elnono.selfiebeautycamera.editor;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.TestHost;
import com.elnono.selfiebeautycamera.activity.BeautyMainActivity;
import com.elnono.selfiebeautycamera.activity.FinalBeautyPhotoActivity;
import com.elnono.selfiebeautycamera.activity.SplashActivity;
import com.elnono.selfiebeautycamera.beautystickers.ClipSticker;
import com.elnono.selfiebeautycamera.beautystickers.CommonUtil;
import com.elnono.selfiebeautycamera.editor.activities.CameraEditActivity;
import com.elnono.selfiebeautycamera.editor.fragment.CameraEditFragment;
import com.elnono.selfiebeautycamera.modelclass.StickerModel;
import com.elnono.selfiebeautycamera.modelclass.UnduStapes;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.activities.PhotoEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import static com.elnono.selfiebeautycamera.encryption.CommonUtilities.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs E1-E10: the camera editor as the camera screen opens it after a picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraEditActivityTest {
    /**
     * Rebuilt by every startEditor call; view and startedScreen always look into the latest
     * instance.
     */
    private CameraEditActivity editor;
    /**
     * One mutable photo per test instance; the reset repaints it red so tests that paint regions
     * start from the same base.
     */
    private final Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);

    /**
     * The editor keeps its state in statics that outlive an activity and stay between tests in one
     * process. Without this reset, undo steps, stickers or a counter left by an earlier test would
     * change the results of later ones.
     */
    @Before
    public void resetTheEditState() {
        // Statics as a new process has them.
        CameraEditFragment.Counter = 0;
        CameraEditFragment.drawingFlag = true;
        // Rotate is private to the fragment, so it is reset through reflection.
        ReflectionHelpers.setStaticField(CameraEditFragment.class, "Rotate", 0);
        arrayListSticker.clear();
        arrayListStickerView.clear();
        undoList.clear();
        RedoList.clear();
        BoxText = OtherText = PrevTextFont = "";
        // 50 is the slider middle; brightness maps to (p - 50) / 50, so 50 gives 0, 70 gives 0.4
        // and 80 gives 0.6, as the tests below check.
        PrevBrightness = PrevContrast = PrevSaturation = PrevVignette = PrevSharpness = PrevWhiteBalance = PrevExposure = 50;
        PrevHue = PrevCurvePosition = PrevCourveArrayPos = PrevFrame = PrevRotation = PrevCropCounter = PrevBoxTextColor = 0;
        // Full opacity; the text alpha is the opacity scaled to 255, so 50 gives 127 and 40 gives
        // 102.
        PrevOpacity = 100;
        BlurBoxSize = 50;
        photo.eraseColor(Color.RED);
    }

    /**
     * Online selects the test server; offline makes the device report no network.
     */
    private void open(boolean online) {
        splash(online);
        startEditor();
    }

    /** The splash fills the asset lists (online also the sticker rows) and resets the sticker lists. */
    private void splash(boolean online) {
        if (online) {
            TestHost.startServer();
        } else {
            Context app = RuntimeEnvironment.getApplication();
            // A null active network sends the splash down its offline path, so nothing is fetched.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        // The splash runs before the editor because it fills the asset lists the editor reads,
        // such as framelist.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls up to 300 times at 200 ms, about a minute, until the splash starts its next
        // screen, which marks its loading as done.
        for (int i = 0; i < 300 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            TestHost.idle(200);
        }
    }

    /** As the camera screen does after a picture. */
    private void startEditor() {
        // All four bitmaps start as the same object; the crop-close test relies on that identity
        // when it checks that Original comes back.
        bitmap = Original = CropBitmap = BlurBitmap = photo;
        ClipSticker.counter = 1;
        PrevStickerCounter = 1;
        // Built after the statics above are set, since the editor reads them while it is created.
        editor = Robolectric.buildActivity(CameraEditActivity.class).setup().get();
        // Lets posted layout work run before the first tap.
        TestHost.idle(100);
    }

    private <T extends View> T view(int id) {
        return editor.findViewById(id);
    }

    /** Taps a view and lets the panel animations run. */
    private void tap(int id) {
        view(id).performClick();
        TestHost.idle(700);
    }

    /**
     * The holder must already be laid out at that position; otherwise
     * findViewHolderForAdapterPosition gives null and the click throws.
     */
    private void tapItem(int list, int position, int id) {
        ((RecyclerView) view(list)).findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        TestHost.idle(700);
    }

    /**
     * setProgress calls the change listener at once, so the preview filter changes without idling.
     */
    private void slide(int id, int progress) {
        ((SeekBar) view(id)).setProgress(progress);
    }

    /**
     * The filters are private statics of the fragment; this reads one of their private fields by
     * name.
     */
    private Object filterValue(String filter, String field) {
        return ReflectionHelpers.getField(ReflectionHelpers.getStaticField(CameraEditFragment.class, filter), field);
    }

    /** Output (0..255) of point i of the composite curve the tone-curve filter read. */
    private int curvePoint(int i) {
        List<PointF[]> curves = (List<PointF[]>) filterValue("curveFilter", "mCurves");
        return Math.round(curves.get(0)[i].y * 255);
    }

    private int shown(int id) {
        return view(id).getVisibility();
    }

    private int stickers() {
        return ((ViewGroup) view(R.id.RL_StickerView)).getChildCount();
    }

    /**
     * No idle between clicks, since undo and redo run no panel animation.
     */
    private void press(int id, int times) {
        for (int i = 0; i < times; i++) {
            view(id).performClick();
        }
    }

    /** Opens an adjuster of the edit menu, moves its slider and ticks it. */
    private void adjust(int opener, int progress) {
        tap(opener);
        slide(R.id.SeekBar_Adjuster, progress);
        tap(R.id.imgSave1);
    }

    /**
     * Each call consumes the next started intent, so a second call reads the one after it.
     */
    private Intent startedScreen() {
        return shadowOf(editor).getNextStartedActivity();
    }

    // E1
    @Test
    public void opensWithThePhotoAndRestoresWhatTheLastEditLeft() {
        // Values as an earlier edit left them; the editor is expected to restore each one on
        // start.
        PrevFrame = 1;
        OtherText = "Hi";
        PrevTextColor = Color.BLUE;
        PrevTextFont = "fonts/Zag Bold.otf";
        PrevOpacity = 50;
        BoxText = "Sale";
        PrevBrightness = 70;
        undoList.add(new UnduStapes("Brightness", 70));
        // The splash resets the sticker lists, so the sticker is added after it and before the
        // editor starts.
        splash(false);
        arrayListSticker.add(new CommonUtil(new BitmapDrawable(photo), 80, 80, 0, 0, 10, 20, 0, 0, 0));
        startEditor();

        View container = view(R.id.drawing_view_container);
        // The container keeps the photo's 120:160 shape: its width times 160 equals its height
        // times 120, for example 480 by 640.
        assertEquals(160 * container.getWidth(), 120 * container.getHeight());
        assertEquals(View.GONE, shown(R.id.imgTemp));
        assertEquals(Color.RED, ((BitmapDrawable) ((ImageView) view(R.id.MainGPUImageView)).getDrawable()).getBitmap().getPixel(5, 5));
        assertNotNull(((ImageView) view(R.id.frameimage2)).getDrawable());
        TextView text = view(R.id.textbubble);
        assertEquals(View.VISIBLE, shown(R.id.FrameLayoutText));
        assertEquals("Hi", text.getText().toString());
        // Opacity 50 gives alpha 127 on blue.
        assertEquals(Color.argb(127, 0, 0, 255), text.getCurrentTextColor());
        assertEquals(View.VISIBLE, shown(R.id.FrameLayoutBoxText));
        assertEquals("Sale", CameraEditFragment.autofitTextView.getText().toString());
        assertEquals(1, stickers());
        assertEquals(80, ((ViewGroup) view(R.id.RL_StickerView)).getChildAt(0).getLayoutParams().width);
        // Brightness 70 maps to (70 - 50) / 50 = 0.4.
        assertEquals(0.4f, (float) filterValue("brightnessFilter", "mBrightness"), 0.001f);
        // The one stored undo step enables undo; redo has nothing to replay yet.
        assertTrue(view(R.id.img_undo).isEnabled());
        assertFalse(view(R.id.img_Redo).isEnabled());
    }

    // E2
    @Test
    public void anAdjusterChangesThePreviewLiveAndItsTickStoresAnUndoStep() {
        open(false);
        tap(R.id.LL_Edit);
        tap(R.id.LL_Brightness);
        // Counter tracks menu depth: 1 is the edit menu and 5 an open adjuster.
        assertEquals(5, CameraEditFragment.Counter);
        assertEquals(View.VISIBLE, shown(R.id.LL_Adjuster));
        slide(R.id.SeekBar_Adjuster, 80);
        // 80 gives (80 - 50) / 50 = 0.6 while the slider moves, before any tick.
        assertEquals(0.6f, (float) filterValue("brightnessFilter", "mBrightness"), 0.001f);

        // The tick stores the value, adds one undo step and returns to the edit menu at depth 1.
        tap(R.id.imgSave1);
        assertEquals(80, PrevBrightness);
        assertEquals("Brightness", undoList.get(0).getOperationName());
        assertEquals(80, undoList.get(0).getPos());
        assertEquals(1, CameraEditFragment.Counter);
        assertEquals(View.VISIBLE, shown(R.id.LL_EditFooter));
        assertEquals(View.GONE, shown(R.id.LL_Adjuster));
    }

    // E2: undo sets each adjuster back to its own neutral value, redo replays in reverse undo order,
    // and an emptied list says so and disables its button.
    @Test
    public void undoAndRedoStepThroughTheAdjustments() {
        open(false);
        tap(R.id.LL_Edit);
        adjust(R.id.LL_Vignette, 30);
        adjust(R.id.LL_hue, 40);

        // Undoing hue sets it to its neutral 0, while vignette keeps its 30.
        press(R.id.img_undo, 1);
        assertEquals(0, PrevHue);
        assertEquals(30, PrevVignette);
        press(R.id.img_undo, 1);
        // Vignette's neutral value is 75, not the 50 the reset uses.
        assertEquals(75, PrevVignette);
        // The third undo finds the list empty.
        press(R.id.img_undo, 1);
        assertEquals("No More Undo ", ShadowToast.getTextOfLatestToast());
        assertFalse(view(R.id.img_undo).isEnabled());

        // Redo restores the last undone step first, vignette, and leaves hue at its neutral value
        // until the next redo.
        press(R.id.img_Redo, 1);
        assertEquals(30, PrevVignette);
        assertEquals(0, PrevHue);
        press(R.id.img_Redo, 1);
        assertEquals(40, PrevHue);
        // Each redo moves its step back onto the undo list, so both steps are there again.
        assertEquals(2, undoList.size());
        press(R.id.img_Redo, 1);
        assertEquals("No More Redo", ShadowToast.getTextOfLatestToast());
        assertFalse(view(R.id.img_Redo).isEnabled());
    }

    // E3
    @Test
    public void aCurveOfAGroupIsPreviewedAndTheTickStoresItsFile() {
        open(false);
        tap(R.id.LL_Filter);
        // Depth 7 is the filter menu and 8 a curve group's submenu.
        assertEquals(7, CameraEditFragment.Counter);
        tap(R.id.img_acv1);
        assertEquals(8, CameraEditFragment.Counter);
        assertEquals(View.VISIBLE, shown(R.id.LL_FilterSubMenu));
        // The row of curves is the first child of curve_List; the first group holds two curves.
        ViewGroup curves = (ViewGroup) ((ViewGroup) view(R.id.curve_List)).getChildAt(0);
        assertEquals(2, curves.getChildCount());
        curves.getChildAt(1).performClick();
        // A click previews at once: point 1 of the group's second curve maps to 120 of 255.
        assertEquals(120, curvePoint(1));

        tap(R.id.imgSave1);
        // The tick stores the chosen curve's raw resource id, records a "Filter" step and returns
        // to depth 7.
        assertEquals(R.raw.acv_1_2, PrevCurvePosition);
        assertEquals("Filter", undoList.get(0).getOperationName());
        assertEquals(7, CameraEditFragment.Counter);

        // The side list switches the group.
        tap(R.id.img_acv1);
        // Position 1 of the side list selects the second group; point 1 of its first curve maps to
        // 44.
        tapItem(R.id.Rcv_FilterItem, 1, R.id.grid_single_img);
        assertEquals(1, PrevCourveArrayPos);
        curves = (ViewGroup) ((ViewGroup) view(R.id.curve_List)).getChildAt(0);
        curves.getChildAt(0).performClick();
        assertEquals(44, curvePoint(1));
    }

    // E3: with no step left, undo takes the curve back to afterglow and forgets the chosen one.
    @Test
    public void undoPastTheLastCurveLoadsAfterglow() {
        open(false);
        tap(R.id.LL_Filter);
        tap(R.id.img_acv1);
        ((ViewGroup) ((ViewGroup) view(R.id.curve_List)).getChildAt(0)).getChildAt(0).performClick();
        tap(R.id.imgSave1);
        // The first press removes the stored step; the second runs with none left.
        press(R.id.img_undo, 2);
        assertEquals(0, PrevCurvePosition);
        // 44 is point 1 of the curve that the empty undo loads.
        assertEquals(44, curvePoint(1));
        assertFalse(view(R.id.img_undo).isEnabled());
    }

    // E3: undo after a second curve brings the first one back.
    @Test
    public void undoAfterASecondCurveBringsBackTheFirst() {
        open(false);
        tap(R.id.LL_Filter);
        // Stores the group's first curve and then its second, each with its own undo step.
        for (int curve = 0; curve < 2; curve++) {
            tap(R.id.img_acv1);
            ((ViewGroup) ((ViewGroup) view(R.id.curve_List)).getChildAt(0)).getChildAt(curve).performClick();
            tap(R.id.imgSave1);
        }
        press(R.id.img_undo, 1);
        // Undoing the second step brings back the first curve, whose point 1 maps to 150.
        assertEquals(R.raw.acv_1_1, PrevCurvePosition);
        assertEquals(150, curvePoint(1));
    }

    // E4
    @Test
    public void squareCropThenRotateTurnsTheCroppedCopyAQuarter() {
        open(false);
        // The display width, which the square crop fills.
        int width = editor.getWindowManager().getDefaultDisplay().getWidth();
        tap(R.id.LL_Edit);
        tap(R.id.LL_Crop);
        // Depth 9 is the crop panel.
        assertEquals(9, CameraEditFragment.Counter);
        // The square ratio sets the container and the cropped copy to the display width on both
        // sides.
        tap(R.id.img_Crop1);
        ViewGroup.LayoutParams box = view(R.id.drawing_view_container).getLayoutParams();
        assertEquals(width, box.width);
        assertEquals(width, box.height);
        assertEquals(width, CropBitmap.getHeight());
        // OK counts the crop and returns to the edit menu.
        tap(R.id.img_OkCrop);
        assertEquals(1, PrevCropCounter);
        assertEquals(1, CameraEditFragment.Counter);

        tap(R.id.LL_Rotate);
        // Extra idle for the rotation work after the panel animation.
        TestHost.idle(500);
        // Each quarter turn adds 25, so four turns give 100.
        assertEquals(25, PrevRotation);
        // A square stays as wide after a quarter turn.
        assertEquals(width, bitmap.getWidth());
    }

    // E4: each rotate after a square crop turns the shown photo one more quarter.
    @Test
    public void rotateAfterASquareCropTurnsOneQuarterATap() {
        // Paints a 30x40 blue block in the top-left corner of the red photo, to track where that
        // corner goes.
        for (int x = 0; x < 30; x++) {
            for (int y = 0; y < 40; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        open(false);
        // Index of the last pixel row and column of the square, which spans the display width.
        int last = editor.getWindowManager().getDefaultDisplay().getWidth() - 1;
        tap(R.id.LL_Edit);
        tap(R.id.LL_Crop);
        tap(R.id.img_Crop1);
        tap(R.id.img_OkCrop);
        // Where the blue top-left corner is after each turn.
        int[][] corner = {{last, 0}, {last, last}, {0, last}, {0, 0}};
        for (int turn = 0; turn < 4; turn++) {
            tap(R.id.LL_Rotate);
            TestHost.idle(500);
            assertEquals(25 * (turn + 1), PrevRotation);
            assertEquals(Color.BLUE, bitmap.getPixel(corner[turn][0], corner[turn][1]));
            // The opposite corner stays red, so the block moved rather than spread.
            assertEquals(Color.RED, bitmap.getPixel(last - corner[turn][0], last - corner[turn][1]));
        }
    }

    // E4: a portrait crop after two quarter turns of a square one turns back upright.
    @Test
    public void rotateAfterTwoSquareTurnsAndAPortraitCropTurnsUpright() {
        open(false);
        tap(R.id.LL_Edit);
        tap(R.id.LL_Crop);
        tap(R.id.img_Crop1);
        tap(R.id.img_OkCrop);
        // Two quarter turns put PrevRotation at 50.
        for (int turn = 0; turn < 2; turn++) {
            tap(R.id.LL_Rotate);
            TestHost.idle(500);
        }
        tap(R.id.LL_Crop);
        // A portrait ratio replaces the square crop.
        tap(R.id.img_Crop2);
        tap(R.id.img_OkCrop);
        tap(R.id.LL_Rotate);
        TestHost.idle(500);
        // One more tap reaches 100, a full turn, so the photo stands upright and keeps the crop's
        // own width instead of its height.
        assertEquals(100, PrevRotation);
        assertEquals(CropBitmap.getWidth(), bitmap.getWidth());
    }

    // E4: closing the crop panel after a ratio goes back to the original photo in a new editor.
    @Test
    public void closingTheCropAfterARatioRestartsTheEditorWithTheOriginal() {
        open(false);
        tap(R.id.LL_Edit);
        tap(R.id.LL_Crop);
        // A ratio is chosen and then dropped by closing instead of OK.
        tap(R.id.img_Crop3);
        tap(R.id.img_CloseCrop);
        // Closing puts the Original object back into both working bitmaps and clears the crop
        // count.
        assertSame(Original, bitmap);
        assertSame(Original, CropBitmap);
        assertEquals(0, PrevCropCounter);
        // Depth 0 is the main footer of a newly started editor.
        assertEquals(0, CameraEditFragment.Counter);
        assertEquals(View.VISIBLE, shown(R.id.LL_Footer));
    }

    // E1: text left in its starting colour comes back in it. Its own sandbox: the statics as a new
    // process loads them.
    @Test
    @Config(instrumentedPackages = "com.elnono.selfiebeautycamera.encryption")
    public void textInItsStartingColourComesBackInIt() {
        open(false);
        TextView text = view(R.id.textbubble);
        // Read before any change, so it is the colour the new statics give.
        int starting = text.getCurrentTextColor();
        tap(R.id.LL_Text);
        tap(R.id.LL_EditTextView);
        // The input dialog's form: child 0 is the text field and child 1 the confirm button.
        ViewGroup form = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Hello");
        form.getChildAt(1).performClick();
        // Back leaves the text menu so the edit menu can open.
        editor.onBackPressed();
        TestHost.idle(700);
        // Closing a crop ratio restarts the editor, which rebuilds the text from the statics.
        tap(R.id.LL_Edit);
        tap(R.id.LL_Crop);
        tap(R.id.img_Crop3);
        tap(R.id.img_CloseCrop);
        // Looked up again after the restart.
        text = view(R.id.textbubble);
        assertEquals("Hello", text.getText().toString());
        // No colour was picked, so the restored text must keep the colour it started with.
        assertEquals(starting, text.getCurrentTextColor());
    }

    // E1, P: the editors size themselves from the display when created, so they run in portrait.
    @Test
    public void bothEditorsRunInPortrait() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Reads each editor's manifest entry; both must declare portrait.
        for (Class<?> screen : new Class<?>[]{CameraEditActivity.class, PhotoEditorActivity.class}) {
            ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, screen), 0);
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, info.screenOrientation);
        }
    }

    // E5
    @Test
    public void aBlurBrushKeepsTheTouchedSpotSharpAndTheTickBakesTheBlur() {
        // The left 60 columns red and the rest blue.
        photo.eraseColor(Color.BLUE);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 160; y++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        open(false);
        // Set after the editor starts, so the brush uses size 2.
        BlurBoxSize = 2;
        tap(R.id.LL_Edit);
        tap(R.id.LL_Blur);
        // Depth 11 is the blur panel.
        assertEquals(11, CameraEditFragment.Counter);
        tap(R.id.LL_Ripple);
        // 2100 ms lets the ripple effect build and show the blur layer.
        TestHost.idle(2100);
        View layer = view(R.id.Rl_BlurImageLayout);
        assertEquals(View.VISIBLE, layer.getVisibility());
        // The unblurred image under the brush shows the current bitmap object.
        assertSame(bitmap, ((BitmapDrawable) ((ImageView) view(R.id.imgOriginal)).getDrawable()).getBitmap());

        View brush = view(R.id.drawingView);
        // A tap at (30, 80), inside the red half, brushes that spot sharp.
        brush.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 80, 0));
        brush.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 80, 0));
        // Robolectric draws no frames: draw the layer once as the screen would.
        layer.draw(new Canvas(Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888)));
        view(R.id.imgSave1).performClick();
        // The save after the tick needs this idle before the results can be read.
        TestHost.idle(1000);
        assertEquals("Blur", undoList.get(0).getOperationName());
        assertEquals(View.GONE, layer.getVisibility());
        // The tick makes a new blurred bitmap as wide as the layer, not the photo.
        assertNotSame(photo, BlurBitmap);
        assertEquals(layer.getWidth(), BlurBitmap.getWidth());
        // The 20 px brush (size 2 left by the last blur) keeps the touched spot sharp; elsewhere
        // blue is blurred into the red half.
        assertEquals(Color.RED, BlurBitmap.getPixel(30, 80));
        // (30, 20) lies in the red half but away from the brushed spot, so blurred blue has
        // reached it.
        assertTrue(Color.blue(BlurBitmap.getPixel(30, 20)) > 0);
    }

    // E5: a blur after a second crop ratio snapshots the layer at that ratio's size.
    @Test
    public void aBlurAfterASecondCropTakesThatCropsSize() {
        open(false);
        int width = editor.getWindowManager().getDefaultDisplay().getWidth();
        tap(R.id.LL_Edit);
        // Two rounds of crop and blur; the size from the second ratio must win.
        for (int ratio : new int[]{R.id.img_Crop2, R.id.img_Crop4}) {
            tap(R.id.LL_Crop);
            tap(ratio);
            tap(R.id.img_OkCrop);
            tap(R.id.LL_Blur);
            tap(R.id.LL_Ripple);
            TestHost.idle(2100);
            view(R.id.imgSave1).performClick();
            TestHost.idle(1000);
        }
        // The layer after the second crop is 4/7 of the display width in integer division; 480
        // would give 274.
        assertEquals(width * 4 / 7, BlurBitmap.getWidth());
    }

    // E6
    @Test
    public void textIsTypedThenGetsAFontAColourAndAnOpacity() {
        open(false);
        tap(R.id.LL_Text);
        // Depth 4 is the text menu.
        assertEquals(4, CameraEditFragment.Counter);
        assertEquals(View.VISIBLE, shown(R.id.imgTextClose));
        tap(R.id.LL_EditTextView);
        // The dialog's content view holds the form as its first child.
        ViewGroup input = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup form = (ViewGroup) input.getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Hello");
        // Confirming puts the text on the bubble and into OtherText.
        form.getChildAt(1).performClick();
        TextView text = view(R.id.textbubble);
        assertEquals("Hello", text.getText().toString());
        assertEquals("Hello", OtherText);
        assertEquals(View.VISIBLE, shown(R.id.FrameLayoutText));

        tap(R.id.LL_Fontstype);
        tapItem(R.id.Rcy_Font, 0, R.id.txtfonts);
        // The first font item stores an asset path under "fonts/".
        assertTrue(PrevTextFont.startsWith("fonts/"));

        tap(R.id.LL_TextOpacity);
        // discrete3 is the opacity slider; 40 is stored as soon as it moves.
        slide(R.id.discrete3, 40);
        assertEquals(40, PrevOpacity);
        tap(R.id.LL_TextColor);
        tapItem(R.id.Rcy_Font, 2, R.id.imgPIPFramePreview);
        // The colour at index 2 of BackColor, the one the third item shows.
        int red = editor.getResources().getIntArray(R.array.BackColor)[2];
        assertEquals(red, PrevTextColor);
        // The text keeps the colour's RGB with alpha 102, which is 40% of 255.
        assertEquals((red & 0xFFFFFF) | (102 << 24), text.getCurrentTextColor());

        tap(R.id.imgTextClose);
        assertEquals(View.GONE, shown(R.id.FrameLayoutText));
    }

    // E7
    @Test
    public void boxTextIsPickedAndRetypedAndTimeAndWeatherAddStickers() {
        open(false);
        tap(R.id.LL_Style);
        // Depth 3 is the style menu.
        assertEquals(3, CameraEditFragment.Counter);
        // Item 1 places one box text on the photo and stores its index.
        tapItem(R.id.Rcy_BoxtTextData, 1, R.id.imgStickerIcon);
        assertEquals(View.VISIBLE, shown(R.id.FrameLayoutBoxText));
        assertEquals(1, ((ViewGroup) view(R.id.LL_BoxText)).getChildCount());
        assertEquals(1, PrevBoxTextColor);

        // The prompt read next is the dialog open after the second click.
        CameraEditFragment.autofitTextView.performClick();
        CameraEditFragment.autofitTextView.performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.titletext)).setText("Sale");
        // OK writes the typed text into BoxText and onto the view.
        prompt.findViewById(R.id.FL_OK).performClick();
        assertEquals("Sale", BoxText);
        assertEquals("Sale", CameraEditFragment.autofitTextView.getText().toString());

        // The time and weather tabs each add one sticker from their first item, so two are placed
        // in all.
        tap(R.id.TxtTime);
        tapItem(R.id.Rcy_BoxtTextData, 0, R.id.imgStickerIcon);
        tap(R.id.TxtWeather);
        tapItem(R.id.Rcy_BoxtTextData, 0, R.id.imgPIPFramePreview);
        assertEquals(2, stickers());
    }

    // E8
    @Test
    @Config(shadows = TestHost.LegacyStorageRequest.class)
    public void otherStickersAndADownloadedStickerGoOnThePhoto() {
        // Online, so the sticker rows come from the test server.
        open(true);
        tap(R.id.LL_Other);
        // Depth 10 is the other-stickers menu.
        assertEquals(10, CameraEditFragment.Counter);
        assertEquals(View.VISIBLE, shown(R.id.LL_OtherMenu));
        // Item 1 of the side menu places one sticker.
        tapItem(R.id.Rcv_OtherMenu, 1, R.id.grid_single_img);
        assertEquals(1, stickers());

        RecyclerView grid = view(R.id.Rcy_StickersData);
        // The grid's first sticker, read from the adapter's private list to find its download
        // path.
        StickerModel sticker = (StickerModel) ((List<?>) ReflectionHelpers.getField(grid.getAdapter(), "dataSet")).get(0);
        // The downloaded file is kept with ".txt" in place of ".png", under the sticker's category
        // folder.
        File local = new File(Environment.getExternalStorageDirectory() + SDCardPath + sticker.getCategoryName().trim(),
                sticker.getFileName().replace(".png", ".txt"));
        assertFalse(local.exists());
        // The first tap starts the download and places nothing.
        tapItem(R.id.Rcy_StickersData, 0, R.id.imgCategoryPreview);
        // Completes the queued download, so the file is on storage.
        TestHost.completeDownloads(editor);
        assertTrue(local.exists());
        // With the file present, a tap places it.
        tapItem(R.id.Rcy_StickersData, 0, R.id.imgCategoryPreview);
        assertEquals(2, stickers());
    }

    // E8: a sticker download that fails leaves the queue, so the sticker tapped after it starts.
    @Test
    public void aFailedStickerDownloadLetsTheQueuedOneStart() {
        open(true);
        tap(R.id.LL_Other);
        tapItem(R.id.Rcy_StickersData, 0, R.id.imgCategoryPreview);
        // A second tap while the first download runs; only one request reaches the download
        // manager.
        tapItem(R.id.Rcy_StickersData, 1, R.id.imgCategoryPreview);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) editor.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        // Marks the first request failed and sends its completion broadcast with id 0.
        shadowOf(downloads.getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);
        editor.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        TestHost.idle(100);
        // The failed download leaves the queue, so the waiting sticker's request is sent.
        assertEquals(2, downloads.getRequestCount());
    }

    // E9
    @Test
    public void aFrameGoesOverThePhotoAndKeepsItsIndex() throws Exception {
        open(false);
        tap(R.id.LL_Edit);
        tap(R.id.LL_PhotoFrame);
        // Depth 6 is the frame panel.
        assertEquals(6, CameraEditFragment.Counter);
        assertEquals("Frame", ((TextView) view(R.id.TxtEffectNameFrames)).getText().toString());
        // Frame 1 is drawn and its index is stored.
        tapItem(R.id.Rcv_Frames, 1, R.id.grid_single_img);
        assertEquals(1, PrevFrame);
        Bitmap shown = ((BitmapDrawable) ((ImageView) view(R.id.frameimage2)).getDrawable()).getBitmap();
        // framelist is filled by the splash; the shown frame must match the asset file at pixel
        // (0, 0).
        Bitmap asset = BitmapFactory.decodeStream(editor.getAssets().open(framelist.get(1).getDirName() + "/" + framelist.get(1).getFrame()));
        assertEquals(asset.getPixel(0, 0), shown.getPixel(0, 0));
        tap(R.id.imgSave1);
        // The tick returns to the edit menu.
        assertEquals(1, CameraEditFragment.Counter);
    }

    // E10
    @Test
    public void saveWritesTheMergedJpegToTheGalleryAndOpensTheResult() {
        open(false);
        // A pending edit that save is expected to reset.
        PrevBrightness = 80;
        view(R.id.imgSave).performClick();
        TestHost.idle(1000);
        // Save writes the file and starts the result screen with its path.
        Intent result = startedScreen();
        assertEquals(FinalBeautyPhotoActivity.class.getName(), result.getComponent().getClassName());
        File saved = new File(result.getStringExtra("FinalURI"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "BeautyPlusCandy/Gallery"), saved.getParentFile());
        // The file name is "photox_" followed by seven digits.
        assertTrue(saved.getName().matches("photox_\\d{7}\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // The JPEG is as wide as the photo container, and FinalBitmap has the same height.
        assertEquals(view(R.id.drawing_view_container).getWidth(), jpeg.getWidth());
        assertEquals(jpeg.getHeight(), FinalBitmap.getHeight());
        // After saving, the edit state is back at its middle value.
        assertEquals(50, PrevBrightness);
        // Robolectric's media provider refuses the row's MIME type "image/*", as Android 10+ does, so
        // the finish after the insert does not run here.
    }

    // E10: when the gallery folder cannot be made, save says so and keeps the edits.
    @Test
    public void saveThatCannotOpenItsFileSaysSoAndKeepsTheEdits() throws Exception {
        open(false);
        PrevBrightness = 80;
        // A plain file named Gallery blocks the folder, so save cannot open its output.
        File folder = new File(Environment.getExternalStorageDirectory(), "BeautyPlusCandy");
        folder.mkdirs();
        new File(folder, "Gallery").createNewFile();
        view(R.id.imgSave).performClick();
        TestHost.idle(1000);
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        // The failed save leaves the pending edit in place.
        assertEquals(80, PrevBrightness);
    }

    // E10: close asks first; yes resets the edit state and goes home.
    @Test
    public void closeAsksThenResetsAndGoesHome() {
        open(false);
        PrevFrame = 2;
        undoList.add(new UnduStapes("Hue", 10));
        tap(R.id.img_Close);
        // Confirming is what resets the state and goes home.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals(0, PrevFrame);
        assertTrue(undoList.isEmpty());
        assertTrue(editor.isFinishing());
        assertEquals(BeautyMainActivity.class.getName(), startedScreen().getComponent().getClassName());
    }

    // Back steps one menu level up and drops what was not ticked.
    @Test
    public void backRevertsAnUntickedAdjusterThenClimbsToTheFooter() {
        open(false);
        tap(R.id.LL_Edit);
        tap(R.id.LL_Contrast);
        // Contrast follows p / 50, so 90 gives 1.8 and 50 gives 1.0.
        slide(R.id.SeekBar_Adjuster, 90);
        assertEquals(1.8f, (float) filterValue("contrastFilter", "mContrast"), 0.001f);

        // Back without the tick takes the preview back to 1.0 and leaves PrevContrast at 50.
        editor.onBackPressed();
        TestHost.idle(700);
        assertEquals(1.0f, (float) filterValue("contrastFilter", "mContrast"), 0.001f);
        assertEquals(50, PrevContrast);
        assertEquals(1, CameraEditFragment.Counter);
        assertEquals(View.VISIBLE, shown(R.id.LL_EditFooter));

        // A second back climbs to depth 0, where save shows and the tick hides.
        editor.onBackPressed();
        TestHost.idle(700);
        assertEquals(0, CameraEditFragment.Counter);
        assertEquals(View.VISIBLE, shown(R.id.LL_Footer));
        assertEquals(View.VISIBLE, shown(R.id.imgSave));
        assertEquals(View.GONE, shown(R.id.imgSave1));
        // Reaching the footer this way opens no close dialog.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    // Back twice within one frame, from an adjuster, still ends at the footer.
    @Test
    public void backTwiceQuicklyFromAnAdjusterEndsAtTheFooter() {
        open(false);
        tap(R.id.LL_Edit);
        tap(R.id.LL_Brightness);
        // Both backs run before any animation frame; the idle after them lets both settle.
        editor.onBackPressed();
        editor.onBackPressed();
        TestHost.idle(1000);
        assertEquals(View.VISIBLE, shown(R.id.LL_Footer));
        assertEquals(View.GONE, shown(R.id.LL_EditMenu));
    }

    // Back from a previewed curve drops it: the photo shows again without a curve.
    @Test
    public void backFromACurvePreviewDropsTheCurve() {
        open(false);
        tap(R.id.LL_Filter);
        // The third group's first curve is previewed but not ticked.
        tap(R.id.img_acv3);
        ((ViewGroup) ((ViewGroup) view(R.id.curve_List)).getChildAt(0)).getChildAt(0).performClick();
        // Back drops the preview: the curve list is emptied, nothing is stored and the filter menu
        // shows at depth 7.
        editor.onBackPressed();
        TestHost.idle(700);
        assertEquals(7, CameraEditFragment.Counter);
        assertEquals(0, PrevCurvePosition);
        assertTrue(((List<?>) filterValue("curveFilter", "mCurves")).isEmpty());
        assertEquals(View.VISIBLE, shown(R.id.LL_FilterMainMenu));
    }

    // E7 -> E1: a time sticker comes back at its own size when closing the crop restarts the editor.
    @Test
    public void aTimeStickerComesBackAtItsSizeWhenTheEditorRestarts() {
        open(false);
        tap(R.id.LL_Style);
        tap(R.id.TxtTime);
        // The first time item places a sticker that is not square.
        tapItem(R.id.Rcy_BoxtTextData, 0, R.id.imgStickerIcon);
        ViewGroup.LayoutParams placed = ((ViewGroup) view(R.id.RL_StickerView)).getChildAt(0).getLayoutParams();
        // Leaves the style menu so the edit menu can open.
        editor.onBackPressed();
        TestHost.idle(700);
        tap(R.id.LL_Edit);
        tap(R.id.LL_Crop);
        // Closing a ratio restarts the editor, which rebuilds the stickers from the sticker lists.
        tap(R.id.img_Crop3);
        tap(R.id.img_CloseCrop);
        ViewGroup.LayoutParams restored = ((ViewGroup) view(R.id.RL_StickerView)).getChildAt(0).getLayoutParams();
        assertTrue(placed.width != placed.height);
        // The rebuilt sticker must keep both sides as placed, not a square of either.
        assertEquals(placed.width, restored.width);
        assertEquals(placed.height, restored.height);
    }
}
