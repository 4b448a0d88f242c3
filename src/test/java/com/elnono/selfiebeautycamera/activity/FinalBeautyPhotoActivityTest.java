/*
 * Builds the result screen the way the editors start it: a 40x30 bitmap in the shared static
 * FinalBitmap and the saved file's path in the "FinalURI" extra. Each share button goes through
 * one helper that checks the common chooser and send intent. The helper returns the send intent so
 * a test can compare the target package. Other tests check that home, back and a tap on the photo
 * each start a screen and finish this one.
 */
package com.elnono.selfiebeautycamera.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job A3: the result screen as the editors start it (CommonUtilities.FinalBitmap and the saved
 * file in "FinalURI").
 */
@RunWith(RobolectricTestRunner.class)
public class FinalBeautyPhotoActivityTest {

    /**
     * The path the intent names; the share checks compare only its file URI.
     */
    private File saved;
    private FinalBeautyPhotoActivity result;

    @Before
    public void setUp() {
        // A new bitmap per test; the photo check compares the shown bitmap to it by identity, so
        // it must be the object the activity read.
        CommonUtilities.FinalBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        saved = new File(Environment.getExternalStorageDirectory() + "/BeautyPlusCandy/Gallery/photox_1.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinalBeautyPhotoActivity.class).putExtra("FinalURI", saved.getAbsolutePath());
        // setup() runs the activity through create, start and resume, so the views and click
        // handlers exist before any test body runs.
        result = Robolectric.buildActivity(FinalBeautyPhotoActivity.class, intent).setup().get();
    }

    /**
     * Clicks one share button and reads the intent it started; each call consumes that intent, so
     * two calls in one test check two separate starts.
     */
    private Intent sharedIntent(int button) {
        result.findViewById(button).performClick();
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image!", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real send intent as EXTRA_INTENT; every button must wrap one with
        // the same type, file URI and text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("*/*", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The share text links to this app's own store page, built from the running package name.
        assertEquals("Download App From here : https://play.google.com/store/apps/details?id=" + result.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
        // Returned so each caller checks the one part that differs between buttons, the target
        // package.
        return send;
    }

    @Test
    public void A3_resultShowsThePhotoAndSharesTheSavedFile() {
        assertSame(CommonUtilities.FinalBitmap, ((BitmapDrawable) ((ImageView) result.findViewById(R.id.profile_image)).getDrawable()).getBitmap());
        // No package means the share is offered to any app through the chooser.
        assertEquals(null, sharedIntent(R.id.imgMoreApp).getPackage());
    }

    @Test
    public void whatsAppAndFacebookButtonsShareToTheirApp() {
        // Each of these buttons pins its send intent to a single app's package.
        assertEquals("com.whatsapp", sharedIntent(R.id.imgWhatsup).getPackage());
        assertEquals("com.facebook.katana", sharedIntent(R.id.imgfacebook).getPackage());
    }

    @Test
    public void homeAndBackWithoutAnAdStartAFreshHome() {
        result.findViewById(R.id.imgButtonImage).performClick();
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(BeautyMainActivity.class.getName(), home.getComponent().getClassName());
        // Home must start with a new task and clear the old ones, so the editing screens do not
        // stay behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(result.isFinishing());

        // The first activity is already finishing, so a new one is built to test back on its own.
        setUp();
        // Back is expected to lead home in the same way as the home button, with the same flags.
        result.onBackPressed();
        home = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(result.isFinishing());
    }

    @Test
    public void photoOpensTheAlbum() {
        result.findViewById(R.id.profile_image).performClick();
        // A tap on the photo starts the album and finishes this screen.
        assertEquals(AlbumViewActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }
}
