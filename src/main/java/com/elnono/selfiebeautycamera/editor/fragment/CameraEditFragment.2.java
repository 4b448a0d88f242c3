package com.elnono.selfiebeautycamera.editor.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elnono.selfiebeautycamera.MaskableFrameLayout;
import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.adapter.DatabaseAdapter;
import com.elnono.selfiebeautycamera.beautystickers.ClipSticker;
import com.elnono.selfiebeautycamera.editor.adapter.CameraAcvMenu_Adapter;
import com.elnono.selfiebeautycamera.editor.adapter.CameraEditorFilterAdapter;
import com.elnono.selfiebeautycamera.editor.adapter.CameraFrame_Adapter;
import com.elnono.selfiebeautycamera.editor.adapter.CameraStickerAdapter;
import com.elnono.selfiebeautycamera.editor.adapter.CameraStickerCategoryAdapter;
import com.elnono.selfiebeautycamera.editor.utils.SingleBrushDrawingViewHandBlur;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog1;
import com.elnono.selfiebeautycamera.modelclass.StickerModel;
import com.elnono.selfiebeautycamera.multitoach.MultiTouchListener;
import com.elnono.selfiebeautycamera.stickersview.StickerView;
import it.sephiroth.android.library.widget.HListView;
import java.util.ArrayList;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Editor screen fragment. Most views sit in static fields, so every instance shares them and they
 * point at whatever view this class inflated most recently. It handles clicks, the text input
 * dialog callbacks and seek bar changes itself.
 */
public class CameraEditFragment extends Fragment implements View.OnClickListener,BubbleInputDialog.CompleteCallBack, BubbleInputDialog1.CompleteCallBack,DiscreteSeekBar.OnProgressChangeListener {

    static int DisplayHeight;
    static int DisplayWidth;
    public static Activity mContext;
    Display display;

    public static GPUImageView MainGPUImageView;
    public static MaskableFrameLayout imgMaskableFrameLayout;
    public static ImageView imgOriginal;
    public static ImageView imgFrame;
    public static ImageView imgBlur;
    static ImageView ic_Blurclear;

    public static SingleBrushDrawingViewHandBlur drawingView;

    public static RecyclerView Rcy_StickersData;
    static RelativeLayout drawing_view_container;
    static RelativeLayout drawing_view_container1;

    public static StickerView sticker_view;
    public static ImageView img_undo;
    public static ImageView img_Redo;
    static RelativeLayout RL_StickerView, Rl_BlurImageLayout;
    ImageView img_Close, img_ImageMain;
    public static View SecondView = null;

    ImageView LL_Filter, LL_Edit, LL_Text,LL_Style,LL_Other;

    public static LinearLayout LL_FilterMainMenu, LL_FilterSubMenu;
    static LinearLayout LL_FilterMenu,LL_StyleMenu,LL_TextMenu,LL_Frames,LL_CropView,LL_EditMenu
            ,LL_Footer,LL_EditTextView,LL_BlurView,LL_Fontstype,LL_EditFooter,LL_TextColor,LL_TextOpacity,LL_Adjuster,LL_PhotoFrame;
    static LinearLayout LL_Crop,LL_Rotate,LL_Vignette,LL_Brightness,LL_Contrast,LL_Saturation
            ,LL_hue,LL_WhiteBalance,LL_Exposure,LL_Sharpness;
    static LinearLayout LL_Linear, LL_Square, LL_Ripple,LL_Blur;

    static ImageView img_acv1, img_acv2, img_acv3, img_acv4, img_acv5, img_acv6, img_acv7, img_acv8, img_acv9,
                     img_acv10, img_acv11, img_acv12;
    public static ImageView frameimage2;
    ImageView ic_clear,img_CloseCrop,img_OkCrop;

    static TextView img_Crop1, img_Crop2, img_Crop3, img_Crop4, img_Crop5;

    static RecyclerView Rcv_FilterItem,curve_List1;
    static HListView curve_List;
    static CameraEditorFilterAdapter adapter;
    RecyclerView Rcv_Frames;
    RecyclerView Rcy_Stickers,Rcy_Font;

