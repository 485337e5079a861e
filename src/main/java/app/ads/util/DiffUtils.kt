/*
 * Compares pairs of model values (layers, elements and their parts) field by field and checks
 * whether a single value is complete, handing each leaf value to Equality. It also copies size,
 * margins and anchors from one set of layout params to another. The larger checks are built from
 * the smaller ones: layer checks use the inset and range methods, and element checks use the
 * segment and brush methods. Variant types compare equal only when both sides are the same
 * subtype. The object holds no state, so the methods can be called in any order.
 */
package app.ads.util

import android.view.ViewGroup
import expression.Constant
import layout.ExtendedLayoutParams
import app.model.Anchor
import app.model.Block
import app.model.Brush
import app.model.ColorFill
import app.model.Element
import app.model.EmptySegment
import app.model.Fill
import app.model.FilledShape
import app.model.GradientFill
import app.model.GradientStroke
import app.model.ImageElement
import app.model.Insets
import app.model.Label
import app.model.Layer
import app.model.OutlineShape
import app.model.Pair
import app.model.PathSegment
import app.model.Position
import app.model.Range
import app.model.ResourceSource
import app.model.Segment
import app.model.ShapeElement
import app.model.SolidFill
import app.model.SolidStroke
import app.model.Source
import app.model.Text
import app.model.TextStyle
import app.model.Transformation as Transform
import app.model.UrlSource

/**
 * Null-safe structural comparisons and completeness checks for the model types.
 */
object DiffUtils {

    /**
     * Writes the source's values onto target in place; a null source leaves target unchanged.
     * Fields that belong to a subtype are copied only when both sides have that subtype, so
     * copying plain LayoutParams onto MarginLayoutParams keeps the target's own margins.
     */
    fun copyLayoutParams(
        target: ViewGroup.LayoutParams,
        source: ViewGroup.LayoutParams?
    ) {
        if (source == null) return

        target.width = source.width
        target.height = source.height

        if (target is ViewGroup.MarginLayoutParams && source is ViewGroup.MarginLayoutParams) {
            target.leftMargin = source.leftMargin
            target.topMargin = source.topMargin
            target.rightMargin = source.rightMargin
            target.bottomMargin = source.bottomMargin

            // Start and end margins are copied only when the source has relative margins set;
            // otherwise target keeps its own start and end values, and the left and right values
            // copied above still apply.
            if (source.isMarginRelative) {
                target.marginStart = source.marginStart
                target.marginEnd = source.marginEnd
            }
        }

        // Anchor values move only between two ExtendedLayoutParams; any other pairing leaves the
        // target's anchors as they were.
        if (target is ExtendedLayoutParams && source is ExtendedLayoutParams) {
            target.anchorX = source.anchorX
            target.anchorY = source.anchorY
        }
    }

    /**
     * Returns false at the first field that differs, checking the layer color, then the content
     * variant and its fields, then the extra insets.
     */
    fun areLayersEqual(old: Layer?, new: Layer?): Boolean {
        // When either side is null, the result is old == new, so only two nulls are equal; a null
        // against any layer gives false.
        if (old == null || new == null) return old == new

        val o = old.data
        val n = new.data

        if (!Equality.areEqual(o.color, n.color)) return false

        val oC = o.content
        val nC = n.content

        // The content must be the same variant on both sides. A null old needs a null new, and a
        // FilledShape old fails against a null or OutlineShape new through the `!is` check.
        when (oC) {
            null -> if (nC != null) return false

            is FilledShape -> {
                if (nC !is FilledShape) return false
                if (!Equality.areEqual(oC.value.color, nC.value.color)) return false
                if (!areInsetsEqual(oC.value.insets, nC.value.insets)) return false
                if (!areRangesEqual(oC.value.endRange, nC.value.endRange)) return false
                if (!areRangesEqual(oC.value.middleRange, nC.value.middleRange)) return false
                if (!areRangesEqual(oC.value.startRange, nC.value.startRange)) return false
            }

            is OutlineShape -> {
                if (nC !is OutlineShape) return false
                if (!Equality.areEqual(oC.value.color, nC.value.color)) return false
                if (!areInsetsEqual(oC.value.insets, nC.value.insets)) return false
                if (!areRangesEqual(oC.value.range, nC.value.range)) return false
            }
        }

        if (!areInsetsEqual(o.extra, n.extra)) return false

        return true
    }

