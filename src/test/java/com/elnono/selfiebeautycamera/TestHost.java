package com.elnono.selfiebeautycamera;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import contentserver.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for tests: runs the content server, completes DownloadManager requests,
 * reads pictures through MediaStore, and idles the main looper while other threads deliver.
 */
public class TestHost {
    private static ContentServer server;

    /** Serves stubs/content on the port of R.string.download_url; later calls return the same server. */
    public static ContentServer startServer() {
        if (server == null) {
            Uri url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.download_url));
            server = new ContentServer(new File("stubs/content"), url.getPort());
            try {
                server.start();
            } catch (BindException e) {
                // Another Robolectric sandbox of this JVM already serves the same folder on this port.
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return server;
    }

    /**
     * Fetches each enqueued request's URI to its destination file, marks it successful (failed on an
     * HTTP error) and broadcasts ACTION_DOWNLOAD_COMPLETE with its id; repeats for requests the
     * receivers enqueue in turn.
     */
    public static void completeDownloads(Context context) {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        boolean found = true;
        while (found) {
            found = false;
            for (long id = 0; id < downloads.getRequestCount(); id++) {
                ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
                if (request.getStatus() != 0) {
                    continue;
                }
                found = true;
                request.setStatus(fetch(request.getUri(), new File(request.getDestination().getPath()))
                        ? DownloadManager.STATUS_SUCCESSFUL : DownloadManager.STATUS_FAILED);
                Intent intent = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                intent.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
                context.sendBroadcast(intent);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** Advances the main looper by millis in small steps, with short real sleeps between them. */
    public static void idle(long millis) {
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static boolean fetch(Uri uri, File destination) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            if (connection.getResponseCode() != 200) {
                return false;
            }
            destination.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(destination);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The app targets SDK 22 (legacy external storage), where setDestinationInExternalPublicDir accepts
     * any folder and creates it; Robolectric's shadow accepts only the standard folders from SDK 29 on.
     * Registered in robolectric.properties (shadows=).
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        @RealObject
        DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // As Android builds it (Robolectric's getExternalStoragePublicDirectory drops the root for a
            // type starting with "/").
            File folder = new File(Environment.getExternalStorageDirectory(), dirType);
            folder.mkdirs();
            setDestinationFromBase(folder, subPath);
            return request;
        }
    }

    /**
     * MediaStore.Images.Media.getBitmap as Android runs it: opens the Uri's stream (a missing file
     * throws FileNotFoundException) and decodes it. Robolectric's own returns a blank 100x100
     * bitmap whatever the Uri. Registered in robolectric.properties (shadows=).
     */
    @Implements(MediaStore.Images.Media.class)
    public static class PictureReader {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            InputStream in = resolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        }
    }
}
