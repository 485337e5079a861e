package app.ads.util

import android.view.View
import androidx.viewbinding.ViewBindings

/** The lookup the hand-inlined view bindings use: a view by id below [rootView], or null. */
object ViewFinder {
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)
}
