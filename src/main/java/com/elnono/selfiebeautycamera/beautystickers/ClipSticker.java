/*
 * Shows one sticker image inside its own RelativeLayout, with handle buttons to delete, rotate,
 * flip and resize it from a corner, the right edge or the bottom edge, and keeps its size, place
 * and rotation in the shared static lists in CommonUtilities. Each constructor inflates the
 * clipsticker layout into the view and wires the same listeners. When the static counter is 0 it
 * places a new sticker and appends it to both lists; otherwise it rebuilds the sticker from the
 * entry at CommonUtilities.SPi. The handlers share the base, marg and curr fields: ACTION_DOWN
 * records a start point and size, and each ACTION_MOVE computes new layout params from the
 * distance moved since then. Dragging and corner scaling rewrite the sticker's list entry, which
 * is found by view identity, and delete removes the entry at the same index from both lists.
 */
package com.elnono.selfiebeautycamera.beautystickers;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;

/**
 * The view itself is the sticker's root: layGroup is set to this, and the clipsticker layout's
 * children are inflated into it.
 */
public class ClipSticker extends RelativeLayout{

	/**
	 * Activity used for inflation and for the gesture detector; the context field is set only by
	 * the first constructor.
	 */
	Activity cntx;
	/**
	 * Screen size from StickerCommon. Only size[0] is read, as the unit for the starting size and
	 * for every resize bound.
	 */
	int[] size;
	RelativeLayout layGroup;
	public LayoutInflater mInflater;
	/**
	 * The resize handlers capture these margins on ACTION_DOWN, so each move is computed from the
	 * starting position rather than from the previous move. margl and margt are also written into
	 * the stored entry.
	 */
	int margl,margr,margt,margb;
	ImageView image;
	/**
	 * Handle buttons from the clipsticker layout. disableAll hides right and bottom, and a touch
	 * on the image does not show them again.
	 */
	Button btndel,btnrot,btnscl,bntflp,imgring,right,bottom;
	Drawable drawable;
	RelativeLayout layBg,layoutMain;
	/**
	 * pivx and pivy hold the rotation centre in parent coordinates. width and height are
	 * display-metrics pixels read only by setLocation. pos is 1 once a new sticker has been
	 * registered and stays 0 for a restored one.
	 */
	int pivx,pivy,pos ,height,width,newwidth;
	Context context;
	float startDegree;
	boolean isShadow;
	/**
	 * When true, the touch handlers only consume the event and the click handlers leave the views
	 * unchanged.
	 */
	boolean freeze = false;
	String imageUri;
	/**
	 * Kept so setImage can apply it again after it swaps the bitmap.
	 */
	float opacity = 1.0f;
	DoubleTapListener doubleTaplistener;
	/**
	 * originalBitmap is cached by the first setImage call after construction or resetImage, and
	 * shadowBitmap is built from it at the same moment.
	 */
	Bitmap originalBitmap,shadowBitmap;
	/**
	 * Shared by all stickers. At 0 a constructor creates and registers a new sticker; at any other
	 * value it rebuilds the entry at CommonUtilities.SPi. The corner scale handlers set it back to
	 * 0 on every move.
	 */
	public static int counter = 0;
	/**
	 * Scratch values shared by all handlers. Each ACTION_DOWN overwrites them, so their meaning
	 * depends on the handler touched last: a finger offset for a drag, a raw start point for a
	 * resize, or a vector from the pivot for a rotation. currx and curry also carry the restored
	 * place into restoreLocation.
	 */
	int basex,basey,basew,baseh,currx,curry,rotation;
	
