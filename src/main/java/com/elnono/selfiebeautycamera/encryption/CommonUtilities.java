package com.elnono.selfiebeautycamera.encryption;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.RelativeLayout;

import com.elnono.selfiebeautycamera.beautystickers.CommonUtil;
import com.elnono.selfiebeautycamera.modelclass.DataModel;
import com.elnono.selfiebeautycamera.modelclass.Modal_Abc;
import com.elnono.selfiebeautycamera.modelclass.Modal_Stiker;
import com.elnono.selfiebeautycamera.modelclass.Modal_color;
import com.elnono.selfiebeautycamera.modelclass.Modal_frame;
import com.elnono.selfiebeautycamera.modelclass.UnduStapes;
import com.elnono.selfiebeautycamera.modelclass.camerapr;
import com.elnono.selfiebeautycamera.modelclass.pr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * State shared by the screens (images, editor values, asset lists, sticker and undo lists), the ad
 * ids, the camera filter rules and small bitmap and file helpers.
 */
public class CommonUtilities {

    // Facebook placement ids and Google interstitial unit ids.
    public static final String FB_BANNER = "FB_BANNER";
    public static final String FB_FULL_CAMERA_EDITOR = "FB_FULL_CAMERA_EDITOR";
    public static final String FB_FULL_CAMERA_FILTER = "FB_FULL_CAMERA_FILTER";
    public static final String FB_FULL_CAMERA_OTHER = "FB_FULL_CAMERA_OTHER";
    public static final String FB_FULL_CAMERA_STYLE = "FB_FULL_CAMERA_STYLE";
    public static final String FB_FULL_CAMERA_TEXT = "FB_FULL_CAMERA_TEXT";
    public static final String FB_FULL_PHOTOEDITOR_EDITOR = "FB_FULL_PHOTOEDITOR_EDITOR";
    public static final String FB_FULL_PHOTOEDITOR_FILTER = "FB_FULL_PHOTOEDITOR_FILTER";
    public static final String FB_FULL_PHOTOEDITOR_OTHER = "FB_FULL_PHOTOEDITOR_OTHER";
    public static final String FB_FULL_PHOTOEDITOR_STYLE = "FB_FULL_PHOTOEDITOR_STYLE";
    public static final String FB_FULL_PHOTOEDITOR_TEXT = "FB_FULL_PHOTOEDITOR_TEXT";
    public static final String GOOGLE_FULL_PHOTOEDITOR1 = "GOOGLE_FULL_PHOTOEDITOR1";
    public static final String GOOGLE_FULL_PHOTOEDITOR2 = "GOOGLE_FULL_PHOTOEDITOR2";
    public static final String GOOGLE_FULL_PHOTOEDITOR3 = "GOOGLE_FULL_PHOTOEDITOR3";
    public static final String GOOGLE_FULL_PHOTOEDITOR4 = "GOOGLE_FULL_PHOTOEDITOR4";

    // Camera filter rules: one per thumbnail in assets/cf/, in list order.
    public static final String[] EFFECT_CONFIGS = {
            "@curve RGB(0, 0)(128, 150)(255, 255)",
            "@adjust saturation 0",
            "@adjust contrast 1.3 @adjust brightness 0.05"
    };
    // Gradient rules: one per thumbnail in assets/previews/.
    public static final String[] GRADINT_CONFIGS = {
            "@curve R(0, 0)(128, 165)(255, 255) B(0, 0)(128, 100)(255, 255)",
            "@curve B(0, 0)(128, 165)(255, 255) R(0, 0)(128, 100)(255, 255)",
            "@curve G(0, 0)(128, 160)(255, 255) @adjust brightness 0.05"
    };
    // [0] no filter (the empty rule), [1] the HDR rule, used alone or appended to a filter rule.
    public static final String[] EFFECT_HDR = {
            "",
            "@adjust contrast 1.25 @adjust saturation 1.2 @adjust exposure 0.1"
    };

    // "/<folder>/" under external storage, from PrefrenceManager.getSaveDirURL().
    public static String SDCardPath;
    // Remote sticker folder; the sticker URLs name it twice.
    public static String Sticker = "Stickers/";

    public static String BoxText = "", OtherText = "", PrevTextFont = "";

    public static Bitmap bitmap, mainbitmap, Original, CropBitmap, BlurBitmap, FinalBitmap;
    public static Bitmap BitmapMask = null;
    public static Bitmap mBitmapBrush, mBitmapBorder;
    public static Drawable drawable;

