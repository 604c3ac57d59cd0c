// Plain stand-in for Google Mobile Ads (an ad service is not rebuilt here): an interstitial loads
// on the main looper, and showing it writes a Logcat line naming its ad unit and closes it.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        listener.onInitializationComplete(object : InitializationStatus {})
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdListener {
    open fun onAdLoaded() {}

    open fun onAdClosed() {}
}

class InterstitialAd(context: Context) {
    var adUnitId: String = ""
    var adListener: AdListener = AdListener()
    var isLoading = false
        private set
    var isLoaded = false
        private set

    /**
     * Every load succeeds here and the request is ignored, while the real InterstitialAd can
     * report onAdFailedToLoad.
     */
    fun loadAd(request: AdRequest) {
        isLoading = true
        Handler(Looper.getMainLooper()).post {
            isLoading = false
            isLoaded = true
            adListener.onAdLoaded()
        }
    }

    fun show() {
        if (!isLoaded) return
        Log.i("Ads", "interstitial shown: $adUnitId")
        isLoaded = false
        adListener.onAdClosed()
    }
}