	/**
	 * Builds a sticker from a drawable. For a new sticker whose drawable is shorter than half of
	 * size[0], that intrinsic height, read as sp, becomes the box height.
	 */
	public ClipSticker(Activity cntx, Drawable drawable) {
		super(cntx);
		pos = 0;
		 DisplayMetrics metrics = cntx.getResources().getDisplayMetrics();
	     width = metrics.widthPixels;
	     height = metrics.heightPixels;
		this.cntx = cntx;	
		StickerCommon common = new StickerCommon(this.cntx);
		size = common.getScreenSizeInPixels();
		
		layGroup = this;
		pivx = 0;
		pivy = 0;
		context = cntx;
		
		// New-sticker path: the view is sized, placed and appended to the shared lists. The else
		// branch adds nothing to the lists, so its entry at CommonUtilities.SPi must already
		// exist; a bad index makes get throw IndexOutOfBoundsException.
		if(counter==0){
			basex = 0;
			basey = 0;
			mInflater = (LayoutInflater) cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mInflater.inflate(R.layout.clipsticker, this, true);
			// Starts as a square of half size[0]; with size[0] = 1080 that is 540 × 540.
			layGroup.setLayoutParams(new RelativeLayout.LayoutParams(size[0] / 2, size[0] / 2));
			
			image = (ImageView) findViewById(R.id.stikerimage);
			image.setTag(0);
			btndel		= (Button) findViewById(R.id.close);
			btnrot		= (Button) findViewById(R.id.rotate);
			btnscl  	= (Button) findViewById(R.id.zoom);
			right  		= (Button) findViewById(R.id.right);
			bottom  	= (Button) findViewById(R.id.bottom);
			bntflp  	= (Button) findViewById(R.id.flip);
			imgring  	= (Button) findViewById(R.id.outring);
			image.setImageDrawable(drawable);

			image.setOnTouchListener(new ImageTouch());

			btnscl.setOnTouchListener(new ImageScale1());
			
			right.setOnTouchListener(new RightScale());
			bottom.setOnTouchListener(new BottomScale());
			
			btnrot.setOnTouchListener(new ImageRotate());

			btndel.setOnClickListener(new ImageDelete());
			
			bntflp.setOnClickListener(new ImageFlip());
			
			this.drawable = drawable;
			
			Log.e("LW1", ""+drawable.getIntrinsicWidth());
			Log.e("LH1", ""+drawable.getIntrinsicHeight());
			
			Log.e("H1", ""+size[0]/2);
			
			// Example with size[0] = 1080 and a drawable 300 px tall at a scaled density of 2: 540
			// > 300, so the box becomes 540 wide and 600 tall.
			if(size[0] / 2 > drawable.getIntrinsicHeight()){
				Log.e("LW1", ""+drawable.getIntrinsicWidth());
				layGroup.setLayoutParams(new RelativeLayout.LayoutParams(size[0] / 2, convertSpToPixels(drawable.getIntrinsicHeight(), cntx)));
			}
			
			// setLocation edits the params set just above, so it must run after them. It must also
			// run before the entry is stored, because the entry copies basew, baseh, currx and
			// curry.
			setLocation();
			
			// Both lists are appended together so a sticker has the same index in each. The stored
			// entry holds the size (height first, as CommonUtil takes it) and place that setLocation
			// gave the sticker.
			CommonUtilities.arrayListStickerView.add(layGroup);
			CommonUtilities.arrayListSticker.add(new CommonUtil(drawable,baseh,basew,basex,basey,margl,margt,currx,curry,0));
			
			pos++;
			
			Log.e("Size : "	, CommonUtilities.arrayListSticker.size()+"");
		}else{
			
			basex = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getPrevX();
			basey = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getPrevY();
			
			basew = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getPrevW();
			baseh = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getPrevH();
			margl = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getMargL();
			margt = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getMargT();
			currx = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getCurrentX();
			curry = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getCurrentY();
			
			rotation = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getRotation();
			
			Log.e("Rotation : ", ""+layGroup.getRotation());
			Log.e("ML Pos : ", ""+margl);
			Log.e("MT Pos : ", ""+margt);
			Log.e("CX Pos : ", ""+currx);
			Log.e("CY Pos : ", ""+curry);
			Log.e("Width Pos : ", ""+basew);
			Log.e("Height Pos : ", ""+baseh);
			
			mInflater = (LayoutInflater) cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mInflater.inflate(R.layout.clipsticker, this, true);
			
			image = (ImageView) findViewById(R.id.stikerimage);
			image.setTag(0);
			layoutMain = (RelativeLayout) findViewById(R.id.layout);
			// Width and height come from the stored entry. The margins follow in restoreLocation
			// from currx and curry, which hold the place saved in that entry.
			layGroup.setLayoutParams(new RelativeLayout.LayoutParams(basew, baseh));
			
			btndel		= (Button) findViewById(R.id.close);
			btnrot		= (Button) findViewById(R.id.rotate);
			btnscl  	= (Button) findViewById(R.id.zoom);
			right  		= (Button) findViewById(R.id.right);
			bottom  	= (Button) findViewById(R.id.bottom);
			bntflp  	= (Button) findViewById(R.id.flip);
			imgring  	= (Button) findViewById(R.id.outring);
			image.setImageDrawable(drawable);

			image.setOnTouchListener(new ImageTouch());

			btnscl.setOnTouchListener(new ImageScale1());
			
			right.setOnTouchListener(new RightScale());
			bottom.setOnTouchListener(new BottomScale());
			
			btnrot.setOnTouchListener(new ImageRotate());

			btndel.setOnClickListener(new ImageDelete());
			
			bntflp.setOnClickListener(new ImageFlip());
			
			this.drawable = drawable;
			
			// Runs last because it reads the params set above and the rotation taken from the
			// entry.
			restoreLocation();
		}
		
	}
	
