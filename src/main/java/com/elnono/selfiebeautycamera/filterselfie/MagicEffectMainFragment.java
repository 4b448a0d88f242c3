package com.elnono.selfiebeautycamera.filterselfie;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;

/**
 * Shows the photo with the effect chosen in the strip; its button goes on to
 * MagicEffectFilterFragment.
 */
public class MagicEffectMainFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.magic_fragment_main, container, false);
        ImageView imgMagicEffect = (ImageView) view.findViewById(R.id.imgMagicEffect);
        imgMagicEffect.setImageBitmap(MagicEffect(getActivity(), CommonUtilities.bitmap));

        view.findViewById(R.id.imgButtonImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction().replace(R.id.Container, new MagicEffectFilterFragment()).commit();
            }
        });
        return view;
    }

    /**
     * Draws the background, the effect named by PipName (e.g. "effect/3.webp") over all of it, and
     * the photo where the mask is painted, all in the mask's square with the photo fitted to its
     * centre as the brush screen showed it.
     */
    static Bitmap MagicEffect(Activity activity, Bitmap background) {
        int w = CommonUtilities.BitmapMask.getWidth();
        int h = CommonUtilities.BitmapMask.getHeight();
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, fit(background, w, h), paint);
        try {
            canvas.drawBitmap(CommonUtilities.getBitmapFromAsset(new PrefrenceManager(activity).getPipName(), activity), null, new Rect(0, 0, w, h), paint);
        } catch (Exception e) {
            // No effect chosen yet: the photo shows without one.
        }

        Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas photoCanvas = new Canvas(photo);
        photoCanvas.drawBitmap(CommonUtilities.bitmap, fit(CommonUtilities.bitmap, w, h), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        photoCanvas.drawBitmap(CommonUtilities.BitmapMask, 0, 0, paint);
        canvas.drawBitmap(photo, 0, 0, null);
        return result;
    }

    private static Matrix fit(Bitmap bitmap, int w, int h) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        return matrix;
    }
}
