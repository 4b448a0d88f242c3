/*
 * Builds the home menu: seven tappable entries plus two lists of other apps. One list is a
 * horizontal strip of the banner entries and the other is a three-column grid of the entries
 * without banners. Taps are routed by view id. Camera and album finish the host activity and start
 * their screen with a slide transition. Editor, magic brush, photo filter and PIP write the static
 * BeautyMainActivity.Cat before starting a picker, so the value is in place when the picked photo
 * comes back. Privacy policy swaps this fragment out of MainContainer.
 */
package com.elnono.selfiebeautycamera.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.activity.AlbumViewActivity;
import com.elnono.selfiebeautycamera.activity.BeautyMainActivity;
import com.elnono.selfiebeautycamera.adapter.MoreAppBannerAdapter;
import com.elnono.selfiebeautycamera.adapter.MoreAppBannerAdapter1;
import com.elnono.selfiebeautycamera.camerafilter.activities.CameraDemoActivity;
import com.elnono.selfiebeautycamera.exit.services.Common1;
import com.theartofdev.edmodo.cropper.CropImage;

/**
 * Home menu shown in BeautyMainActivity's MainContainer. The editor and the magic brush pick a
 * photo from the gallery (request 1); the photo filter and PIP go through the crop screen
 * (request 203). BeautyMainActivity.Cat tells BeautyMainActivity which screen opens with the photo.
 */
public class MainFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        view.findViewById(R.id.txtCamera).setOnClickListener(this);
        view.findViewById(R.id.txtPhotoEditor).setOnClickListener(this);
        view.findViewById(R.id.txtPhotoFilter).setOnClickListener(this);
        view.findViewById(R.id.txtMagicBrush).setOnClickListener(this);
        view.findViewById(R.id.txtPip).setOnClickListener(this);
        view.findViewById(R.id.txtAlbum).setOnClickListener(this);
        view.findViewById(R.id.txtPrivacyPolicy).setOnClickListener(this);

        RecyclerView rcvMoreApps = (RecyclerView) view.findViewById(R.id.rcvMoreApps);
        rcvMoreApps.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter is given Common1.withBannersArrayList as it stands when the view is created;
        // an empty list leaves the strip blank.
        rcvMoreApps.setAdapter(new MoreAppBannerAdapter(Common1.withBannersArrayList, getActivity()));

        RecyclerView rcvMoreApps1 = (RecyclerView) view.findViewById(R.id.rcvMoreApps1);
        // Three columns, so the entries without banners fill rows of three.
        rcvMoreApps1.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rcvMoreApps1.setAdapter(new MoreAppBannerAdapter1(Common1.withoutBannersArrayList, getActivity()));

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.txtCamera:
                // finish() only schedules the close, so getActivity() on the next two lines still
                // returns the activity.
                getActivity().finish();
                startActivity(new Intent(getActivity(), CameraDemoActivity.class));
                // The transition applies to the start issued just before it, and must follow that
                // call.
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case R.id.txtPhotoEditor:
                // Cat has to be set before the picker starts; setting it after could let the
                // result be handled with the previous category.
                BeautyMainActivity.Cat = 1;
                BeautyMainActivity.pickFromGallery();
                break;

            case R.id.txtPhotoFilter:
                BeautyMainActivity.Cat = 2;
                // The crop screen is started with the activity as its host, so the crop result
                // goes to the activity's onActivityResult and not to this fragment's.
                CropImage.activity().start(getActivity());
                break;

            case R.id.txtMagicBrush:
                BeautyMainActivity.Cat = 3;
                BeautyMainActivity.pickFromGallery();
                break;

            case R.id.txtPip:
                BeautyMainActivity.Cat = 4;
                CropImage.activity().start(getActivity());
                break;

            case R.id.txtAlbum:
                getActivity().finish();
                startActivity(new Intent(getActivity(), AlbumViewActivity.class));
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case R.id.txtPrivacyPolicy:
                // The replace is not added to the back stack, so the fragment manager cannot pop
                // back to this menu.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer, new PrivacyPolicyFragment()).commit();
                break;
        }
    }
}
