/*
 * Shows one sticker image inside a box that the user can drag, resize, rotate, flip and delete on
 * an Android screen. Each constructor inflates the same layout into the box and wires a touch or
 * click listener to the image and to each handle. It then either creates a new box or, when the
 * static counter is non-zero, rebuilds one from the saved entry at CommonUtilities.SPi. A new box
 * is appended to two static lists in CommonUtilities, one holding the view and one its geometry,
 * and the drag, zoom and delete handlers find the box's index in the first list to update or
 * remove the matching entry in the second. The handlers share scratch fields that they fill on
 * touch down and read on move, and setFreeze turns all of them off.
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
 * The view is its own box: every constructor sets layGroup to this, so layout params, rotation and
 * the identity checks against the shared lists all apply to the instance itself.
 */
public class ClipSticker1 extends RelativeLayout {

    Activity cntx;

    boolean isShadow;
    /**
     * Set by the first setImage call after construction or after resetImage, and kept until
     * resetImage clears it; shadowBitmap is built from it at the same moment.
     */
    Bitmap originalBitmap;
    Bitmap shadowBitmap;
    /**
     * Applied to the image on every setImage call, so a value set through adjustOpacity survives a
     * bitmap swap.
     */
    float opacity = 1.0F;
    String imageUri;

    RelativeLayout layBg;
    RelativeLayout layGroup;
    ImageView image;
    Button btnscl,btnrot,bntflp,btndel,right,bottom;
    RelativeLayout layoutMain;
    Button imgring;
    Drawable drawable;
    /**
     * Screen size from StickerCommon; size[0] alone sets the default box size and every resize
     * bound.
     */
    int[] size;

    /**
     * Scratch state shared by all the touch handlers: each handler overwrites some of basex,
     * basey, basew, baseh, margl and margt on its own down event and reads them back on move, so
     * their meaning depends on which handle was pressed last. The constructors also load them from
     * a saved entry, and the drag and zoom handlers write basex and basey into the shared list.
     */
    int basex,basey,basew,baseh,margl,margr,margb,margt,currx,curry,rotation;
    /**
     * Rotation pivot in the parent's coordinates, set when the rotate handle goes down.
     */
    int pivx,pivy;
    /**
     * Box rotation at the moment the rotate handle went down; each move adds the turned angle to
     * it.
     */
    float startDegree;
    public LayoutInflater mInflater;

    int newwidth;
    int pos=0;
    /**
     * Static, so shared by every instance: at zero a constructor builds a new box and appends it
     * to the shared lists, and any other value makes it rebuild from the saved entry at
     * CommonUtilities.SPi. ImageScale sets it back to zero on each move.
     */
    public static int counter;

    /**
     * Display size in pixels from the display metrics; setLocation places a new box from these,
     * while size[0] drives sizing.
     */
    int width,height;

    /**
     * While true, every touch and click handler returns at once, so the box cannot be moved,
     * resized, rotated, flipped or deleted.
     */
    boolean freeze = false;

    DoubleTapListener doubleTaplistener;

