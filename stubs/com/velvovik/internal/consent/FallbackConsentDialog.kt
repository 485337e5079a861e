// Stand-in for the mediation SDK's fallback bottom sheet (the SDK is not served): Material's own
// dialog, built directly when building it by reflection failed.
package com.velvovik.internal.consent

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

class FallbackConsentDialog(context: Context) : BottomSheetDialog(context) {
    /** getBehavior() creates the behavior when it is absent. */
    fun ensureBehavior() {
        behavior
    }
}
