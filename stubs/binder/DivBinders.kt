// Stand-ins for the layout library's DI-built pieces that DivComponentFactory assembles (the view
// binder, a reporter adapter, a binder wrapper and the component) and the text-view binder calls
// BindingCallback makes (colours and alignment).
package binder

import android.content.Context
import divdata.ColorSpec
import divdata.HorizontalAlignment
import divdata.VerticalAlignment
import options.Options
import store.BoundedStore
import view.BindingContext
import widget.AlignedTextView

open class ViewBinder(@JvmField val context: Context, @JvmField val options: Options, @JvmField val tag: String) {
    open fun applyColors(view: AlignedTextView, context: BindingContext, first: ColorSpec, second: ColorSpec) {
        view.setTextColor(first.color)
    }

    companion object {
        @JvmStatic
        fun applyAlignment(view: AlignedTextView, horizontal: HorizontalAlignment, vertical: VerticalAlignment) {
            view.gravity = util.ViewUtils.toGravity(horizontal, vertical)
        }
    }
}

class ReporterAdapter(@JvmField val reporter: Any?, @JvmField val kind: Int)

class BinderWrapper(@JvmField val binder: ViewBinder)

class BinderComponent(@JvmField val store: BoundedStore, @JvmField val wrapper: BinderWrapper, @JvmField val binder: ViewBinder)
