/*
 * Holds the three views of an expandable list row, looked up once when the holder is created so
 * that each bind skips findViewById.
 */
package app.expand

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavaria.minecraftearth.guide.R

class ExpandViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val headerText = itemView.findViewById<TextView>(R.id.headerTextView)
    val expandableHeader = itemView.findViewById<LinearLayout>(R.id.expandableHeaderView)
    val expandableText = itemView.findViewById<TextView>(R.id.expandableTextView)
}