    static ImageView imgTextClose;
    FrameLayout FrameLayoutText;
    static TextView titletext;
    public static TextView textbubble;
    public static ImageView imgSave, imgSave1;

    DiscreteSeekBar BlurSeekBar_Adjuster,discreteSeekBarOpacity;
    DiscreteSeekBar SeekBar_Adjuster;
    ImageView Img_Effect;
    ImageView Img_EffectFrames;
    TextView TxtEffectName;
    TextView TxtEffectNameFrames;
    BubbleInputDialog1 mBubbleInputDialog;


    /**
     * Binds the editor views and restores state kept in CommonUtilities: undo/redo availability,
     * the chosen frame, the text overlay and the stickers. mContext must already be set, because
     * the frame and font restore read assets through it.
     */
    private void FindControls(View view) {

        display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayWidth = display.getWidth();

        img_Close = (ImageView) view.findViewById(R.id.img_Close);
        imgSave = (ImageView) view.findViewById(R.id.imgSave);
        imgSave1 = (ImageView) view.findViewById(R.id.imgSave1);
        img_ImageMain = (ImageView) view.findViewById(R.id.img_ImageMain);
        img_Redo = (ImageView) view.findViewById(R.id.img_Redo);
        img_undo = (ImageView) view.findViewById(R.id.img_undo);

        // An empty undo list disables the button and shows the dimmed icon. Any entry enables it.
        // Redo below follows the same rule.
        if (CommonUtilities.undoList.size() == 0) {
            img_undo.setEnabled(false);
            img_undo.setImageResource(R.drawable.ic_mainbackd);
        } else {
            img_undo.setImageResource(R.drawable.ic_mainback);
            img_undo.setEnabled(true);
        }

        if (CommonUtilities.RedoList.size() == 0) {
            img_Redo.setImageResource(R.drawable.ic_mainford);
            img_Redo.setEnabled(false);
        } else {
            img_Redo.setImageResource(R.drawable.ic_mainfor);
            img_Redo.setEnabled(true);
        }

        sticker_view = (StickerView) view.findViewById(R.id.sticker_view);

        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                DisplayWidth, DisplayWidth);//(width, height)
        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        LL_Filter = (ImageView) view.findViewById(R.id.LL_Filter);
        LL_Edit = (ImageView) view.findViewById(R.id.LL_Edit);
        LL_Text = (ImageView) view.findViewById(R.id.LL_Text);
        LL_Other = (ImageView) view.findViewById(R.id.LL_Other);
        LL_Style = (ImageView) view.findViewById(R.id.LL_Style);
        RL_StickerView = (RelativeLayout) view.findViewById(R.id.RL_StickerView);

        LL_EditMenu = (LinearLayout) view.findViewById(R.id.LL_EditMenu);
        LL_StyleMenu = (LinearLayout) view.findViewById(R.id.LL_StyleMenu);
        LL_Footer = (LinearLayout) view.findViewById(R.id.LL_Footer);
        LL_TextMenu = (LinearLayout) view.findViewById(R.id.LL_TextMenu);
        LL_Fontstype = (LinearLayout) view.findViewById(R.id.LL_Fontstype);
        LL_EditTextView = (LinearLayout) view.findViewById(R.id.LL_EditTextView);
        LL_TextColor = (LinearLayout) view.findViewById(R.id.LL_TextColor);
        LL_TextOpacity = (LinearLayout) view.findViewById(R.id.LL_TextOpacity);


        FrameLayoutText = (FrameLayout) view.findViewById(R.id.FrameLayoutText);
        imgTextClose = (ImageView) view.findViewById(R.id.imgTextClose);


        frameimage2 = (ImageView) view.findViewById(R.id.frameimage2);
        textbubble = (TextView) view.findViewById(R.id.textbubble);
        FrameLayoutText.setOnTouchListener(new MultiTouchListener());
        imgTextClose.setOnClickListener(this);

