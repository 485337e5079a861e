// androidx.core's MenuProvider under the name MultiCallbackHolder imports, and a stand-in for
// SoftwareKeyboardControllerCompat's API 30 implementation (private there): the view it serves.
package viewcompat

import android.view.View

typealias MenuItemHandler = androidx.core.view.MenuProvider

class ViewControllerApi30(@JvmField var view: View?, @JvmField val kind: Int)
