/*
 * Sets up the main screen: it inflates the layout, starts analytics, wraps the Remote Config
 * instance in a ContentRepository and stores that in AdLoader's shared property before starting
 * Mobile Ads. InitCallback ignores the initialization result.
 */
package com.quavaria.minecraftearth.guide.ui

import android.os.Bundle
import app.content.AdLoader
import app.content.ContentRepository
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quavaria.minecraftearth.guide.R

class MainActivity : AppCompatActivity() {
  lateinit var contentRepository: ContentRepository

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.main_activity)
    FirebaseAnalytics.getInstance(this)

    val remoteConfig = FirebaseRemoteConfig.getInstance()
    contentRepository = ContentRepository(remoteConfig)
    // Assigned on every onCreate, so a recreated activity replaces the repository AdLoader holds
    // with a new one.
    AdLoader.contentRepository = contentRepository
    MobileAds.initialize(this, InitCallback)
  }

  /**
   * Empty listener: startup neither waits for nor checks the initialization status.
   */
  object InitCallback : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
    }
  }
}
