package app.expand

import androidx.recyclerview.widget.RecyclerView
import com.quavaria.minecraftearth.guide.ui.expand.ExpandItem

class ExpandAdapter(
    val items: List<ExpandItem>
) : RecyclerView.Adapter<ExpandViewHolder>() {
    /**
     * Null means no row is selected; an Int holds at most one selected row.
     */
    var selectedPosition: Int? = null

    override fun getItemCount(): Int = items.size

}
