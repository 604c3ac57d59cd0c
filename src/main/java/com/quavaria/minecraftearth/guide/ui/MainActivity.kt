package com.quavaria.minecraftearth.guide.ui

import android.os.Bundle
import app.content.AdLoader
import app.content.ContentRepository
import b.b.k.l
import c.d.b.a.a.q.b_2
import c.d.b.a.a.q.c_2
import c.d.b.a.i.a.g22
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.quavaria.minecraftearth.guide.R

class MainActivity : l() {
  lateinit var remoteConfig: ContentRepository

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.main_activity)
    val firebaseAnalytics = FirebaseAnalytics.getInstance(this)

    val remoteConfig = FirebaseApp.getInstance()
        .get(c.d.c.n.l::class.java)
        .a()
    // The local value shadows the property. this.remoteConfig holds the wrapped repository.
    this.remoteConfig = ContentRepository(remoteConfig)
    // AdLoader and this activity share one repository instance.
    AdLoader.remoteConfig = this.remoteConfig
    g22.a().a(this, null, InitCallback)
  }

  /**
   * Receives the result of the call above. The status is not examined.
   */
  object InitCallback : c_2 {
    override fun a(status: b_2) {
    }
  }
}
