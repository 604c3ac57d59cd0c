package com.quavaria.minecraftearth.guide.ui

import android.content.Context
import b.p.a
import b.p.b_2

class Application : b_2() {
  override fun attachBaseContext(base: Context) {
    super.attachBaseContext(base)
    // Runs after super, so the base context is already attached when a.b receives this.
    a.b(this)
  }
}