	/**
	 * Same flow as the first constructor, except that a short drawable gives a fixed height of a
	 * third of size[0].
	 */
	public ClipSticker(Activity cntx, Drawable drawable,String file_path,String title) {
		super(cntx);
		pos = 0;
		 DisplayMetrics metrics = cntx.getResources().getDisplayMetrics();
	     width = metrics.widthPixels;
	     height = metrics.heightPixels;
		this.cntx = cntx;	
		StickerCommon common = new StickerCommon(this.cntx);
		size = common.getScreenSizeInPixels();
		
		layGroup = this;
		pivx = 0;
		pivy = 0;
		
		if(counter==0){
			basex = 0;
			basey = 0;
			mInflater = (LayoutInflater) cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mInflater.inflate(R.layout.clipsticker, this, true);
			layGroup.setLayoutParams(new RelativeLayout.LayoutParams(size[0] / 2, size[0] / 2));
			
			image = (ImageView) findViewById(R.id.stikerimage);
			image.setTag(0);
			btndel		= (Button) findViewById(R.id.close);
			btnrot		= (Button) findViewById(R.id.rotate);
			btnscl  	= (Button) findViewById(R.id.zoom);
			right  		= (Button) findViewById(R.id.right);
			bottom  	= (Button) findViewById(R.id.bottom);
			bntflp  	= (Button) findViewById(R.id.flip);
			imgring  	= (Button) findViewById(R.id.outring);
			image.setImageDrawable(drawable);

			image.setOnTouchListener(new ImageTouch());

			btnscl.setOnTouchListener(new ImageScale1());
			
			right.setOnTouchListener(new RightScale());
			bottom.setOnTouchListener(new BottomScale());
			
			btnrot.setOnTouchListener(new ImageRotate());

			btndel.setOnClickListener(new ImageDelete());
			
			bntflp.setOnClickListener(new ImageFlip());
			
			this.drawable = drawable;
			
			Log.e("LW1", ""+drawable.getIntrinsicWidth());
			Log.e("LH1", ""+drawable.getIntrinsicHeight());
			
			Log.e("H1", ""+size[0]/2);
			
			if(size[0] / 2 > drawable.getIntrinsicHeight()){
				Log.e("LW1", ""+drawable.getIntrinsicWidth());
				// With size[0] = 1080 this gives 540 × 360, whatever the drawable's height.
				layGroup.setLayoutParams(new RelativeLayout.LayoutParams(size[0] / 2, size[0] / 3));
			}
			
			setLocation();
			CommonUtilities.arrayListStickerView.add(layGroup);
			CommonUtilities.arrayListSticker.add(new CommonUtil(drawable,baseh,basew,basex,basey,margl,margt,currx,curry,0));
			
			pos++;
			
			Log.e("Size : ", CommonUtilities.arrayListSticker.size()+"");
		}else{
			
			basex = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getPrevX();
			basey = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getPrevY();
			
			basew = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getPrevW();
			baseh = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getPrevH();
			margl = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getMargL();
			margt = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getMargT();
			currx = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getCurrentX();
			curry = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getCurrentY();
			
			rotation = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getRotation();
			
			Log.e("Rotation : ", ""+layGroup.getRotation());
			Log.e("ML Pos : ", ""+margl);
			Log.e("MT Pos : ", ""+margt);
			Log.e("CX Pos : ", ""+currx);
			Log.e("CY Pos : ", ""+curry);
			Log.e("Width Pos : ", ""+basew);
			Log.e("Height Pos : ", ""+baseh);
			
			mInflater = (LayoutInflater) cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mInflater.inflate(R.layout.clipsticker, this, true);
			
			image = (ImageView) findViewById(R.id.stikerimage);
			image.setTag(0);
			layoutMain = (RelativeLayout) findViewById(R.id.layout);
			layGroup.setLayoutParams(new RelativeLayout.LayoutParams(basew, baseh));
			
			btndel		= (Button) findViewById(R.id.close);
			btnrot		= (Button) findViewById(R.id.rotate);
			btnscl  	= (Button) findViewById(R.id.zoom);
			right  		= (Button) findViewById(R.id.right);
			bottom  	= (Button) findViewById(R.id.bottom);
			bntflp  	= (Button) findViewById(R.id.flip);
			imgring  	= (Button) findViewById(R.id.outring);
			image.setImageDrawable(drawable);

			image.setOnTouchListener(new ImageTouch());

			btnscl.setOnTouchListener(new ImageScale1());
			
			right.setOnTouchListener(new RightScale());
			bottom.setOnTouchListener(new BottomScale());
			
			btnrot.setOnTouchListener(new ImageRotate());

			btndel.setOnClickListener(new ImageDelete());
			
			bntflp.setOnClickListener(new ImageFlip());
			
			this.drawable = drawable;
			
			restoreLocation();
		}
		
	}
	
