// Stand-in for Google Mobile Ads (not rebuilt here): with no ad network a requested
// interstitial is ready at once, and show() closes it at once through the listener.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * The real loadAd loads asynchronously, and isLoaded stays false until the ad arrives.
     */
    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    /**
     * The real show() calls onAdClosed only after the user dismisses the ad.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
