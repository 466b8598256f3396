/*
 * Stand-in for the Google Mobile Ads SDK's full-screen ad. The ad network can't be reached here:
 * loadAd reports the ad loaded to the listener, and show reports it closed.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
