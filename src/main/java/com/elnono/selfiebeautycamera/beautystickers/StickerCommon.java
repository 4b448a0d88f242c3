package com.elnono.selfiebeautycamera.beautystickers;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size of the activity a sticker is placed on.
 */
public class StickerCommon {

	Activity cntx;

	public StickerCommon(Activity cntx) {
		this.cntx = cntx;
	}

	/**
	 * Returns { width, height } of the display in pixels.
	 */
	public int[] getScreenSizeInPixels() {
		DisplayMetrics metrics = new DisplayMetrics();
		cntx.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return new int[]{metrics.widthPixels, metrics.heightPixels};
	}
}