    /**
     * Fresh branch: the box starts as a size[0]/2 square and, when the drawable's intrinsic height
     * is below that, drops to size[0]/3 high. With size[0] = 1080 that is 540 by 540, or 540 by
     * 360 for a 200 px tall drawable. The box is then placed by setLocation and registered in both
     * shared lists. Restore branch: size, margins, position and rotation come from the entry at
     * SPi.
     */
    public ClipSticker1(Activity cntx,Drawable drawble,String path,String sticker) {
        super(cntx);
        DisplayMetrics displaymetrics = cntx.getResources().getDisplayMetrics();
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;
        this.cntx = cntx;
        StickerCommon freeSticker = new StickerCommon(this.cntx);
        size = freeSticker.getScreenSizeInPixels();
        layGroup=this;
        pivx=0;pivy=0;

        if(counter==0){
            basex=0;basey=0;

            mInflater = (LayoutInflater) cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mInflater.inflate(R.layout.clipsticker,this,true);
            // Default square box; it may be replaced just below once the drawable's height is
            // compared.
            layGroup.setLayoutParams(new LayoutParams(size[0]/2, size[0]/2));

            image=(ImageView) this.findViewById(R.id.stikerimage);
            image.setTag(0);

            btndel=(Button) this.findViewById(R.id.close);
            btnrot=(Button) this.findViewById(R.id.rotate);
            btnscl=(Button) this.findViewById(R.id.zoom);
            right=(Button) this.findViewById(R.id.right);
            bottom=(Button) this.findViewById(R.id.bottom);
            bntflp=(Button) this.findViewById(R.id.flip);
            imgring=(Button) this.findViewById(R.id.outring);

            image.setImageDrawable(drawble);

            // Each handle gets its own listener instance, and all of them act on layGroup rather
            // than on the button that was touched.
            image.setOnTouchListener(new ImageTouch());
            btnscl.setOnTouchListener(new ImageScale());
            right.setOnTouchListener(new RightScale());
            bottom.setOnTouchListener(new BottomScale());
            btnrot.setOnTouchListener(new ImageRotate());
            btndel.setOnClickListener(new ImageDelete());
            bntflp.setOnClickListener(new ImageFlip());

            this.drawable=drawble;

            Log.e("LW1", ""+drawble.getIntrinsicWidth());
            Log.e("LH1", ""+drawble.getIntrinsicHeight());

            Log.e("H1", ""+size[0]/2);

            // Compared in raw pixels: the drawable's intrinsic height against half of size[0].
            if(size[0]/2 > drawble.getIntrinsicHeight()){
                Log.e("LW1", ""+drawble.getIntrinsicWidth());
                layGroup.setLayoutParams(new LayoutParams((size[0]/2), size[0]/3));
            }

            // Runs after the size is final, so basew and baseh copy the adjusted size into the
            // list entry created below.
            setLocation();

            // Both lists are appended together so their indexes stay aligned. The entry holds the
            // size (height first, as CommonUtil takes it) and place that setLocation gave the box.
            CommonUtilities.arrayListStickerView.add(layGroup);
            CommonUtilities.arrayListSticker.add(new CommonUtil(drawble,baseh, basew, basex, basey,margl,margt,currx,curry,0));

            pos=pos+1;

            Log.e("Size : ", ""+CommonUtilities.arrayListSticker.size());

        }else{
            // Restore the sticker state saved at index SPi
            basex=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getPrevX();
            basey=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getPrevY();
            basew=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getPrevW();
            baseh=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getPrevH();
            margl=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getMargL();
            margt=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getMargT();
            currx=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getCurrentX();
            curry=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getCurrentY();

            // Rotation is held as an int, so a restored box loses any fraction of a degree.
            rotation=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getRotation();

            // Logs the view's own rotation, which is still 0 here because restoreLocation has not
            // run yet.
            Log.e("Rotation : ", ""+layGroup.getRotation());
            Log.e("ML Pos : ", ""+margl);
            Log.e("MT Pos : ", ""+margt);
            Log.e("CX Pos : ", ""+currx);
            Log.e("CY Pos : ", ""+curry);
            Log.e("Width Pos : ", ""+basew);
            Log.e("Height Pos : ", ""+baseh);

            mInflater = (LayoutInflater) cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mInflater.inflate(R.layout.clipsticker,this,true);

            image=(ImageView) this.findViewById(R.id.stikerimage);
            image.setTag(0);

            layoutMain=(RelativeLayout) this.findViewById(R.id.layout);

            // The saved width and height become the box size. restoreLocation then applies the saved
            // position and rotation.
            layGroup.setLayoutParams(new LayoutParams(basew, baseh));

            btndel=(Button) this.findViewById(R.id.close);
            btnrot=(Button) this.findViewById(R.id.rotate);
            btnscl=(Button) this.findViewById(R.id.zoom);
            right=(Button) this.findViewById(R.id.right);
            bottom=(Button) this.findViewById(R.id.bottom);
            bntflp=(Button) this.findViewById(R.id.flip);
            imgring=(Button) this.findViewById(R.id.outring);

            image.setImageDrawable(drawble);

            image.setOnTouchListener(new ImageTouch());
            btnscl.setOnTouchListener(new ImageScale());
            right.setOnTouchListener(new RightScale());
            bottom.setOnTouchListener(new BottomScale());
            btnrot.setOnTouchListener(new ImageRotate());
            btndel.setOnClickListener(new ImageDelete());
            bntflp.setOnClickListener(new ImageFlip());

            this.drawable=drawble;

            // Must follow the setLayoutParams call above: restoreLocation edits the params already
            // attached to the box and only adds the margins and rotation.
            restoreLocation();
        }
    }

