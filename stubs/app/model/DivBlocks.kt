// Stand-ins for two blocks of the layout library's model (DivKit, not served): the gif image
// block, which the comparisons also see as an element with its colors and segments, and the pager
// indicator. Their constructors take every parsed field; the defaults and validators are the
// parsers' fallbacks.
package app.model

import app.json.ListValidator
import expression.Expression

/**
 * Every argument but data is dropped here, while DivKit's DivGifImage keeps each as a property.
 */
class Block(
    accessibility: Any? = null,
    action: Any? = null,
    actionAnimation: Any? = null,
    actions: Any? = null,
    alignmentHorizontal: Any? = null,
    alignmentVertical: Any? = null,
    alpha: Any? = null,
    aspect: Any? = null,
    background: Any? = null,
    border: Any? = null,
    columnSpan: Any? = null,
    contentAlignmentHorizontal: Any? = null,
    contentAlignmentVertical: Any? = null,
    disappearActions: Any? = null,
    doubletapActions: Any? = null,
    extensions: Any? = null,
    focus: Any? = null,
    gifUrl: Any? = null,
    height: Any? = null,
    id: Any? = null,
    longtapActions: Any? = null,
    margins: Any? = null,
    paddings: Any? = null,
    placeholderColor: Any? = null,
    preloadRequired: Any? = null,
    preview: Any? = null,
    rowSpan: Any? = null,
    scale: Any? = null,
    selectedActions: Any? = null,
    tooltips: Any? = null,
    transform: Any? = null,
    transitionChange: Any? = null,
    transitionIn: Any? = null,
    transitionOut: Any? = null,
    transitionTriggers: Any? = null,
    visibility: Any? = null,
    visibilityAction: Any? = null,
    visibilityActions: Any? = null,
    width: Any? = null,
    @JvmField val data: Data = Data()
) : Element() {
    class Data(
        @JvmField val color: Expression<*>? = null,
        @JvmField val endColor: Expression<*>? = null,
        @JvmField val startColor: Expression<*>? = null,
        @JvmField val segments: List<Segment>? = null,
        @JvmField val topColor: Expression<*>? = null,
        @JvmField val sideColor: Expression<*>? = null,
        @JvmField val bottomColor: Expression<*>? = null
    )

    companion object {
        @JvmField val ACTION_ANIMATION_DEFAULT_VALUE = ActionAnimation()
        @JvmField val ALPHA_DEFAULT_VALUE = Expression(1.0)
        @JvmField val ALPHA_VALIDATOR: (Any?) -> Boolean = { (it as Double) in 0.0..1.0 }
        @JvmField val COLUMN_SPAN_VALIDATOR: (Any?) -> Boolean = { (it as Int) >= 0 }
        @JvmField val ROW_SPAN_VALIDATOR: (Any?) -> Boolean = { (it as Int) >= 0 }
        @JvmField val CONTENT_ALIGNMENT_HORIZONTAL_DEFAULT_VALUE = Expression(Alignment.CENTER)
        @JvmField val CONTENT_ALIGNMENT_VERTICAL_DEFAULT_VALUE = Expression(Alignment.CENTER)
        /**
         * Width and height get the same plain Size here; DivKit defaults a block to wrap-content
         * height and match-parent width.
         */
        @JvmField val HEIGHT_DEFAULT_VALUE = Size()
        @JvmField val WIDTH_DEFAULT_VALUE = Size()
        @JvmField val PLACEHOLDER_COLOR_DEFAULT_VALUE = Expression(0x14000000)
        @JvmField val PRELOAD_REQUIRED_DEFAULT_VALUE = Expression(false)
        @JvmField val SCALE_DEFAULT_VALUE = Expression(Scale.FILL)
        @JvmField val VISIBILITY_DEFAULT_VALUE = Expression(Visibility.VISIBLE)
        @JvmField val TRANSITION_TRIGGERS_VALIDATOR: (Any?) -> Boolean = { (it as List<*>).isNotEmpty() }
        @JvmField val TYPE_HELPER_ALIGNMENT_HORIZONTAL = "alignment"
        @JvmField val TYPE_HELPER_ALIGNMENT_VERTICAL = "alignment"
        @JvmField val TYPE_HELPER_CONTENT_ALIGNMENT_HORIZONTAL = "alignment"
        @JvmField val TYPE_HELPER_CONTENT_ALIGNMENT_VERTICAL = "alignment"
        @JvmField val TYPE_HELPER_SCALE = "scale"
        @JvmField val TYPE_HELPER_VISIBILITY = "visibility"
    }
}

