/*
 * Stores a count under a fixed key in a private shared preferences file.
 */
package app.content

import android.content.Context

class RateAppPrefs(context: Context) {
    val prefs = context.getSharedPreferences("WizardsCache", Context.MODE_PRIVATE)
    fun saveRateAppShownCount(count: Int) {
        prefs.edit().putInt("rateAppShouldShownCount", count).apply()
    }
}
