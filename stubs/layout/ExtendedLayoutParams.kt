// Stand-in for the layout library's layout params with anchors (DivKit, not served).
package layout

import android.view.ViewGroup

class ExtendedLayoutParams(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
    var anchorX = 0f
    var anchorY = 0f
}