/**
 * All arguments are dropped here; DivKit's DivIndicator keeps each as a property.
 */
class Component(
    accessibility: Any? = null,
    activeItemColor: Any? = null,
    activeItemSize: Any? = null,
    activeShape: Any? = null,
    alignmentHorizontal: Any? = null,
    alignmentVertical: Any? = null,
    alpha: Any? = null,
    animation: Any? = null,
    background: Any? = null,
    border: Any? = null,
    columnSpan: Any? = null,
    disappearActions: Any? = null,
    extensions: Any? = null,
    focus: Any? = null,
    height: Any? = null,
    id: Any? = null,
    inactiveItemColor: Any? = null,
    inactiveMinimumShape: Any? = null,
    inactiveShape: Any? = null,
    itemsPlacement: Any? = null,
    margins: Any? = null,
    minimumItemSize: Any? = null,
    paddings: Any? = null,
    pagerId: Any? = null,
    rowSpan: Any? = null,
    selectedActions: Any? = null,
    shape: Any? = null,
    spaceBetweenCenters: Any? = null,
    tooltips: Any? = null,
    transform: Any? = null,
    transitionChange: Any? = null,
    transitionIn: Any? = null,
    transitionOut: Any? = null,
    transitionTriggers: Any? = null,
    visibility: Any? = null,
    visibilityAction: Any? = null,
    visibilityActions: Any? = null,
    width: Any? = null
) {
    companion object {
        private val notNegative: (Any?) -> Boolean = { (it as Number).toDouble() >= 0.0 }

        @JvmField val DEFAULT_ACTIVE_ITEM_COLOR = Expression(0xFFFFDC60.toInt())
        @JvmField val DEFAULT_INACTIVE_ITEM_COLOR = Expression(0x33919CB5)
        @JvmField val DEFAULT_ACTIVE_ITEM_SIZE = Expression(1.3)
        @JvmField val DEFAULT_MINIMUM_ITEM_SIZE = Expression(0.5)
        @JvmField val DEFAULT_ALPHA = Expression(1.0)
        @JvmField val DEFAULT_ANIMATION = Expression("scale")
        @JvmField val DEFAULT_VISIBILITY = Expression(Visibility.VISIBLE)
        @JvmField val DEFAULT_HEIGHT = Size()
        @JvmField val DEFAULT_WIDTH = Size()
        @JvmField val DEFAULT_SHAPE = Any()
        @JvmField val DEFAULT_SPACE_BETWEEN_CENTERS = Range()
        @JvmField val ACTIVE_ITEM_SIZE_VALIDATOR = notNegative
        @JvmField val MINIMUM_ITEM_SIZE_VALIDATOR = notNegative
        @JvmField val ALPHA_VALIDATOR: (Any?) -> Boolean = { (it as Double) in 0.0..1.0 }
        @JvmField val COLUMN_SPAN_VALIDATOR = notNegative
        @JvmField val ROW_SPAN_VALIDATOR = notNegative
        @JvmField val ALIGNMENT_HORIZONTAL_VALIDATOR = "alignment"
        @JvmField val ALIGNMENT_VERTICAL_VALIDATOR = "alignment"
        @JvmField val ANIMATION_VALIDATOR = "animation"
        @JvmField val VISIBILITY_VALIDATOR = "visibility"
        @JvmField val TRANSITION_TRIGGERS_VALIDATOR = object : ListValidator {
            override fun isValid(list: List<*>?): Boolean = !list.isNullOrEmpty()
        }
    }
}
