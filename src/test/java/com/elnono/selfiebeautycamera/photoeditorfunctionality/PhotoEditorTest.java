/*
 * Robolectric tests that drive PhotoEditorActivity the way a user would, through clicks, seek bar
 * changes and touch events, and then check the shared static edit state: the CommonUtilities
 * values (Prev* settings, undo and redo lists, shared bitmaps) and PhotoEditorFragment.Counter,
 * which tracks the open panel. setUp runs the splash once, offline, to fill the asset lists. It
 * then resets every static the tests touch, so each test starts from a clean state. Statics set
 * before open() are what the editor reads when it is created. The tap helpers idle the main looper
 * so each panel has settled before the next assertion.
 */
package com.elnono.selfiebeautycamera.photoeditorfunctionality;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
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
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;
import com.elnono.selfiebeautycamera.modelclass.StickerModel;
import com.elnono.selfiebeautycamera.modelclass.UnduStapes;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.activities.PhotoEditorActivity;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter.CameraStickerAdapter;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.fragment.PhotoEditorFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

import static com.elnono.selfiebeautycamera.encryption.CommonUtilities.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs E1-E10 in the photo editor, opened as the home screen opens it after a pick (Cat 1). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {
    /**
     * The activity built by the latest open(). It is null until a test calls open(), so view() and
     * the tap helpers only work after it.
     */
    private PhotoEditorActivity editor;
    /**
     * A 120x160 portrait photo, blue except for a red 30x30 square at the top left. The rotation
     * and blur tests locate that square in the result.
     */
    private Bitmap photo;

    @Before
    public void setUp() {
        // The splash fills the asset lists (offline); the edit statics are as a new process has them.
        if (framelist.isEmpty()) {
            Context app = RuntimeEnvironment.getApplication();
            // With no active network info the device looks offline, so the splash fills the lists
            // without fetching anything.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            Robolectric.buildActivity(SplashActivity.class).create();
        }
        PhotoEditorFragment.Counter = 0;
        // Rotate is set by reflection because the test cannot assign it directly. A value left
        // over from an earlier test would change which way a rotate turns the photo.
        ReflectionHelpers.setStaticField(PhotoEditorFragment.class, "Rotate", 0);
        arrayListSticker.clear();
        arrayListStickerView.clear();
        undoList.clear();
        RedoList.clear();
        // A chained assignment, so all three strings become the same empty string.
        BoxText = OtherText = PrevTextFont = "";
        // The slider-backed settings start at 50, the remaining Prev* values at 0, and opacity at
        // 100.
        PrevBrightness = PrevContrast = PrevSaturation = PrevVignette = PrevSharpness = PrevWhiteBalance = PrevExposure = 50;
        PrevHue = PrevBlurFilter = PrevCurvePosition = PrevCourveArrayPos = PrevFrame = PrevRotation = PrevCropCounter = PrevBoxTextColor = 0;
        PrevOpacity = 100;
        BlurBoxSize = 50;
        // A red corner marks the photo's orientation.
        photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        for (int x = 0; x < 30; x++) {
            for (int y = 0; y < 30; y++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
    }

    /** As BeautyMainActivity hands a picked photo to the editor. */
    private void open() {
        // All four shared bitmaps point to the same object. This lets the assertSame and
        // assertNotSame checks tell whether the editor replaced one of them.
        bitmap = Original = CropBitmap = BlurBitmap = photo;
        // setup() takes the activity through create, start and resume. The short idle lets work
        // posted during creation run before a test reads views.
        editor = Robolectric.buildActivity(PhotoEditorActivity.class).setup().get();
        TestHost.idle(100);
    }

    /**
     * The return type is inferred from the assignment target. A wrong target type fails with a
     * ClassCastException where the result is used.
     */
    private <T extends View> T view(int id) {
        return editor.findViewById(id);
    }

    /** Taps a view and lets the panel animations run. */
    private void tap(int id) {
        view(id).performClick();
        // The 700 ms idle lets the panel show and hide animations finish, so visibility checks see
        // the final state.
        TestHost.idle(700);
    }

    private void tapItem(int list, int position, int id) {
        RecyclerView items = view(list);
        // The item is scrolled into view first because findViewHolderForAdapterPosition returns
        // null for an item that is not laid out, and the click would then throw.
        items.scrollToPosition(position);
        TestHost.idle(100);
        items.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        TestHost.idle(700);
    }

    /**
     * setProgress reaches the bar's change listener as a programmatic change. No idle follows, so
     * callers assert right after it.
     */
    private void slide(int id, int progress) {
        ((SeekBar) view(id)).setProgress(progress);
    }

    /**
     * Opens an adjuster, sets its bar and ticks. In the undo tests each call leaves exactly one
     * undo step.
     */
    private void adjust(int opener, int progress) {
        tap(opener);
        slide(R.id.SeekBar_Adjuster, progress);
        tap(R.id.imgSave1);
    }

    private void pickCurve(int group, int position) {
        tap(group);
        ((ViewGroup) ((ViewGroup) view(R.id.curve_List)).getChildAt(0)).getChildAt(position).performClick();
        tap(R.id.imgSave1);
    }

    private void undo() {
        view(R.id.img_undo).performClick();
    }

    private void redo() {
        view(R.id.img_Redo).performClick();
    }

    /** Runs the editor's AsyncTasks to their end. */
    private void waitForTask() {
        // Polls at most 50 times at 100 ms, about five seconds, while the editor's progress dialog
        // is showing. It returns as soon as the dialog is dismissed.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            TestHost.idle(100);
        }
    }

    private Bitmap shownIn(int id) {
        // Assumes the ImageView holds a BitmapDrawable; any other drawable throws a
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) view(id)).getDrawable()).getBitmap();
    }

    private int stickers() {
        // Each sticker added to the photo is one child of the sticker layer, so the child count is
        // the number of stickers placed.
        return ((ViewGroup) view(R.id.RL_StickerView)).getChildCount();
    }

    // E1
    @Test
    public void opensWithThePhotoAndRestoresTheLastEdit() {
        // These statics imitate a previous session. open() must restore the frame, the text with
        // its colour and font, and the undo state from them.
        PrevFrame = 1;
        OtherText = "Hi";
        PrevTextColor = Color.GREEN;
        PrevTextFont = "fonts/Zag Bold.otf";
        undoList.add(new UnduStapes("Hue", 10));
        open();
        assertSame(photo, shownIn(R.id.MainGPUImageView));
        assertEquals(View.GONE, view(R.id.imgTemp).getVisibility());
        assertTrue(((ImageView) view(R.id.frameimage2)).getDrawable() != null);
        assertEquals(View.VISIBLE, view(R.id.FrameLayoutText).getVisibility());
        TextView text = view(R.id.textbubble);
        assertEquals("Hi", text.getText().toString());
        assertEquals(Color.GREEN, text.getCurrentTextColor());
        // Undo is enabled because undoList holds one step. Redo is disabled because RedoList is
        // empty.
        assertTrue(view(R.id.img_undo).isEnabled());
        assertFalse(view(R.id.img_Redo).isEnabled());
    }

    // E2
    @Test
    public void anAdjusterTickStoresItsValueAndAnUndoStep() {
        open();
        tap(R.id.LL_Edit);
        tap(R.id.LL_Brightness);
        // Counter is 5 while the brightness adjuster is open. After the tick it drops to 1, the
        // edit menu.
        assertEquals(5, PhotoEditorFragment.Counter);
        slide(R.id.SeekBar_Adjuster, 70);
        tap(R.id.imgSave1);
        assertEquals(70, PrevBrightness);
        assertEquals("Brightness", undoList.get(0).getOperationName());
        assertEquals(70, undoList.get(0).getPos());
        assertEquals(1, PhotoEditorFragment.Counter);
        assertEquals(View.VISIBLE, view(R.id.LL_EditFooter).getVisibility());
    }

    // E2: undo sets an adjuster back to its neutral value (Vignette 75), redo replays it; an empty list says so.
    @Test
    public void undoAndRedoStepThroughTheAdjustments() {
        open();
        tap(R.id.LL_Edit);
        adjust(R.id.LL_Vignette, 30);
        adjust(R.id.LL_Sharpness, 60);
        // Undo works last in, first out: the first call reverts Sharpness, the second Vignette.
        // Vignette returns to 75, not to the 50 that setUp gave it.
        undo();
        undo();
        assertEquals(50, PrevSharpness);
        assertEquals(75, PrevVignette);
        // With the list empty, a third undo shows the toast and disables the button.
        undo();
        assertEquals("No More Undo ", ShadowToast.getTextOfLatestToast());
        assertFalse(view(R.id.img_undo).isEnabled());
        // Redo replays in the reverse order of the undos, so both values come back and undoList
        // again holds two steps.
        redo();
        redo();
        assertEquals(30, PrevVignette);
        assertEquals(60, PrevSharpness);
        assertEquals(2, undoList.size());
        redo();
        assertEquals("No More Redo ", ShadowToast.getTextOfLatestToast());
        assertFalse(view(R.id.img_Redo).isEnabled());
    }

    // E3: undo after a second curve brings the first one back.
    @Test
    public void undoAfterASecondCurveBringsBackTheFirst() {
        open();
        tap(R.id.LL_Filter);
        pickCurve(R.id.img_acv1, 0);
        pickCurve(R.id.img_acv1, 1);
        undo();
        // PrevCurvePosition holds the raw resource id of the curve file. Undo restores the id of
        // curve 0 of group 1.
        assertEquals(R.raw.acv_1_1, PrevCurvePosition);
    }

    // E2 + E3: a curve undone below an adjustment comes back with its own file on redo.
    @Test
    public void redoReplaysACurveUndoneBelowAnAdjustment() {
        open();
        tap(R.id.LL_Filter);
        pickCurve(R.id.img_acv1, 1);
        // Back leaves the filter panel so the edit menu can be opened. This puts the curve step
        // below the exposure step in undoList.
        editor.onBackPressed();
        TestHost.idle(700);
        tap(R.id.LL_Edit);
        adjust(R.id.LL_Exposure, 80);
        // The first undo removes exposure, the second the curve. The redos then restore the curve
        // first and exposure last.
        undo();
        undo();
        assertEquals(50, PrevExposure);
        redo();
        redo();
        assertEquals(R.raw.acv_1_2, PrevCurvePosition);
        assertEquals(80, PrevExposure);
    }

    // E3
    @Test
    public void aCurveOfAGroupIsAppliedAndTheTickStoresItsFile() {
        open();
        tap(R.id.LL_Filter);
        // Counter is 7 on the filter menu and 8 inside a curve group.
        assertEquals(7, PhotoEditorFragment.Counter);
        tap(R.id.img_acv3);
        assertEquals(8, PhotoEditorFragment.Counter);
        assertEquals(12, ((RecyclerView) view(R.id.Rcv_FilterItem)).getAdapter().getItemCount());
        tapItem(R.id.Rcv_FilterItem, 10, R.id.grid_single_img);
        // PrevCourveArrayPos keeps the list position tapped, here 10.
        assertEquals(10, PrevCourveArrayPos);
        ViewGroup curves = (ViewGroup) ((ViewGroup) view(R.id.curve_List)).getChildAt(0);
        assertEquals(2, curves.getChildCount());
        curves.getChildAt(0).performClick();
        tap(R.id.imgSave1);
        // List position 10 with curve index 0 maps to acv_11_1: group numbers count from 1, so
        // position 10 is group 11, curve 1.
        assertEquals(R.raw.acv_11_1, PrevCurvePosition);
        assertEquals("Filter", undoList.get(0).getOperationName());
        assertEquals(7, PhotoEditorFragment.Counter);
    }

    // E4
    @Test
    public void squareCropThenRotateTurnsTheCroppedCopyAQuarter() {
        open();
        // The display width is the size a square crop takes, in both the container height and the
        // cropped bitmap.
        int width = editor.getWindowManager().getDefaultDisplay().getWidth();
        tap(R.id.LL_Edit);
        tap(R.id.LL_Crop);
        assertEquals(9, PhotoEditorFragment.Counter);
        tap(R.id.img_Crop1);
        assertEquals(width, view(R.id.drawing_view_container).getLayoutParams().height);
        assertEquals(width, CropBitmap.getHeight());
        tap(R.id.img_OkCrop);
        // PrevCropCounter becomes 1 once a square crop is confirmed.
        assertEquals(1, PrevCropCounter);

        tap(R.id.LL_Rotate);
        waitForTask();
        // A quarter turn of a square crop records 25 in PrevRotation.
        assertEquals(25, PrevRotation);
        // The red corner turned from top left to top right.
        assertEquals(Color.RED, bitmap.getPixel(width - 1, 0));
        assertEquals(Color.BLUE, bitmap.getPixel(0, 0));
    }

    // E4: after a crop to another ratio each rotate turns the shown photo one more half.
    @Test
    public void rotateAfterARatioCropTurnsOneHalfATap() {
        open();
        tap(R.id.LL_Edit);
        tap(R.id.LL_Crop);
        // img_Crop5 is a non-square ratio, so each rotate afterwards turns the photo 180 degrees
        // instead of 90.
        tap(R.id.img_Crop5);
        tap(R.id.img_OkCrop);
        tap(R.id.LL_Rotate);
        waitForTask();
        // After one tap the red corner sits at the bottom right, a half turn, and PrevRotation is
        // 50.
        assertEquals(50, PrevRotation);
        assertEquals(Color.RED, bitmap.getPixel(bitmap.getWidth() - 1, bitmap.getHeight() - 1));
        assertEquals(Color.BLUE, bitmap.getPixel(0, 0));
        tap(R.id.LL_Rotate);
        waitForTask();
        // A second half turn takes PrevRotation to 100 and the red corner back to the top left.
        assertEquals(100, PrevRotation);
        assertEquals(Color.RED, bitmap.getPixel(0, 0));
    }

    // E4: two quarter turns of a square crop, then a crop to another ratio: the next rotate turns it upright.
    @Test
    public void rotateAfterTwoSquareTurnsAndARatioCropTurnsUpright() {
        open();
        tap(R.id.LL_Edit);
        tap(R.id.LL_Crop);
        tap(R.id.img_Crop1);
        tap(R.id.img_OkCrop);
        // Two quarter turns of the square crop leave the red corner at the bottom right.
        for (int i = 0; i < 2; i++) {
            tap(R.id.LL_Rotate);
            waitForTask();
        }
        tap(R.id.LL_Crop);
        tap(R.id.img_Crop5);
        tap(R.id.img_OkCrop);
        tap(R.id.LL_Rotate);
        waitForTask();
        // The rotate after the ratio crop brings the red corner back to the top left, with
        // PrevRotation at 100.
        assertEquals(100, PrevRotation);
        assertEquals(Color.RED, bitmap.getPixel(0, 0));
    }

    // E4: closing the crop panel after a ratio goes back to the original photo in a new editor.
    @Test
    public void closingTheCropAfterARatioRestartsWithTheOriginal() {
        open();
        tap(R.id.LL_Edit);
        tap(R.id.LL_Crop);
        tap(R.id.img_Crop5);
        // Choosing a ratio already replaced CropBitmap with a new bitmap before any confirm.
        assertNotSame(Original, CropBitmap);
        tap(R.id.img_CloseCrop);
        // Closing without confirming points both bitmap and CropBitmap back at Original. It also
        // returns Counter to 0 with the footer showing.
        assertSame(Original, bitmap);
        assertSame(Original, CropBitmap);
        assertEquals(0, PhotoEditorFragment.Counter);
        assertEquals(View.VISIBLE, view(R.id.LL_Footer).getVisibility());
    }

    // E5
    @Test
    public void aBlurBrushKeepsTheTouchedSpotSharpAndTheTickBakesIt() {
        open();
        tap(R.id.LL_Edit);
        tap(R.id.LL_Blur);
        // Counter is 11 in the blur panel.
        assertEquals(11, PhotoEditorFragment.Counter);
        tap(R.id.LL_Square);
        // The 2100 ms idle gives the blur layer time to appear before it is checked.
        TestHost.idle(2100);
        View layer = view(R.id.Rl_BlurImageLayout);
        assertEquals(View.VISIBLE, layer.getVisibility());
        // The unblurred layer shows the current bitmap itself, not a copy.
        assertSame(bitmap, shownIn(R.id.imgOriginal));
        slide(R.id.BlurSeekBar_Adjuster, 2);
        View brush = view(R.id.drawingView);
        // The touch at (15, 15) lands on the red corner.
        brush.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 15, 15, 0));
        brush.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 15, 15, 0));
        TestHost.idle(100);
        // Clicked without tap() so that waitForTask can follow the progress dialog of the save
        // task.
        view(R.id.imgSave1).performClick();
        waitForTask();
        assertEquals("Blur", undoList.get(0).getOperationName());
        assertEquals(View.GONE, layer.getVisibility());
        // The baked blur is a snapshot of the layer, so its width equals the layer's laid-out
        // width.
        assertEquals(layer.getWidth(), BlurBitmap.getWidth());
        assertSame(BlurBitmap, shownIn(R.id.MainGPUImageView));
        // The 20 px brush keeps the touched red spot sharp; beside it red is blurred with blue.
        assertEquals(Color.RED, BlurBitmap.getPixel(15, 15));
        assertTrue(Color.blue(BlurBitmap.getPixel(60, 5)) > 0);
        assertEquals(1, PhotoEditorFragment.Counter);
    }

    // E5: a blur after a second crop ratio snapshots the layer at that ratio's size.
    @Test
    public void aBlurAfterASecondCropTakesThatCropsSize() {
        open();
        int width = editor.getWindowManager().getDefaultDisplay().getWidth();
        tap(R.id.LL_Edit);
        // Each pass crops to a ratio, opens a ripple blur and saves it. The second pass, with
        // img_Crop4, decides the final size.
        for (int ratio : new int[]{R.id.img_Crop2, R.id.img_Crop4}) {
            tap(R.id.LL_Crop);
            tap(ratio);
            tap(R.id.img_OkCrop);
            tap(R.id.LL_Blur);
            tap(R.id.LL_Ripple);
            TestHost.idle(2100);
            view(R.id.imgSave1).performClick();
            waitForTask();
        }
        // Integer arithmetic: a display width of 480 gives 480 * 4 / 7 = 274.
        assertEquals(width * 4 / 7, BlurBitmap.getWidth());
    }

    // E6
    @Test
    public void textIsTypedThenGetsAFontAColourAndAnOpacity() {
        open();
        tap(R.id.LL_Text);
        // Counter is 4 in the text panel.
        assertEquals(4, PhotoEditorFragment.Counter);
        tap(R.id.LL_EditTextView);
        // The dialog's form holds the EditText at child 0 and the confirming view at child 1.
        ViewGroup form = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Hello");
        form.getChildAt(1).performClick();
        TextView text = view(R.id.textbubble);
        assertEquals("Hello", text.getText().toString());
        assertEquals("Hello", OtherText);
        View frame = view(R.id.FrameLayoutText);
        // The first MOVE at the DOWN point gives no offset. The move to (50, 40) shifts the frame
        // by the finger's delta, 30 and 10.
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 30, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 20, 30, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 40, 0));
        assertEquals(30f, frame.getTranslationX(), 0.01f);
        assertEquals(10f, frame.getTranslationY(), 0.01f);

        tap(R.id.LL_Fontstype);
        tapItem(R.id.Rcy_Font, 1, R.id.txtfonts);
        assertTrue(PrevTextFont.startsWith("fonts/"));
        tap(R.id.LL_TextColor);
        tapItem(R.id.Rcy_Font, 2, R.id.imgPIPFramePreview);
        // The colour list follows the BackColor array, so tapping position 2 picks entry 2.
        int colour = editor.getResources().getIntArray(R.array.BackColor)[2];
        assertEquals(colour, PrevTextColor);
        assertEquals(colour, text.getCurrentTextColor());
        tap(R.id.LL_TextOpacity);
        slide(R.id.discrete3, 40);
        assertEquals(40, PrevOpacity);
        // An opacity of 40 percent gives alpha 255 * 40 / 100 = 102.
        assertEquals(102, Color.alpha(text.getCurrentTextColor()));

        // Closing the text removes the text frame from view.
        tap(R.id.imgTextClose);
        assertEquals(View.GONE, view(R.id.FrameLayoutText).getVisibility());
    }

    // E6: a font and an opacity the text got come back when the editor opens again.
    @Test
    public void theChosenFontAndOpacityComeBackOnReopen() {
        open();
        tap(R.id.LL_Text);
        tap(R.id.LL_EditTextView);
        ViewGroup form = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Hello");
        form.getChildAt(1).performClick();
        tap(R.id.LL_Fontstype);
        tapItem(R.id.Rcy_Font, 0, R.id.txtfonts);
        tap(R.id.LL_TextOpacity);
        slide(R.id.discrete3, 40);
        // Calling open() again without setUp builds a new editor from the statics left by the
        // first. The text and its opacity come back from them.
        open();
        TextView text = view(R.id.textbubble);
        assertEquals("Hello", text.getText().toString());
        assertEquals(102, Color.alpha(text.getCurrentTextColor()));
    }

    // E7
    @Test
    public void boxTextIsPickedAndRetypedAndTimeAndWeatherAddStickers() {
        open();
        tap(R.id.LL_Style);
        // Counter is 3 in the style panel.
        assertEquals(3, PhotoEditorFragment.Counter);
        tapItem(R.id.Rcy_BoxtTextData, 1, R.id.imgStickerIcon);
        assertEquals(View.VISIBLE, view(R.id.FrameLayoutBoxText).getVisibility());
        assertEquals(1, ((ViewGroup) view(R.id.LL_BoxText)).getChildCount());
        // PrevBoxTextColor ends up equal to the tapped position, 1.
        assertEquals(1, PrevBoxTextColor);
        // It takes two clicks on the box text before the retype prompt is the latest dialog.
        PhotoEditorFragment.autofitTextView.performClick();
        PhotoEditorFragment.autofitTextView.performClick();
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.titletext)).setText("Sale");
        // Confirming copies the typed text into both BoxText and the shown box text.
        prompt.findViewById(R.id.FL_OK).performClick();
        assertEquals("Sale", BoxText);
        assertEquals("Sale", PhotoEditorFragment.autofitTextView.getText().toString());

        // The time and weather items each add one sticker to the photo, which gives two in total.
        tap(R.id.TxtTime);
        tapItem(R.id.Rcy_BoxtTextData, 0, R.id.imgStickerIcon);
        tap(R.id.TxtWeather);
        tapItem(R.id.Rcy_BoxtTextData, 0, R.id.imgPIPFramePreview);
        assertEquals(2, stickers());
    }

    // E8
    @Test
    public void otherStickersGoOnThePhoto() {
        open();
        tap(R.id.LL_Other);
        // Counter is 10 in the other-stickers panel.
        assertEquals(10, PhotoEditorFragment.Counter);
        tapItem(R.id.Rcv_OtherMenu, 1, R.id.grid_single_img);
        tapItem(R.id.Rcv_OtherMenu, 0, R.id.grid_single_img);
        assertEquals(2, stickers());
        // arrayListStickerView tracks each placed sticker, in step with the layer's children.
        assertEquals(2, arrayListStickerView.size());
    }

    // E8: a sticker whose download fails leaves the queue, so the next tap starts its download.
    @Test
    public void aFailedStickerDownloadLetsTheNextOneStart() {
        // Starts the local content server that the downloads are fetched from.
        TestHost.startServer();
        Context app = RuntimeEnvironment.getApplication();
        new PrefrenceManager(app).setDownloadURL(app.getString(R.string.download_url));
        // The save folder the splash would have set, which the sticker files are written under.
        SDCardPath = app.getString(R.string.save_dir_url);
        open();
        ArrayList<StickerModel> stickers = new ArrayList<>();
        // The content server has no sticker 9.
        stickers.add(new StickerModel("Emoji", "9.png"));
        stickers.add(new StickerModel("Emoji", "1.png"));
        // A separate list with CameraStickerAdapter is attached to the content view so its items
        // are bound and can be clicked.
        RecyclerView grid = new RecyclerView(editor);
        grid.setLayoutManager(new LinearLayoutManager(editor));
        grid.setAdapter(new CameraStickerAdapter(stickers, editor));
        ((ViewGroup) view(android.R.id.content)).addView(grid);
        TestHost.idle(100);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgCategoryPreview).performClick();
        // Finishes the queued downloads. The request for 9.png fails.
        TestHost.completeDownloads(editor);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgCategoryPreview).performClick();
        // Two requests mean the failed one left the queue, so the tap on 1.png started its own
        // download.
        assertEquals(2, shadowOf((DownloadManager) editor.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    // E9
    @Test
    public void aFrameGoesOverThePhotoAndKeepsItsIndex() {
        open();
        tap(R.id.LL_Edit);
        tap(R.id.LL_PhotoFrame);
        // Counter is 6 in the frame panel, and PrevFrame takes the tapped position.
        assertEquals(6, PhotoEditorFragment.Counter);
        tapItem(R.id.Rcv_Frames, 1, R.id.grid_single_img);
        assertEquals(1, PrevFrame);
        assertTrue(((ImageView) view(R.id.frameimage2)).getDrawable() != null);
        tap(R.id.imgSave1);
        // Ticking the frame returns Counter to 1, the edit menu.
        assertEquals(1, PhotoEditorFragment.Counter);
    }

    // E10
    @Test
    public void saveWritesTheJpegToTheGalleryAndOpensTheResult() {
        open();
        // A non-neutral brightness shows whether the edits are cleared after the save.
        PrevBrightness = 80;
        view(R.id.imgSave).performClick();
        // Robolectric's media provider refuses the row's "_data" path (scoped storage), so the
        // insert and the finish after it do not run here.
        for (int i = 0; i < 50 && shadowOf(editor).peekNextStartedActivity() == null; i++) {
            TestHost.idle(100);
        }
        // The edits are cleared when the task ends, after the result screen has opened.
        for (int i = 0; i < 50 && PrevBrightness != 50; i++) {
            TestHost.idle(100);
        }
        // getNextStartedActivity removes the intent it returns, so it is read only once.
        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(FinalBeautyPhotoActivity.class.getName(), result.getComponent().getClassName());
        File saved = new File(result.getStringExtra("FinalURI"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "BeautyPlusCandy/Gallery"), saved.getParentFile());
        // The file name is photox_ followed by seven digits and .jpg.
        assertTrue(saved.getName().matches("photox_\\d{7}\\.jpg"));
        assertTrue(saved.length() > 0);
        // The final bitmap is as wide as the drawing container.
        assertEquals(view(R.id.drawing_view_container).getWidth(), FinalBitmap.getWidth());
        assertEquals(50, PrevBrightness);
    }

    // E10: a save whose file cannot be written says so and keeps the edits.
    @Test
    public void aFailedSaveSaysSoAndKeepsTheEdits() throws Exception {
        open();
        PrevBrightness = 80;
        // A file where the gallery folder belongs: the JPEG cannot be opened.
        File gallery = new File(Environment.getExternalStorageDirectory(), "BeautyPlusCandy/Gallery");
        // mkdirs creates the parent folder so that createNewFile can put a plain file where the
        // gallery folder belongs.
        gallery.getParentFile().mkdirs();
        assertTrue(gallery.createNewFile());
        view(R.id.imgSave).performClick();
        // The save runs as a task, so the test polls up to about five seconds for the toast.
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            TestHost.idle(100);
        }
        // The blocking file is deleted before the assertions, so it is gone even if one of them
        // fails.
        gallery.delete();
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        assertEquals(80, PrevBrightness);
    }

    // E10: back twice within one frame, from an adjuster, still ends at the footer.
    @Test
    public void backTwiceQuicklyFromAnAdjusterEndsAtTheFooter() {
        open();
        tap(R.id.LL_Edit);
        tap(R.id.LL_Brightness);
        // Two back presses with no idle between them, so the second arrives while the first panel
        // change is still animating.
        editor.onBackPressed();
        editor.onBackPressed();
        TestHost.idle(1000);
        assertEquals(View.VISIBLE, view(R.id.LL_Footer).getVisibility());
        assertEquals(View.GONE, view(R.id.LL_EditMenu).getVisibility());
    }

    // E10: back steps one level up and drops what was not ticked; at the footer it asks, and yes resets and goes home.
    @Test
    public void backRevertsAnUntickedAdjusterThenAsksAndGoesHome() {
        open();
        tap(R.id.LL_Edit);
        tap(R.id.LL_Saturation);
        // The bar moves to 90 but is never ticked.
        slide(R.id.SeekBar_Adjuster, 90);
        // Back drops the unticked value. Saturation returns to 50, no undo step is stored, and
        // Counter goes to 1.
        editor.onBackPressed();
        TestHost.idle(700);
        assertEquals(50, PrevSaturation);
        assertTrue(undoList.isEmpty());
        assertEquals(1, PhotoEditorFragment.Counter);
        // A second back goes up to the footer, Counter 0, where the save button shows.
        editor.onBackPressed();
        TestHost.idle(700);
        assertEquals(0, PhotoEditorFragment.Counter);
        assertEquals(View.VISIBLE, view(R.id.imgSave).getVisibility());

        // Values changed away from their defaults show whether confirming the reset restores them.
        PrevFrame = 2;
        PrevOpacity = 40;
        editor.onBackPressed();
        // Back at the footer opens the reset dialog. Confirming resets the edits, finishes the
        // editor and starts the home screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals(0, PrevFrame);
        // Opacity is a percentage: the reset makes the text fully opaque again.
        assertEquals(100, PrevOpacity);
        assertTrue(editor.isFinishing());
        assertEquals(BeautyMainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
