/*
 * Helps the Robolectric tests run the app on a config of their own. A JSON config is built from a
 * default with top-level overrides, written to a temporary file, and the stub remote config's file
 * property is pointed at that file. MainActivity is then started and the main looper idled so the
 * splash hands over before the test goes on. The other helpers idle the looper, poll for work that
 * finishes on other threads, and reach the views, the NavController and the current fragment.
 */
package com.quavaria.minecraftearth.guide

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quavaria.minecraftearth.guide.ui.MainActivity
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/** Starts the app as AppLauncher does, on a remote config file written for the test. */
object TestApp {
    /**
     * An override replaces a whole top-level key, so ("details" to items(...)) swaps out the
     * entire details array, which the menu still finds by its contentId. The default
     * rate_app_count of 100 keeps the prompt shut in ordinary tests.
     */
    fun config(vararg overrides: Pair<String, Any>): JSONObject = JSONObject(
        """{"enable_adverts": false, "rate_app_count": 100,
        "menu": [
          {"title": "Details guide", "contentType": "DETAILS", "contentId": "details", "adId": "ad-details", "adThreshold": 1},
          {"title": "Expand guide", "contentType": "EXPAND", "contentId": "expand", "adId": "ad-expand", "adThreshold": 2}],
        "details": [
          {"text": "Text page", "contentText": "Title one"},
          {"text": "Second text page", "contentText": "Title two"},
          {"text": "Table page", "tableData": {"columnHeaders": ["Tool", "Cost"], "rows": [["Axe", "3"]]}}],
        "expand": [{"header": "H1", "text": "T1"}, {"header": "H2", "text": "T2"}, {"header": "H3", "text": "T3"}],
        "apps": [{"imageUrl": "$PIXEL", "packageId": "com.example.one"},
                 {"imageUrl": "$PIXEL", "packageId": "com.example.two"}]}"""
    ).apply { overrides.forEach { (key, value) -> put(key, value) } }

    fun useConfig(config: JSONObject) {
        // Each call makes a new file that is deleted when the JVM exits, so no two tests share one
        // file.
        val file = File.createTempFile("remote-config", ".json").apply { deleteOnExit() }
        file.writeText(config.toString())
        // The stub reads this property only inside fetchAndActivate, so the new config applies
        // from the next fetch on.
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.path)
    }

    fun start(config: JSONObject = config()): ActivityController<MainActivity> {
        useConfig(config)
        // setup() creates, starts, resumes and shows the activity; the idle then runs the splash's
        // task listeners.
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
    }

    /**
     * idleFor moves the paused looper's clock forward by one second, so posts delayed by up to a
     * second run as well.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Idles until the condition holds, for work that Glide finishes on its own threads. */
    fun idleUntil(condition: () -> Boolean) {
        // There are up to 100 rounds of idling and a 50 ms sleep, which is about 5 seconds of real
        // time, before the test fails.
        repeat(100) {
            idle()
            if (condition()) return
            // The real sleep gives Glide's threads time to work, since idling the main looper does
            // not wait for them.
            Thread.sleep(50)
        }
        throw AssertionError("condition not reached")
    }

    fun MainActivity.navHost() =
        supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    fun MainActivity.navController(): NavController = navHost().navController

    /**
     * The last fragment added to the nav host is taken as the current one, such as a dialog
     * destination shown over the main screen.
     */
    fun MainActivity.currentFragment(): Fragment = navHost().childFragmentManager.fragments.last()

    fun MainActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    fun MainActivity.openMenuItem(index: Int) {
        findViewById<LinearLayout>(R.id.buttonsContainer).getChildAt(index).performClick()
        idle()
    }

    /**
     * Each string is the JSON object of one item, and the resulting array is ready to be used as
     * an override value.
     */
    fun items(vararg items: String) = JSONArray(items.map { JSONObject(it) })

    /** A 1x1 PNG that Glide decodes without any network. */
    const val PIXEL = "data:image/png;base64," +
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
}
