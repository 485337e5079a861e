/*
 * Shows a rating dialog: the positive image opens the store, while the negative one reveals a text
 * field whose contents the dialog's send button mails to the developer. onAttach must run before
 * the listeners fire, since it creates the analytic and store-settings providers they read through
 * this fragment. The binding is built by hand in onCreateDialog and shared with
 * FeedbackClickListener and EmailSendListener, which use the field's visibility as the state
 * deciding what sending does.
 */
package app.settings

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.dorlavan.core.datamodel.AppInfo
import com.dorlavan.preference.R
import com.dorlavan.preference.api.PreferenceComponentProvider
import dagger.internal.DoubleCheck
import androidx.appcompat.app.AlertDialog
import javax.inject.Provider
import providers.ServiceFactory
import reporting.CasConfig
import viewbinding.FeedbackBinding

class FeedbackDialogFragment : DialogFragment() {
    lateinit var analytic: Provider<*>
    lateinit var storeSettings: Provider<*>
    lateinit var binding: FeedbackBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val applicationContext = context.applicationContext
        val appComponent = (applicationContext as PreferenceComponentProvider).component
        appComponent.javaClass
        // Factory index 0 yields the service later cast to CasConfig and index 1 the AppInfo used
        // for store links; DoubleCheck makes each create its object on the first get and return
        // that same instance afterwards.
        val analyticFactory = ServiceFactory(appComponent, 0)
        val storeSettingsFactory = ServiceFactory(appComponent, 1)
        analytic = DoubleCheck.provider(analyticFactory)
        storeSettings = DoubleCheck.provider(storeSettingsFactory)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater: LayoutInflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.feedback, null, false)
        // missingId tracks the view currently being looked up, so if any lookup fails the
        // exception names that view's resource.
        var missingId = R.id.feedback
        val editText = ViewBindings.findChildViewById<EditText>(view, R.id.feedback)
        if (editText != null) {
            missingId = R.id.negative
            val negativeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.negative)
            if (negativeButton != null) {
                missingId = R.id.positive
                val positiveButton = ViewBindings.findChildViewById<ImageView>(view, R.id.positive)
                if (positiveButton != null) {
                    binding = FeedbackBinding(view as LinearLayout, editText, negativeButton, positiveButton)
                    negativeButton.setOnClickListener(FeedbackClickListener(this, 0))
                    val openStoreListener = FeedbackClickListener(this, 1)
                    binding.positiveButton.setOnClickListener(openStoreListener)
                    // Starting hidden puts the dialog in store mode; FeedbackClickListener kind 0
                    // switches it to email mode.
                    binding.editText.setVisibility(View.GONE)
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setMessage(R.string.settings_dialog_message_after_rate)
                    builder.setView(binding.rootView)
                    // The cancel button has no listener; pressing it only dismisses the dialog.
                    builder.setNegativeButton(android.R.string.cancel, null)
                    // One positive button handles both outcomes: sending email or opening the
                    // store.
                    builder.setPositiveButton(R.string.feedback_send, EmailSendListener(this))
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
        // runCatching also catches the ActivityNotFoundException that startActivity throws when
        // nothing handles the market scheme.
        runCatching {
            val query = "details?id=" + (storeSettings.get() as AppInfo).context.packageName
            intent.data = Uri.parse("market://$query")
            requireContext().startActivity(intent)
        }.onSuccess {
            (analytic.get() as CasConfig).reportEvent("Отзыв", "Положительный")
            // Dismissal follows only a successful launch, after the positive event is reported; on
            // failure the dialog stays open.
            dismiss()
        }.onFailure {
            // No app on the device can open the store page.
            val context: Context = requireContext()
            val string = context.getString(R.string.no_browser)
            Toast.makeText(context, string, Toast.LENGTH_SHORT).show()
        }
    }
}
