/*
 * Schedules full-screen interstitial ads on a fixed timer. startShowing stores the interval and
 * show limit, requests the first ad and starts a java.util.Timer that ticks every TIMER_STEP_SIZE
 * milliseconds on a background thread. Each tick adds to timerCounter and, once an ad is due,
 * calls showInterstitial. showInterstitial never touches the ad itself. It posts a message to a
 * Handler bound to the constructing thread, which shows a loaded ad (what 0) or requests a new one
 * (what 1). If Play services are missing, the ad and handler stay null and both loading and
 * showing return early.
 */
package com.qualevik.vtne;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Timer;
import java.util.TimerTask;

public class InterstitialAdsManager {
    public static int TIMER_STEP_SIZE = 10000;
    public static int AD_TYPE = 2;
    Activity context;
    Handler handler;
    private AdRequest adRequest;
    private InterstitialAd mInterstitialAd;
    private Timer timer;
    private boolean isAdLoaded = false;
    private boolean isAdClosed = false;
    private boolean isNewAdRequested = false;
    public int frequency = 150000;
    /**
     * A positive value caps how many ads are shown before the tick task cancels itself; the
     * default -1, or 0, means no cap.
     */
    public int showCount = -1;
    /**
     * Set by onPause; while it is true a tick returns at once, so the counter does not advance and
     * no ad is shown.
     */
    private boolean isPause = false;
    private int timerCounter = 0;
    private int adShowCounter = 0;


    public InterstitialAdsManager(final Activity context, String addUnitId) {
        this.context = context;
        GoogleApiAvailability gms = GoogleApiAvailability.getInstance();
        if (gms.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            return;
        }
         mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("navneet", "ad5");
                isAdLoaded = true;
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.d("navneet", "ad55");
                isAdClosed = true;
                isNewAdRequested = false;
                // Requesting again as soon as an ad closes means the next due tick usually finds
                // an ad ready.
                loadInterstitial();
            }
        });
        mInterstitialAd.setAdUnitId(addUnitId);

        // The Handler binds to the constructing thread's looper, so show and load, which timer
        // ticks trigger from a background thread, run on that thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 0) {
                    showLoadedAd();
                    return true;
                } else if (message.what == 1) {
                    isNewAdRequested = false;
                    loadInterstitial();

                }
                return false;
            }
        });
    }

    private void showLoadedAd() {
        if (mInterstitialAd == null) {
            return;
        }

        mInterstitialAd.show();
    }

    public void startShowing(int frequency, int showCount) {
        GoogleApiAvailability gms = GoogleApiAvailability.getInstance();
        if (gms.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            return;
        }
        this.frequency = frequency;
        this.showCount = showCount;
        loadInterstitial();
        startTimer();
    }

    private void startTimer() {
        // A timer that already exists is kept, so a repeat startShowing call only updates
        // frequency and showCount and requests another ad.
        if (timer == null) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (isPause) return;
                    timerCounter += TIMER_STEP_SIZE;
                    // first ad after a third of the interval, later ones after a full interval
                    if (adShowCounter == 0) {
                        // Example with frequency 150000 and 10000 ms steps: the first try comes on
                        // the sixth tick (60000 > 50000), and each later one comes once 150000 has
                        // built up again since the last shown ad.
                        if (timerCounter > frequency / 3)
                            showInterstitial();
                    } else if (timerCounter >= frequency)
                        showInterstitial();
                    // With showCount 3, the tick that shows the third ad also cancels this task,
                    // because showInterstitial raises adShowCounter before this check.
                    if (showCount > 0 && adShowCounter >= showCount)
                        cancel();
                }
            }, TIMER_STEP_SIZE, TIMER_STEP_SIZE);
        }
    }

    public void loadInterstitial() {
        if (mInterstitialAd == null) {
            return;
        }
        // A new request is built on every call, with two test device ids registered; the
        // listener's onAdLoaded marks the result ready.
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("A6715A19C055EF1149BB9B5CAE98D6D7").build();
        mInterstitialAd.loadAd(adRequest);

    }

    public void showInterstitial() {
        Log.d("navneet", "ad1 " + isAdLoaded);
        if (handler == null) {
            return;
        }
        // The interval restarts only when an ad is actually shown; a shown ad is used up.
        if (isAdLoaded) {
            isAdLoaded = false;
            adShowCounter++;
            timerCounter = 0;
            Message message = new Message();
            message.what = 0;
            handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    public boolean isAdLoaded() {
        return isAdLoaded;
    }

    public boolean isAdClosed() {
        return isAdClosed;
    }

    public void onPause() {
        isPause = true;
    }

    public void onResume() {
        isPause = false;
    }

    /**
     * Ends the ticks, and a later startShowing builds a new timer because the field is cleared.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
