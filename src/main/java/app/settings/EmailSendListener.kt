/*
 * Handles the feedback dialog's positive button in two modes chosen by the edit text's visibility:
 * once the user has revealed the text field, the typed text is mailed to the developer address
 * through a chooser; while it stays hidden, the store page opens instead. A visible but empty
 * field sends nothing.
 */
package app.settings

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import com.dorlavan.preference.R

class EmailSendListener(
    private val fragment: FeedbackDialogFragment
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val editText = fragment.binding.editText
        if (editText.visibility == View.VISIBLE) {
            if (editText.text.toString().length > 0) {
                val intent = Intent("android.intent.action.SENDTO")
                intent.data = Uri.parse("mailto:")
                intent.putExtra("android.intent.extra.EMAIL", arrayOf(fragment.getString(R.string.developer_email)))
                intent.putExtra("android.intent.extra.TEXT", editText.text)
                val packageName = fragment.requireContext().packageName
                // The subject's app name is the last package segment with its first letter
                // capitalized: a package ending in .notes at version 1.2 gives Review Notes (1.2).
                val parts = packageName.split(".").toTypedArray()
                val lastPart = parts[parts.size - 1]
                val firstLetter = lastPart[0].uppercaseChar()
                val rest = lastPart.substring(1)
                val appName = firstLetter + rest
                val context: Context = fragment.requireContext()
                // Same API 33 split as in the about fragment for reading the version name.
                val packageInfo = if (Build.VERSION.SDK_INT >= 33) {
                    context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
                } else {
                    context.packageManager.getPackageInfo(context.packageName, 0)
                }
                intent.putExtra("android.intent.extra.SUBJECT", String.format("%s %s (%s)", "Review", appName, packageInfo!!.versionName))
                fragment.requireContext().startActivity(Intent.createChooser(intent, fragment.getString(R.string.pref_feedback_report_title)))
            }
        } else {
            fragment.openStore()
        }
    }
}
