/*
 * Hosts the picture-in-picture editing flow: on creation it always places a CropResultFragment in
 * the Container view, and it publishes itself in a static field so other classes can reach it. The
 * back key is routed by whichever fragment currently fills Container. For CropResultFragment, its
 * static Counter tells whether a sub-panel is open: a nonzero value closes that panel, and zero
 * asks before leaving to BeautyMainActivity. FiltersFragment handles its own back press, and any
 * other fragment gets the default behaviour.
 */
package com.elnono.selfiebeautycamera.pipimagefunctionality.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.activity.BeautyMainActivity;
import com.elnono.selfiebeautycamera.pipimagefunctionality.fragments.CropResultFragment;
import com.elnono.selfiebeautycamera.pipimagefunctionality.fragments.FiltersFragment;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class PipResultActivity extends AppCompatActivity {
    public static Bitmap bmpBlend;

    /**
     * Holds the most recently created instance, assigned in onCreate. PIPStickerAdapter uses it to
     * get the download service and to register and unregister its receiver, so this activity must
     * have been created before that adapter downloads anything.
     */
    public static AppCompatActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pip_activity_main2);
        activity = this;
        // replace rather than add, so a recreated activity still ends up with only one
        // CropResultFragment in Container.
        CropResultFragment fragment = new CropResultFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.Container, fragment).commit();

    }

    /**
     * Starts the activity with a plain intent that carries no extras or data, whatever the method
     * name says.
     */
    public static void startWithUri(Context context) {
        Intent intent = new Intent(context,
                PipResultActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.Container);
        if (currentFragment instanceof CropResultFragment) {
            // A nonzero Counter means a sub-panel of CropResultFragment is showing. Each case
            // slides that panel out, brings a main menu back and resets Counter to 0, so the next
            // back press reaches the dialog instead. Values 3 to 6 all close LL_Backgrounds. Value
            // 1 restores MainMenu rather than LL_MainMenu. A value outside 1 to 7 only resets the
            // icon and leaves Counter unchanged.
            if (CropResultFragment.Counter != 0) {
                // The icon goes back to "next" for any nonzero Counter, before the switch picks a
                // panel.
                CropResultFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                switch (CropResultFragment.Counter) {
                    case 1:
                        CropResultFragment.flyOut(CropResultFragment.Theme_recycler_view, CropResultFragment.MainMenu);
                        CropResultFragment.Counter = 0;
                        break;
                    case 2:
                        CropResultFragment.flyOut(CropResultFragment.fragment_Blur, CropResultFragment.LL_MainMenu);
                        CropResultFragment.Counter = 0;
                        break;
                    case 3:
                        CropResultFragment.flyOut(CropResultFragment.LL_Backgrounds, CropResultFragment.LL_MainMenu);
                        CropResultFragment.Counter = 0;
                        break;
                    case 4:
                        CropResultFragment.flyOut(CropResultFragment.LL_Backgrounds, CropResultFragment.LL_MainMenu);
                        CropResultFragment.Counter = 0;
                        break;
                    case 5:
                        CropResultFragment.flyOut(CropResultFragment.LL_Backgrounds, CropResultFragment.LL_MainMenu);
                        CropResultFragment.Counter = 0;
                        break;
                    case 6:
                        CropResultFragment.flyOut(CropResultFragment.LL_Backgrounds, CropResultFragment.LL_MainMenu);
                        CropResultFragment.Counter = 0;
                        break;
                    case 7:
                        CropResultFragment.flyOut(CropResultFragment.color_recycler, CropResultFragment.LL_MainMenu);
                        CropResultFragment.Counter = 0;
                        break;

                    default:
                        break;
                }

            } else {

                // Counter is 0, so no panel is open. "No" only closes the dialog and the user
                // stays here. "Yes" discards the editing session by finishing this activity and
                // opening BeautyMainActivity.
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Are you sure?")
                        .setContentText("You want to Reset All Changes ...!")
                        .setCancelText("No")   //cancel
                        .setConfirmText("Yes")   //ok
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {

                                finish();
                                startActivity(new Intent(PipResultActivity.this, BeautyMainActivity.class));
                                // This call has to come after startActivity so that the slide
                                // animations apply to that transition.
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            }
                        })
                        .show();

            }
        } else if (currentFragment instanceof FiltersFragment) {
            FiltersFragment.ManageBackPrace();
        } else {
            // Any fragment other than those two gets the normal back-stack handling of the
            // activity.
            super.onBackPressed();
        }
    }
}