    /**
     * Same two branches as the first constructor. The only difference in the fresh branch is the
     * short-drawable height, which here is the drawable's intrinsic height run through
     * convertSpToPixels instead of size[0]/3; a 200 px tall drawable at a scaled density of 2
     * gives a 400 px high box.
     */
    public ClipSticker1(Activity cntx, Drawable drawble) {
        super(cntx);
        DisplayMetrics displaymetrics = cntx.getResources().getDisplayMetrics();
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;
        this.cntx = cntx;
        StickerCommon freeSticker = new StickerCommon(this.cntx);
        size = freeSticker.getScreenSizeInPixels();
        layGroup=this;
        pivx=0;pivy=0;

        if(counter==0){
            basex=0;basey=0;

            mInflater = (LayoutInflater) cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mInflater.inflate(R.layout.clipsticker,this,true);
            layGroup.setLayoutParams(new LayoutParams(size[0]/2, size[0]/2));

            image=(ImageView) this.findViewById(R.id.stikerimage);
            image.setTag(0);

            btndel=(Button) this.findViewById(R.id.close);
            btnrot=(Button) this.findViewById(R.id.rotate);
            btnscl=(Button) this.findViewById(R.id.zoom);
            right=(Button) this.findViewById(R.id.right);
            bottom=(Button) this.findViewById(R.id.bottom);
            bntflp=(Button) this.findViewById(R.id.flip);
            imgring=(Button) this.findViewById(R.id.outring);

            image.setImageDrawable(drawble);

            image.setOnTouchListener(new ImageTouch());
            btnscl.setOnTouchListener(new ImageScale());
            right.setOnTouchListener(new RightScale());
            bottom.setOnTouchListener(new BottomScale());
            btnrot.setOnTouchListener(new ImageRotate());
            btndel.setOnClickListener(new ImageDelete());
            bntflp.setOnClickListener(new ImageFlip());

            this.drawable=drawble;

            Log.e("LW1", ""+drawble.getIntrinsicWidth());
            Log.e("LH1", ""+drawble.getIntrinsicHeight());

            Log.e("H1", ""+size[0]/2);

            if(size[0]/2 > drawble.getIntrinsicHeight()){
                Log.e("LW1", ""+drawble.getIntrinsicWidth());
                layGroup.setLayoutParams(new LayoutParams((size[0]/2), convertSpToPixels(drawble.getIntrinsicHeight(), cntx)));
            }

            setLocation();
            CommonUtilities.arrayListStickerView.add(layGroup);
            CommonUtilities.arrayListSticker.add(new CommonUtil(drawble,baseh, basew, basex, basey,margl,margt,currx,curry,0));

            pos=pos+1;

            Log.e("Size : ", ""+CommonUtilities.arrayListSticker.size());

        }else{
            // Restore the sticker state saved at index SPi
            basex=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getPrevX();
            basey=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getPrevY();
            basew=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getPrevW();
            baseh=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getPrevH();
            margl=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getMargL();
            margt=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getMargT();
            currx=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getCurrentX();
            curry=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getCurrentY();

            rotation=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getRotation();

            Log.e("Rotation : ", ""+layGroup.getRotation());
            Log.e("ML Pos : ", ""+margl);
            Log.e("MT Pos : ", ""+margt);
            Log.e("CX Pos : ", ""+currx);
            Log.e("CY Pos : ", ""+curry);
            Log.e("Width Pos : ", ""+basew);
            Log.e("Height Pos : ", ""+baseh);

            mInflater = (LayoutInflater) cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mInflater.inflate(R.layout.clipsticker,this,true);

            image=(ImageView) this.findViewById(R.id.stikerimage);
            image.setTag(0);

            layoutMain=(RelativeLayout) this.findViewById(R.id.layout);

            layGroup.setLayoutParams(new LayoutParams(basew, baseh));

            btndel=(Button) this.findViewById(R.id.close);
            btnrot=(Button) this.findViewById(R.id.rotate);
            btnscl=(Button) this.findViewById(R.id.zoom);
            right=(Button) this.findViewById(R.id.right);
            bottom=(Button) this.findViewById(R.id.bottom);
            bntflp=(Button) this.findViewById(R.id.flip);
            imgring=(Button) this.findViewById(R.id.outring);

            image.setImageDrawable(drawble);

            image.setOnTouchListener(new ImageTouch());
            btnscl.setOnTouchListener(new ImageScale());
            right.setOnTouchListener(new RightScale());
            bottom.setOnTouchListener(new BottomScale());
            btnrot.setOnTouchListener(new ImageRotate());
            btndel.setOnClickListener(new ImageDelete());
            bntflp.setOnClickListener(new ImageFlip());

            this.drawable=drawble;

            restoreLocation();
        }
    }

