/*
 * Runs one of several view-binding actions each time it receives a value, chosen by kind. The
 * actions are: syncing a variable, applying a background, a border, gravity, alignment, colors, a
 * font size or a radial gradient, showing a loaded image, or passing a navigation entry to a
 * handler. The five untyped fields mean different things for each kind and are cast where they are
 * used, so wrong field types throw ClassCastException. Kind 0 and the last branch keep state
 * between calls in Ref holders that they share with their creator.
 */
package div.binding

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import binder.ViewBinder
import com.google.android.gms.internal.ads.mc
import converter.ValueConverter
import divdata.BorderSpec
import divdata.ColorSpec
import divdata.DivItem
import divdata.HorizontalAlignment
import divdata.ImageSpec
import divdata.RadialGradientSpec
import divdata.SizeUnit
import divdata.TextSpec
import divdata.TintMode
import divdata.VerticalAlignment
import expression.Expression
import expression.ExpressionResolver
import image.BitmapResult
import image.DrawableResult
import image.ImageResult
import imaging.ImageStyler
import nav.Entry
import nav.EntryHandler
import styling.TextStyler
import util.ViewUtils
import varbinding.VariableBinder
import variables.Variable
import view.BackgroundApplier
import view.BindingContext
import view.DivHost
import widget.AlignedTextView
import widget.DivImageView
import widget.DivTextView
import widget.GravityLayout
import kotlin.jvm.internal.Ref

/**
 * One callback class for several bindings: [kind] selects the action,
 * the other fields hold the values that action works on.
 */