        titletext = (TextView) view.findViewById(R.id.titletext);


        drawing_view_container = (RelativeLayout) view.findViewById(R.id.drawing_view_container);
        drawing_view_container1 = (RelativeLayout) view.findViewById(R.id.drawing_view_container1);
        MainGPUImageView = (GPUImageView) view.findViewById(R.id.MainGPUImageView);
        Rcy_Stickers = (RecyclerView) view.findViewById(R.id.Rcy_Stickers);
        Rcy_StickersData = (RecyclerView) view.findViewById(R.id.Rcy_StickersData);
        // The sticker grid is as wide as the screen and 40% of that tall. For example, 1080 px
        // gives 1080 * 40 / 100 = 432 px. Multiplying before dividing keeps the integer result
        // exact for whole percentages.
        Rcy_StickersData.setLayoutParams(new LinearLayout.LayoutParams(DisplayWidth, ((DisplayWidth * 40) / 100)));

        Rcy_Font = (RecyclerView) view.findViewById(R.id.Rcy_Font);

        Rl_BlurImageLayout = (RelativeLayout) view.findViewById(R.id.Rl_BlurImageLayout);
        // With the drawing cache on, the rendered layout can be read back as a bitmap through
        // getDrawingCache.
        Rl_BlurImageLayout.setDrawingCacheEnabled(true);
        Rl_BlurImageLayout.buildDrawingCache();
        imgMaskableFrameLayout= (MaskableFrameLayout) view.findViewById(R.id.imgMaskableFrameLayout);
        imgOriginal = (ImageView) view.findViewById(R.id.imgOriginal);
        imgFrame = (ImageView) view.findViewById(R.id.imgFrame);
        imgFrame.setMaxWidth(DisplayWidth);
        imgFrame.setMaxHeight(DisplayHeight);

        imgBlur = (ImageView) view.findViewById(R.id.imgBlur);
        drawingView = (SingleBrushDrawingViewHandBlur) view.findViewById(R.id.drawingView);


        discreteSeekBarOpacity = (DiscreteSeekBar) view.findViewById(R.id.discrete3);
        discreteSeekBarOpacity.setOnProgressChangeListener(this);


        mBubbleInputDialog = new BubbleInputDialog1(getActivity());
        mBubbleInputDialog.setCompleteCallBack(this);


        img_Close.setOnClickListener(this);
        LL_Filter.setOnClickListener(this);
        LL_Edit.setOnClickListener(this);
        LL_Text.setOnClickListener(this);
        LL_Style.setOnClickListener(this);
        LL_Fontstype.setOnClickListener(this);
        LL_EditTextView.setOnClickListener(this);
        LL_TextColor.setOnClickListener(this);
        LL_TextOpacity.setOnClickListener(this);

        img_undo.setOnClickListener(this);
        img_Redo.setOnClickListener(this);
        RL_StickerView.setOnClickListener(this);
        LL_Other.setOnClickListener(this);
        imgSave.setOnClickListener(this);
        imgSave1.setOnClickListener(this);


        // This needs Rcy_Stickers and Rcy_StickersData, which are found above. Moving this call
        // earlier would hit null views.
        getFilesFromAssets();

        FilterControls(view);

        FontDate("Fonts");


        SingleflyIn(Rcy_Font);
        // Records the font list as the panel currently slid in.
        SecondView = Rcy_Font;

            // PrevFrame 0 means no frame is restored, so framelist entry 0 is never drawn here.
            // Any other value must be a valid framelist index. The asset path is "dirName/frame".
            if (CommonUtilities.PrevFrame != 0) {
                frameimage2.setImageBitmap(CommonUtilities.getBitmapFromAsset(CommonUtilities.framelist.get(CommonUtilities.PrevFrame).getDirName() + "/" + CommonUtilities.framelist.get(CommonUtilities.PrevFrame).getFrame(), mContext));
            }