    /**
     * Same two branches again, but the fresh branch keeps the size[0]/2 square whatever the
     * drawable's size.
     */
    public ClipSticker1(Activity cntx, String uri,Drawable drawble) {
        super(cntx);
        DisplayMetrics displaymetrics = cntx.getResources().getDisplayMetrics();
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;
        this.cntx = cntx;
        StickerCommon freeSticker = new StickerCommon(this.cntx);
        size = freeSticker.getScreenSizeInPixels();
        layGroup=this;
        pivx=0;pivy=0;

        if(counter==0){
            basex=0;basey=0;

            mInflater = (LayoutInflater) cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mInflater.inflate(R.layout.clipsticker,this,true);
            layGroup.setLayoutParams(new LayoutParams(size[0]/2, size[0]/2));

            image=(ImageView) this.findViewById(R.id.stikerimage);
            image.setTag(0);

            btndel=(Button) this.findViewById(R.id.close);
            btnrot=(Button) this.findViewById(R.id.rotate);
            btnscl=(Button) this.findViewById(R.id.zoom);
            right=(Button) this.findViewById(R.id.right);
            bottom=(Button) this.findViewById(R.id.bottom);
            bntflp=(Button) this.findViewById(R.id.flip);
            imgring=(Button) this.findViewById(R.id.outring);

            image.setImageDrawable(drawble);

            image.setOnTouchListener(new ImageTouch());
            btnscl.setOnTouchListener(new ImageScale());
            right.setOnTouchListener(new RightScale());
            bottom.setOnTouchListener(new BottomScale());
            btnrot.setOnTouchListener(new ImageRotate());
            btndel.setOnClickListener(new ImageDelete());
            bntflp.setOnClickListener(new ImageFlip());

            this.drawable=drawble;

            setLocation();
            CommonUtilities.arrayListStickerView.add(layGroup);
            CommonUtilities.arrayListSticker.add(new CommonUtil(drawble,baseh, basew, basex, basey,margl,margt,currx,curry,0));

            pos=pos+1;

            Log.e("Size : ", ""+CommonUtilities.arrayListSticker.size());

        }else{
            // Restore the sticker state saved at index SPi
            basex=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getPrevX();
            basey=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getPrevY();
            basew=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getPrevW();
            baseh=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getPrevH();
            margl=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getMargL();
            margt=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getMargT();
            currx=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getCurrentX();
            curry=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getCurrentY();

            rotation=CommonUtilities.arrayListSticker.get(CommonUtilities.SPi).getRotation();

            Log.e("Rotation : ", ""+layGroup.getRotation());
            Log.e("ML Pos : ", ""+margl);
            Log.e("MT Pos : ", ""+margt);
            Log.e("CX Pos : ", ""+currx);
            Log.e("CY Pos : ", ""+curry);
            Log.e("Width Pos : ", ""+basew);
            Log.e("Height Pos : ", ""+baseh);

            mInflater = (LayoutInflater) cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mInflater.inflate(R.layout.clipsticker,this,true);

            image=(ImageView) this.findViewById(R.id.stikerimage);
            image.setTag(0);

            layoutMain=(RelativeLayout) this.findViewById(R.id.layout);

            layGroup.setLayoutParams(new LayoutParams(basew, baseh));

            btndel=(Button) this.findViewById(R.id.close);
            btnrot=(Button) this.findViewById(R.id.rotate);
            btnscl=(Button) this.findViewById(R.id.zoom);
            right=(Button) this.findViewById(R.id.right);
            bottom=(Button) this.findViewById(R.id.bottom);
            bntflp=(Button) this.findViewById(R.id.flip);
            imgring=(Button) this.findViewById(R.id.outring);

            image.setImageDrawable(drawble);

            image.setOnTouchListener(new ImageTouch());
            btnscl.setOnTouchListener(new ImageScale());
            right.setOnTouchListener(new RightScale());
            bottom.setOnTouchListener(new BottomScale());
            btnrot.setOnTouchListener(new ImageRotate());
            btndel.setOnClickListener(new ImageDelete());
            bntflp.setOnClickListener(new ImageFlip());

            this.drawable=drawble;

            restoreLocation();
        }
    }

