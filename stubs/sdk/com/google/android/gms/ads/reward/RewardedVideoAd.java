/*
 * Stand-in for the Google Mobile Ads SDK's rewarded video ad (see StandInAd). Played, it opens,
 * runs to its end, grants its reward, then closes. Nothing plays between show's callbacks, so
 * pause and resume have nothing to hold.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInAd;

public final class RewardedVideoAd extends StandInAd {

    private RewardedVideoAdListener rewardedVideoAdListener;

    public RewardedVideoAd(Context context) {
        super(context);
    }

    public RewardedVideoAdListener getRewardedVideoAdListener() {
        return rewardedVideoAdListener;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.rewardedVideoAdListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        requestFill();
    }

    public void show() {
        play();
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
        release();
    }

    @Override
    protected void onLoaded() {
        rewardedVideoAdListener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void onFailedToLoad(int errorCode) {
        rewardedVideoAdListener.onRewardedVideoAdFailedToLoad(errorCode);
    }

    @Override
    protected void onPlay() {
        rewardedVideoAdListener.onRewardedVideoAdOpened();
        rewardedVideoAdListener.onRewardedVideoStarted();
        rewardedVideoAdListener.onRewardedVideoCompleted();
        rewardedVideoAdListener.onRewarded(new RewardItem() {
        });
        rewardedVideoAdListener.onRewardedVideoAdClosed();
    }
}
