// Stand-ins for androidx.core's ViewCompat.AccessibilityViewProperty (package-private there) and
// the view-tag key store it reads, as DivCallbackAction kind 6 calls them. set() keeps the value
// under the property's tag key and, for the state description, hands it to the public
// ViewCompat.setStateDescription.
package app.ui

import android.view.View
import androidx.core.view.ViewCompat

class StateDescriptionSetter(
    val tagKey: Int,
    val type: Class<*>,
    val contentChangeType: Int,
    val frameworkMinimumSdk: Int,
    val kind: Int,
) {
    /**
     * This ignores frameworkMinimumSdk, while AndroidX's property checks it and skips unchanged
     * values.
     */
    fun set(view: View, value: CharSequence?) {
        view.setTag(tagKey, value)
        ViewCompat.setStateDescription(view, value)
    }
}

object ViewTagStore {
    @JvmField
    val tags = HashMap<View, Any?>()
}
