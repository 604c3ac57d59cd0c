/*
 * Shows the main screen: share and rate buttons, one button per configured menu item, and a row of
 * recommended-app icons loaded with Glide, all built from appConfig in onViewCreated. A resume
 * counter in RateAppPrefs drives an automatic rate prompt. onCreate must create the prefs before
 * onResume reads them. onResume opens the rate screen once the counter reaches the configured
 * threshold, and both paths to the rate screen reset the counter to zero.
 */
package com.quavaria.minecraftearth.guide.ui.main

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import app.content.RateAppPrefs
import ui.main.actions.ImageLoadListener
import ui.main.actions.MainFragmentDirections
import ui.main.actions.MainViewModel
import ui.main.actions.MenuItemClickListener
import ui.main.actions.OpenStoreClickListener
import app.shared.support.common.util.ext.appConfig
import app.shared.support.common.util.ext.dp
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.quavaria.minecraftearth.guide.R
import kotlinx.android.synthetic.main.main_fragment.*

class MainFragment : Fragment() {

    lateinit var rateAppPrefs: RateAppPrefs

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.main_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()

        // Opting out only skips the prompt; the counter below still grows on every resume.
        if (!rateAppPrefs.prefs.getBoolean("rateAppDontWant", false)) {
            val currentShownCount = rateAppPrefs.prefs.getInt("rateAppShouldShownCount", 0)
            val requiredShownCount = appConfig().config.getLong("rate_app_count").toInt()

            // Example with rate_app_count 3: resumes at counts 0, 1 and 2 raise it to 3, and the
            // next resume navigates and resets it to 0 without incrementing that time.
            if (currentShownCount >= requiredShownCount) {
                val rateDestination = MainFragmentDirections.toRateAppAction()
                findNavController().navigate(rateDestination)
                rateAppPrefs.saveRateAppShownCount(0)
                return
            }
        }

        // Read again here because the earlier value exists only inside the opt-out check.
        val currentShownCount = rateAppPrefs.prefs.getInt("rateAppShouldShownCount", 0)
        rateAppPrefs.saveRateAppShownCount(currentShownCount + 1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup the top bar
        // ============================================================================

        shareButton.setOnClickListener {
            // Shares a plain-text store link built from this app's package name through the system
            // chooser.
            ShareCompat.IntentBuilder.from(requireActivity())
                .setType("text/plain")
                .setChooserTitle("Via")
                .setText("http://play.google.com/store/apps/details?id=" + requireContext().packageName)
                .startChooser()
        }

        // Opening the rate screen by hand also restarts the automatic prompt countdown.
        rateButton.setOnClickListener {
            val rateDestination = MainFragmentDirections.toRateAppAction()
            findNavController().navigate(rateDestination)
            rateAppPrefs.saveRateAppShownCount(0)
        }

        // set up menu buttons and clicks
        // ============================================================================

        buttonsContainer.removeAllViews()

        // The container is emptied first so that recreating the view does not stack duplicate
        // buttons; each button gets the MenuButton style, full width and a 16 dp top margin.
        for (item in appConfig().getMenu()) {
            val button = Button(
                ContextThemeWrapper(requireContext(), R.style.MenuButton),
                null,
                R.style.MenuButton
            )

            button.text = item.title

            buttonsContainer.addView(
                button,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = requireContext().dp(16) }
            )

            // The listener receives both the item and this fragment, so each click acts on its own
            // entry.
            button.setOnClickListener(MenuItemClickListener(item, this))
        }

        // set up app recommendations
        // ============================================================================

        val context = requireContext()
        val apps = appConfig().getApps()

        apps.forEachIndexed { index, app ->
            val imageView = ImageView(requireContext())

            // Icons are 42 dp squares; only the first has no left margin, so the 12 dp gaps fall
            // between icons and not before the row.
            appsContainer.addView(
                imageView,
                LinearLayout.LayoutParams(
                    context.dp(42),
                    context.dp(42)
                ).apply { leftMargin = if (index == 0) 0 else context.dp(12) }
            )

            // Glide.with(appsContainer) ties the load to the lifecycle that owns that view, and
            // centerCrop fills each square icon.
            val request: RequestBuilder<Drawable> = Glide.with(appsContainer).load(app.imageUrl).centerCrop()
            request.listener(ImageLoadListener(this, context))
            request.into(imageView)

            imageView.setOnClickListener(OpenStoreClickListener(app, this, context))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Obtains the fragment-scoped MainViewModel, creating it on the first call.
        ViewModelProviders.of(this).get(MainViewModel::class.java)
        // rateAppPrefs must be set here, before onResume reads it, or the lateinit access throws.
        rateAppPrefs = RateAppPrefs(requireContext())
    }
}
