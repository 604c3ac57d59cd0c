/*
 * Shows a rate-the-app dialog with three choices. The positive choice opens this app's own store
 * listing. Both the positive and the neutral choice write the rateAppDontWant flag into
 * RateAppPrefs' preferences, so the decision is kept. The negative choice only dismisses.
 * openPlayStore tries the market scheme first and falls back to the web store URL when no activity
 * handles it.
 */
package com.quavaria.minecraftearth.guide.ui

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.content.RateAppPrefs
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.quavaria.minecraftearth.guide.R

class RateAppDialogFragment : DialogFragment() {

  companion object {
    /**
     * Needs an attached fragment, because requireContext throws otherwise. The package name comes
     * from that context, so the listing is always this app's.
     */
    fun openPlayStore(fragment: RateAppDialogFragment) {
      val context = fragment.requireContext()
      val packageId = context.packageName
      try {
        val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageId"))
            .apply {
              // NO_HISTORY keeps the store activity out of the history stack once the user leaves
              // it.
              addFlags(
                  Intent.FLAG_ACTIVITY_NO_HISTORY or
                      Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            }
        fragment.startActivity(marketIntent)
      } catch (e: ActivityNotFoundException) {
        val webIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("http://play.google.com/store/apps/details?id=$packageId"))
        fragment.startActivity(webIntent)
      }
    }
  }

  override fun onCreateDialog(bundle: Bundle?): Dialog {
    val context = requireContext()
    val rateAppPrefs = RateAppPrefs(context)
    // AlertDialog needs the hosting activity, so a detached fragment ends here with
    // IllegalStateException.
    val builder = AlertDialog.Builder(activity
        ?: throw IllegalStateException("Activity cannot be null"))
    builder.apply {
      setMessage(R.string.rate_app_message)
      setPositiveButton(R.string.rate_app_ok) { dialog, _ ->
        openPlayStore(this@RateAppDialogFragment)
        // The flag is saved with apply, an asynchronous write, before the dialog is dismissed. The
        // neutral button sets the same key, so both choices record the same outcome.
        rateAppPrefs.prefs.edit()
            .putBoolean("rateAppDontWant", true)
            .apply()
        dialog.dismiss()
      }
      setNeutralButton(R.string.rate_dont_want) { dialog, _ ->
        rateAppPrefs.prefs.edit()
            .putBoolean("rateAppDontWant", true)
            .apply()
        dialog.dismiss()
      }
      // Cancel uses the shared DismissListener and writes nothing, so no decision is stored.
      setNegativeButton(R.string.rate_cancel, DismissListener)
    }
    return builder.create()
  }

  object DismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
      dialog.dismiss()
    }
  }
}
