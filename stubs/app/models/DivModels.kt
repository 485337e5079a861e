// Stand-ins for the layout library's model values the binders of BindingUpdateLambda read: enums,
// insets and the gallery, gradient, select and style models, each with the fields the binders
// evaluate.
package app.models

import app.expressions.ResolvableValue

class Decoration
class DividerStyle
class ImageStyle
class IndicatorModel
class StyleModel
class TitleStyle

enum class DisplayMode { NORMAL, TRANSPARENT }
enum class FontWeight { LIGHT, MEDIUM, REGULAR, BOLD }
enum class HorizontalAlignment { LEFT, CENTER, RIGHT, START, END }
enum class VerticalAlignment { TOP, CENTER, BOTTOM, BASELINE }
enum class SizeUnit { DP, SP, PX }

class EdgeInsets(
    @JvmField val left: ResolvableValue,
    @JvmField val top: ResolvableValue,
    @JvmField val right: ResolvableValue,
    @JvmField val bottom: ResolvableValue,
    @JvmField val start: ResolvableValue?,
    @JvmField val end: ResolvableValue?,
)

class GalleryModel(@JvmField val items: List<Any?>)

class GradientModel(@JvmField val angle: ResolvableValue, @JvmField val colors: ResolvableValue)

class SelectOption(@JvmField val value: ResolvableValue)

class SelectModel(
    @JvmField val options: List<SelectOption>,
    @JvmField val fontSizeUnit: ResolvableValue,
    @JvmField val fontFamily: ResolvableValue?,
    @JvmField val fontWeight: ResolvableValue,
)
