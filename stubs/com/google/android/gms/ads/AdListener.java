// Stand-in for the ad service's AdListener: f() is called when a shown interstitial closes.
package com.google.android.gms.ads;

public class AdListener {
    public void f() {
    }
}
