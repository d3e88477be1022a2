// Stand-in for the ad service's AdListener: onAdClosed() is called when a shown interstitial closes.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
