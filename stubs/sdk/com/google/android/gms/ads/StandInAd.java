/*
 * Stand-in for the Google Mobile Ads SDK: what its two ad kinds share. A load fills once the main
 * looper runs, or fails with ERROR_CODE_NETWORK_ERROR when no network is active; a loaded ad is
 * played by show() and must be loaded again after; a destroyed ad does nothing more.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public abstract class StandInAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private boolean loaded;
    private boolean destroyed;

    protected StandInAd(Context context) {
        this.context = context;
    }

    public boolean isLoaded() {
        return loaded;
    }

    protected void requestFill() {
        mainHandler.post(() -> {
            if (destroyed) return;
            ConnectivityManager connectivity =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                onFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            } else {
                loaded = true;
                onLoaded();
            }
        });
    }

    protected void play() {
        if (!loaded || destroyed) return;
        loaded = false;
        mainHandler.post(this::onPlay);
    }

    protected void release() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
    }

    protected abstract void onLoaded();

    protected abstract void onFailedToLoad(int errorCode);

    /** Opens the ad and closes it again. */
    protected abstract void onPlay();
}
