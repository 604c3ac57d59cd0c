// Stand-in for Google Mobile Ads' initialization types (an ad service is not rebuilt here).
package com.google.android.gms.ads.initialization

/**
 * It has no getAdapterStatusMap, unlike the interface of the SDK.
 */
interface InitializationStatus

interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
