/*
 * Owns the interstitial and rewarded AdMob objects, keyed by AdType, and passes stop, resume and
 * destroy calls to both. Until start runs, the map is empty, getAd returns null and the lifecycle
 * loops do nothing.
 */
package com.dorrilia.dorrilia.presentation.manager

import android.content.Context

import com.dorrilia.dorrilia.presentation.ads.AdMobInterstitial
import com.dorrilia.dorrilia.presentation.ads.AdMobRewardedVideo
import com.dorrilia.dorrilia.presentation.ads.BaseAd

import java.util.ArrayList
import java.util.LinkedHashMap

import javax.inject.Inject

class AdManager @Inject
constructor() {

    // A LinkedHashMap keeps insertion order, so the loops visit the interstitial before the
    // rewarded ad.
    private val adMap: MutableMap<AdType, BaseAd>


    init {
        adMap = LinkedHashMap()
    }

    fun start(activityContext: Context, jsExecutor: JsExecutor) {
        val adMobInterstitial = AdMobInterstitial()
        val adMobRewardedVideo = AdMobRewardedVideo()

        // Each ad gets the JsExecutor during create, before load is called.
        adMobInterstitial.create(activityContext, jsExecutor)
        adMobRewardedVideo.create(activityContext, jsExecutor)

        adMobInterstitial.load()
        adMobRewardedVideo.load()

        adMap[AdType.ADMOB_INTERSTITIAL] = adMobInterstitial
        adMap[AdType.ADMOB_REWARDED] = adMobRewardedVideo
    }

    fun stopAds() {
        for (ad in adList) {
            ad.stop()
        }
    }

    fun resumeAds() {
        for (ad in adList) {
            ad.resume()
        }
    }

    fun destroyAds() {
        for (ad in adList) {
            ad.destroy()
        }
    }

    fun getAd(type: AdType): BaseAd? {
        return adMap[type]
    }

    // Each access copies the current values into a new list.
    private val adList: List<BaseAd>
        get() {
            val ads = ArrayList<BaseAd>(adMap.size)
            for ((_, value) in adMap) {
                ads.add(value)
            }

            return ads
        }

    enum class AdType {
        ADMOB_INTERSTITIAL,
        ADMOB_REWARDED
    }
}
