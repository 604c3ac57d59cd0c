/*
 * Shows a list of header and text pairs in which at most one item's text is expanded, tracked by
 * selectedPosition. Each holder gets one click listener when it is created; the listener updates
 * selectedPosition and requests rebinds, and onBindViewHolder shows or hides the text from that
 * field.
 */
package app.expand

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quavaria.minecraftearth.guide.R
import com.quavaria.minecraftearth.guide.ui.expand.ExpandItem

class ExpandAdapter(
    val items: List<ExpandItem>
) : RecyclerView.Adapter<ExpandViewHolder>() {
    /**
     * Null means every item is collapsed.
     */
    var selectedPosition: Int? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpandViewHolder {
        val holder = ExpandViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.expand_view_item, parent, false))
        holder.expandableHeader.setOnClickListener(ExpandClickListener(holder, this))
        return holder
    }

    override fun onBindViewHolder(holder: ExpandViewHolder, position: Int) {
        holder.headerText.text = items[position].header
        holder.expandableText.text = items[position].text
        holder.expandableText.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
    }
}