class BindingCallback(
    @JvmField val div: Any?,
    @JvmField val animatable: Any?,
    @JvmField val bitmapDrawable: Any?,
    @JvmField val clip: Any?,
    @JvmField val baseTextView: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Kinds 0 to 8 have their own branches; any other kind, negative ones included, takes the
        // entry branch at the end.
        when (kind) {
            0 -> {
                // div holds the last value seen; a value that is equal by equals changes nothing,
                // so repeated values do not write the variable again.
                val lastValue = div as Ref.ObjectRef<Any?>
                if (lastValue.element != value) {
                    lastValue.element = value
                    val variableRef = animatable as Ref.ObjectRef<Variable?>
                    var variable: Variable? = variableRef.element
                    // The variable is looked up by the name in clip only when first needed and is
                    // then cached in the shared ref; a null lookup skips the write and is retried
                    // on the next changed value.
                    if (variable == null) {
                        variable = (bitmapDrawable as VariableBinder).findVariable(clip as String)
                        variableRef.element = variable
                    }
                    // The converter in baseTextView must accept this value's type.
                    variable?.setValueFromString((baseTextView as ValueConverter).convertToString(value))
                }
            }
            1 -> {
                // Kind 1 ignores the value; clip may be null.
                val drawable = clip as Drawable?
                val layers = baseTextView as List<Any?>
                (div as BackgroundApplier).applyBackground(drawable, animatable as View, bitmapDrawable as BindingContext, layers)
            }
            2 -> {
                value as DivItem
                (div as mc)
                // The casts of value and div only check types; the work is done by the static
                // call.
                mc.c(animatable as View, bitmapDrawable as DivHost, clip as BorderSpec, baseTextView as ExpressionResolver, false)
            }
            3 -> {
                val horizontal = clip as Expression<*>
                val resolver = bitmapDrawable as ExpressionResolver
                val gravity = ViewUtils.toGravity(
                    horizontal.evaluate(resolver) as HorizontalAlignment,
                    (baseTextView as Expression<*>).evaluate(resolver) as VerticalAlignment
                )
                (animatable as GravityLayout).setGravity(gravity)
            }
            4 -> {
                val result = value as ImageResult
                val imageView = div as DivImageView
                // Once the view reports its image as ready, any later results are dropped.
                if (!imageView.isImageReady()) {
                    if (result is BitmapResult) {
                        // The raw bitmap is set first, and then the spec's filters and the tint
                        // are applied over it.
                        imageView.setCurrentBitmapWithoutFilters(result.bitmap)
                        val spec = clip as ImageSpec
                        val filters = spec.filters
                        ImageStyler.applyFilters(imageView, bitmapDrawable as BindingContext, filters)
                        imageView.setTag(2131362246, false)
                        val tintColor = spec.tintColor
                        val resolver = baseTextView as ExpressionResolver
                        // A missing tint color is passed as null, while the tint mode is always
                        // evaluated.
                        ImageStyler.applyTint(
                            imageView,
                            if (tintColor != null) tintColor.evaluate(resolver) as Int? else null,
                            spec.tintMode.evaluate(resolver) as TintMode
                        )
                    } else if (result is DrawableResult) {
                        // Drawable results are shown as they are, with no filters or tint; results
                        // of any other type leave the view unchanged.
                        imageView.setTag(2131362246, false)
                        imageView.setImageDrawable(result.drawable)
                    }
                }
            }
            // Kind 5 applies the color specs in clip and baseTextView to the text view through the
            // binder in div.
            5 -> {
                (value as Number).toInt()
                val first = clip as ColorSpec
                val second = baseTextView as ColorSpec
                (div as ViewBinder).applyColors(animatable as AlignedTextView, bitmapDrawable as BindingContext, first, second)
            }
            6 -> {
                val horizontalExpression = bitmapDrawable as Expression<*>
                val resolver = clip as ExpressionResolver
                val horizontal = horizontalExpression.evaluate(resolver) as HorizontalAlignment
                val vertical = (baseTextView as Expression<*>).evaluate(resolver) as VerticalAlignment
                ViewBinder.applyAlignment(animatable as AlignedTextView, horizontal, vertical)
            }
            7 -> {
                val spec = animatable as TextSpec
                val fontSizeExpression = spec.fontSize
                val resolver = bitmapDrawable as ExpressionResolver
                // A missing font size is passed on as null together with the evaluated unit.
                val fontSize = if (fontSizeExpression != null) fontSizeExpression.evaluate(resolver) as Long? else null
                val unit = spec.fontSizeUnit.evaluate(resolver) as SizeUnit
                val textView = div as DivTextView
                ViewUtils.applyFontSize(textView, fontSize, unit)
                // Styles are applied only when at least one of the two is set; otherwise only the
                // size changes.
                if (spec.primaryStyle != null || spec.secondaryStyle != null) {
                    (clip as TextStyler).applyTextStyles(textView, baseTextView as BindingContext, spec)
                }
            }
            8 -> {
                val colors = value as List<Any?>
                val gradient = bitmapDrawable as RadialGradientSpec
                val radiusSpec = gradient.radius
                val displayMetrics = clip as DisplayMetrics
                val styler = div as TextStyler
                val resolver = baseTextView as ExpressionResolver
                // The radius and both centers are resolved again on every call; the colors come
                // from the value.
                val radius = TextStyler.resolveRadius(radiusSpec, displayMetrics, resolver)
                val centerX = TextStyler.resolveCenter(gradient.centerX, displayMetrics, resolver)
                val centerY = TextStyler.resolveCenter(gradient.centerY, displayMetrics, resolver)
                styler.applyRadialGradient(animatable as DivTextView, radius, centerX, centerY, colors)
            }
            else -> {
                val entry = value as Entry
                (div as Ref.BooleanRef).element = true
                val entries = animatable as List<Any?>
                val index = entries.indexOf(entry)
                val list: List<Any?>
                if (index != -1) {
                    val position = bitmapDrawable as Ref.IntRef
                    val start = position.element
                    val end = index + 1
                    // Takes the entries from the stored position through the found one, inclusive,
                    // and moves the position past it. For example, position 2 and index 4 give
                    // entries 2, 3 and 4 and leave the position at 5. An index below the stored
                    // position makes subList throw.
                    list = entries.subList(start, end)
                    position.element = end
                } else {
                    // An entry that is not in the list gives an empty list and leaves the position
                    // unchanged.
                    list = emptyList()
                }
                val destination = entry.destination
                (clip as EntryHandler).onEntry(destination, baseTextView as Bundle?, entry, list)
            }
        }
    }
}