    public static int canvasWidth, canvasHeight;
    public static int currentBrush, currentBrushFrame;
    public static int BlurBoxSize = 50, BlurProgress = 10, SPi = 0;
    // Until a colour is chosen, PrevTextColor is the text's starting colour in the editor layouts.
    public static int PrevBoxTextColor = 0, PrevTextColor = 0xFFFFFFFF;
    public static int PrevBrightness = 50, PrevContrast = 50, PrevSaturation = 50, PrevVignette = 50,
            PrevSharpness = 50, PrevWhiteBalance = 50, PrevExposure = 50;
    public static int PrevHue = 0, PrevBlurFilter = 0;
    public static int PrevOpacity = 100;
    public static int PrevCourveArrayPos = 0, PrevCurvePosition = 0, PrevFrame = 0, PrevRotation = 0;
    public static int PrevCropCounter = 0, PrevStickerCounter = 0;

    public static ArrayList<pr> prArrayList = new ArrayList<>();
    public static ArrayList<camerapr> prcamerafilterlist = new ArrayList<>();
    public static ArrayList<Modal_Stiker> stikerlist = new ArrayList<>();
    public static ArrayList<Modal_Abc> Abclist = new ArrayList<>();
    public static ArrayList<Modal_color> colorlist = new ArrayList<>();
    public static ArrayList<Modal_frame> framelist = new ArrayList<>();
    public static ArrayList<DataModel> boxTextList = new ArrayList<>();
    public static ArrayList<DataModel> TimeTextList = new ArrayList<>();
    public static ArrayList<DataModel> OtherTextList = new ArrayList<>();
    public static ArrayList<DataModel> WhetherList = new ArrayList<>();
    public static ArrayList<CommonUtil> arrayListSticker = new ArrayList<>();
    public static ArrayList<RelativeLayout> arrayListStickerView = new ArrayList<>();
    public static ArrayList<UnduStapes> undoList = new ArrayList<>();
    public static ArrayList<UnduStapes> RedoList = new ArrayList<>();

    // True when <external storage><SDCardPath><folder>/<fileName> exists.
    public static boolean isFileFound(String folder, String fileName) {
        File file = new File(Environment.getExternalStorageDirectory() + SDCardPath + folder + "/" + fileName);
        return file.exists();
    }

    // Extracts every entry of the zip under targetDir, keeping the entries' folders.
    public static void unzip(File zipFile, String targetDir) throws IOException {
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
        try {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(targetDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    int count;
                    while ((count = zis.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                    }
                } finally {
                    fos.close();
                }
            }
        } finally {
            zis.close();
        }
    }

    // Draws the captured image, then the drawing layer on top of it, both at the top-left corner;
    // the result has the drawing layer's size.
    public static Bitmap merge(Bitmap drawingLayer, Bitmap capture) {
        Bitmap merged = Bitmap.createBitmap(drawingLayer.getWidth(), drawingLayer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawBitmap(capture, 0, 0, null);
        canvas.drawBitmap(drawingLayer, 0, 0, null);
        return merged;
    }

    // Returns null when the asset cannot be opened.
    public static Bitmap getBitmapFromAsset(String path, Context context) {
        try {
            InputStream is = context.getAssets().open(path);
            Bitmap bmp = BitmapFactory.decodeStream(is);
            is.close();
            return bmp;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // A copy scaled by scale and box-blurred with the given radius (rows, then columns); radius 0
    // leaves the scaled copy sharp.
    public static Bitmap fastblur(Bitmap sentBitmap, float scale, int radius) {
        int width = Math.round(sentBitmap.getWidth() * scale);
        int height = Math.round(sentBitmap.getHeight() * scale);
        Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, width, height, false).copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boxBlur(pixels, width, height, 1, width, radius);
        boxBlur(pixels, height, width, width, 1, radius);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    // Averages each pixel with its radius neighbours along lines of the given length; pixels past
    // the ends repeat the end pixel.
    private static void boxBlur(int[] pixels, int length, int lines, int step, int lineStep, int radius) {
        int[] line = new int[length];
        int div = radius * 2 + 1;
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < length; i++) {
                line[i] = pixels[start + i * step];
            }
            int a = 0, r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                int p = line[Math.min(Math.max(k, 0), length - 1)];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                pixels[start + i * step] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                int in = line[Math.min(i + radius + 1, length - 1)];
                int out = line[Math.max(i - radius, 0)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    // Opens the app's store page.
    public static void ratingDialog(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }
}
