/*
 * Shows one banner AdView and passes activity lifecycle calls on to it. The constructor hides the
 * view, but only when Google Play services are available; otherwise mAdView stays null and
 * showBanner, hideAds, onPause, onResume and stop do nothing. showBanner requests an ad and then
 * makes the view visible. Callers forward onPause and onResume, and call stop at the end, which
 * destroys the view.
 */
package com.qualevik.vtne;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Timer;

public class BannerAdsManager {
    public static int TIMER_STEP_SIZE = 10000;
    public static int AD_TYPE = 2;
    Activity context;
    Handler handler;
    private AdView mAdView;
    private AdRequest adRequest;
    private Timer timer;
    private boolean isAdLoaded = false;
    private boolean isAdClosed = false;
    private boolean isNewAdRequested = false;
    public int frequency = 150000;
    public int showCount = -1;
    private boolean isPause = false;
    private int timerCounter = 0;
    private int adShowCounter = 0;


    public BannerAdsManager(final Activity context, AdView mAdView) {
        this.context = context;
        GoogleApiAvailability gms = GoogleApiAvailability.getInstance();
        if (gms.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            return;
        }

        this.mAdView = mAdView;
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
        }
    }

    public void onPause() {
        isPause = true;
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    public void onResume() {
        isPause = false;
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    public void showBanner() {
        if (mAdView != null) {
            loadAds();
            mAdView.setVisibility(View.VISIBLE);
        }
    }

    private void loadAds() {
        // The request is built on the first showBanner and reused by every later call, so repeated
        // calls send the same request.
        if (adRequest == null) {
            adRequest = new AdRequest.Builder().build();
        }
        mAdView.loadAd(adRequest);
    }

    public void hideAds() {
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
        }
    }
}
