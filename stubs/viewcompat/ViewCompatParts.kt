// A stand-in for androidx.core's SoftwareKeyboardControllerCompat's API 30 implementation (private
// there): the view it serves.
package viewcompat

import android.view.View

/**
 * Holds only the view, unlike androidx's Impl30, which also shows and hides the keyboard.
 */
class ViewControllerApi30(@JvmField var view: View?, @JvmField val kind: Int)
