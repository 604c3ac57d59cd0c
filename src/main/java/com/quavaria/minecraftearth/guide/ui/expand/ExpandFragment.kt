/*
 * Shows an ExpandData received as a navigation argument: its title, a back button, and a vertical
 * list of its items. onCreate starts loading an ad with the argument's ad id before any view
 * exists, and onViewCreated binds the already-inflated expand_fragment layout. expandedCount is
 * written to the instance-state bundle under EXPANDED_COUNT and read back in onActivityCreated
 * when the fragment is recreated.
 */
package com.quavaria.minecraftearth.guide.ui.expand

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import com.quavaria.minecraftearth.guide.R
import app.content.AdLoader
import app.expand.ExpandAdapter
import app.expand.ExpandFragmentArgs
import app.expand.ExpandViewModel

import kotlinx.android.synthetic.main.expand_fragment.*

class ExpandFragment : Fragment() {

    // Filled lazily from the fragment's arguments bundle, so it is only safe to read once the
    // fragment has been attached.
    private val args: ExpandFragmentArgs by navArgs()
    private var expandedCount: Int = 0

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.expand_fragment, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs once for each fragment instance created, including a new instance made after
        // recreation, not for each view rebuilt.
        AdLoader.loadAd(requireContext(), args.expandData.adId)

        requireContext().getSharedPreferences("WizardsCache", Context.MODE_PRIVATE)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(EXPANDED_COUNT, expandedCount)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The bundle is null on first creation, so the count keeps its starting value of 0.
        if (savedInstanceState != null) {
            expandedCount = savedInstanceState.getInt(EXPANDED_COUNT, 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewModelProviders.of(this).get(ExpandViewModel::class.java)

        val expandData = args.expandData

        // The title is a StringSource, so the visible text comes from resolving it against the
        // current context.
        titleTextView.text = expandData.title.resolve(requireContext())

        // navigateUp returns to the previous destination in the navigation graph.
        backButton.setOnClickListener { findNavController().navigateUp() }

        recyclerView.apply {
            // Each ExpandItem becomes one row of the adapter, and LinearLayoutManager stacks the
            // rows vertically by default.
            adapter = ExpandAdapter(expandData.items)
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    companion object {
        /**
         * One key is used by both save and restore, so the two stay in step.
         */
        const val EXPANDED_COUNT = "EXPANDED_COUNT"
    }
}
