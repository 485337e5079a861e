package app.settings

import analytics.Analytic
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.i_2
import androidx.fragment.app.DialogFragment
import com.dorlavan.core.datamodel.AppInfo
import com.dorlavan.preference.R
import com.dorlavan.preference.api.PreferenceComponentProvider
import com.dorlavan.pricemeter.App
import dialogs.DialogBuilder
import inject.Provider
import memo.Memoizer
import providers.ServiceFactory
import reporting.CasConfig
import support.ViewLookup
import support.ViewMessages
import viewbinding.FeedbackBinding

class FeedbackDialogFragment : DialogFragment() {
    lateinit var analytic: Provider<*>
    lateinit var storeSettings: Provider<*>
    lateinit var binding: FeedbackBinding

    /**
     * Both providers are set here, before the dialog is built, so listeners created later can call
     * get().
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val applicationContext = context.applicationContext
        val appComponent = (applicationContext as PreferenceComponentProvider as App).component
        appComponent.javaClass
        val analyticFactory = ServiceFactory(appComponent, 0)
        val storeSettingsFactory = ServiceFactory(appComponent, 1)
        analytic = Memoizer.memoize(analyticFactory)
        storeSettings = Memoizer.memoize(storeSettingsFactory)
    }

    override fun d0(): Dialog {
        val inflater: LayoutInflater? = L
        val view = (inflater ?: Q()).inflate(R.layout.feedback, null, false)
        // missingId follows the lookup in progress, so the exception names the first required view
        // missing from the layout.
        var missingId = R.id.feedback
        val editText = ViewLookup.find(R.id.feedback, view) as EditText?
        if (editText != null) {
            missingId = R.id.negative
            val negativeButton = ViewLookup.find(R.id.negative, view) as ImageView?
            if (negativeButton != null) {
                missingId = R.id.positive
                val positiveButton = ViewLookup.find(R.id.positive, view) as ImageView?
                if (positiveButton != null) {
                    binding = FeedbackBinding(view as LinearLayout, editText, negativeButton, positiveButton)
                    negativeButton.setOnClickListener(FeedbackClickListener(this, 0))
                    val openStoreListener = FeedbackClickListener(this, 1)
                    (binding.positiveButton as ImageView).setOnClickListener(openStoreListener)
                    (binding.editText as EditText).setVisibility(8)
                    val builder = DialogBuilder(requireContext())
                    val params = builder.params as i_2
                    params.d = params.a.getText(R.string.settings_dialog_message_after_rate)
                    params.o = binding.rootView as LinearLayout
                    params.i = params.a.getText(android.R.string.cancel)
                    params.j = null
                    // One positive listener handles both outcomes: sending email or opening the
                    // store.
                    builder.setPositiveListener(EmailSendListener(this))
                    val dialog = builder.create()
                    dialog.show()
                    return dialog
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun openStore() {
        val intent = Intent("android.intent.action.VIEW")
        runCatching {
            val query = "details?id=" + (storeSettings.get() as AppInfo).context.packageName
            intent.data = Uri.parse("market://$query")
            requireContext().startActivity(intent)
        }.onSuccess {
            val context: Context = requireContext()
            val string = context.getString(R.string.no_browser)
            Toast.makeText(context, string, 0).show()
            // The positive review event is reported only when the store launch succeeded.
            val analyticsImpl = analytic.get() as Analytic
            (analyticsImpl as CasConfig).reportEvent("Отзыв", "Положительный")
            c0(false, false)
        }.onFailure { error ->
            val root = binding.rootView as LinearLayout
            ViewMessages.show(root, error.toString())
        }
    }
}
