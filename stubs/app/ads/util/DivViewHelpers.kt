// Stand-ins for two layout-library helpers DivCallbackAction calls: the image-scale mapping of
// its image binder and the consumer that takes a provided view; and androidx.fragment's operation
// state applied to a view (its visibility), as DispatchRunnable kind 2 calls it.
package app.ads.util

import android.view.View
import android.widget.ImageView
import app.model.ImageScale

object ScaleConverter {
    @JvmStatic
    fun toScale(scale: ImageScale): ImageView.ScaleType = when (scale) {
        ImageScale.FILL -> ImageView.ScaleType.CENTER_CROP
        ImageScale.NO_SCALE -> ImageView.ScaleType.CENTER
        ImageScale.FIT -> ImageView.ScaleType.FIT_CENTER
        ImageScale.STRETCH -> ImageView.ScaleType.FIT_XY
    }
}

object ViewScrollHelper {
    @JvmStatic
    fun consume(value: Any?) {
    }

    @JvmStatic
    fun applyState(state: Int, view: View?) {
        view?.visibility = state
    }
}