	/**
	 * Same flow as the first two, but the corner handle uses ImageScale and no intrinsic-size
	 * check is made, so a new sticker starts as a square of half size[0].
	 */
	public ClipSticker(Activity cntx, String color, Drawable drawable) {
		super(cntx);
		pos = 0;
		 DisplayMetrics metrics = cntx.getResources().getDisplayMetrics();
	     width = metrics.widthPixels;
	     height = metrics.heightPixels;
		this.cntx = cntx;	
		StickerCommon common = new StickerCommon(this.cntx);
		size = common.getScreenSizeInPixels();
		
		layGroup = this;
		pivx = 0;
		pivy = 0;
		
		if(counter==0){
			basex = 0;
			basey = 0;
			
			mInflater = (LayoutInflater) cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mInflater.inflate(R.layout.clipsticker, this, true);
			layGroup.setLayoutParams(new RelativeLayout.LayoutParams(size[0] / 2, size[0] / 2));
			
			image = (ImageView) findViewById(R.id.stikerimage);
			image.setTag(0);
			btndel		= (Button) findViewById(R.id.close);
			btnrot		= (Button) findViewById(R.id.rotate);
			btnscl  	= (Button) findViewById(R.id.zoom);
			right  		= (Button) findViewById(R.id.right);
			bottom  	= (Button) findViewById(R.id.bottom);
			bntflp  	= (Button) findViewById(R.id.flip);
			imgring  	= (Button) findViewById(R.id.outring);
			image.setImageDrawable(drawable);

			image.setOnTouchListener(new ImageTouch());

			btnscl.setOnTouchListener(new ImageScale());
			
			right.setOnTouchListener(new RightScale());
			bottom.setOnTouchListener(new BottomScale());
			
			btnrot.setOnTouchListener(new ImageRotate());

			btndel.setOnClickListener(new ImageDelete());
			
			bntflp.setOnClickListener(new ImageFlip());
			
			this.drawable = drawable;
			setLocation();
			CommonUtilities.arrayListStickerView.add(layGroup);
			CommonUtilities.arrayListSticker.add(new CommonUtil(drawable,baseh,basew,basex,basey,margl,margt,currx,curry,0));
			
			pos++;
			
			Log.e("Size : ", CommonUtilities.arrayListSticker.size()+"");
		}else{
			
			basex = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getPrevX();
			basey = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getPrevY();
			
			basew = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getPrevW();
			baseh = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getPrevH();
			margl = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getMargL();
			margt = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getMargT();
			currx = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getCurrentX();
			curry = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getCurrentY();
			
			rotation = CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getRotation();
			
			Log.e("Rotation : ", ""+layGroup.getRotation());
			Log.e("ML Pos : ", ""+margl);
			Log.e("MT Pos : ", ""+margt);
			Log.e("CX Pos : ", ""+currx);
			Log.e("CY Pos : ", ""+curry);
			Log.e("Width Pos : ", ""+basew);
			Log.e("Height Pos : ", ""+baseh);
			
			mInflater = (LayoutInflater) cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mInflater.inflate(R.layout.clipsticker, this, true);
			
			image = (ImageView) findViewById(R.id.stikerimage);
			image.setTag(0);
			layoutMain = (RelativeLayout) findViewById(R.id.layout);
			layGroup.setLayoutParams(new RelativeLayout.LayoutParams(basew, baseh));
			
			btndel		= (Button) findViewById(R.id.close);
			btnrot		= (Button) findViewById(R.id.rotate);
			btnscl  	= (Button) findViewById(R.id.zoom);
			right  		= (Button) findViewById(R.id.right);
			bottom  	= (Button) findViewById(R.id.bottom);
			bntflp  	= (Button) findViewById(R.id.flip);
			imgring  	= (Button) findViewById(R.id.outring);
			image.setImageDrawable(drawable);

			image.setOnTouchListener(new ImageTouch());

			btnscl.setOnTouchListener(new ImageScale());
			
			right.setOnTouchListener(new RightScale());
			bottom.setOnTouchListener(new BottomScale());
			
			btnrot.setOnTouchListener(new ImageRotate());

			btndel.setOnClickListener(new ImageDelete());
			
			bntflp.setOnClickListener(new ImageFlip());
			
			this.drawable = drawable;
			
			restoreLocation();
		}
		
	}
	
	/**
	 * applyDimension with COMPLEX_UNIT_SP multiplies by the display's scaledDensity, and the cast
	 * drops the fraction: at a scale of 2, 10.5 sp gives 21 and 10.3 sp gives 20.
	 */
	public int convertSpToPixels(float sp, Context context) {
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
	}
	
	/**
	 * Places a new sticker at a fixed offset from the screen size. On a 1080 × 1920 screen that is
	 * top 1920/4 - 80 = 400 and left 1080/3 - 50 = 310. When called from a constructor the view
	 * has no parent yet, so layBg is null there. The size and place are kept in basew, baseh, currx
	 * and curry for the sticker's stored entry.
	 */
	public void setLocation() {
		layBg = (RelativeLayout) this.getParent();
		RelativeLayout.LayoutParams layGroupPr = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
		layGroupPr.topMargin = height / 4 - 80;
		layGroupPr.leftMargin = width / 3 - 50;

		layGroup.setLayoutParams(layGroupPr);
		basew = layGroupPr.width;
		baseh = layGroupPr.height;
		currx = layGroupPr.leftMargin;
		curry = layGroupPr.topMargin;
	}
	
	/**
	 * Applies the saved margins and rotation. Unlike setLocation, it keeps the width and height
	 * already set and leaves basew, baseh, currx and curry untouched.
	 */
	public void restoreLocation() {
		layBg = (RelativeLayout) this.getParent();
		RelativeLayout.LayoutParams layGroupPr = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
		layGroupPr.topMargin = curry;
		layGroupPr.leftMargin = currx;

		layGroup.setLayoutParams(layGroupPr);
		layGroup.setRotation(rotation);
	}
	
	/**
	 * The image's id is the sticker's id plus 10000, so the caller must set the sticker's id
	 * first; an unset id of View.NO_ID (-1) gives 9999.
	 */
	public void setImageId() {
		image.setId(layGroup.getId() + 10000);
	}

	/**
	 * Hides the handles and the ring but not the image. A later ACTION_DOWN on the image shows
	 * delete, rotate, scale, flip and the ring again.
	 */
	public void disableAll(){
		btndel.setVisibility(View.GONE);
		btnrot.setVisibility(View.GONE);
		btnscl.setVisibility(View.GONE);
		bntflp.setVisibility(View.GONE);
		right.setVisibility(View.GONE);
		bottom.setVisibility(View.GONE);
		imgring.setVisibility(View.GONE);
	}
	
