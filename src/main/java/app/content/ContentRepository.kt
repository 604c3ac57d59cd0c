/*
 * Reads app content from Firebase Remote Config. Each getter takes the JSON string stored under a
 * key and parses it with Moshi into a list of item types. No fetch is started here, so the getters
 * see whatever values the config holds at that moment.
 */
package app.content

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.quavaria.minecraftearth.guide.ui.details.DetailsItem
import com.quavaria.minecraftearth.guide.ui.expand.ExpandItem
import com.quavaria.minecraftearth.guide.ui.main.AppItem
import com.quavaria.minecraftearth.guide.ui.main.MenuItem
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ContentRepository(val config: FirebaseRemoteConfig) {

    private val moshi: Moshi = Moshi.Builder()
        .build()

    /**
     * With 3600 seconds, cached values are reused for up to one hour before a new fetch reaches
     * the server.
     */
    init {
        val settings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        config.setConfigSettingsAsync(settings)
    }

    fun getApps(): List<AppItem> {
        val appsType = Types.newParameterizedType(List::class.java, AppItem::class.java)
        // The !! throws when the stored JSON is the literal null, while malformed JSON makes
        // fromJson throw on its own.
        return moshi
            .adapter<List<AppItem>>(appsType)
            .fromJson(config.getString("apps"))!!
    }

    fun getMenu(): List<MenuItem> {
        val menuType = Types.newParameterizedType(List::class.java, MenuItem::class.java)
        return moshi
            .adapter<List<MenuItem>>(menuType)
            .fromJson(config.getString("menu"))!!
    }

    /**
     * contentId is used directly as the config key, so the same key could be parsed either as
     * details or as expand items.
     */
    fun getDetails(contentId: String): List<DetailsItem> {
        val detailsType = Types.newParameterizedType(List::class.java, DetailsItem::class.java)
        return moshi
            .adapter<List<DetailsItem>>(detailsType)
            .fromJson(config.getString(contentId))!!
    }

    fun getExpandItems(contentId: String): List<ExpandItem> {
        val expandItemsType = Types.newParameterizedType(List::class.java, ExpandItem::class.java)
        return moshi
            .adapter<List<ExpandItem>>(expandItemsType)
            .fromJson(config.getString(contentId))!!
    }
}
