// Stand-in for Crashlytics (no crash-reporting service here): writes what it is given to Logcat.
package com.crashlytics.android

import android.util.Log

object Crashlytics {
    @JvmStatic
    fun logException(e: Throwable) {
        Log.e("Crashlytics", "non-fatal exception", e)
    }
}
