/*
 * Pages through the items of a DetailsData navigation argument in a view flipper and shows an
 * interstitial ad after a set number of page turns. The ad is requested in onCreate, so it may
 * still be loading when it is first needed. Every left or right click ends in countClick, which
 * raises clickedCount and, once it passes adsThreshold, resets it and tries to show the ad.
 * clickedCount is kept across recreation through the saved state.
 */
package com.quavaria.minecraftearth.guide.ui.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterViewFlipper
import android.widget.ImageButton
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.ads.InterstitialAd
import com.quavaria.minecraftearth.guide.R
import app.content.AdLoader
import app.content.AdRetryListener
import app.details.DetailsAdapter
import app.details.DetailsFragmentArgs
import app.details.DetailsViewModel

class DetailsFragment : Fragment() {

    /**
     * Clicks since the last ad attempt; it is reset whenever it passes the threshold, even if no
     * ad shows.
     */
    private var clickedCount = 0
    private val args: DetailsFragmentArgs by navArgs()
    private var interstitialAd: InterstitialAd? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.details_fragment, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        interstitialAd = AdLoader.loadAd(requireContext(), args.detailsData.adId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved under the key that onViewStateRestored reads back, so the ad cadence resumes after
        // recreation instead of starting over.
        outState.putInt("CLICKED_COUNT", clickedCount)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            clickedCount = it.getInt("CLICKED_COUNT", 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewModelProviders.of(this).get(DetailsViewModel::class.java)
        requireView().findViewById<ImageButton>(R.id.backButton)
            .setOnClickListener(ButtonClickListener(0, this)) //0 -> back
        val items = args.detailsData.items
        requireView().findViewById<AdapterViewFlipper>(R.id.contentViewFlipper).adapter =
            DetailsAdapter(requireContext(), items)
        requireView().findViewById<AdapterViewFlipper>(R.id.contentViewFlipper)
            .setInAnimation(requireContext(), R.animator.slide_right_in)
        requireView().findViewById<AdapterViewFlipper>(R.id.contentViewFlipper)
            .setOutAnimation(requireContext(), R.animator.slide_left_out)
        // At most one item - player can't navigate
        if (items.size <= 1) {
            requireView().findViewById<ImageView>(R.id.rightImageView).visibility = View.INVISIBLE
            // Show ad here, as no clicks will be counted
            val ad = interstitialAd
            // A loaded ad is shown at once, and one still loading gets an AdRetryListener built
            // from itself; any other ad is left alone. countClick repeats this same check.
            if (ad != null) {
                if (ad.isLoaded) {
                    ad.show()
                } else if (ad.isLoading) {
                    ad.adListener = AdRetryListener(ad, ad)
                }
            }
        }
        requireView().findViewById<ImageView>(R.id.leftImageView)
            .setOnClickListener(ButtonClickListener(1, this)) //1 -> left
        requireView().findViewById<ImageView>(R.id.rightImageView)
            .setOnClickListener(ButtonClickListener(2, this)) //2 -> right
    }

    /**
     * One class serves all three arrows and picks its action by buttonIndex; back does not count a
     * click, and an index other than 0 to 2 does nothing.
     */
    private class ButtonClickListener(private val buttonIndex: Int,
                                      private val fragment: DetailsFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            when (buttonIndex) {
                0 -> { // Back
                    fragment.findNavController().popBackStack()
                }
                1 -> { // Left
                    // Checked before moving: leaving child 1 lands on child 0, the first item, so
                    // the arrow is disabled and faded to alpha 0 over 300 ms; from child 3 it
                    // would just move to 2.
                    val isStart = fragment.requireView()
                        .findViewById<AdapterViewFlipper>(R.id.contentViewFlipper).displayedChild == 1
                    fragment.requireView().findViewById<AdapterViewFlipper>(R.id.contentViewFlipper)
                        .showPrevious()
                    if (isStart) {
                        fragment.requireView().findViewById<ImageView>(R.id.leftImageView).isEnabled = false
                        fragment.requireView().findViewById<ImageView>(R.id.leftImageView)
                            .animate().setDuration(300).alpha(0f).start()
                    }
                    countClick(fragment)
                }
                2 -> { // Right
                    fragment.requireView().findViewById<AdapterViewFlipper>(R.id.contentViewFlipper)
                        .showNext()
                    // A fully shown, visible left arrow means we are already past the first item.
                    // Otherwise this is the first step forward, and the arrow fades in from 0 and takes
                    // clicks again.
                    // Both paths count the click.
                    if (fragment.requireView().findViewById<ImageView>(R.id.leftImageView).alpha == 1f &&
                            fragment.requireView().findViewById<ImageView>(R.id.leftImageView).visibility != View.INVISIBLE) {
                        countClick(fragment)
                    } else {
                        // Visibility and enabled are reset too, since the arrow may be invisible
                        // from the layout or disabled by a left click, and alpha is forced to 0 so
                        // the fade starts from transparent.
                        fragment.requireView().findViewById<ImageView>(R.id.leftImageView).visibility = View.VISIBLE
                        fragment.requireView().findViewById<ImageView>(R.id.leftImageView).isEnabled = true
                        fragment.requireView().findViewById<ImageView>(R.id.leftImageView).alpha = 0f
                        fragment.requireView().findViewById<ImageView>(R.id.leftImageView)
                            .animate().setDuration(300).alpha(1f).start()
                        countClick(fragment)
                    }
                }
            }
        }
    }

    companion object {
        // Counts a click and shows the ad once the threshold is passed
        fun countClick(fragment: DetailsFragment) {
            // With adsThreshold 3, clicks 1 to 3 only count up, and the fourth makes 4 > 3, resets
            // to 0 and tries the ad. An attempt therefore comes every threshold + 1 clicks, and a
            // threshold of 0 or less tries on every click.
            fragment.clickedCount++
            if (fragment.clickedCount > fragment.args.detailsData.adsThreshold) {
                // The reset comes before the ad check, so an ad that is null or neither loaded nor
                // loading still uses up a full cycle of clicks.
                fragment.clickedCount = 0
                val ad = fragment.interstitialAd
                if (ad != null) {
                    if (ad.isLoaded) {
                        ad.show()
                    } else if (ad.isLoading) {
                        ad.adListener = AdRetryListener(ad, ad)
                    }
                }
            }
        }
    }
}
