// Stand-in for a frame-render callback contract that SharedHelpers implements.
package app.render

import android.graphics.Bitmap

interface RenderCallback {
    fun onRender(bitmap: Bitmap, next: RenderCallback)
}
