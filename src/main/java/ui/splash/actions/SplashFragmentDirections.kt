/*
 * Supplies the one navigation action from splash to main, an argument-free ActionOnlyNavDirections
 * that carries only its action id.
 */
package ui.splash.actions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quavaria.minecraftearth.guide.R

class SplashFragmentDirections {
  companion object {
    fun toMainFragmentAction(): NavDirections
        = ActionOnlyNavDirections(R.id.action_splashFragment_to_mainFragment)
  }
}