	public void Visibilityshow(){
		image.setVisibility(View.VISIBLE);
	}

	public void Visibilityhide(){
		image.setVisibility(View.GONE);
	}
	
	/**
	 * LightingColorFilter with an add of 0 multiplies each RGB channel of the drawable by the
	 * matching channel of color over 255, so white leaves the picture as it is and pure red keeps
	 * only its red. The old filter is cleared first. The tag keeps the colour so setImage can
	 * apply it again, and performLongClick runs the sticker's long-click listener, if one is set.
	 */
	public void setColor(int color){
		image.getDrawable().setColorFilter(null);
	    image.getDrawable().setColorFilter(new LightingColorFilter(color, 0));
	    image.setTag(color);
	    layGroup.performLongClick();
	}
	
	@SuppressLint("NewApi")
	public void setImage(Bitmap originalBitmap){
		if(this.originalBitmap == null){
	    	this.originalBitmap = originalBitmap;
	    	shadowBitmap = shadowImage(this.originalBitmap);
	    } 
		if(isShadow){
	    	image.setImageBitmap(shadowBitmap);
	    }else{
	    	image.setImageBitmap(this.originalBitmap);
	        image.setBackgroundResource(0);
	    }
	    image.setAlpha(opacity);
	    // The tag must hold an Integer. The constructors set 0, which means no colour was chosen
	    // yet, and setColor sets the chosen colour.
	    if((Integer)image.getTag() != 0){
	    	// A colour value of 0 cannot be told apart from the unset tag here, so it is never
	    	// applied again.
	    	setColor((Integer)image.getTag());
	    }
	    layGroup.performLongClick();
	}
	public void setFreeze(boolean freeze){
		this.freeze = freeze;
	}
	
	public void changeImageView(String imageUri) {
	
	}

	/**
	 * Switches between the cached bitmap and its grey silhouette without replacing the cache,
	 * because setImage ignores its argument once a bitmap is cached.
	 */
	public void showShadow(boolean shadow){
	    this.isShadow = shadow;
	    setImage(originalBitmap);
	    layGroup.performLongClick();
	}

	/**
	 * extractAlpha returns a bitmap holding only the source's alpha, and drawing such an
	 * alpha-only bitmap with a Paint fills it with the paint's colour, here opaque 0xff555555. The
	 * result is a grey silhouette the same size as the source. offsetXY receives where
	 * extractAlpha places that mask relative to the source, and the mask is recycled once it has
	 * been drawn.
	 */
	public Bitmap shadowImage(Bitmap originalBitmap){
	    Bitmap shadowBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(shadowBitmap);
	    int[] offsetXY = new int[2];
	    Bitmap originalShadow = originalBitmap.extractAlpha(new Paint(), offsetXY);
	    Paint paint =new Paint();
	    paint.setColor(0xff555555);
	    canvas.drawBitmap(Bitmap.createScaledBitmap(originalShadow, originalShadow.getWidth(), originalShadow.getHeight(), false), offsetXY[0],offsetXY[1], paint);
	    originalShadow.recycle();
	    return shadowBitmap;
	}
		
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void adjustOpacity(float opac){
	    opacity = opac;
	    image.setAlpha(opacity);
	}

	/**
	 * Clears only the cache, not the picture on screen or the shadow. The next setImage call takes
	 * its argument and builds a new shadow from it.
	 */
	public void resetImage(){
	    originalBitmap = null;
	    layGroup.performLongClick();
	}
	
	public void setOnDoubleTapListener(DoubleTapListener listener){
	    doubleTaplistener=listener;
	}
	
	@SuppressLint("NewApi") 
	public float getOpacity(){
	    return image.getAlpha();
	}
	
	public interface DoubleTapListener{
	    void onDoubleTap();
	}
	
	/**
	 * This counter belongs to the flip handler and hides the static one. It reaches 1 on the first
	 * click and 2, then 0, on the second, so clicks alternate between a mirrored and a normal
	 * image. Only the image view is mirrored, not the handles.
	 */
	class ImageFlip implements OnClickListener{
		
		public int counter = 0;
		
		@SuppressLint("NewApi")
		@Override
		public void onClick(View arg0) {
			
			counter++;
			
			if(!freeze){
				layBg = (RelativeLayout) getParent();
				// The sticker must sit in a RelativeLayout, or the cast throws ClassCastException.
				// The parent's click listener runs before the flip.
				layBg.performClick();
				if(counter==1){
					image.setScaleX(-1);  
				}
				if(counter==2){
					image.setScaleX(1);   
					counter = 0;
				}
			}
		}
	}
		
	/**
	 * Removes the sticker from its parent, then from both lists at the index where the view list
	 * holds this same object, which keeps the two lists aligned. The return ends the search at the
	 * first match; with no match the lists are left as they were.
	 */
	class ImageDelete implements OnClickListener{

