// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView: only declared by the app, never built (no ad service).
package com.google.android.gms.ads;

public class AdView {
}
