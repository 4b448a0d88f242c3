/*
 * Loads an HTML page bundled in the app's assets into a WebView with JavaScript on, and keeps
 * links followed from it inside that same WebView.
 */
package com.elnono.selfiebeautycamera.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elnono.selfiebeautycamera.R;

public class PrivacyPolicyFragment extends Fragment {


    private WebView webView = null;
    @Override
    public  View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.privacy_policy, container, false);
        webView=(WebView)view.findViewById(R.id.webView);
        webView.setWebViewClient(new MyBrowser());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/PS Art.html");

        return view;
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true marks the navigation as handled, so it stays
            // in this WebView instead of opening another app.
            view.loadUrl(url);
            return true;
        }
    }
}
