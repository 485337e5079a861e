// Stand-ins for the layout library's model (DivKit, not served) that its copied parsers and
// comparisons in app/ads/util name: the gif image block and the indicator with their parts, each
// made from JSON by its creator or parser, and the values the comparisons read (colors, sizes and
// offsets as expressions). The parsed objects carry no fields that nothing reads.
package app.model

import app.json.ModelParser
import expression.Expression
import parser.Creator

/**
 * Every CREATOR and PARSER in this file ignores the environment and the JSON it is given and
 * returns an empty object, a fixed object such as Size or Focus, or the JSON itself, while the
 * library's creators read each field from the JSON.
 */
class Accessibility {
    companion object {
        @JvmField val CREATOR: Creator<Accessibility> = { _, _ -> Accessibility() }
        @JvmField val PARSER: ModelParser = { _, _ -> Accessibility() }
    }
}

class Action {
    companion object {
        @JvmField val CREATOR: Creator<Action> = { _, _ -> Action() }
    }
}

class ActionAnimation {
    companion object {
        @JvmField val CREATOR: Creator<ActionAnimation> = { _, _ -> ActionAnimation() }
    }
}

enum class Alignment {
    LEFT, CENTER, RIGHT, TOP, BOTTOM, BASELINE;

    companion object {
        private fun from(text: Any?): Alignment? = values().firstOrNull { it.name.equals(text as? String, true) }

        /**
         * All four converters share one lookup that compares enum names in any letter case, so a
         * horizontal converter also accepts top, bottom or baseline; the library keeps separate
         * horizontal and vertical converters that take only their own lowercase values.
         */
        @JvmField val HORIZONTAL_FROM_STRING: (Any?) -> Any? = ::from
        @JvmField val VERTICAL_FROM_STRING: (Any?) -> Any? = ::from
        @JvmField val HORIZONTAL: (Any?) -> Any? = ::from
        @JvmField val VERTICAL: (Any?) -> Any? = ::from
    }
}

class AppearanceTransition

class TransitionChange

class Focus

class Size

class Aspect(@JvmField val ratio: Expression<*>) {
    companion object {
        @JvmField val RATIO_VALIDATOR: (Any?) -> Boolean = { (it as Double) > 0.0 }
    }
}

class Border {
    companion object {
        @JvmField val CREATOR: Creator<Border> = { _, _ -> Border() }
        @JvmField val PARSER: ModelParser = { _, _ -> Border() }
    }
}

class DisappearAction {
    companion object {
        @JvmField val CREATOR: Creator<DisappearAction> = { _, _ -> DisappearAction() }
        @JvmField val PARSER: ModelParser = { _, _ -> DisappearAction() }
    }
}

class VisibilityAction {
    companion object {
        @JvmField val CREATOR: Creator<VisibilityAction> = { _, _ -> VisibilityAction() }
        @JvmField val PARSER: ModelParser = { _, _ -> VisibilityAction() }
    }
}

class Tooltip {
    companion object {
        @JvmField val CREATOR: Creator<Tooltip> = { _, _ -> Tooltip() }
    }
}

class SelectedAction {
    companion object {
        @JvmField val PARSER: ModelParser = { _, _ -> SelectedAction() }
    }
}

object TooltipParser {
    @JvmField val PARSER: ModelParser = { _, _ -> Tooltip() }
}

class Paddings {
    companion object {
        @JvmField val CREATOR: Creator<Paddings> = { _, _ -> Paddings() }
        @JvmField val PARSER: ModelParser = { _, _ -> Paddings() }
    }
}

object Creators {
    @JvmField val EXTENSION: Creator<Any> = { _, json -> json }
    @JvmField val FOCUS: Creator<Focus> = { _, _ -> Focus() }
}

object Parser {
    @JvmField val BACKGROUND: Creator<Any> = { _, json -> json }
    @JvmField val TRANSITION_CHANGE: Creator<TransitionChange> = { _, _ -> TransitionChange() }
    @JvmField val APPEARANCE_TRANSITION: Creator<AppearanceTransition> = { _, _ -> AppearanceTransition() }
}

object SizeParser {
    @JvmField val CREATOR: Creator<Size> = { _, _ -> Size() }
}

object Deserializer {
    @JvmField val PARSER: ModelParser = { _, _ -> Size() }
    @JvmField val SHAPE: ModelParser = { _, json -> json }
}

object Parsers {
    @JvmField val EXTENSIONS_PARSER: ModelParser = { _, json -> json }
    @JvmField val FOCUS_PARSER: ModelParser = { _, _ -> Focus() }
    @JvmField val ITEMS_PLACEMENT_PARSER: ModelParser = { _, json -> json }
}