    /**
     * Dispatches on the old element's subtype, requires the new one to match it, and then compares
     * that subtype's fields, returning false at the first difference.
     */
    fun areElementsEqual(old: Element?, new: Element?): Boolean {
        if (old == null || new == null) return old == new

        when (old) {
            is Block -> {
                if (new !is Block) return false

                val o = old.data
                val n = new.data

                if (!Equality.areEqual(o.color, n.color)) return false
                if (!Equality.areEqual(o.endColor, n.endColor)) return false
                if (!Equality.areEqual(o.startColor, n.startColor)) return false

                // A null segment list counts as empty, so null and an empty list compare equal.
                // Sizes are checked first, which keeps nList[i] in bounds inside the loop.
                val oList = o.segments ?: listOf()
                val nList = n.segments ?: listOf()

                if (oList.size != nList.size) return false

                // Segments are matched by index, so order matters: [A, B] against [B, A] is
                // unequal even with the same members.
                for ((i, oldSegment) in oList.withIndex()) {
                    val newSegment = nList[i]

                    if (!areSegmentsEqual(oldSegment, newSegment)) return false
                }

                if (!Equality.areEqual(o.topColor, n.topColor)) return false
                if (!Equality.areEqual(o.sideColor, n.sideColor)) return false
                if (!Equality.areEqual(o.bottomColor, n.bottomColor)) return false
            }

            is Label -> {
                if (new !is Label) return false
                if (!Equality.areEqual(old.data.color, new.data.color)) return false
            }

            is ImageElement -> {
                if (new !is ImageElement) return false
                if (!Equality.areEqual(old.data.color, new.data.color)) return false
                if (!Equality.areExpressionsEqual(old.data.expression, new.data.expression)) return false
            }

            is ShapeElement -> {
                if (new !is ShapeElement) return false

                val o = old.data
                val n = new.data

                if (!areBrushesEqual(o.fillBrush, n.fillBrush)) return false
                if (!areBrushesEqual(o.strokeBrush, n.strokeBrush)) return false
                if (!Equality.areExpressionsEqual(o.expression, n.expression)) return false

                val os = o.stroke
                val ns = n.stroke

                // A stroke follows the same variant rule: null must meet null, and SolidStroke
                // compares start and end while GradientStroke compares only color.
                when (os) {
                    null -> if (ns != null) return false

                    is SolidStroke -> {
                        if (ns !is SolidStroke) return false
                        if (!Equality.areEqual(os.value.start, ns.value.start)) return false
                        if (!Equality.areEqual(os.value.end, ns.value.end)) return false
                    }

                    is GradientStroke -> {
                        if (ns !is GradientStroke) return false
                        if (!Equality.areEqual(os.value.color, ns.value.color)) return false
                    }
                }
            }

            is Text -> {
                if (new !is Text) return false

                val o = old.data
                val n = new.data

                if (!Equality.areEqual(o.color, n.color)) return false

                val os = o.style
                val ns = n.style

                // With both styles absent there is nothing left to compare, so returning here
                // gives the same result as falling through. When only one side has a style, each
                // safe call passes null for that side's field.
                if (os == null && ns == null) return true

                if (
                    !Equality.areEqual(os?.fontFamily, ns?.fontFamily) ||
                    !Equality.areEqual(os?.fontSize, ns?.fontSize) ||
                    !Equality.areEqual(os?.fontWeight, ns?.fontWeight) ||
                    !Equality.areEqual(os?.color, ns?.color)
                ) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * Compares left, right and top. Only the both-null case returns early; if just one side is
     * null, the safe calls pass null for each of its fields into Equality.areEqual, so the result
     * depends on how that call treats null against a value.
     */
    fun areInsetsEqual(
        old: Insets?,
        new: Insets?
    ): Boolean {
        if (old == null && new == null) return true

        if (
            !Equality.areEqual(old?.left, new?.left) ||
            !Equality.areEqual(old?.right, new?.right) ||
            !Equality.areEqual(old?.top, new?.top)
        ) {
            return false
        }

        return true
    }

    /**
     * Checks six fields with the same null handling as areInsetsEqual: offsets, scale, rotation
     * and both pivots.
     */
    fun areTransformsEqual(old: Transform?, new: Transform?): Boolean {
        if (old == null && new == null) return true

        if (
            !Equality.areEqual(old?.offsetX, new?.offsetX) ||
            !Equality.areEqual(old?.scale, new?.scale) ||
            !Equality.areEqual(old?.offsetY, new?.offsetY) ||
            !Equality.areEqual(old?.rotation, new?.rotation) ||
            !Equality.areEqual(old?.pivotX, new?.pivotX) ||
            !Equality.areEqual(old?.pivotY, new?.pivotY)
        ) {
            return false
        }

        return true
    }

    /**
     * A PathSegment compares its point, and an EmptySegment equals any other EmptySegment because
     * it has no fields to check.
     */
    fun areSegmentsEqual(old: Segment?, new: Segment?): Boolean {
        if (old == null || new == null) return old == new

        when (old) {
            is PathSegment -> {
                if (new !is PathSegment) return false
                if (!Equality.areEqual(old.value.point, new.value.point)) return false
            }

            is EmptySegment -> {
                if (new !is EmptySegment) return false
            }
        }

        return true
    }

    /**
     * Compares end and start. If only one side is null, its fields reach Equality.areEqual as
     * null.
     */
    fun areRangesEqual(
        old: Range?,
        new: Range?
    ): Boolean {
        if (old == null && new == null) return true

        if (!Equality.areEqual(old?.end, new?.end) || !Equality.areEqual(old?.start, new?.start)) return false

        return true
    }

    /**
     * A UrlSource compares color and url, and a ResourceSource compares only its resourceId; mixed
     * subtypes are unequal.
     */
    fun areSourcesEqual(old: Source?, new: Source?): Boolean {
        if (old == null || new == null) return old == new

        when (old) {
            is UrlSource -> {
                if (new !is UrlSource) return false
                if (!Equality.areEqual(old.value.color, new.value.color)) return false
                if (!Equality.areEqual(old.value.url, new.value.url)) return false
            }

            is ResourceSource -> {
                if (new !is ResourceSource) return false
                if (!Equality.areEqual(old.value.resourceId, new.value.resourceId)) return false
            }
        }

        return true
    }

    /**
     * An Anchor compares its color and a Position compares x and y; an Anchor never equals a
     * Position.
     */
    fun areBrushesEqual(old: Brush?, new: Brush?): Boolean {
        if (old == null || new == null) return old == new

        when (old) {
            is Anchor -> {
                if (new !is Anchor) return false
                if (!Equality.areEqual(old.value.color, new.value.color)) return false
            }

            is Position -> {
                if (new !is Position) return false
                if (!Equality.areEqual(old.value.x, new.value.x) || !Equality.areEqual(old.value.y, new.value.y)) return false
            }
        }

        return true
    }

    /**
     * A GradientFill compares its color and then the start and end colors of both extra and
     * content. A null extra or content on one side reaches Equality.areEqual as null fields.
     */
    fun areFillsEqual(old: Fill?, new: Fill?): Boolean {
        if (old == null || new == null) return old == new

        when (old) {
            is ColorFill -> {
                if (new !is ColorFill) return false
                if (!Equality.areEqual(old.value.color, new.value.color)) return false
            }

            is GradientFill -> {
                if (new !is GradientFill) return false
                if (!Equality.areEqual(old.value.color, new.value.color)) return false

                val oe = old.value.extra
                val ne = new.value.extra

                if (!Equality.areEqual(oe?.startColor, ne?.startColor)) return false
                if (!Equality.areEqual(oe?.endColor, ne?.endColor)) return false

                val oc = old.value.content
                val nc = new.value.content

                if (!Equality.areEqual(oc?.startColor, nc?.startColor)) return false
                if (!Equality.areEqual(oc?.endColor, nc?.endColor)) return false
            }

            is SolidFill -> {
                if (new !is SolidFill) return false
                if (!Equality.areEqual(old.value.end, new.value.end)) return false
                if (!Equality.areEqual(old.value.start, new.value.start)) return false
            }
        }

        return true
    }

    /**
     * Compares first and second, with the same one-sided null handling as areRangesEqual.
     */
    fun arePairsEqual(old: Pair?, new: Pair?): Boolean {
        if (old == null && new == null) return true

        if (!Equality.areEqual(old?.first, new?.first) || !Equality.areEqual(old?.second, new?.second)) return false

        return true
    }

    /**
     * A null layer counts as complete. The layer's own color must pass isValid, while the shape
     * colors only need isValidOptional.
     */
    fun isLayerComplete(target: Layer?): Boolean {
        if (target == null) return true

        val data = target.data

        if (!Equality.isValid(data.color)) return false

        when (val content = data.content) {
            null -> {}

            is FilledShape -> {
                val shape = content.value

                if (
                    !Equality.isValidOptional(shape.color) ||
                    !isInsetsValid(shape.insets) ||
                    !isRangeValid(shape.endRange) ||
                    !isRangeValid(shape.middleRange) ||
                    !isRangeValid(shape.startRange)
                ) {
                    return false
                }
            }

            is OutlineShape -> {
                val shape = content.value

                if (!Equality.isValidOptional(shape.color)) return false

                val insets = shape.insets

                // && binds tighter than ||, so this reads as (insets != null &&
                // !isInsetsValid(insets)) || !isRangeValid(range). It fails when non-null insets
                // are invalid or when the range is invalid.
                if (insets != null && !isInsetsValid(insets) || !isRangeValid(shape.range)) return false
            }
        }

        // The extra insets decide the final result, and a null extra passes because isInsetsValid
        // returns true for null.
        return isInsetsValid(data.extra)
    }

    /**
     * A null element is complete; otherwise each subtype has its own rule, joined with && so the
     * first failing check decides.
     */
    fun isElementComplete(target: Element?): Boolean {
        if (target == null) return true

        return when (target) {
            is Block -> {
                val data = target.data

                // A Block needs all six colors valid and every segment valid. A null list passes,
                // and so does an empty one because all() is true on an empty list.
                Equality.isValid(data.color) &&
                    Equality.isValid(data.endColor) &&
                    Equality.isValid(data.startColor) &&
                    (data.segments?.all { isSegmentValid(it) } ?: true) &&
                    Equality.isValid(data.topColor) &&
                    Equality.isValid(data.sideColor) &&
                    Equality.isValid(data.bottomColor)
            }

            is Label -> {
                Equality.isValid(target.data.color)
            }

            is ImageElement -> {
                // Only a constant expression counts as complete
                Equality.isValid(target.data.color) &&
                    target.data.expression is Constant
            }

            is ShapeElement -> {
                val data = target.data

                // The stroke is checked per variant, and a null stroke adds no condition. Any
                // expression that is not a Constant makes the shape incomplete, even when the
                // brushes and stroke pass.
                isBrushValid(data.fillBrush) &&
                    isBrushValid(data.strokeBrush) &&
                    data.expression is Constant &&
                    when (val stroke = data.stroke) {
                        is SolidStroke -> {
                            Equality.isValid(stroke.value.start) &&
                                Equality.isValid(stroke.value.end)
                        }

                        is GradientStroke -> {
                            Equality.isValid(stroke.value.color)
                        }

                        null -> true
                    }
            }

            is Text -> {
                // A Text needs a valid color, and when a style is present, all four of its fields
                // must pass isValid.
                Equality.isValid(target.data.color) &&
                    when (val style = target.data.style) {
                        is TextStyle -> {
                            Equality.isValid(style.fontFamily) &&
                                Equality.isValid(style.fontSize) &&
                                Equality.isValid(style.fontWeight) &&
                                Equality.isValid(style.color)
                        }

                        null -> true
                    }
            }
        }
    }

    /**
     * A null transform is complete. Offsets, scale and rotation use isValid, while the two pivots
     * only need isValidOptional.
     */
    fun isTransformComplete(target: Transform?): Boolean {
        if (target == null) return true

        return Equality.isValid(target.offsetX) &&
            Equality.isValid(target.scale) &&
            Equality.isValid(target.offsetY) &&
            Equality.isValid(target.rotation) &&
            Equality.isValidOptional(target.pivotX) &&
            Equality.isValidOptional(target.pivotY)
    }

    /**
     * An EmptySegment is always valid, and a PathSegment is valid when its point passes isValid.
     */
    fun isSegmentValid(target: Segment?): Boolean {
        if (target == null) return true

        return when (target) {
            is EmptySegment -> true
            is PathSegment -> {
                val point = target.value.point

                Equality.isValid(point)
            }
        }
    }

    /**
     * A null range is valid; otherwise both end and start must pass isValid.
     */
    fun isRangeValid(target: Range?): Boolean {
        if (target == null) return true

        val end = target.end
        val start = target.start

        return Equality.isValid(end) &&
            Equality.isValid(start)
    }

    /**
     * Checks left, right and top; a null insets value counts as valid.
     */
    fun isInsetsValid(target: Insets?): Boolean {
        if (target == null) return true

        return Equality.isValid(target.left) &&
            Equality.isValid(target.right) &&
            Equality.isValid(target.top)
    }

    /**
     * A UrlSource passes when color and url pass isValidOptional, while a ResourceSource needs its
     * resourceId to pass the stricter isValid.
     */
    fun isSourceValid(target: Source?): Boolean {
        if (target == null) return true

        return when (target) {
            is UrlSource -> {
                val color = target.value.color
                val url = target.value.url

                Equality.isValidOptional(color) &&
                    Equality.isValidOptional(url)
            }

            is ResourceSource -> {
                val resourceId = target.value.resourceId

                Equality.isValid(resourceId)
            }
        }
    }

    /**
     * An Anchor needs a valid color and a Position needs valid x and y; null is valid.
     */
    fun isBrushValid(target: Brush?): Boolean {
        if (target == null) return true

        return when (target) {
            is Anchor -> {
                val color = target.value.color

                Equality.isValid(color)
            }

            is Position -> {
                val x = target.value.x
                val y = target.value.y

                Equality.isValid(x) &&
                    Equality.isValid(y)
            }
        }
    }

    /**
     * A SolidFill needs end and start to pass isValid. ColorFill and GradientFill use
     * isValidOptional for every color, so a GradientFill with null extra or content can still
     * pass.
     */
    fun isFillValid(target: Fill?): Boolean {
        if (target == null) return true

        return when (target) {
            is SolidFill -> {
                Equality.isValid(target.value.end) &&
                    Equality.isValid(target.value.start)
            }

            is ColorFill -> {
                Equality.isValidOptional(target.value.color)
            }

            is GradientFill -> {
                val extra = target.value.extra
                val content = target.value.content

                Equality.isValidOptional(target.value.color) &&
                    Equality.isValidOptional(extra?.startColor) &&
                    Equality.isValidOptional(extra?.endColor) &&
                    Equality.isValidOptional(content?.startColor) &&
                    Equality.isValidOptional(content?.endColor)
            }
        }
    }
}
