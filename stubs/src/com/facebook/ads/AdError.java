// Stand-in for Facebook Audience Network's com.facebook.ads.AdError: the error given with a failed load (no ad service).
package com.facebook.ads;

public class AdError {
}