private fun <T> enumFrom(values: Array<T>): (Any?) -> Any? where T : Enum<T> =
    { text -> values.firstOrNull { it.name.equals(text as? String, true) } }

enum class Scale {
    FILL, NO_SCALE, FIT, STRETCH;

    companion object {
        @JvmField val FROM_STRING = enumFrom(values())
    }
}

object VisibilityParser {
    @JvmField val FROM_STRING = enumFrom(Visibility.values())
}

object Animation {
    @JvmField val CONVERTER: (Any?) -> Any? = { it as? String }
}

/** An offset, scale and rotation of a view around its pivot. */
class Transformation(
    @JvmField val offsetX: Expression<*>? = null,
    @JvmField val scale: Expression<*>? = null,
    @JvmField val offsetY: Expression<*>? = null,
    @JvmField val rotation: Expression<*>? = null,
    @JvmField val pivotX: Expression<*>? = null,
    @JvmField val pivotY: Expression<*>? = null
) {
    companion object {
        @JvmField val CREATOR: Creator<Transformation> = { _, _ -> Transformation() }
        @JvmField val PARSER: ModelParser = { _, _ -> Transformation() }
    }
}

class Range(@JvmField val start: Expression<*>? = null, @JvmField val end: Expression<*>? = null) {
    companion object {
        @JvmField val PARSER: ModelParser = { _, _ -> Range() }
    }
}

class Insets(@JvmField val left: Expression<*>? = null, @JvmField val right: Expression<*>? = null, @JvmField val top: Expression<*>? = null)

class Pair(@JvmField val first: Expression<*>? = null, @JvmField val second: Expression<*>? = null)

class TextStyle(
    @JvmField val fontFamily: Expression<*>? = null,
    @JvmField val fontSize: Expression<*>? = null,
    @JvmField val fontWeight: Expression<*>? = null,
    @JvmField val color: Expression<*>? = null
)

/** A background layer: a color, a shape inside it and the insets around. */
class Layer(@JvmField val data: Data) {
    class Data(@JvmField val color: Expression<*>?, @JvmField val content: Shape?, @JvmField val extra: Insets?)
}

sealed class Segment
class PathSegment(@JvmField val value: Value) : Segment() {
    class Value(@JvmField val point: Expression<*>?)
}
class EmptySegment : Segment()

sealed class Brush
class Anchor(@JvmField val value: Value) : Brush() {
    class Value(@JvmField val color: Expression<*>?)
}
class Position(@JvmField val value: Value) : Brush() {
    class Value(@JvmField val x: Expression<*>?, @JvmField val y: Expression<*>?)
}

sealed class Stroke
class SolidStroke(@JvmField val value: Value) : Stroke() {
    class Value(@JvmField val start: Expression<*>?, @JvmField val end: Expression<*>?)
}
class GradientStroke(@JvmField val value: Value) : Stroke() {
    class Value(@JvmField val color: Expression<*>?)
}

sealed class Fill
class ColorFill(@JvmField val value: Value) : Fill() {
    class Value(@JvmField val color: Expression<*>?)
}
class GradientFill(@JvmField val value: Value) : Fill() {
    class Colors(@JvmField val startColor: Expression<*>?, @JvmField val endColor: Expression<*>?)
    class Value(@JvmField val color: Expression<*>?, @JvmField val extra: Colors?, @JvmField val content: Colors?)
}
class SolidFill(@JvmField val value: Value) : Fill() {
    class Value(@JvmField val end: Expression<*>?, @JvmField val start: Expression<*>?)
}

sealed class Element {
    companion object {
        @JvmField val BACKGROUND_PARSER: ModelParser = { _, json -> json }
        @JvmField val TRANSITION_CHANGE_PARSER: ModelParser = { _, _ -> TransitionChange() }
        @JvmField val TRANSITION_PARSER: ModelParser = { _, _ -> AppearanceTransition() }
    }
}

class Label(@JvmField val data: Data) : Element() {
    class Data(@JvmField val color: Expression<*>?)
}

class ImageElement(@JvmField val data: Data) : Element() {
    class Data(@JvmField val color: Expression<*>?, @JvmField val expression: Expression<*>?)
}

class ShapeElement(@JvmField val data: Data) : Element() {
    class Data(
        @JvmField val fillBrush: Brush?,
        @JvmField val strokeBrush: Brush?,
        @JvmField val expression: Expression<*>?,
        @JvmField val stroke: Stroke?
    )
}

class Text(@JvmField val data: Data) : Element() {
    class Data(@JvmField val color: Expression<*>?, @JvmField val style: TextStyle?)
}