		public void onClick(View arg0) {
			
			if(!freeze){
				layBg = (RelativeLayout) getParent();
				layBg.performClick();

				layBg.removeView(layGroup);
				
				if(CommonUtilities.arrayListStickerView.size() != 0){
					
					for (int i = 0; i < CommonUtilities.arrayListStickerView.size(); i++) {				
						
						// Compared by identity with ==, so only this exact view object can match.
						if (layGroup == CommonUtilities.arrayListStickerView.get(i)){

							try {
								CommonUtilities.arrayListStickerView.remove(i);
								CommonUtilities.arrayListSticker.remove(i);
								
								Log.e("Size : ", CommonUtilities.arrayListSticker.size()+"");
								return;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}

			}	
		}
	}
	
	class RightScale implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if(!freeze){

				// These are raw screen coordinates, but only their difference is used, so the
				// parent's offset cancels out.
				int X = (int) event.getRawX();
				int Y = (int) event.getRawY();
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					basex = X;
					basew = layGroup.getWidth();
					baseh = Y;
					int[] location = new int[2];
					layGroup.getLocationOnScreen(location);

					margl = params.leftMargin;
					margr = params.rightMargin;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				case MotionEvent.ACTION_MOVE:
					int difx = X-basex;
					// The width grows by twice the drag and the left margin moves back by the
					// drag, so the centre stays put. With basew 540, a 50 px drag to the right
					// gives width 640 and left margin margl − 50.
					int newwidth = basew + 2 * difx;
					// The width must stay strictly between size[0]/6 and 1.5 × size[0]; at size[0]
					// = 1080 that is 181 to 1619. Outside that range the params are set back
					// unchanged and the drag has no effect.
					if(newwidth > size[0]/6 && newwidth < size[0]/2+size[0]){
						params.width = newwidth;
						params.leftMargin = margl - difx;
					}	
					layGroup.setLayoutParams(params);
					break;
				}
				layGroup.invalidate();
			}
			return true;
		}
	}
	
	/**
	 * Vertical version of RightScale: the height grows by twice the drag and the top margin moves
	 * up by the drag, within the same size[0] bounds, so the vertical centre stays put.
	 */
	class BottomScale implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if(!freeze){

