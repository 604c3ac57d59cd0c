package ui.splash.actions

import app.reflect.a
import app.reflect.n
import com.quavaria.minecraftearth.guide.R

class SplashFragmentDirections {
  companion object {
    /**
     * The splash-to-main action carries only its id, with no arguments.
     */
    fun toMainFragmentAction(): n
        = a(R.id.action_splashFragment_to_mainFragment)
  }
}
