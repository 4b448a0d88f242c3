/*
 * A touch-driven view that records finger positions and turns them into a mask image and a border
 * image for the camera editor. Down and move events add offset points to the static list
 * mPositions and call invalidate. onDraw then stamps the shared brush bitmap into a fresh mask
 * bitmap, and the border bitmap into a second bitmap, at every stored point. It hands the mask to
 * CameraEditFragment.imgMaskableFrameLayout and shows the border in CameraEditFragment.imgFrame.
 * All state is static, so every instance shares the same points, undo indices and bitmaps.
 */
package com.elnono.selfiebeautycamera.editor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.editor.fragment.CameraEditFragment;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;

import java.util.ArrayList;
import java.util.List;

public class SingleBrushDrawingViewHandBlur extends View
{
	/**
	 * Immutable point holding the top-left corner at which a brush or border bitmap is drawn.
	 */
	public static final class Vector2
	{
		public final float x, y;

		public Vector2 (final float x, final float y)
		{
			this.x = x;
			this.y = y;
		}
	}

	/**
	 * Shared by all instances; each down or move event appends two entries, and onDraw draws both
	 * bitmaps at every entry.
	 */
	public static List<Vector2> mPositions = new ArrayList<Vector2> (100);
	/**
	 * Each entry is the index of the last stored position at the moment a finger lifted, marking
	 * where a stroke ended.
	 */
	public static ArrayList<Integer> arListUndoPositions = new ArrayList<Integer> (); 

	public static Vector2 mBitmapBrushDimensions, mBitmapBorderDimensions;
	private static Context context;
	public static Bitmap maskBitmap;
	public static Drawable maskDrawable;
	public static Bitmap border;


	public SingleBrushDrawingViewHandBlur (Context context, AttributeSet attrs)
	{
		super (context, attrs);	
		SingleBrushDrawingViewHandBlur.context = context;
		setDrawingCacheEnabled(true);
		buildDrawingCache();
		initLabelView ();
	}

	public SingleBrushDrawingViewHandBlur (Context context) 
	{
		super (context);
		// The context must be set before initLabelView () loads the brush resources
		SingleBrushDrawingViewHandBlur.context = context;
		setDrawingCacheEnabled(true);
		buildDrawingCache();
		initLabelView ();
	}

	public void redrawView ()
	{
		invalidate ();
	}

	/**
	 * Decodes the brush and border bitmaps into CommonUtilities only while they are null, scaled
	 * to 400 by 400, and reuses them afterwards. It reads the static context, so if it is called
	 * before any constructor has set context while the bitmaps are unloaded, it throws a
	 * NullPointerException.
	 */
	public final static void initLabelView ()
	{
		if (CommonUtilities.mBitmapBrush == null)
			CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap (BitmapFactory.decodeResource (context.getResources (), R.drawable.shape72), 400, 400, false);

		if (CommonUtilities.mBitmapBorder == null)
			CommonUtilities.mBitmapBorder = Bitmap.createScaledBitmap (BitmapFactory.decodeResource (context.getResources (), R.drawable.square), 400, 400, false);

		mBitmapBrushDimensions = new Vector2 (CommonUtilities.mBitmapBrush.getWidth (), CommonUtilities.mBitmapBrush.getHeight ());
		mBitmapBorderDimensions = new Vector2 (CommonUtilities.mBitmapBorder.getWidth (), CommonUtilities.mBitmapBorder.getHeight ());
	}

