package app.content

import app.content.AdLoader.AdReloadListener
import com.google.android.gms.ads.InterstitialAd

class AdRetryListener(
    private val ad2: InterstitialAd,
    ad: InterstitialAd
) :
    AdReloadListener(ad) {
    /**
     * Once ad2 has finished loading, shows it, then swaps its listener for one that only reloads
     * after closing.
     */
    override fun onAdLoaded() {
        ad2.show()
        ad2.adListener = AdReloadListener(ad2)
    }
}
