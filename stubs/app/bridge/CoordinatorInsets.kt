// Stand-in for CoordinatorLayout's private last-insets (p) and status-bar-background flag (q),
// which TaskDispatcher's copy of its insets listener sets (CoordinatorLayout has no public setter
// for either). Kept per layout, for as long as the layout lives.
package app.bridge

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import java.util.WeakHashMap

/**
 * Unlike CoordinatorLayout's own fields, values set here never reach its status-bar background
 * drawing.
 */
private val lastInsets = WeakHashMap<CoordinatorLayout, WindowInsetsCompat?>()
private val drawsStatusBarBackground = WeakHashMap<CoordinatorLayout, Boolean>()

var CoordinatorLayout.p: WindowInsetsCompat?
    get() = lastInsets[this]
    set(value) {
        lastInsets[this] = value
    }

var CoordinatorLayout.q: Boolean
    get() = drawsStatusBarBackground[this] ?: false
    set(value) {
        drawsStatusBarBackground[this] = value
    }
