/*
 * Builds the consent UI objects: a bottom sheet dialog that cannot be cancelled or dragged, opens
 * expanded and holds the consent layout, created entirely through reflection, and the default
 * consent flow, which is always a UmpConsentFlow.
 */
package com.velvovik.internal.consent

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.lang.reflect.InvocationTargetException

object ConsentDialogs {
    @JvmStatic
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Any reflective failure propagates to the caller, including a null behavior failing the cast
     * to Any. GdprDialogFlow catches it and builds its fallback dialog instead.
     */
    fun createBottomSheetDialog(activity: Activity): Dialog {
        val dialog = BottomSheetDialog::class.java
            .getConstructor(Context::class.java)
            .newInstance(activity) as Dialog
        // In Kotlin, Boolean::class.java and Int::class.java are the primitive classes, so they
        // match setters that take boolean and int.
        BottomSheetDialog::class.java.getMethod(
            "setCancelable", Boolean::class.java
        ).invoke(dialog, false)
        BottomSheetDialog::class.java.getMethod(
            "setDismissWithAnimation",
            Boolean::class.java
        ).invoke(dialog, true)
        BottomSheetDialog::class.java.getMethod(
            "setContentView",
            Int::class.java
        ).invoke(dialog, R.layout.cas_gdpr_dialog_consent)

        val behavior = BottomSheetDialog::class.java.getMethod(
            "getBehavior"
        ).invoke(dialog) as Any
        behavior::class.java.getMethod(
            "setDraggable",
            Boolean::class.java
        ).invoke(behavior, false)
        behavior::class.java.getMethod(
            "setState",
            Int::class.java
        ).invoke(behavior, BottomSheetBehavior.STATE_EXPANDED)

        return dialog
    }

    @JvmStatic
    fun createConsentFlow(context: Context): ConsentFlowBase {
        return UmpConsentFlow(context)
    }

}
