/*
 * Builds the last brush screen from the shared CommonUtilities photo and mask. The GPUImageView
 * starts with the masked effect composite, and a curve picked in the list is applied as a GPU
 * tone-curve filter. The blur slider rebuilds the composite over a blurred background. Counter,
 * shared with the click handler, records which panel is open (0 none, 1 curves, 2 blur), and
 * flyOut swaps a menu and a panel with slide animations. Saving captures the filtered view, writes
 * the JPEG, clears the strokes and mask, and passes the file path to the result screen.
 */
package com.elnono.selfiebeautycamera.filterselfie;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.activity.FinalBeautyPhotoActivity;
import com.elnono.selfiebeautycamera.courvefilters.EffectService;
import com.elnono.selfiebeautycamera.courvefilters.FilterEffect;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter.CameraEditorFilterAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Last step of the magic brush: a curve list (Counter 1) and a blur for the area outside the mask
 * (Counter 2). imgButtonImage closes the open panel, or at Counter 0 saves the picture to the
 * gallery and opens the result screen.
 */
public class MagicEffectFilterFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Reset to 0 each time the view is created.
     */
    public static int Counter;
    public static ImageView imgButtonImage;
    public static HListView curveList;
    public static View MainMenu, LL_MainMenu, fragment_Blur;

    /**
     * Set in onCreateView. flyIn and flyOut load their animations with it, so they work only after
     * a view has been created.
     */
    private static Context mContext;
    private static Animation animation;

    GPUImageView MainGPUImageView;
    /**
     * One filter is reused for every curve pick, and each pick reloads its curve file into it.
     */
    GPUImageToneCurveFilter curveFilter = new GPUImageToneCurveFilter();
    CameraEditorFilterAdapter adapter;
    List<FilterEffect> filters;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.magic_fragment_filter, container, false);
        mContext = getActivity();
        Counter = 0;

        imgButtonImage = (ImageView) view.findViewById(R.id.imgButtonImage);
        MainGPUImageView = (GPUImageView) view.findViewById(R.id.MainGPUImageView);
        curveList = (HListView) view.findViewById(R.id.curveList);
        MainMenu = view.findViewById(R.id.MainMenu);
        LL_MainMenu = view.findViewById(R.id.LL_MainMenu);
        fragment_Blur = view.findViewById(R.id.fragment_Blur);

        imgButtonImage.setOnClickListener(this);
        view.findViewById(R.id.txtCurve).setOnClickListener(this);
        view.findViewById(R.id.txtBlur).setOnClickListener(this);
        ((SeekBar) fragment_Blur).setOnSeekBarChangeListener(this);

        // MagicEffect reads CommonUtilities.BitmapMask and bitmap, so both must be set before this
        // fragment is shown.
        MainGPUImageView.setImage(MagicEffectMainFragment.MagicEffect(getActivity(), CommonUtilities.bitmap));

        filters = EffectService.getInst().getLocalFilters1();
        adapter = new CameraEditorFilterAdapter(getActivity(), filters, CommonUtilities.bitmap);
        curveList.setAdapter(adapter);
        curveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter marks the pick. Then that filter's raw curve file is loaded into
                // curveFilter, and the filter is set on the view again so the view redraws with
                // the new curve.
                adapter.setSelectFilter(position);
                curveFilter.setFromCurveFileInputStream(getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                MainGPUImageView.setFilter(curveFilter);
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtCurve:
                imgButtonImage.setImageResource(R.drawable.img_done);
                // Slides the main menu out, and the curve list slides in when that ends. Counter
                // is set at once, before the animation finishes.
                flyOut(MainMenu, curveList);
                Counter = 1;
                break;

            case R.id.txtBlur:
                imgButtonImage.setImageResource(R.drawable.img_done);
                flyOut(LL_MainMenu, fragment_Blur);
                Counter = 2;
                break;

            case R.id.imgButtonImage:
                // At Counter 0 the button shows the next arrow and saves. Otherwise it shows the
                // done tick and closes the open panel, bringing back its menu and the arrow.
                if (Counter == 0) {
                    saveImage();
                } else {
                    imgButtonImage.setImageResource(R.drawable.ic_next);
                    if (Counter == 1) {
                        flyOut(curveList, MainMenu);
                    } else {
                        flyOut(fragment_Blur, LL_MainMenu);
                    }
                    Counter = 0;
                }
                break;
        }
    }

    /**
     * Writes the picture as a JPEG into the gallery folder the album lists, clears the brush
     * session and opens the result screen.
     */
    private void saveImage() {
        try {
            // capture() returns the view's rendered frame, so the chosen curve is part of the
            // saved picture.
            Bitmap bm = MainGPUImageView.capture();
            File sdIconStorageDir = new File(Environment.getExternalStorageDirectory().toString() + "/BeautyPlusCandy/Gallery/");
            sdIconStorageDir.mkdirs();
            // nextInt(4000000) gives 0 to 3999999, so names run from photox_1000000.jpg to
            // photox_4999999.jpg. An existing file of the same name is overwritten.
            File SD_File = new File(sdIconStorageDir, "photox_" + (1000000 + new Random().nextInt(4000000)) + ".jpg");
            FileOutputStream fo = new FileOutputStream(SD_File);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fo);
            fo.close();

            CommonUtilities.FinalBitmap = bm;
            // The strokes and mask are cleared only after the file is written, so a failed save
            // leaves the brush session as it was.
            DrawingView.paths.clear();
            DrawingView.undonePaths.clear();
            CommonUtilities.BitmapMask = null;

            Intent intent = new Intent(getActivity(), FinalBeautyPhotoActivity.class);
            intent.putExtra("FinalURI", SD_File.getAbsolutePath());
            startActivity(intent);
            // Finishing the editor means Back from the result screen does not return here.
            getActivity().finish();
        } catch (Exception e) {
            // Any failure is only logged, and the user stays on this screen.
            e.printStackTrace();
        }
    }

    /**
     * Blurs the photo outside the mask: the slider's tenth is the blur radius over the 10% copy.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        Bitmap background = CommonUtilities.bitmap;
        // Values 0 to 9 give the unblurred photo. For example, 47 gives radius 4.
        if (value >= 10) {
            background = CommonUtilities.fastblur(CommonUtilities.BlurBitmap, 1, value / 10);
        }
        // The whole composite is rebuilt on every slider step, with the masked photo drawn sharp
        // over the blurred background.
        MainGPUImageView.setImage(MagicEffectMainFragment.MagicEffect(getActivity(), background));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Plays the slide-in animation. When it ends, the listener is removed and the animation is
     * cleared from the view.
     */
    private static void flyIn(final View view) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                MagicEffectFilterFragment.animation.setAnimationListener(null);
                view.clearAnimation();
            }
        });
    }

    /**
     * Slides view out. At the end, view is hidden and viewFlyIn is shown and slid in, so only one
     * of the pair is visible once the animation finishes.
     */
    public static void flyOut(final View view, final View viewFlyIn) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                MagicEffectFilterFragment.animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);
                flyIn(viewFlyIn);
                viewFlyIn.setVisibility(View.VISIBLE);
            }
        });
    }
}
