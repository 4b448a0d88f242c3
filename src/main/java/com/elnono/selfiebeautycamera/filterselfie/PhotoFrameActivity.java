/*
 * Hosts the photo-frame editing screen. onCreate fills a horizontal RecyclerView with one entry
 * per file in the "effect" asset folder, wrapped in a PosterframAdapter, and then places a
 * MagicEffectMainFragment in the Container view. The activity and its RecyclerView are kept in
 * public static fields, shared with any code that reads them. Back presses depend on which
 * fragment holds Container. From the main fragment, a confirmation dialog leads to
 * BeautyMainActivity after the DrawingView path lists and the CommonUtilities mask are cleared.
 * From the filter fragment, an open sub-menu is closed first.
 */
package com.elnono.selfiebeautycamera.filterselfie;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.activity.BeautyMainActivity;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.modelclass.DataModel;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.ArrayList;

public class PhotoFrameActivity extends AppCompatActivity {
    /**
     * Reassigned by every getPosterData call, so it refers to the list of the most recently
     * created instance.
     */
    public static RecyclerView recycler_view;
    public static AppCompatActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_activity_main2);

        // Stored before the list and the fragment are built, so the static field already names
        // this instance while they are set up.
        activity = this;

        // Must run after setContentView, because it looks up recycler_view in the inflated layout.
        getPosterData();

        Fragment newFragment = new MagicEffectMainFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace keeps exactly one fragment in Container, and onBackPressed inspects that
        // fragment to decide what back does.
        ft.replace(R.id.Container, newFragment).commit();
    }

    /**
     * The Uri rides as the Intent data. A non-Activity context would need FLAG_ACTIVITY_NEW_TASK,
     * which is not set here.
     */
    public static void startWithUri(Context context, Uri uri) {
        Intent intent = new Intent(context, PhotoFrameActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Each asset name gets its folder prefix so it can be opened directly through AssetManager; a
     * file "3.webp" becomes "effect/3.webp". If listing throws, the error is logged and no adapter
     * is attached. An empty folder still gets an adapter with zero items.
     */
    public void getPosterData() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(PhotoFrameActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recycler_view.setLayoutManager(horizontalLayoutManager);
        ArrayList<DataModel> arrayList = new ArrayList<>();
        try {
            String[] arrFiles = getResources().getAssets().list("effect");

            if (arrFiles != null) {
                for (String s : arrFiles) {
                    arrayList.add(new DataModel("effect/" + s));
                }
                PosterframAdapter adapter = new PosterframAdapter(PhotoFrameActivity.this, this, arrayList);
                recycler_view.setAdapter(adapter);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Only the two fragment types below are handled; with any other fragment in Container,
        // back does nothing.
        Fragment frg = getSupportFragmentManager().findFragmentById(R.id.Container);
        if (frg instanceof MagicEffectMainFragment) {
            // Cancel only dismisses the dialog and the screen stays; confirm ends this activity
            // and opens BeautyMainActivity.
            new SweetAlertDialog(PhotoFrameActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("You want to Reset All Changes ...!")
                    .setCancelText("No")
                    .setConfirmText("Yes")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            finish();

                            // Static drawing state and the mask are reset so the next editing
                            // session starts with no old strokes or mask.
                            DrawingView.paths.clear();
                            DrawingView.undonePaths.clear();
                            CommonUtilities.BitmapMask = null;
                            Intent SAmenu = new Intent(PhotoFrameActivity.this, BeautyMainActivity.class);
                            startActivity(SAmenu);
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        }
                    })
                    .show();
        }else if (frg instanceof MagicEffectFilterFragment) {

            // Any exception thrown while touching the fragment's static views is swallowed, and
            // the back press then has no effect.
            try {
                // A sub-menu is open: close it instead of leaving the screen
                if (MagicEffectFilterFragment.Counter != 0)
                {
                    // Restores the forward icon before the open panel is flown out.
                    MagicEffectFilterFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                    // Counter tells which panel is open: 1 is the curve list over MainMenu, and 2
                    // is the blur panel over LL_MainMenu. Any other nonzero value only resets the
                    // icon and leaves Counter unchanged, so the dialog is never reached.
                    switch (MagicEffectFilterFragment.Counter) {
                        case 1:

                            MagicEffectFilterFragment.flyOut(MagicEffectFilterFragment.curveList, MagicEffectFilterFragment.MainMenu);
                            // With Counter back at 0, the next back press reaches the confirmation
                            // dialog.
                            MagicEffectFilterFragment.Counter = 0;
                            break;
                        case 2:

                            MagicEffectFilterFragment.flyOut(MagicEffectFilterFragment.fragment_Blur, MagicEffectFilterFragment.LL_MainMenu);
                            MagicEffectFilterFragment.Counter = 0;
                            break;
                        default:
                            break;
                    }

                } else {
                    // The same confirmation and reset as for the main fragment, shown once no
                    // sub-menu is open.
                    new SweetAlertDialog(PhotoFrameActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Are you sure?")
                            .setContentText("You want to Reset All Changes ...!")
                            .setCancelText("No")
                            .setConfirmText("Yes")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    finish();

                                    DrawingView.paths.clear();
                                    DrawingView.undonePaths.clear();
                                    CommonUtilities.BitmapMask = null;
                                    Intent SAmenu = new Intent(PhotoFrameActivity.this, BeautyMainActivity.class);
                                    startActivity(SAmenu);
                                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                }
                            })
                            .show();
                }
            } catch (Exception e1) {
            }
        }
    }
}
