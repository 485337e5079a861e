// Stand-in for the mediation SDK's merged click listener (the SDK is not served): kind 5 hands a
// click on a native ad's view to the ad.
package handlers

import android.view.View

class ClickHandler(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            5 -> (target as h6.e_2).handleClick()
            else -> throw UnsupportedOperationException("kind $kind")
        }
    }
}
