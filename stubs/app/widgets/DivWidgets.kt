// Stand-ins for the layout library's views as BindingUpdateLambda binds them: plain Android views
// with the fields and setters the binders call.
package app.widgets

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Plain Android view subclasses with no behaviour of their own; the divider margins, items,
 * valueUpdater and titleLayout are only held, and nothing in this file reads or invokes them.
 */
open class FrameContainer(context: Context) : LinearLayout(context)

open class GalleryView(context: Context) : FrameLayout(context)

open class GradientView(context: Context) : View(context)

open class ImageWidget(context: Context) : ImageView(context)

open class IndicatorView(context: Context) : View(context)

open class InputView(context: Context) : EditText(context)

open class LinearContainer(context: Context) : LinearLayout(context) {
    @JvmField var dividerMarginLeft = 0
    @JvmField var dividerMarginRight = 0
    @JvmField var dividerMarginTop = 0
    @JvmField var dividerMarginBottom = 0
}

open class SelectView(context: Context) : TextView(context) {
    @JvmField
    var valueUpdater: ((Any?) -> Unit)? = null

    @JvmField
    var items: List<String> = emptyList()

    fun setItems(items: List<String>) {
        this.items = items
    }
}

open class SeparatorView(context: Context) : View(context)

open class TabsView(context: Context) : FrameLayout(context) {
    @JvmField
    val titleLayout = LinearLayout(context)
}
