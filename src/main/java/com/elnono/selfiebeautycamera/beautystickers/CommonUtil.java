package com.elnono.selfiebeautycamera.beautystickers;

import android.graphics.drawable.Drawable;

/**
 * Holds one sticker drawable with its previous height, width and position, its left and top
 * margins, its current point and its rotation.
 */
public class CommonUtil {
	Drawable drawable;
	 Drawable bitmap=null;
	int PrevH, PrevW,PrevX,PrevY,MargL,MargT,CurrentX,CurrentY,Rotation;
	 
	/**
	 * Height comes before width here, unlike the usual width-then-height order. Callers must keep
	 * this argument order.
	 */
	public CommonUtil(Drawable drawable,  int prevH, int prevW, int prevX,
			int prevY, int margL, int margT, int currentX, int currentY,int rotation) {
		
		// The drawable passed in is the one getDrawable returns.
		this.drawable=drawable;
		PrevH=prevH;
		PrevW=prevW;
		PrevX=prevX;
		PrevY=prevY;
		MargL=margL;
		MargT=margT;
		CurrentX=currentX;
		CurrentY=currentY;
		Rotation=rotation;
	}
	/**
	 * @return the rotation
	 */
	public int getRotation() {
		return Rotation;
	}
	/**
	 * @param rotation the rotation to set
	 */
	public void setRotation(int rotation) {
		Rotation = rotation;
	}
	/**
	 * @return the drawable
	 */
	public Drawable getDrawable() {
		return drawable;
	}
	/**
	 * @param drawable the drawable to set
	 */
	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}
	/**
	 * @param prevX the prevX to set
	 */
	public void setPrevX(int prevX) {
		PrevX = prevX;
	}
	/**
	 * @param prevY the prevY to set
	 */
	public void setPrevY(int prevY) {
		PrevY = prevY;
	}
	/**
	 * @param prevH the prevH to set
	 */
	public void setPrevH(int prevH) {
		PrevH = prevH;
	}
	/**
	 * @param prevW the prevW to set
	 */
	public void setPrevW(int prevW) {
		PrevW = prevW;
	}
	/**
	 * @return the prevX
	 */
	public int getPrevX() {
		return PrevX;
	}
	/**
	 * @return the prevY
	 */
	public int getPrevY() {
		return PrevY;
	}
	/**
	 * @return the margL
	 */
	public int getMargL() {
		return MargL;
	}
	/**
	 * @return the margT
	 */
	public int getMargT() {
		return MargT;
	}
	/**
	 * @param margL the margL to set
	 */
	public void setMargL(int margL) {
		MargL = margL;
	}
	/**
	 * @return the prevH
	 */
	public int getPrevH() {
		return PrevH;
	}
	/**
	 * @return the prevW
	 */
	public int getPrevW() {
		return PrevW;
	}
	/**
	 * @param margT the margT to set
	 */
	public void setMargT(int margT) {
		MargT = margT;
	}
	/**
	 * @return the currentX
	 */
	public int getCurrentX() {
		return CurrentX;
	}
	/**
	 * @param currentX the currentX to set
	 */
	public void setCurrentX(int currentX) {
		CurrentX = currentX;
	}
	/**
	 * @return the currentY
	 */
	public int getCurrentY() {
		return CurrentY;
	}
	/**
	 * @param currentY the currentY to set
	 */
	public void setCurrentY(int currentY) {
		CurrentY = currentY;
	}

}