				int Y = (int) event.getRawY();
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					basey = Y;
					baseh = layGroup.getHeight();
					int[] location = new int[2];
					layGroup.getLocationOnScreen(location);
					margt = params.topMargin;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				case MotionEvent.ACTION_MOVE:
					int dify = Y-basey;
					int newheight = baseh + 2 * dify;
					if(newheight > size[0]/6 && newheight < size[0]/2+size[0]){
						params.height = newheight;
						params.topMargin = margt - dify;
					}	
					layGroup.setLayoutParams(params);
					break;
				}
				layGroup.invalidate();
			}
			return true;
		}
	}
	
	/**
	 * Turns the sticker around its own centre by the angle the finger sweeps around that centre.
	 * Touch points are taken relative to the parent's screen position, so they share a coordinate
	 * space with the margins.
	 */
	class ImageRotate implements View.OnTouchListener {
		@SuppressLint("NewApi")
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if(!freeze){
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

				layBg = (RelativeLayout) getParent();
				int[] location = new int[2];
				layBg.getLocationOnScreen(location);

				int posX = (int) event.getRawX() - location[0];
				int posY = (int) event.getRawY() - location[1];

				// the coordinates in which the layGroup should rotate with respect to.

				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					startDegree = layGroup.getRotation();
					pivx = params.leftMargin + getWidth() / 2;
					// The pivot is the sticker's centre in parent coordinates, margin plus half
					// the size. basey is pivot minus touch so that up is positive, as atan2
					// expects.
					pivy = params.topMargin + getHeight() / 2;
					basex = posX - pivx;
					basey = pivy -posY;

					break;

				case MotionEvent.ACTION_MOVE:

					// angle between the touch-down vector and the current vector around the pivot
					int angle = (int) (Math.toDegrees(Math.atan2(basey, basex)) - Math.toDegrees(Math.atan2(pivy - posY,  posX - pivx)));
					// Example: touching down to the right of the centre gives atan2(0, 100) = 0°,
					// and moving below the centre gives atan2(−100, 0) = −90°. angle is then 0 −
					// (−90) = 90, so the sticker turns 90° clockwise and follows the finger.
					// Negative results get 360 added, and the int cast drops fractions of a
					// degree.
					if(angle < 0) {
						angle += 360;
					}
					layGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					// Adds to the rotation held at touch-down, not the last move's, so each move
					// replaces the previous angle instead of stacking on it. No list entry is
					// written here; the new rotation reaches it on the next drag or corner scale.
					layGroup.setRotation((startDegree+angle)%360);

					break;
				}
				layGroup.invalidate();
			}
			return true;
		}
	}
	
	/**
	 * Drags the whole sticker, shows its handles on touch-down and keeps the list entry in step
	 * while moving. Each event is passed to the gesture detector after the drag logic.
	 */
	class ImageTouch implements View.OnTouchListener {

		final GestureDetector gestureDetector = new GestureDetector(cntx, new SingleTap());
		
		class SingleTap extends GestureDetector.SimpleOnGestureListener{

			@Override
			public boolean onDoubleTap(MotionEvent arg0) {
				// Returning false reports the double tap as unhandled. onTouch ignores the
				// detector's result and always returns true.
				return false;
			}
		}
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if(!freeze){
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();	
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					
					// Runs the sticker's own click listener, if one is set, before the handles
					// appear.
					layGroup.performClick();

					btndel.setVisibility(View.VISIBLE);
					btnrot.setVisibility(View.VISIBLE);
					btnscl.setVisibility(View.VISIBLE);
					bntflp.setVisibility(View.VISIBLE);
					imgring.setVisibility(View.VISIBLE);
					
					// Offset of the finger from the sticker's top-left margins. Each move
					// subtracts it, so the point first grabbed stays under the finger.
					basex = (int) (event.getRawX() - params.leftMargin);
					basey = (int) (event.getRawY() - params.topMargin);
					
					break;
					
				case MotionEvent.ACTION_UP:

					break;

				case MotionEvent.ACTION_MOVE:

					int x = (int) event.getRawX();
					int y = (int) event.getRawY();

					layBg = (RelativeLayout) getParent();

					// The new left margin must exceed minus half the raw finger x and stay below
					// the parent width minus half the sticker width. With a parent 1080 wide and a
					// sticker 540 wide it must stay under 810, and at finger x 200 it must exceed
					// −100. Each axis is checked on its own, so one can stop at an edge while the
					// other keeps moving.
					if((x-basex) > -(x * 1 / 2) && (x-basex)  < (layBg.getWidth()  - layGroup.getWidth() / 2)){
						params.leftMargin = x-basex;
					}
					if((y-basey) > -(y * 1 / 2) && (y-basey)  < (layBg.getHeight() - layGroup.getHeight() / 2)){
						params.topMargin = y-basey;
					}
					// Large negative right and bottom margins give RelativeLayout more room for
					// the child, so the sticker keeps its size when pushed past the right or
					// bottom edge.
					params.rightMargin = -1000;
					params.bottomMargin = -1000;

					layGroup.setLayoutParams(params);


					if(CommonUtilities.arrayListStickerView.size() != 0){

						for (int i = 0; i < CommonUtilities.arrayListStickerView.size(); i++) {				

							if (layGroup == CommonUtilities.arrayListStickerView.get(i)){
								try {
									// getX, getY, getWidth and getHeight still show the last
									// finished layout, not the params set just above, so the stored
									// position trails the finger by one move.
									int width = layGroup.getWidth();
									int height = layGroup.getHeight();
									float x1 = layGroup.getX();
									float y1 = layGroup.getY();
									float rotation = layGroup.getRotation();

									CommonUtilities.arrayListStickerView.set(i, layGroup);
									// Stores the finger offset as basex and basey and the margl
									// and margt of the last resize, alongside the current size,
									// place and rotation.
									CommonUtilities.arrayListSticker.set(i, new CommonUtil(drawable,height,width,basex,basey,margl,margt,(int)x1,(int)y1,(int)rotation));
									break;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}


					break;		
				}
				layGroup.invalidate();
				gestureDetector.onTouchEvent(event);
			}
			return true;
		}
	}
	
	/**
	 * Corner handle that resizes width and height separately. The drag is measured in the
	 * sticker's rotated frame, so dragging along the sticker's own x axis widens it whatever its
	 * rotation. The margins are set back to their touch-down values rather than moved.
	 */
	class ImageScale1 implements View.OnTouchListener {
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(!freeze){
				int newHeight,newwidth;
				int X = (int) event.getRawX();
				int Y = (int) event.getRawY();
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					basex = X;
					basey = Y;
					basew = layGroup.getWidth();
					baseh = layGroup.getHeight();
					int[] location = new int[2];
					layGroup.getLocationOnScreen(location);
					margl = params.leftMargin;
					margt = params.topMargin;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				case MotionEvent.ACTION_MOVE:
					// Any corner drag resets the shared static counter, so the next constructor
					// creates a new sticker instead of restoring one.
					counter = 0;
					currx = X;
					curry = Y;

					float angle = (float) Math.toDegrees(Math.atan2(curry - basey, currx - basex));
					if (angle < 0) {
						angle += 360;
					}
					int distanceX = currx - basex;
					int distanceY = curry - basey;
					double distanceToRotate = Math.sqrt((distanceX * distanceX) + (distanceY * distanceY));

					// project the drag onto the sticker's rotated axes
					distanceX = (int) (distanceToRotate * Math.cos(Math.toRadians(angle - layGroup.getRotation())));
					// Example: with rotation 90 and a drag of 50 px straight down, angle is 90 and
					// the length 50, so distanceX = 50 × cos 0 = 50 and the width grows by 100.
					newwidth = basew + distanceX * 2;

					distanceToRotate = Math.sqrt((distanceX * distanceX) + (distanceY * distanceY));
					// The length is computed again from the projected distanceX and the raw
					// distanceY before it is projected on the y axis. In the example above it is
					// √(50² + 50²) ≈ 70.7, times sin 0, so the height does not change.
					distanceY = (int) (distanceToRotate * Math.sin(Math.toRadians(angle - layGroup.getRotation())));
					newHeight = baseh + distanceY * 2;

					// Both sizes must lie strictly between size[0]/6 and 1.5 × size[0] at once; if
					// either falls outside, neither changes.
					if(newwidth > size[0]/6 && newwidth < size[0]/2+size[0] && newHeight > size[0]/6 && newHeight < size[0]/2+size[0]){
						params.width = newwidth;
						params.leftMargin = margl ;
						params.height = newHeight;
						params.topMargin = margt ;
					}
					layGroup.setLayoutParams(params);

					if(CommonUtilities.arrayListStickerView.size() != 0){

						for (int i = 0; i < CommonUtilities.arrayListStickerView.size(); i++) {				

							if (layGroup == CommonUtilities.arrayListStickerView.get(i)){
								try {
									// Like the values in the drag handler, these come from the
									// previous layout pass.
									int width = layGroup.getWidth();
									int height = layGroup.getHeight();
									float x1 = layGroup.getX();
									float y1 = layGroup.getY();
									float rotation = layGroup.getRotation();
									CommonUtilities.arrayListStickerView.set(i, layGroup);
									CommonUtilities.arrayListSticker.set(i, new CommonUtil(drawable,height,width,basex,basey,margl,margt,(int)x1,(int)y1,(int)rotation));

									Log.e("Rotation : ", ""+CommonUtilities.arrayListSticker.get(i).getRotation());
									Log.e("X Pos : ", ""+CommonUtilities.arrayListSticker.get(i).getCurrentX());
									Log.e("Y Pos : ", ""+CommonUtilities.arrayListSticker.get(i).getCurrentY());
									Log.e("Width Pos : ", ""+CommonUtilities.arrayListSticker.get(i).getPrevW());
									Log.e("Height Pos : ", ""+CommonUtilities.arrayListSticker.get(i).getPrevH());
									Log.e("Size : ", CommonUtilities.arrayListSticker.size()+"");
									break;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
					break;
				}
				layGroup.invalidate();
			}
			return true;
		}
	}

	/**
	 * Uses the same corner math as ImageScale1, but the height is set to the new width and the
	 * entry stores the width for both sizes. The bounds check still tests the computed height, so
	 * a drag whose projected height leaves the range blocks the resize even though that height is
	 * not applied.
	 */
	class ImageScale implements View.OnTouchListener {
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(!freeze){
				int newHeight,newwidth;
				int X = (int) event.getRawX();
				int Y = (int) event.getRawY();
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					basex = X;
					basey = Y;
					basew = layGroup.getWidth();
					baseh = layGroup.getHeight();
					int[] location = new int[2];
					layGroup.getLocationOnScreen(location);
					margl = params.leftMargin;
					margt = params.topMargin;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				case MotionEvent.ACTION_MOVE:
					counter = 0;
					currx = X;
					curry = Y;

					float angle = (float) Math.toDegrees(Math.atan2(curry - basey, currx - basex));
					if (angle < 0) {
						angle += 360;
					}
					int distanceX = currx - basex;
					int distanceY = curry - basey;
					double distanceToRotate = Math.sqrt((distanceX * distanceX) + (distanceY * distanceY));

					// project the drag onto the sticker's rotated axes
					distanceX = (int) (distanceToRotate * Math.cos(Math.toRadians(angle - layGroup.getRotation())));
					newwidth = basew + distanceX * 2;

					distanceToRotate = Math.sqrt((distanceX * distanceX) + (distanceY * distanceY));
					distanceY = (int) (distanceToRotate * Math.sin(Math.toRadians(angle - layGroup.getRotation())));
					newHeight = baseh + distanceY * 2;

					// keeps the sticker square
					if(newwidth > size[0]/6 && newwidth < size[0]/2+size[0] && newHeight > size[0]/6 && newHeight < size[0]/2+size[0]){
						params.width = newwidth;
						params.leftMargin = margl ;
						params.height = newwidth;
						params.topMargin = margt ;
					}
					layGroup.setLayoutParams(params);

					if(CommonUtilities.arrayListStickerView.size() != 0){

						for (int i = 0; i < CommonUtilities.arrayListStickerView.size(); i++) {				

							if (layGroup == CommonUtilities.arrayListStickerView.get(i)){
								try {
									int width = layGroup.getWidth();
									float x1 = layGroup.getX();
									float y1 = layGroup.getY();
									float rotation = layGroup.getRotation();
									CommonUtilities.arrayListStickerView.set(i, layGroup);
									CommonUtilities.arrayListSticker.set(i, new CommonUtil(drawable,width,width,basex,basey,margl,margt,(int)x1,(int)y1,(int)rotation));

									Log.e("Rotation : ", ""+CommonUtilities.arrayListSticker.get(i).getRotation());
									Log.e("X Pos : ", ""+CommonUtilities.arrayListSticker.get(i).getCurrentX());
									Log.e("Y Pos : ", ""+CommonUtilities.arrayListSticker.get(i).getCurrentY());
									Log.e("Width Pos : ", ""+CommonUtilities.arrayListSticker.get(i).getPrevW());
									Log.e("Height Pos : ", ""+CommonUtilities.arrayListSticker.get(i).getPrevH());
									Log.e("Size : ", CommonUtilities.arrayListSticker.size()+"");
									break;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
					break;
				}

				layGroup.invalidate();
			}
			return true;
		}
	}
}
