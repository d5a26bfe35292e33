/*
 * Bridge exposed to WebView JavaScript that forwards analytics calls to Firebase Analytics.
 * logEvent acts only on three known event names. Login and sign-up are logged without parameters.
 * A purchase event has its JSON parameters parsed into a currency and an amount. setUserProperty
 * passes a property through only when both the name and the value are present.
 */
package com.dorrilia.dorrilia.presentation.main.view

import android.os.Bundle
import android.util.Log
import android.webkit.JavascriptInterface
import com.dorrilia.dorrilia.data.model.EventEcommercePurchaseEntity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson

class AnalyticsJsInterface(private val firebaseAnalytics: FirebaseAnalytics) {

    private val TAG = AnalyticsJsInterface::class.java.simpleName

    //Events
    private val EVENT_LOGIN = "EventLogin"
    private val EVENT_SIGN_UP = "EventSignUp"
    private val EVENT_E_COMMERCE_PURCHASE = "EventEcommercePurchase"

    //Bundles
    private val BUNDLE_CURRENCY = "Currency"
    private val BUNDLE_VALUE = "Value"

    @JavascriptInterface
    fun logEvent(eventName: String?, bundleParams: String?) {
        Log.d(TAG, "logEvent $eventName $bundleParams")
        eventName ?: return
        handleEvent(eventName, bundleParams)
    }

    private fun handleEvent(eventName: String, bundleParams: String?) {
        // Event names other than these three match no branch and are dropped without logging.
        when(eventName) {
            EVENT_LOGIN -> firebaseAnalytics.logEvent(eventName, null)
            EVENT_SIGN_UP -> firebaseAnalytics.logEvent(eventName, null)
            EVENT_E_COMMERCE_PURCHASE -> handleEcommercePurchaseEvent(eventName, bundleParams)
        }
    }

    private fun handleEcommercePurchaseEvent(eventName: String, bundleParams: String?) {
        // Gson returns null for null input, so a purchase with no parameters logs nothing.
        val entityParams = Gson().fromJson(bundleParams, EventEcommercePurchaseEntity::class.java)
        entityParams?.let {
            val bundle = Bundle()
            // The raw value is divided by 100, so 1999 becomes 19.99. A missing value becomes 0.
            val valueInDollars: Float = (entityParams.value ?: 0f) / 100f
            bundle.putString(BUNDLE_CURRENCY, entityParams.currency)
            bundle.putFloat(BUNDLE_VALUE, valueInDollars)
            firebaseAnalytics.logEvent(eventName, bundle)
        }
    }

    @JavascriptInterface
    fun setUserProperty(propertyName: String?, value: String?) {
        Log.d(TAG, "setUserProperty $propertyName $value")
        // Firebase receives nothing when either argument is null.
        if (propertyName == null || value == null) return
        firebaseAnalytics.setUserProperty(propertyName, value)
    }


}