    /**
     * Treats the value as sp and scales it by the display's scaled density through
     * TypedValue.applyDimension, truncating the result to int.
     */
    public int convertSpToPixels(float sp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Places a fresh box at fixed offsets from the display size and copies its size and margins
     * into the fields the constructor stores. With a 1080 by 1920 display the top margin is 1920/4
     * - 80 = 400 and the left margin 1080/3 - 50 = 310.
     */
    public void setLocation(){
        layBg=(RelativeLayout) this.getParent();
        RelativeLayout.LayoutParams params = (LayoutParams) layGroup.getLayoutParams();

        params.topMargin = (height/4)-80;
        params.leftMargin = (width/3)-50;

        layGroup.setLayoutParams(params);
        // Kept for the box's stored entry.
        basew = params.width;
        baseh = params.height;
        currx = params.leftMargin;
        curry = params.topMargin;
    }

    /**
     * Applies the saved margins and rotation to the params already on the box, so the width and
     * height must be set beforehand, as the restore branch does.
     */
    public void restoreLocation(){
        layBg=(RelativeLayout) this.getParent();
        RelativeLayout.LayoutParams params = (LayoutParams) layGroup.getLayoutParams();

        params.topMargin = curry;
        params.leftMargin = currx;

        layGroup.setLayoutParams(params);
        layGroup.setRotation(rotation);
    }

    /**
     * Offsets the image's id by 10000 from the box's id so the two do not share one; the box needs
     * its own id before this call.
     */
    public void setImageId(){
        image.setId(layGroup.getId() + 10000);
    }

    /**
     * Hides every handle, including right and bottom, leaving only the image. A later touch on the
     * image shows delete, rotate, zoom, flip and the ring again, but not right or bottom.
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

    public void changeImageView(String imageUri){
    }

    /**
     * LightingColorFilter with an add of 0 multiplies each colour channel by the matching channel
     * of color divided by 255, so 0xFF8080 keeps red and roughly halves green and blue. The old
     * filter is cleared first, the colour goes into the tag so setImage can reapply it after a
     * bitmap swap, and a long click is fired on the box.
     */
    public void setColor(int color){
        image.getDrawable().setColorFilter(null);
        image.getDrawable().setColorFilter(new LightingColorFilter(color, 0));

        image.setTag(color);
        layGroup.performLongClick();
    }

    @SuppressLint("NewApi")
    public void setImage(Bitmap bmp){
        if (originalBitmap == null) {
            originalBitmap = bmp;
            shadowBitmap = shadowImage(originalBitmap);
        }

        if (isShadow) {
            image.setImageBitmap(shadowBitmap);
        } else {
            image.setImageBitmap(originalBitmap);
            image.setBackgroundResource(0);
        }

        image.setAlpha(opacity);
        // The tag must hold an Integer because it is cast here; the constructors set it to 0,
        // which means no colour was chosen yet.
        if ((Integer) image.getTag() != 0) {
            setColor((Integer) image.getTag());
        }

        layGroup.performLongClick();
    }

    public void setFreeze(boolean freeze){
        this.freeze = freeze;
    }

    /**
     * Redraws through setImage with the cached bitmap, so setImage must already have stored one;
     * the long click fires twice, once inside setImage and once here.
     */
    public void showShadow(boolean isShadow) {
        this.isShadow = isShadow;
        setImage(originalBitmap);
        layGroup.performLongClick();
    }

    /**
     * Builds a grey silhouette of src at the same size. extractAlpha returns an alpha-only copy
     * plus the offset to draw it at, and drawing an alpha-only bitmap paints it in the paint's
     * colour, here opaque 0xFF555555, so each result pixel takes that grey at the source pixel's
     * alpha and transparent areas stay empty.
     */
    public Bitmap shadowImage(Bitmap src) {
        Bitmap dest = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(dest);
        int[] brushOffset = new int[2];
        Bitmap tempBitmap = src.extractAlpha(new Paint(), brushOffset);
        // Same width and height as the mask, so the size does not change.
        Bitmap shadowBit = Bitmap.createScaledBitmap(tempBitmap,tempBitmap.getWidth(),tempBitmap.getHeight() ,false);
        Paint shadow = new Paint();
        shadow.setColor(0xFF555555);
        c.drawBitmap(shadowBit, brushOffset[0], brushOffset[1], shadow);
        // Only the mask from extractAlpha is recycled here; dest is returned to the caller.
        tempBitmap.recycle();
        return dest;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void adjustOpacity(float op) {
        this.opacity = op;
        image.setAlpha(op);
    }

    @SuppressLint("NewApi")
    public float getOpacity() {
        return image.getAlpha();
    }

    /**
     * Clearing the cached bitmap lets the next setImage call adopt a new bitmap and rebuild its
     * shadow.
     */
    public void resetImage() {
        originalBitmap = null;
        layGroup.performLongClick();
    }

    /**
     * Zoom handle: dragging resizes the box to a square, measuring the drag along the box's
     * rotated axes. The new side is twice the projection plus the width at touch down, taken only
     * while both candidate sizes lie strictly between size[0]/6 and 3*size[0]/2, and this box's
     * geometry entry is rewritten on every move.
     */
    class ImageScale implements OnTouchListener {
        @Override
        @SuppressLint("ClickableViewAccessibility") @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public boolean onTouch(View v, MotionEvent event) {
            // Returns true, so a frozen box still consumes the touch.
            if(freeze)
                return freeze;

            RelativeLayout.LayoutParams params;
            final int X = (int) event.getRawX();
            final int Y = (int) event.getRawY();
            params = (LayoutParams) layGroup.getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // basew and baseh hold the box size; the move step adds to them.
                    basex = X;
                    basey = Y;
                    basew=layGroup.getWidth();
                    baseh=layGroup.getHeight();
                    layGroup.getLocationOnScreen(new int[2]);
                    margl=params.leftMargin;
                    margt=params.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Resets the static counter shared by all instances, so the next constructor
                    // call anywhere builds a fresh box.
                    counter=0;

                    currx=X;
                    curry=Y;

                    // Drag direction in degrees, mapped into 0 to 360; screen y grows downward, so
                    // a drag down and to the right gives a positive angle.
                    float angle = (float)Math.toDegrees(Math.atan2(curry-basey,currx-basex));
                    if(angle<0){
                        angle+=360;
                    }

                    int x = currx-basex;
                    int y = curry-basey;

                    // Project the drag vector onto the sticker's rotated axes
                    int l = (int)(Math.sqrt(Math.pow(x, 2)+Math.pow(y, 2)) * Math.cos(Math.toRadians(angle-layGroup.getRotation() )));
                    int l1 = (int)(Math.sqrt(Math.pow(l, 2)+Math.pow(y, 2)) * Math.sin(Math.toRadians(angle-layGroup.getRotation())));

                    // With basew 540 and baseh 540, that drag gives newx 600 and newy 620; with
                    // size[0] = 1080 both lie between 180 and 1620, so the box becomes 600 by 600.
                    int newx = l * 2 + basew;
                    int newy = (l1 *2) + baseh;

                    if(newx>(size[0]/6) && newx < ((3*size[0])/2) &&
                            newy>(size[0]/6) && newy < ((3*size[0])/2)){

                        // Width and height both take newx, so the box stays square and newy only
                        // takes part in the bounds test; the margins go back to their touch-down
                        // values.
                        params.width=newx;
                        params.leftMargin=margl;
                        params.height=newx;
                        params.topMargin=margt;
                    }
                    layGroup.setLayoutParams(params);

                    // Keep the saved sticker state in sync with this view
                    if(CommonUtilities.arrayListStickerView.size()==0){

                    }else{
                        // The width is stored in both size slots of the entry, matching the square
                        // box; the position stored is getX and getY, and the rotation is truncated
                        // to int.
                        int w = layGroup.getWidth();
                        float x2 =layGroup.getX();
                        float y2 =layGroup.getY();
                        float rotation =layGroup.getRotation();

                        // Finds this box by reference in the view list and rewrites the geometry
                        // entry at the same index, keeping both lists aligned; a successful write
                        // ends the loop.
                        for(int i=0;i<CommonUtilities.arrayListStickerView.size();i++){
                            if(layGroup==CommonUtilities.arrayListStickerView.get(i)){
                                try{
                                    CommonUtilities.arrayListStickerView.set(i, layGroup);
                                    CommonUtilities.arrayListSticker.set(i, new CommonUtil(drawable, w, w, basex,
                                            basey, margl, margt, (int)x2, (int)y2,(int)rotation));

                                    Log.e("Rotation : ", ""+CommonUtilities.arrayListSticker.get(i).getRotation());
                                    Log.e("X Pos : ", ""+CommonUtilities.arrayListSticker.get(i).getCurrentX());
                                    Log.e("Y Pos : ", ""+CommonUtilities.arrayListSticker.get(i).getCurrentY());
                                    Log.e("Width Pos : ", ""+CommonUtilities.arrayListSticker.get(i).getPrevW());
                                    Log.e("Height Pos : ", ""+CommonUtilities.arrayListSticker.get(i).getPrevH());
                                    Log.e("Size : ", ""+CommonUtilities.arrayListSticker.size());
                                    break;
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    break;
            }
            layGroup.invalidate();
            return true;
        }
    }

    /**
     * Rotate handle: turns the box about its centre by the change in the finger's angle around
     * that centre since touch down, added to the rotation the box had then.
     */
    class ImageRotate implements OnTouchListener {
        @Override
        @SuppressLint({ "ClickableViewAccessibility", "NewApi" })
        public boolean onTouch(View v, MotionEvent event) {
            if(freeze)
                return freeze;

            RelativeLayout.LayoutParams params;
            params = (LayoutParams) layGroup.getLayoutParams();
            layBg=(RelativeLayout) getParent();
            int[] ImageArray = new int[2];
            // Touch points are moved into the parent's coordinates so they compare with the
            // margin-based centre below.
            layBg.getLocationOnScreen(ImageArray);

            int x = (int) event.getRawX() - ImageArray[0];
            int y =(int)event.getRawY() - ImageArray[1];
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startDegree = layGroup.getRotation();
                    // Centre of the box from its margins plus half its size; it does not move as
                    // the box turns, since a view rotates about its centre by default.
                    pivx = (params.leftMargin) + (getWidth()/2);
                    pivy = (params.topMargin) + (getHeight()/2);

                    // Start vector from the sticker centre, y axis pointing up
                    basex = x - pivx;
                    basey = pivy - y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int Xdiff = x - pivx;
                    int Ydiff = pivy - y;
                    double startAngle = Math.toDegrees(Math.atan2(basey,basex));
                    double currentAngle = Math.toDegrees(Math.atan2(Ydiff,(Xdiff)));

                    // Pressing 100 px right of centre gives startAngle 0; moving to 100 px above
                    // centre gives currentAngle 90, so angle is -90, wrapped to 270, and a box at
                    // 0 degrees ends at 270. The int cast drops fractions of a degree before the
                    // wrap.
                    int angle = (int)(startAngle-currentAngle);
                    if (angle<0){
                        angle+=360;
                    }
                    float finalAngle = (startDegree+angle)%360;

                    layGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                    layGroup.setRotation(finalAngle);
                    break;
                case MotionEvent.ACTION_UP:

                    break;
            }
            layGroup.invalidate();
            return true;
        }
    }

    /**
     * Body drag: pressing the image selects the box and shows its main handles, and moving shifts
     * the box through its margins and rewrites its geometry entry. Each event that passes the
     * freeze check also goes to a gesture detector.
     */
    class ImageTouch implements OnTouchListener {

        final GestureDetector gestureDetector;
        ImageTouch(){
            gestureDetector = new GestureDetector(cntx, new SingleTap());
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent event) {

            if(freeze)
                return freeze;

            final RelativeLayout.LayoutParams params;
            params = (LayoutParams) layGroup.getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    layGroup.performClick();

                    btndel.setVisibility(View.VISIBLE);
                    btnrot.setVisibility(View.VISIBLE);
                    btnscl.setVisibility(View.VISIBLE);
                    bntflp.setVisibility(View.VISIBLE);
                    imgring.setVisibility(View.VISIBLE);

                    // Offset from the box's margin corner to the finger, kept so the box does not
                    // jump to the finger on the first move.
                    basex= (int)(event.getRawX()-params.leftMargin);
                    basey= (int)(event.getRawY()-params.topMargin);
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    layBg=(RelativeLayout) getParent();
                    // Each axis moves only while the new margin stays above minus half the finger
                    // coordinate and below the parent's size less half the box's. With x = 500,
                    // basex = 100, a 1080 wide parent and a 540 wide box, 400 lies between -250
                    // and 810 and is taken; the axes are tested separately, so the box can slide
                    // along one edge.
                    if(x - basex>-((x)*1/2) && x - basex<(layBg.getWidth()-(layGroup.getWidth()/2)))
                        params.leftMargin = x - basex;
                    if (y - basey>-((y)*1/2) && y-basey<(layBg.getHeight()-(layGroup.getHeight()/2)))
                        params.topMargin = y - basey;
                    params.rightMargin = -1000;
                    params.bottomMargin = -1000;
                    layGroup.setLayoutParams(params);

                    // Keep the saved sticker state in sync with this view
                    if(CommonUtilities.arrayListStickerView.size()==0){

                    }else{
                        // Unlike ImageScale, width and height are stored separately here; the
                        // basex and basey written into the entry are the drag offsets from touch
                        // down.
                        int w = layGroup.getWidth();
                        int h = layGroup.getHeight();
                        float x1 =layGroup.getX();
                        float y1 =layGroup.getY();
                        float rotation =layGroup.getRotation();

                        for(int i=0;i<CommonUtilities.arrayListStickerView.size();i++){
                            if(layGroup==CommonUtilities.arrayListStickerView.get(i)){
                                try{
                                    CommonUtilities.arrayListStickerView.set(i, layGroup);
                                    CommonUtilities.arrayListSticker.set(i, new CommonUtil(drawable, h, w, basex,
                                            basey, margl, margt, (int)x1, (int)y1,(int)rotation));
                                    break;
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    break;
            }
            layGroup.invalidate();
            // The detector only sees events that got past the freeze check.
            gestureDetector.onTouchEvent(event);
            return true;
        }
        /**
         * onDoubleTap returns false, so a double tap on the image is reported as unhandled.
         */
        class SingleTap extends GestureDetector.SimpleOnGestureListener {

            @Override
            public boolean onDoubleTap(MotionEvent view) {
                return false;
            }
        }
    }

    /**
     * Right handle: the width changes by twice the horizontal drag and the left margin moves back
     * by the drag, keeping the centre in place. With basew 540 a 30 px drag right gives a 600 wide
     * box with a left margin of margl - 30; widths outside size[0]/6 to 3*size[0]/2 are not
     * applied.
     */
    class RightScale implements OnTouchListener {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            if(freeze)
                return freeze;

            RelativeLayout.LayoutParams params;
            int X = (int) event.getRawX();
            int Y = (int) event.getRawY();
            params = (LayoutParams) layGroup.getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    basex = X;
                    basew=layGroup.getWidth();
                    baseh=Y;
                    layGroup.getLocationOnScreen(new int[2]);
                    margl=params.leftMargin;
                    margr=params.rightMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    int lx = X-basex;
                    int lw = (lx * 2) + basew;
                    int ml = margl - lx;
                    if(lw>(size[0]/6) && lw < ((3*size[0])/2)){

                        params.width=lw;
                        params.leftMargin=ml;
                    }
                    layGroup.setLayoutParams(params);

                    break;
            }
            layGroup.invalidate();
            return true;
        }
    }

    /**
     * Bottom handle: the vertical counterpart of RightScale, changing the height by twice the
     * vertical drag and moving the top margin back by the drag so the centre stays put. With baseh
     * 540 a 30 px drag down gives 600 high and a top margin of margt - 30.
     */
    class BottomScale implements OnTouchListener {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            if(freeze)
                return freeze;

            RelativeLayout.LayoutParams params;
            final int Y = (int) event.getRawY();
            params = (LayoutParams) layGroup.getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    basey= Y;
                    baseh= layGroup.getHeight();
                    layGroup.getLocationOnScreen(new int[2]);
                    margt=params.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    int ly = Y-basey;
                    int lh = (ly * 2) + baseh;
                    int mt = margt - ly;
                    if (lh>(size[0]/6) && lh < ((3*size[0])/2)){

                        params.height=lh;
                        params.topMargin=mt;
                    }
                    layGroup.setLayoutParams(params);
                    break;
            }
            layGroup.invalidate();
            return true;
        }
    }

    /**
     * Flip button: alternate clicks mirror the image horizontally and restore it; only the image
     * turns, while the box and its handles keep their orientation.
     */
    class ImageFlip implements OnClickListener {

        /**
         * Per-listener click count that hides the outer class's static counter inside this
         * listener; it cycles 1, 2 and back to 0.
         */
        public int counter = 0;

        @Override
        @SuppressLint("NewApi")
        public void onClick(View v) {
            // Counted before the freeze test, so a click on a frozen box still advances the cycle.
            counter=counter+1;
            if(freeze)
                return;

            layBg=(RelativeLayout) getParent();
            // The parent's click handling fires before the flip is applied.
            layBg.performClick();

            if (counter==1){
                image.setScaleX(-1);
            }
            if(counter==2){
                image.setScaleX(1);
                counter=0;
            }

        }
    }

    /**
     * Delete button: removes the box from its parent after firing the parent's click handling,
     * then drops the entry at this box's index from both shared lists together so the remaining
     * entries stay aligned.
     */
    class ImageDelete implements OnClickListener {

        @Override
        public void onClick(View v) {
            if(freeze)
                return;

            layBg=(RelativeLayout) getParent();
            layBg.performClick();
            layBg.removeView(layGroup);
            if(CommonUtilities.arrayListStickerView.size()==0){

            }else{
                // Matched by reference; the method returns after the first removal.
                for(int i=0;i<CommonUtilities.arrayListStickerView.size();i++){
                    if(layGroup==CommonUtilities.arrayListStickerView.get(i)){
                        try{
                            CommonUtilities.arrayListStickerView.remove(i);
                            CommonUtilities.arrayListSticker.remove(i);
                            Log.e("Size : ", ""+CommonUtilities.arrayListSticker.size());
                            return;
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public void setOnDoubleTapListener(DoubleTapListener l) {
        this.doubleTaplistener = l;
    }

    public interface DoubleTapListener{
        public void onDoubleTap();
    }
}
