/*
 * Drives the home screen under Robolectric with native graphics: menu taps, gallery picks answered
 * through receiveResult, the crop path run through a real CropImageActivity, back-press handling
 * with the rating dialog, and the privacy page. Picks and crops land in static fields,
 * BeautyMainActivity.Cat and the CommonUtilities bitmaps, which the tests read after home has
 * handled the result. The helpers share one pattern: tap a menu item, take the start-for-result it
 * recorded, drain the matching plain start, then feed back a result. The test pictures are PNGs
 * split into red and blue halves, so checking the two edges shows the picture survived scaling.
 */
package com.elnono.selfiebeautycamera.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.Display;
import android.webkit.WebView;
import android.widget.RatingBar;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.camerafilter.activities.CameraDemoActivity;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;
import com.elnono.selfiebeautycamera.exit.services.Common1;
import com.elnono.selfiebeautycamera.fragment.MainFragment;
import com.elnono.selfiebeautycamera.fragment.PrivacyPolicyFragment;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.activities.PhotoEditorActivity;
import com.elnono.selfiebeautycamera.photofilterfunctionality.activities.PhotoFilterActivity;
import com.elnono.selfiebeautycamera.pipimagefunctionality.activities.PipResultActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs H1-H6: the home menu, the gallery pick and the crop path by Cat, back to the exit screen,
 * the rating dialog and the privacy policy.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautyMainActivityTest {

    /**
     * Rebuilt in setUp for each test, and built again part-way through some tests to start from a
     * new home screen.
     */
    private BeautyMainActivity home;

    @Before
    public void setUp() {
        // Empty more-apps lists, as the splash leaves them until SettingService answers: their
        // icons blink forever, and a shown screen with them never lets the looper idle.
        Common1.withBannersArrayList = new ArrayList<>();
        Common1.withoutBannersArrayList = new ArrayList<>();
        // setup runs the activity through create to resume, so the menu fragment is in place when
        // a test starts.
        home = Robolectric.buildActivity(BeautyMainActivity.class).setup().get();
    }

    private void tap(int id) {
        home.findViewById(id).performClick();
        // Idles after the click, so fragment transactions and posted work finish before the test
        // looks.
        shadowOf(getMainLooper()).idle();
    }

    /** A picture file of that size, red on the left half and blue on the right. */
    private Uri picture(int width, int height) throws IOException {
        // Written to the app cache as a real PNG, so the app decodes it from a file Uri.
        File file = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        FileOutputStream out = new FileOutputStream(file);
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // Red covers x from 0 to width/2. With a width of 100, that is columns 0 to 49, and the
        // rest stays blue.
        new Canvas(picture).drawRect(0, 0, width / 2, height, red);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    /** The screen's bitmap holds the picture: red on the left, blue on the right (allowing for JPEG). */
    private static void assertHoldsThePicture(Bitmap shown) {
        // Samples the outermost pixels at mid height, far from the red-blue seam, so blending at
        // the seam cannot affect them.
        int left = shown.getPixel(0, shown.getHeight() / 2);
        int right = shown.getPixel(shown.getWidth() - 1, shown.getHeight() / 2);
        // The loose bounds of over 200 and under 60 allow for JPEG and resampling shifts while
        // still telling red from blue.
        assertTrue(Color.red(left) > 200 && Color.blue(left) < 60);
        assertTrue(Color.blue(right) > 200 && Color.red(right) < 60);
    }

    /** Menu button, then the gallery pick of a picture: returns the screen BeautyMainActivity opens. */
    private Intent pickFromGallery(int menuId, Uri picked) {
        tap(menuId);
        // The menu starts a chooser for a result with request code 1. The actual pick intent
        // travels inside it as EXTRA_INTENT.
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        // Drains the plain start recorded with the chooser, so the peek below sees only what the
        // result handling starts.
        shadowOf(home).getNextStartedActivity();
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Delivers the result for the chooser intent, with the picked Uri as its data.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Peeked rather than taken, so a test may still take it. It is null when the result starts
        // nothing.
        return shadowOf(home).peekNextStartedActivity();
    }

    /** Menu button, then the crop screen with a picked file: returns the crop screen's result code. */
    private int crop(int menuId, Uri picked) {
        tap(menuId);
        // 203 is the request code the home screen uses for the crop screen.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(203, request.requestCode);
        shadowOf(home).getNextStartedActivity();
        // The real crop activity is built from the home screen's intent, so its own gallery pick
        // and its result come from the library's flow.
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(cropScreen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(cropScreen).getNextStartedActivity();
        // After the pick, the crop screen finishes with a result: OK with the cropped output, or
        // 204 for a file it cannot read, as the error test shows.
        shadowOf(cropScreen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(cropScreen.isFinishing());
        int resultCode = shadowOf(cropScreen).getResultCode();
        Intent result = shadowOf(cropScreen).getResultIntent();
        // Hands the crop screen's result back to home under the original request, where the
        // handling for each Cat runs.
        shadowOf(home).receiveResult(request.intent, resultCode, result);
        return resultCode;
    }

    @Test
    public void H1_homeMenuOpensCameraAndAlbumAndLeavesHome() {
        // The menu fragment is the first content of MainContainer.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof MainFragment);
        tap(R.id.txtCamera);
        assertEquals(CameraDemoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The camera choice finishes home, so a new home is built to try the album button.
        assertTrue(home.isFinishing());

        home = Robolectric.buildActivity(BeautyMainActivity.class).setup().get();
        tap(R.id.txtAlbum);
        assertEquals(AlbumViewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void H2_galleryPickForTheEditorFillsTheScreenAndOpensPhotoEditor() throws IOException {
        Display display = home.getWindowManager().getDefaultDisplay();
        // A 100x200 portrait picture, picked for the editor.
        Intent next = pickFromGallery(R.id.txtPhotoEditor, picture(100, 200));

        assertEquals(1, BeautyMainActivity.Cat);
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        // Portrait: stretched to the screen width, the height follows the aspect ratio.
        assertEquals(display.getWidth(), CommonUtilities.bitmap.getWidth());
        // The height scales by the same factor, 200/100 = 2, so a 1080-wide screen gives a height
        // of 2160.
        assertEquals(display.getWidth() * 2, CommonUtilities.bitmap.getHeight());
        assertHoldsThePicture(CommonUtilities.bitmap);
        // All four fields hold the same bitmap instance.
        assertSame(CommonUtilities.bitmap, CommonUtilities.Original);
        assertSame(CommonUtilities.bitmap, CommonUtilities.CropBitmap);
        assertSame(CommonUtilities.bitmap, CommonUtilities.BlurBitmap);
        // The gallery path leaves home open, unlike the menu's camera and album choices.
        assertFalse(home.isFinishing());
    }

    @Test
    public void galleryPickForTheMagicBrushStretchesALandscapePictureToTheScreenHeight() throws IOException {
        Display display = home.getWindowManager().getDefaultDisplay();
        // A 1000x500 landscape picture, ratio 2:1.
        Intent next = pickFromGallery(R.id.txtMagicBrush, picture(1000, 500));

        assertEquals(3, BeautyMainActivity.Cat);
        assertEquals(FilterActivity.class.getName(), next.getComponent().getClassName());
        // Shrunk to the screen width, then stretched to the screen height, keeping 2:1.
        assertEquals(display.getHeight(), CommonUtilities.bitmap.getHeight());
        // For example, on a 1080x1920 screen the result is 3840x1920.
        assertEquals(display.getHeight() * 2, CommonUtilities.bitmap.getWidth());
        assertSame(CommonUtilities.bitmap, CommonUtilities.Original);
        // The background copy is a tenth of the picked picture.
        assertEquals(100, CommonUtilities.BlurBitmap.getWidth());
        assertEquals(50, CommonUtilities.BlurBitmap.getHeight());
    }

    @Test
    public void aPickedFileThatCannotBeReadShowsTheToastNotTheEarlierPhoto() throws IOException {
        // A readable pick first fills the static bitmaps, so the failing pick below can show that
        // the earlier photo is not passed on.
        pickFromGallery(R.id.txtMagicBrush, picture(100, 200));
        // Drains the start from the first pick, so the next peek sees only what the second pick
        // starts.
        shadowOf(home).getNextStartedActivity();
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png");
        // The file is never created. A null return means no screen was started.
        assertEquals(null, pickFromGallery(R.id.txtMagicBrush, Uri.fromFile(missing)));
        assertEquals("Cannot retrieve cropped image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledOrEmptyGalleryPickShowsAToast() {
        tap(R.id.txtPhotoEditor);
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).getNextStartedActivity();
        // A cancelled result with no data intent.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Cannot Retrieve Selected Image", ShadowToast.getTextOfLatestToast());

        // Reset so the second toast cannot be mistaken for the first.
        ShadowToast.reset();
        tap(R.id.txtPhotoEditor);
        chooser = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).getNextStartedActivity();
        // OK, but with an empty Intent that carries no Uri, which gets the same toast.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent());
        assertEquals("Cannot Retrieve Selected Image", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void H3_cropForThePhotoFilterOpensPhotoFilterWithThePickedPictureAndFinishesHome() throws IOException {
        // The crop helper returns the crop screen's result code, and OK means the crop succeeded.
        assertEquals(Activity.RESULT_OK, crop(R.id.txtPhotoFilter, picture(100, 200)));

        assertEquals(2, BeautyMainActivity.Cat);
        assertEquals(PhotoFilterActivity.class.getName(), shadowOf(home).peekNextStartedActivity().getComponent().getClassName());
        // The crop path never enlarges: the whole 100x200 picture is kept.
        assertEquals(100, CommonUtilities.bitmap.getWidth());
        assertEquals(200, CommonUtilities.bitmap.getHeight());
        assertHoldsThePicture(CommonUtilities.bitmap);
        assertSame(CommonUtilities.bitmap, CommonUtilities.Original);
        // 100/10 = 10, the same tenth as on the gallery path.
        assertEquals(10, CommonUtilities.BlurBitmap.getWidth());
        assertFalse(home.isFinishing());
        // Home finishes only after a delayed step, and one second of looper time lets it run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(home.isFinishing());
    }

    @Test
    public void cropForPipShrinksAPictureLargerThanTheScreenAndOpensPip() throws IOException {
        Display display = home.getWindowManager().getDefaultDisplay();
        // The picture is 4 screens wide and 2 screens high, so its aspect is twice the screen's.
        crop(R.id.txtPip, picture(display.getWidth() * 4, display.getHeight() * 2));

        assertEquals(4, BeautyMainActivity.Cat);
        assertEquals(PipResultActivity.class.getName(), shadowOf(home).peekNextStartedActivity().getComponent().getClassName());
        // Landscape, wider than the screen: shrunk to the screen width, keeping the aspect ratio.
        assertEquals(display.getWidth(), CommonUtilities.bitmap.getWidth());
        // The width shrinks by a factor of 4, so a height of 2H becomes H/2. On a 1080x1920
        // screen, 4320x3840 becomes 1080x960.
        assertEquals(display.getHeight() / 2, CommonUtilities.bitmap.getHeight());
        // The blur copy is a tenth of the picked width, 4W/10.
        assertEquals(display.getWidth() * 4 / 10, CommonUtilities.BlurBitmap.getWidth());
    }

    @Test
    public void cropOfAFileThatCannotBeReadShowsTheError() {
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png");
        // The file is never created, so the crop screen cannot read it and returns 204.
        assertEquals(204, crop(R.id.txtPhotoFilter, Uri.fromFile(missing)));
        // A fixed prefix followed by the text of the error.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cropping failed: "));
        assertEquals(null, shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void H4_backOnTheHomeMenuOpensTheExitScreenOnceTheRatingIsAnswered() {
        // The rating is already answered ("false"), so back skips the dialog.
        new PrefrenceManager(home).setisRatingDialog("false");
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(ExitScreenActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void H5_backOnTheHomeMenuAsksForARatingAndNeverLeavesTheApp() {
        // With the preference at its default, back shows the rating dialog instead of leaving.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(home.isFinishing());

        // The never button closes the dialog, stores "false" and finishes home without starting
        // the exit screen.
        dialog.findViewById(R.id.btnnaver).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("false", new PrefrenceManager(home).getisRatingDialog());
        assertTrue(home.isFinishing());
        assertEquals(null, shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void ratingCancelAsksAgainNextTime() {
        home.onBackPressed();
        // Cancel keeps the flag at "true", so the new home below shows the dialog again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btncancel).performClick();
        assertEquals("true", new PrefrenceManager(home).getisRatingDialog());
        assertTrue(home.isFinishing());

        home = Robolectric.buildActivity(BeautyMainActivity.class).setup().get();
        home.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ratingSubmitOpensTheStorePageFromFourStarsElseThanks() {
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting with the rating bar as the layout sets it opens the store page for this
        // package and records the answer.
        dialog.findViewById(R.id.btnsubmit).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), store.getDataString());
        assertEquals("false", new PrefrenceManager(home).getisRatingDialog());
        assertFalse(home.isFinishing());

        home = Robolectric.buildActivity(BeautyMainActivity.class).setup().get();
        // The first submit stored "false", so the flag is set back to "true" to make the dialog
        // appear again.
        new PrefrenceManager(home).setisRatingDialog("true");
        home.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingbar)).setRating(3);
        // At 3 stars, below four, submit only shows thanks and starts nothing.
        dialog.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Your Rating Submitted Successfully...", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void H6_privacyPolicyShowsThePageAndBackReturnsToTheMenu() throws IOException {
        tap(R.id.txtPrivacyPolicy);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof PrivacyPolicyFragment);
        WebView webView = (WebView) home.findViewById(R.id.webView);
        // The page is a bundled asset, and the space in its name stays unescaped in the loaded
        // URL.
        assertEquals("file:///android_asset/PS Art.html", shadowOf(webView).getLastLoadedUrl());
        // Opening the asset checks that the file exists, since the WebView shadow only records the
        // URL.
        home.getAssets().open("PS Art.html").close();

        // Back while the policy page shows returns to the menu fragment instead of asking for a
        // rating or leaving.
        home.onBackPressed();
        // Idles so the fragment pop completes before MainContainer is checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof MainFragment);
        assertFalse(home.isFinishing());
    }
}
