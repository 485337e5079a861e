/*
 * Handles clicks on the about screen's entries, with the kind fixed at construction choosing the
 * action: 0 shows the feedback dialog, 1 opens the other-apps page from a string resource, 2 opens
 * a store search, and any other value shares a store link to this app. Services come from the
 * fragment's providers, and every activity starts through a chooser.
 */
package app.settings

import analytics.Analytic
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import com.dorlavan.core.datamodel.AppInfo
import com.dorlavan.platform.yandexmetrica.ShareReceiver
import com.dorlavan.preference.AboutFragment
import com.dorlavan.preference.R
import reporting.CasConfig

class AboutClickListener(
    private val fragment: AboutFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The child fragment manager ties the dialog to this fragment's lifecycle rather than
            // the activity's.
            0 -> { val fragmentManager = fragment.childFragmentManager; FeedbackDialogFragment().show(fragmentManager, null) }
            1 -> {
                val uri = Uri.parse(fragment.getString(R.string.settings_about_other_apps_url))
                // Wrapping the view intent in a chooser makes the system ask each time instead of
                // using a default handler.
                fragment.startActivity(Intent.createChooser(Intent("android.intent.action.VIEW", uri), ""))
            }
            2 -> {
                val storeSettings = fragment.storeSettings
                (storeSettings.get() as AppInfo).javaClass
                val uri = Uri.parse("http://play.google.com/store/search?q=pub:Sample Developer")
                fragment.startActivity(Intent.createChooser(Intent("android.intent.action.VIEW", uri), ""))
            }
            else -> {
                val intent = Intent("android.intent.action.SEND")
                intent.setType("text/plain")
                intent.putExtra("android.intent.extra.SUBJECT", fragment.getString(R.string.app_name))
                intent.putExtra("android.intent.extra.TITLE", fragment.getString(R.string.app_name))
                val storeSettings = fragment.storeSettings
                // The shared text is the app's store details page, ending in details?id= and the
                // package name taken from the injected AppInfo context.
                intent.putExtra(
                    "android.intent.extra.TEXT",
                    "https://play.google.com/store/apps/" + "details?id=${(storeSettings.get() as AppInfo).context.packageName}"
                )
                val analytic = fragment.analytic
                val analyticsImpl = analytic.get() as Analytic
                val context: Context = fragment.requireContext()
                (analyticsImpl as CasConfig).javaClass
                // The chooser overload taking an IntentSender exists from API 22; the system fires
                // that broadcast to ShareReceiver after the user picks a target, carrying the
                // share label as an extra.
                if (Build.VERSION.SDK_INT >= 22) {
                    val receiverIntent = Intent(context, ShareReceiver::class.java)
                    receiverIntent.action = "action_share"
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                    // refreshes its extras; the mutable flag lets the system add the chosen
                    // component to it.
                    val broadcast = PendingIntent.getBroadcast(
                        context, 0,
                        receiverIntent.putExtra("extra_type_share", "Рассказать друзьям"),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    )
                    context.startActivity(
                        Intent.createChooser(intent, context.getString(R.string.recommend_share), broadcast.intentSender)
                    )
                } else {
                    context.startActivity(Intent.createChooser(intent, context.getString(R.string.recommend_share)))
                }
            }
        }
    }
}