	@Override
	protected void onDraw (Canvas canvas)
	{
		super.onDraw (canvas);

		try  {
			Canvas cacheCanvas = new Canvas ();
			Canvas cacheCanvasBorder = new Canvas ();


			// Both bitmaps are rebuilt at canvas size on every draw; the static fields maskBitmap,
			// border and maskDrawable hold the latest result.
			maskBitmap = Bitmap.createBitmap (canvas.getWidth (), canvas.getHeight (), Bitmap.Config.ARGB_8888);
			border = Bitmap.createBitmap (canvas.getWidth (), canvas.getHeight (), Bitmap.Config.ARGB_8888);

			cacheCanvas.setBitmap (maskBitmap);
			cacheCanvasBorder.setBitmap (border);



			// Paint the brush into the mask bitmap and the border into the frame bitmap at every touch point
			for (Vector2 vec : mPositions) {

				// Drawing follows list order, so later touches paint over earlier ones on both
				// bitmaps.
				cacheCanvas.drawBitmap (CommonUtilities.mBitmapBrush, vec.x, vec.y, null);
				cacheCanvasBorder.drawBitmap (CommonUtilities.mBitmapBorder, vec.x, vec.y, null);
			}

			maskDrawable=new BitmapDrawable (this.getResources (), maskBitmap);
			CameraEditFragment.imgMaskableFrameLayout.setMask (maskDrawable);

			CameraEditFragment.imgFrame.setImageBitmap (border);		 

		} catch (Exception e) {
			e.printStackTrace ();
		}
	}

	@Override
	public boolean onTouchEvent (MotionEvent event)
	{

		// Actions other than up, down and move, such as cancel, match no case and change nothing.
		switch (event.getAction ()) {
		case MotionEvent.ACTION_UP:
			Log.e ("Action", "up");
			// The border preview is hidden when the finger lifts and shown again on the next down
			// or move.
			CameraEditFragment.imgFrame.setVisibility (View.GONE);

			// This is the size minus one, so with an empty list the stored index is -1.
			arListUndoPositions.add (mPositions.size () - 1);
			break;
		case MotionEvent.ACTION_DOWN:	

			float cx = event.getX ();
			float cy = event.getY ();

			CameraEditFragment.imgFrame.setVisibility (View.VISIBLE);


			try {
				// With drawingFlag set, points accumulate into one growing trail; otherwise the
				// list is cleared so only the current touch is drawn.
				if (CameraEditFragment.drawingFlag) {
					// Subtracts half the bitmap size so the bitmap is centred on the finger. With
					// the 400 by 400 bitmaps from initLabelView, a touch at (500, 300) is stored
					// as (300, 100), and the border entry gets the same value.
					mPositions.add (new Vector2 (cx - mBitmapBrushDimensions.x / 2f, cy - mBitmapBrushDimensions.y / 2f));
					mPositions.add (new Vector2 (cx - mBitmapBorderDimensions.x / 2f, cy - mBitmapBorderDimensions.y / 2f));
				} else {
					mPositions.clear ();
					mPositions.add (new Vector2 (cx - mBitmapBrushDimensions.x / 2f, cy - mBitmapBrushDimensions.y / 2f));
					mPositions.add (new Vector2 (cx - mBitmapBorderDimensions.x / 2f, cy - mBitmapBorderDimensions.y / 2f));
				}

				// Schedules onDraw, which rebuilds the mask and the border from the updated list.
				invalidate ();
			} catch (Exception e) {}

			Log.e ("Action", "down");
			break;
		case MotionEvent.ACTION_MOVE:

			Log.e ("Action", "Move");
			float cxM = event.getX ();
			float cyM = event.getY ();

			CameraEditFragment.imgFrame.setVisibility (View.VISIBLE);

			try {
				if (CameraEditFragment.drawingFlag) {
					mPositions.add (new Vector2 (cxM - mBitmapBrushDimensions.x / 2f, cyM - mBitmapBrushDimensions.y / 2f));
					mPositions.add (new Vector2 (cxM - mBitmapBorderDimensions.x / 2f, cyM - mBitmapBorderDimensions.y / 2f));
				} else {
					mPositions.clear ();
					mPositions.add (new Vector2 (cxM - mBitmapBrushDimensions.x / 2f, cyM - mBitmapBrushDimensions.y / 2f));
					mPositions.add (new Vector2 (cxM - mBitmapBorderDimensions.x / 2f, cyM - mBitmapBorderDimensions.y / 2f));
				}

				invalidate ();
			} catch (Exception e) {}

			break;
		}

		// Returning true keeps this view receiving the move and up events of the gesture.
		return true;
	}
}
