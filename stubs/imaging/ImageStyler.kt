// Stand-in for the layout library's image filters and tint, as BindingCallback calls them: the
// tint becomes a colour filter, the filters are not applied.
package imaging

import android.graphics.PorterDuff
import divdata.TintMode
import view.BindingContext
import widget.DivImageView

object ImageStyler {
    @JvmStatic
    fun applyFilters(view: DivImageView, context: BindingContext, filters: List<Any?>?) {
    }

    @JvmStatic
    fun applyTint(view: DivImageView, color: Int?, mode: TintMode) {
        if (color == null) view.clearColorFilter() else view.setColorFilter(color, PorterDuff.Mode.valueOf(mode.name))
    }
}
