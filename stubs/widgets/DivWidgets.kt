// Stand-ins for the layout library's views as DivCallbackAction uses them: a layout that can turn
// clipping off, a wrap layout and an orientable linear layout, an input field, an image view with
// a scale, the tabs view with its adapter and pager, a view with tags, and the binding context.
// Each is a plain Android view; the setters store what they are given.
package widgets

import android.content.Context
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import pager.PagerViewImpl

interface ClippingLayout {
    fun setNeedClipping(needClipping: Boolean)
}

open class WrapLayout(context: Context) : LinearLayout(context) {
    var wrapDirection = 0
        private set

    fun setWrapDirection(direction: Int) {
        wrapDirection = direction
    }
}

open class OrientableLayout(context: Context) : LinearLayout(context)

open class InputField(context: Context) : EditText(context)

open class ScalableImageView(context: Context) : ImageView(context) {
    fun setImageScale(scale: ImageView.ScaleType) {
        scaleType = scale
    }
}

class PagerHolder(@JvmField val c: PagerViewImpl)

class TabsAdapter(@JvmField val pagerHolder: PagerHolder?)

open class TabsView(context: Context) : FrameLayout(context) {
    @JvmField
    var divTabsAdapter: TabsAdapter? = null
}

interface TaggedView

class ViewContext