        // The overlay is shown and restored only when saved text exists.
        if (!CommonUtilities.OtherText.equals("")){

            FrameLayoutText.setVisibility(View.VISIBLE);
            textbubble.setText(CommonUtilities.OtherText);
            textbubble.setTextColor(CommonUtilities.PrevTextColor);

            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), CommonUtilities.PrevTextFont);
            textbubble.setTypeface(typeface);

            // convert the stored opacity percentage into an alpha value
            int alpha = 255 * CommonUtilities.PrevOpacity / 100;
            // withAlpha changes only the alpha of the colour set above, so the colour must be
            // applied first. For example, PrevOpacity 50 gives 255 * 50 / 100 = 127. Dividing
            // first would give 0.
            textbubble.setTextColor(textbubble.getTextColors().withAlpha(alpha));

        }
        // Re-adds each saved sticker in list order. CommonUtilities.drawable and SPi are set for
        // index i before each ClipStickerS call.
        if (CommonUtilities.arrayListSticker.size() != 0) {

            for (int i = 0; i < CommonUtilities.arrayListSticker.size(); i++) {

                CommonUtilities.drawable = CommonUtilities.arrayListSticker.get(i).getDrawable();
                CommonUtilities.SPi = i;

                ClipStickerS();
            }

            // After the loop SPi is the last index, unless ClipStickerS changed it. Then
            // ClipSticker.counter and SPi go back to 0.
            if (CommonUtilities.SPi == CommonUtilities.arrayListSticker.size() - 1) {
                ClipSticker.counter=0;
                CommonUtilities.SPi = 0;
            }

        }
        else {
            // With no saved stickers the counter is also reset, so both branches start it from 0.
            ClipSticker.counter=0;
        }

        StyleControls(view);
        OtherMenuControls(view);

    }

    /**
     * Binds the filter menus, the twelve curve buttons and the curve preset list. Every button
     * routes clicks to this fragment.
     */
    private void FilterControls(View view) {

        LL_FilterMainMenu = (LinearLayout) view.findViewById(R.id.LL_FilterMainMenu);
        LL_FilterSubMenu = (LinearLayout) view.findViewById(R.id.LL_FilterSubMenu);
        LL_FilterMenu = (LinearLayout) view.findViewById(R.id.LL_FilterMenu);

        img_acv1 = (ImageView) view.findViewById(R.id.img_acv1);
        img_acv2 = (ImageView) view.findViewById(R.id.img_acv2);
        img_acv3 = (ImageView) view.findViewById(R.id.img_acv3);
        img_acv4 = (ImageView) view.findViewById(R.id.img_acv4);
        img_acv5 = (ImageView) view.findViewById(R.id.img_acv5);
        img_acv6 = (ImageView) view.findViewById(R.id.img_acv6);
        img_acv7 = (ImageView) view.findViewById(R.id.img_acv7);
        img_acv8 = (ImageView) view.findViewById(R.id.img_acv8);
        img_acv9 = (ImageView) view.findViewById(R.id.img_acv9);
        img_acv10 = (ImageView) view.findViewById(R.id.img_acv10);
        img_acv11 = (ImageView) view.findViewById(R.id.img_acv11);
        img_acv12 = (ImageView) view.findViewById(R.id.img_acv12);

        Rcv_FilterItem = (RecyclerView) view.findViewById(R.id.Rcv_FilterItem);
        curve_List1 = (RecyclerView) view.findViewById(R.id.curve_List1);
        curve_List = (HListView) view.findViewById(R.id.curve_List);

        img_acv1.setOnClickListener(this);
        img_acv2.setOnClickListener(this);
        img_acv3.setOnClickListener(this);
        img_acv4.setOnClickListener(this);
        img_acv5.setOnClickListener(this);
        img_acv6.setOnClickListener(this);
        img_acv7.setOnClickListener(this);
        img_acv8.setOnClickListener(this);
        img_acv9.setOnClickListener(this);
        img_acv10.setOnClickListener(this);
        img_acv11.setOnClickListener(this);
        img_acv12.setOnClickListener(this);

        CameraAcvMenu_Adapter adapter = new CameraAcvMenu_Adapter(getActivity(), "C");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        Rcv_FilterItem.setLayoutManager(manager);
        // Items stack from the bottom of the vertical list.
        manager.setStackFromEnd(true);
        // Last index of the twelve preview drawables: 12 - 1 = 11.
        int ArraySize = new int[]{R.drawable.acv_pr1, R.drawable.acv_pr2, R.drawable.acv_pr3,R.drawable.acv_pr4,R.drawable.acv_pr5,
                R.drawable.acv_pr6,R.drawable.acv_pr7,R.drawable.acv_pr8,R.drawable.acv_pr9,R.drawable.acv_pr10,R.drawable.acv_pr11,R.drawable.acv_pr12}.length - 1;
        adapter.notifyItemInserted(ArraySize);
        // Restores the previously chosen curve position. Because this runs before setAdapter, the
        // layout manager keeps it as a pending position and applies it on the first layout.
        manager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
        Rcv_FilterItem.setAdapter(adapter);

    }

    /**
     * Binds the edit tools: crop with its five ratio options, rotate, blur modes, the tone
     * adjustments, photo frames and both adjuster seek bars. Every control routes events to this
     * fragment.
     */
    private void EditorControls(View view) {
        LL_Crop = (LinearLayout) view.findViewById(R.id.LL_Crop);
        LL_Rotate = (LinearLayout) view.findViewById(R.id.LL_Rotate);
        LL_Blur = (LinearLayout) view.findViewById(R.id.LL_Blur);
        LL_Vignette = (LinearLayout) view.findViewById(R.id.LL_Vignette);
        LL_Brightness = (LinearLayout) view.findViewById(R.id.LL_Brightness);
        LL_Contrast = (LinearLayout) view.findViewById(R.id.LL_Contrast);
        LL_Saturation = (LinearLayout) view.findViewById(R.id.LL_Saturation);
        LL_hue = (LinearLayout) view.findViewById(R.id.LL_hue);
        LL_WhiteBalance = (LinearLayout) view.findViewById(R.id.LL_WhiteBalance);
        LL_Exposure = (LinearLayout) view.findViewById(R.id.LL_Exposure);
        LL_Sharpness = (LinearLayout) view.findViewById(R.id.LL_Sharpness);
        LL_PhotoFrame = (LinearLayout) view.findViewById(R.id.LL_PhotoFrame);

        LL_Adjuster = (LinearLayout) view.findViewById(R.id.LL_Adjuster);
        LL_EditFooter = (LinearLayout) view.findViewById(R.id.LL_EditFooter);
        LL_Frames = (LinearLayout) view.findViewById(R.id.LL_Frames);
        LL_CropView = (LinearLayout) view.findViewById(R.id.LL_CropView);
        Rcv_Frames = (RecyclerView) view.findViewById(R.id.Rcv_Frames);
        img_CloseCrop= (ImageView) view.findViewById(R.id.img_CloseCrop);
        img_OkCrop= (ImageView) view.findViewById(R.id.img_OkCrop);
        img_Crop1= (TextView) view.findViewById(R.id.img_Crop1);
        img_Crop2= (TextView) view.findViewById(R.id.img_Crop2);
        img_Crop3= (TextView) view.findViewById(R.id.img_Crop3);
        img_Crop4= (TextView) view.findViewById(R.id.img_Crop4);
        img_Crop5= (TextView) view.findViewById(R.id.img_Crop5);
        ic_Blurclear= (ImageView) view.findViewById(R.id.ic_Blurclear);


        LL_BlurView = (LinearLayout) view.findViewById(R.id.LL_BlurView);
        LL_Square = (LinearLayout) view.findViewById(R.id.LL_Square);
        LL_Ripple = (LinearLayout) view.findViewById(R.id.LL_Ripple);
        LL_Linear = (LinearLayout) view.findViewById(R.id.LL_Linear);
        BlurSeekBar_Adjuster = (DiscreteSeekBar) view.findViewById(R.id.BlurSeekBar_Adjuster);
        // BlurSeekBar_Adjuster, SeekBar_Adjuster and discreteSeekBarOpacity all report to the same
        // onProgressChanged. That callback must tell them apart by instance.
        BlurSeekBar_Adjuster.setOnProgressChangeListener(this);

        LL_Square.setOnClickListener(this);
        LL_Ripple.setOnClickListener(this);
        LL_Linear.setOnClickListener(this);

        ic_Blurclear.setOnClickListener(this);


        SeekBar_Adjuster = (DiscreteSeekBar) view.findViewById(R.id.SeekBar_Adjuster);
        Img_Effect = (ImageView) view.findViewById(R.id.Img_Effect);
        ic_clear = (ImageView) view.findViewById(R.id.ic_clear);
        Img_EffectFrames = (ImageView) view.findViewById(R.id.Img_EffectFrames);
        TxtEffectName = (TextView) view.findViewById(R.id.TxtEffectName);
        TxtEffectNameFrames = (TextView) view.findViewById(R.id.TxtEffectNameFrames);
        SeekBar_Adjuster.setOnProgressChangeListener(this);

        CameraFrame_Adapter adapter = new CameraFrame_Adapter(getActivity(), "C");
        // Frames scroll horizontally in one row.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Rcv_Frames.setLayoutManager(manager);
        Rcv_Frames.setAdapter(adapter);


        LL_Crop.setOnClickListener(this);
        LL_Rotate.setOnClickListener(this);
        LL_Blur.setOnClickListener(this);
        LL_Vignette.setOnClickListener(this);
        LL_Brightness.setOnClickListener(this);
        LL_Contrast.setOnClickListener(this);
        LL_Saturation.setOnClickListener(this);
        LL_hue.setOnClickListener(this);
        LL_WhiteBalance.setOnClickListener(this);
        LL_Exposure.setOnClickListener(this);
        LL_Sharpness.setOnClickListener(this);
        LL_PhotoFrame.setOnClickListener(this);
        img_CloseCrop.setOnClickListener(this);
        img_OkCrop.setOnClickListener(this);
        img_Crop1.setOnClickListener(this);
        img_Crop2.setOnClickListener(this);
        img_Crop3.setOnClickListener(this);
        img_Crop4.setOnClickListener(this);
        img_Crop5.setOnClickListener(this);
        ic_clear.setOnClickListener(this);

    }


    /**
     * Despite the name, this reads sticker categories and stickers through DatabaseAdapter, not
     * assets. It fills the horizontal category strip and an 8-column grid with the stickers of the
     * first category.
     */
    public void getFilesFromAssets() {

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Rcy_Stickers.setLayoutManager(manager);

        try {

            ArrayList<StickerModel> arrayList = new ArrayList<>();
            DatabaseAdapter databaseAdapter = new DatabaseAdapter(getActivity());
            // If reading categories throws, the outer catch only logs it. Rcy_Stickers keeps its
            // layout manager but gets no adapter.
            arrayList.addAll(databaseAdapter.getAllStickersCategory());
            CameraStickerCategoryAdapter stickerCategoryAdapter = new CameraStickerCategoryAdapter(arrayList, getActivity());
            Rcy_Stickers.setAdapter(stickerCategoryAdapter);

            try {

                ArrayList<StickerModel> arrayList1 = new ArrayList<>();
                // Eight stickers per row, all fitting in the screen-wide grid sized in
                // FindControls.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 8);
                Rcy_StickersData.setLayoutManager(gridLayoutManager);
                // With zero categories, get(0) throws and the inner catch logs it. The category
                // strip stays set, but the sticker grid has no adapter.
                arrayList1.addAll(databaseAdapter.getAllStickers(arrayList.get(0).getCategoryName()));
                CameraStickerAdapter stickerAdapter = new CameraStickerAdapter(arrayList1, getActivity());
                Rcy_StickersData.setAdapter(stickerAdapter);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
