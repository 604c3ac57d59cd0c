/*
 * Creates interstitial ads that start loading at once, unless the remote config flag disables
 * adverts. Each ad gets a listener that reloads it after it is closed.
 */
package app.content

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

object AdLoader {
    lateinit var contentRepository: ContentRepository

    fun loadAd(context: Context, adId: String): InterstitialAd? {
        // contentRepository must be assigned before the first call, or this lateinit access
        // throws.
        if (!contentRepository.config.getBoolean("enable_adverts")) return null
        val ad = InterstitialAd(context)
        ad.adUnitId = adId
        ad.loadAd(AdRequest.Builder().build())
        ad.adListener = AdReloadListener(
            ad
        )
        return ad
    }

    open class AdReloadListener(private val ad: InterstitialAd) : AdListener() {
        override fun onAdClosed() {
            ad.loadAd(AdRequest.Builder().build())
        }
    }
}
