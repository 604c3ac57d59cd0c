package com.quavaria.minecraftearth.guide.ui

import android.content.Context
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

class Application : MultiDexApplication() {
  override fun attachBaseContext(base: Context) {
    super.attachBaseContext(base)
    // Runs after super, so the base context is already attached when MultiDex.install receives this.
    MultiDex.install(this)
  }
}
