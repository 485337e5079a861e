/*
 * Converts 100 dp to pixels with the system display density; at density 2.75 it returns 275.
 */
package scroll

import android.content.res.Resources

/** How far a button moves down to leave the screen while a list scrolls down: 100 dp. */
class ThresholdInitializer : () -> Float {
    override fun invoke(): Float = 100 * Resources.getSystem().displayMetrics.density
}
