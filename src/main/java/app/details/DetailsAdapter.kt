/*
 * Renders a list of detail entries in an AdapterView, picking one of three row layouts by the kind
 * of content each item maps to through toContent. getItemViewType and getViewTypeCount keep each
 * recycled view matched to the layout it was inflated from, so getView can reuse convertView
 * without checking its type. Image rows start a Glide load whose listener hides the spinner or
 * shows a retry button. Table rows are rebuilt from scratch on each bind, and text rows just set
 * two labels.
 */
package app.details

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quavaria.minecraftearth.guide.R
import com.quavaria.minecraftearth.guide.ui.details.DetailsItem

class DetailsAdapter(
    val context: Context,
    val items: List<DetailsItem>
) : BaseAdapter() {

    /**
     * Must equal the number of distinct values getItemViewType returns (0, 1, 2); a smaller count
     * would let a recycled row of one layout be handed to an item of another.
     */
    override fun getViewTypeCount(): Int = 3

    /**
     * Each content class maps to a fixed type id, so a convertView passed back to getView comes
     * from the same layout as the current item.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].toContent()) {
            is DetailsContent.ImageContent -> 0
            is DetailsContent.TableContent -> 1
            is DetailsContent.TextContent -> 2
        }
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val data = items[position]
        // The same mapping drives getItemViewType, and the type of convertView depends on it, so
        // this branch matches the reused layout.
        val content = data.toContent()
        return when (content) {
            is DetailsContent.ImageContent -> {
                val view =
                    (convertView ?: LayoutInflater.from(context)
                        .inflate(R.layout.details_view_image_item, parent, false))
                // A reused view gets its retry button hidden and its spinner shown again by
                // bindImage before the new load starts.
                bindImage(view, content)
                view.findViewById<TextView>(R.id.imageContentTextView).setText(data.text)
                // A new listener replaces the old one on each bind, so a retry on a recycled view
                // reloads the current item's image, not an earlier one.
                view.findViewById<Button>(R.id.retryButton).setOnClickListener {
                    bindImage(view, content)
                }
                view
            }
            is DetailsContent.TextContent -> {
                val view =
                    (convertView ?: LayoutInflater.from(context)
                        .inflate(R.layout.details_view_text_item, parent, false))
                view.findViewById<TextView>(R.id.textContentTitleTextView).setText(content.text)
                view.findViewById<TextView>(R.id.textContentTextView).setText(data.text)
                view
            }
            is DetailsContent.TableContent -> {
                val view =
                    (convertView ?: LayoutInflater.from(context)
                        .inflate(R.layout.details_view_table_item, parent, false))
                // A recycled table view still holds the previous item's rows, which is why
                // bindTable clears it before adding new ones.
                bindTable(view.findViewById(R.id.tableContentTableLayout), content)
                view.findViewById<TextView>(R.id.tableContentTextView).setText(data.text)
                view
            }
        }
    }

    /**
     * Fills the table anew on every bind: a header row, then one row per content row.
     */
    private fun bindTable(table: TableLayout, content: DetailsContent.TableContent) {
        table.removeAllViews()
        (listOf(content.columnHeaders) + content.rows).forEachIndexed { index, cells ->
            val row = TableRow(context)
            cells.forEach { cell ->
                row.addView(TextView(context).apply {
                    text = cell
                    setPadding(8, 8, 8, 8)
                    // Row index 0 comes from columnHeaders, so only its cells are bold; for
                    // headers [Name, Cost] and two data rows, three TableRows are added and only
                    // the first is bold.
                    if (index == 0) setTypeface(typeface, android.graphics.Typeface.BOLD)
                })
            }
            table.addView(row)
        }
    }

    private fun bindImage(view: View, content: DetailsContent.ImageContent) {
        val retryButton = view.findViewById<Button>(R.id.retryButton)
        // Resets what an earlier failed load may have left: the retry button is hidden and the
        // spinner stays visible until the listener hides it.
        retryButton.visibility = View.GONE
        with(view.findViewById<ProgressBar>(R.id.progressBar)) { visibility = View.VISIBLE }
        val glideBuilder =
            Glide.with(view)
                .load(content.imageUrl)
                .centerCrop()
                .listener(ImageLoadListener(view))
        // Loading into the ImageView lets Glide cancel any earlier request on that same view,
        // which matters when rows are recycled.
        glideBuilder.into(view.findViewById<ImageView>(R.id.imageContentImageView))
    }

    /**
     * Keeps the row view so it can find the spinner and retry button once Glide reports the
     * outcome.
     */
    private class ImageLoadListener(private val view: View) : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            with(view.findViewById<ProgressBar>(R.id.progressBar)) { visibility = View.GONE }
            // Returning false lets Glide go on to set the drawable on the ImageView.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            with(view.findViewById<ProgressBar>(R.id.progressBar)) { visibility = View.GONE }
            with(view.findViewById<Button>(R.id.retryButton)) { visibility = View.VISIBLE }
            Toast.makeText(view.context, R.string.failed_to_load_file,
                Toast.LENGTH_LONG).show()
            // Returning true marks the failure as handled, so Glide does not pass it on to the
            // target; the visible retry button lets the user run bindImage again.
            return true
        }
    }
}
