// Stand-in for Facebook Audience Network's com.facebook.ads.Ad: the ad a listener is told about (no ad service).
package com.facebook.ads;

public interface Ad {
}
