// Stand-ins for the layout library's model values the text and image binders of BindingCallback
// read. The alignments and size unit are the same library types BindingUpdateLambda reads under
// app.models.
package divdata

import expression.Expression

typealias HorizontalAlignment = app.models.HorizontalAlignment
typealias VerticalAlignment = app.models.VerticalAlignment
typealias SizeUnit = app.models.SizeUnit

enum class TintMode { SRC_IN, SRC_ATOP, MULTIPLY }

class BorderSpec
class DivItem {
    /** Its extensions; null when it declares none. */
    @JvmField var extensions: List<Any?>? = null

    fun extensionList(): List<Any?>? = extensions
}

class ColorSpec(@JvmField val color: Int)

class ImageSpec(
    @JvmField val filters: List<Any?>?,
    @JvmField val tintColor: Expression<*>?,
    @JvmField val tintMode: Expression<*>,
)

class RadialGradientSpec(
    @JvmField val radius: Expression<*>,
    @JvmField val centerX: Expression<*>,
    @JvmField val centerY: Expression<*>,
)

class TextSpec(
    @JvmField val fontSize: Expression<*>?,
    @JvmField val fontSizeUnit: Expression<*>,
    @JvmField val primaryStyle: Any?,
    @JvmField val secondaryStyle: Any?,
)
