/*
 * Shows a simple in-app consent dialog as a bottom sheet and reports the user's choice to the
 * consent controller. showForm first uses privacy settings, saved consent and debug options to
 * decide whether a dialog is needed. Only a computed status of 0 builds the dialog, and
 * FallbackConsentDialog is used when the reflective builder fails. onClick ends the flow with
 * status 1 or 2. Paths that report a real status call the base finishWithStatus directly, so this
 * class's override cannot replace their status.
 */
package com.velvovik.internal.consent

import app.ads.util.PreferencesCache
import app.ads.util.SdkLogger
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.preference.PreferenceManager
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.velvovik.internal.services.SdkServices
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.lang.ref.WeakReference

class GdprDialogFlow : ConsentFlowBase(), View.OnClickListener {

    /**
     * The dialog currently shown, or null; dismissDialog clears it.
     */
    var dialog: Dialog? = null

    // Finishes through this override always report status 12.
    override fun finishWithStatus(status: Int) {
        dismissDialog()
        super.finishWithStatus(12)
    }

    override fun startFlow() {
        infoUpdated = true
        showForm()
    }

    override fun showForm() {
        // Dismissing first keeps repeated showForm calls from stacking dialogs.
        dismissDialog()
        val regionSettings = SdkServices.privacy
        // Cases are checked in order, so audience 1 returns 5 even when formShown is set. Outside
        // test mode, a regulation that requires no consent and is not ccpa gives 4.
        val status = when {
            regionSettings.audience == 1 -> 5
            formShown -> 0
            isFormSaved() -> 3
            !forceTestMode && regionSettings.regulation != null -> {
                if (regionSettings.isConsentRequired() ||
                    regionSettings.regulation == "ccpa") {
                    regionSettings.userConsent
                } else {
                    4
                }
            }
            else -> {
                // Reached in test mode or when there is no regulation: debugGeography 1 uses the
                // stored userConsent, and any other value gives 4.
                Log.println(Log.WARN, "MEDIATION.SDK", "Consent Flow: Debugging geography $debugGeography")
                if (debugGeography == 1) {
                    regionSettings.userConsent
                } else {
                    4
                }
            }
        }

        // Any non-zero status, including a non-zero userConsent, ends the flow without showing the
        // dialog.
        if (status != 0) {
            dismissDialog()
            super.finishWithStatus(status)
            return
        }

        try {
            // When findActivity returns null, it has already reported status 12.
            val activity = findActivity() ?: return

            val dialog = try {
                ConsentDialogs.createBottomSheetDialog(activity)
            } catch (e: Throwable) {
                FallbackConsentDialog(activity).also {
                    it.setCancelable(false)
                    it.dismissWithAnimation = true
                    it.setContentView(R.layout.cas_gdpr_dialog_consent)
                    // ensureBehavior is called only when no behavior exists yet, so the setters
                    // below have one to act on.
                    if (it.behavior == null) it.ensureBehavior()
                    val behavior = it.behavior
                    behavior.isDraggable = false
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }

            setupDialogViews(dialog, activity)

            dialog.show()

            this.dialog = dialog
        } catch (e: Throwable) {
            // Covers layout, view lookup and show failures, including a missing agree button, and
            // ends the flow with status 10.
            Log.e(
                "MEDIATION.SDK",
                "Create GDPR dialog failed: ${e.javaClass.name}",
                e
            )
            dismissDialog()
            super.finishWithStatus(10)
        }
    }

    fun setupDialogViews(dialog: Dialog, activity: Activity) {
        dialog.findViewById<TextView?>(R.id.gdpr_dialog_desc)?.apply {
            val appName = activity.packageManager.getApplicationLabel(activity.applicationInfo)
            val dialogDescription = appName.toString() +
                " personalizes your advertising experience by showing you ads that our partners believe are more relevant and useful to you." +
                " Refer to our " +
                "<a href=\"" +
                (privacyPolicyUrl?.takeIf { it.isNotEmpty() }
                    ?: "https://mediation.example/privacy-policy-3/") +
                "\">Privacy Policy</a>" +
                " for details."

            // The flags overload exists from API 24.
            text = if (Build.VERSION.SDK_INT >= 24) {
                Html.fromHtml(dialogDescription, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(dialogDescription)
            }
            // Makes the privacy policy link in the HTML text respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        dialog.findViewById<Button>(R.id.gdpr_dialog_agree)!!.apply {
            setOnClickListener(this@GdprDialogFlow)
            // Clears the theme tint so the button's own background is drawn.
            backgroundTintList = null
        }

        dialog.findViewById<TextView?>(R.id.gdpr_dialog_disagree)?.apply {
            setOnClickListener(this@GdprDialogFlow)
            if (SdkServices.privacy.regulation == "ccpa") {
                text = resources.getText(R.string.agree_button)
            }
        }

        dialog.findViewById<LinearLayout?>(R.id.gdpr_dialog_bullets)?.apply {
            addView(activity.createBulletText("You would like a personalized ad experience", R.drawable.cas_gdpr_baseline_filter_vintage_24))
            addView(activity.createBulletText("You help to keep our content free for everyone", R.drawable.cas_gdpr_baseline_palette_24))
            if (SdkServices.privacy.regulation == "ccpa") {
                addView(activity.createBulletText("You authorize the sale or sharing of device information", R.drawable.cas_gdpr_baseline_people_24))
            } else {
                addView(activity.createBulletText("You authorize the store or access to device information", R.drawable.cas_gdpr_baseline_people_24))
            }
        }
    }

    /**
     * Counts the presence of the IABTCF_PurposeConsents key as consent already saved. The
     * preferences are cached through a WeakReference, and they are fetched and cached again once
     * that reference has been cleared.
     */
    private fun isFormSaved(): Boolean {
        val preferences = PreferencesCache.preferencesRef?.get()
            ?: PreferenceManager.getDefaultSharedPreferences(
                SdkServices.contextService.getContext().applicationContext
            ).also {
                PreferencesCache.preferencesRef = WeakReference(it)
            }
        return preferences.contains("IABTCF_PurposeConsents")
    }

    /**
     * Can be called repeatedly: dialog is set to null even when dismiss throws.
     * IllegalArgumentException from dismiss is ignored without logging, while other errors are
     * only logged.
     */
    fun dismissDialog() {
        try {
            dialog?.dismiss()
        } catch (e: IllegalArgumentException) {
            // Ignored
        } catch (e: Throwable) {
            SdkLogger.log(Log.WARN, "Consent Flow", "Dismiss dialog failed: $e")
        }
        dialog = null
    }

    override fun onClick(view: View?) {
        val status = when (view?.id) {
            R.id.gdpr_dialog_agree -> 1
            R.id.gdpr_dialog_disagree -> 2
            else -> return
        }
        // Disabling the view stops further clicks on it while the dialog closes.
        view!!.setEnabled(false)
        dismissDialog()
        super.finishWithStatus(status)
    }

    companion object {
        @JvmStatic
        fun Activity.createBulletText(text: String, drawableID: Int): TextView {
            // The padding is 5 dp turned into pixels: density 2.0 gives 10.5, which truncates to
            // 10.
            val dp = resources.displayMetrics.density
            return TextView(this).apply {
                setText(text)
                setTextColor(Color.BLACK)
                compoundDrawablePadding = ((5 * dp) + 0.5f).toInt()
                setCompoundDrawablesRelativeWithIntrinsicBounds(drawableID, 0, 0, 0)
            }
        }
    }
}
