/*
 * Stand-in for the Google Mobile Ads SDK's interstitial ad (see StandInAd).
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd extends StandInAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        requestFill();
    }

    public void show() {
        play();
    }

    @Override
    protected void onLoaded() {
        adListener.onAdLoaded();
    }

    @Override
    protected void onFailedToLoad(int errorCode) {
        adListener.onAdFailedToLoad(errorCode);
    }

    @Override
    protected void onPlay() {
        // Closes at once after opening; the real SDK calls onAdClosed only when the user dismisses
        // the ad.
        adListener.onAdOpened();
        adListener.onAdClosed();
    }
}
