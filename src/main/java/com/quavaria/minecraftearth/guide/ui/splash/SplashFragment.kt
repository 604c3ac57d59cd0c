/*
 * Shows the splash layout while the remote config is fetched and activated, then leaves for the
 * main screen through the navigation action generated for the splash destination. onViewCreated
 * starts the fetch through the repository that appConfig reaches, so the fragment must already be
 * attached to MainActivity by then. Both task listeners end in openMainScreen, so the splash waits
 * for nothing but the task itself.
 */
package com.quavaria.minecraftearth.guide.ui.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import app.content.ExceptionLoggingListener
import app.content.SuccessCallbackListener
import app.shared.support.common.util.ext.appConfig
import com.quavaria.minecraftearth.guide.R
import ui.splash.actions.SplashFragmentDirections
import ui.splash.actions.SplashViewModel

class SplashFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.splash_fragment, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewModelProviders.of(this).get(SplashViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The main screen opens whether the fetch succeeds or fails; a failure is logged first.
        appConfig().config.fetchAndActivate()
            .addOnSuccessListener(SuccessCallbackListener { openMainScreen() })
            .addOnFailureListener(ExceptionLoggingListener { openMainScreen() })
    }

    private fun openMainScreen() {
        // The action belongs to the splash destination, so this must run while the splash is still
        // the current destination, or navigate throws IllegalArgumentException.
        findNavController().navigate(SplashFragmentDirections.toMainFragmentAction())
    }
}
