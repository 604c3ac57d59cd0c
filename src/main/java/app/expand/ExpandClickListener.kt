/*
 * Toggles which item of an ExpandAdapter is expanded when a header is clicked.
 */
package app.expand

import android.view.View

class ExpandClickListener(
    private val holder: ExpandViewHolder,
    private val adapter: ExpandAdapter) : View.OnClickListener
{
    override fun onClick(v: View?) {
        with(holder) {
            // Read at click time so a recycled holder acts on its current position; with 2
            // selected, clicking 5 rebinds 2 collapsed and 5 expanded.
            val index = adapterPosition
            adapter.selectedPosition?.let {
                adapter.notifyItemChanged(it)
            }
            // Clicking the selected item clears the selection, any other item becomes selected
            if (adapter.selectedPosition == index) {
                adapter.selectedPosition = null
            } else {
                adapter.selectedPosition = index
                adapter.notifyItemChanged(index)
            }
        }
    }
}
