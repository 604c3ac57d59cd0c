package app.content

import app.content.AdLoader.AdReloadListener
import com.google.android.gms.ads.InterstitialAd

class AdRetryListener(
    private val adToShow: InterstitialAd,
    ad: InterstitialAd
) :
    AdReloadListener(ad) {
    /**
     * Once adToShow has finished loading, shows it, then swaps its listener for one that only
     * reloads after closing.
     */
    override fun onAdLoaded() {
        adToShow.show()
        adToShow.adListener = AdReloadListener(adToShow)
    }
}
