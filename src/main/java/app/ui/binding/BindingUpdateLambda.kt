/*
 * Runs one of many view-binding updates behind a single one-argument function. The constructor
 * stores four untyped values plus a kind, and each call casts those values to the types that kind
 * needs and applies them to a view, a container, a list variable or the back stack. The meaning of
 * extra, target, source and callback changes per kind, so the casts in the matching branch are the
 * contract a constructor caller must meet. A mismatch fails with a cast exception only when the
 * function runs. Most branches evaluate expression values through a resolver on each call, so
 * every call picks up the current values.
 */
package app.ui.binding

import android.os.Bundle
import android.text.Editable
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.app.S_2
import app.binders.InputBinder
import app.containers.ContainerBinder
import app.core.BindContext
import app.core.RootView
import app.expressions.ResolvableValue
import app.expressions.Resolver
import app.galleries.GalleryItemBinder
import app.gradients.GradientApplier
import app.indicators.IndicatorBinder
import app.layouts.PaddedLayout
import app.masks.TextMask
import app.models.Decoration
import app.models.DisplayMode
import app.models.DividerStyle
import app.models.EdgeInsets
import app.models.FontWeight
import app.models.GalleryModel
import app.models.GradientModel
import app.models.HorizontalAlignment
import app.models.ImageStyle
import app.models.IndicatorModel
import app.models.SelectModel
import app.models.SizeUnit
import app.models.StyleModel
import app.models.TitleStyle
import app.models.VerticalAlignment
import app.navigation.Destination
import app.navigation.NavigationController
import app.navigation.NavBackStackEntry
import app.observers.ObserverHost
import app.tabs.TabTitleBinder
import app.util.applyFontSize
import app.util.dpToPx
import app.util.fontSizeToPx
import app.util.toGravity
import app.validation.Validator
import app.variables.StoredVariable
import app.widgets.FrameContainer
import app.widgets.GalleryView
import app.widgets.GradientView
import app.widgets.ImageWidget
import app.widgets.IndicatorView
import app.widgets.InputView
import app.widgets.LinearContainer
import app.widgets.SelectView
import app.widgets.SeparatorView
import app.widgets.TabsView
import com.google.android.gms.internal.ads.WG
import com.google.android.gms.internal.ads.mc
import kotlin.jvm.internal.Ref

// Each kind is a separate binding update; what the captured values hold depends on it.
class BindingUpdateLambda(
    val extra: Any?,
    val target: Any?,
    val source: Any?,
    val callback: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    // The second argument is accepted but not kept.
    constructor(
        owner: ObserverHost,
        resolver: Resolver,
        target: Any?,
        source: Any?,
        callbackResolver: Resolver,
        kind: Int,
    ) : this(owner, target, source, callbackResolver, kind)

    /**
     * Maps its arguments into the kind-10 slots: binder becomes extra, validators becomes target,
     * rootView becomes source and input becomes callback.
     */
    constructor(
        binder: InputBinder,
        rootView: RootView,
        input: InputView,
        validators: ArrayList<Validator>,
    ) : this(binder, validators, rootView, input, 10)

    /**
     * Every kind except 0 returns Unit; kind 0 returns the variable it was given, whether or not
     * the insert happened.
     */
    override operator fun invoke(argument: Any?): Any? {
        when (kind) {
            0 -> {
                val variable = argument as StoredVariable
                val handler = target as ArrayActionHandler
                // With no index stored, the insert goes at the end; for an array of size 3 the
                // index becomes 3.
                val index = (extra as Int?) ?: handler.arraySize(variable)
                // The range includes the size itself because inserting at the size appends. For
                // size 3, indices 0 to 3 insert, while 4 or -1 are reported.
                if (index >= 0 && index <= handler.arraySize(variable)) {
                    // callback is handed on as the value that the insert lambda places at the
                    // index.
                    handler.mutate(variable, IndexedInsertLambda(index, callback))
                    return variable
                }
                // On a bad index nothing changes, and the error is reported against the root view
                // held in source.
                handler.reportIndexError(variable, index, source as RootView)
                return variable
            }

            1 -> {
                // Only the display mode comes from the argument; the other three inputs are fixed
                // at construction.
                val mode = argument as DisplayMode
                (extra as mc).b(target as View, source as RootView, callback as Decoration, mode)
            }

            2 -> {
                val container = source as LinearContainer
                val resources = container.resources
                // The margins are derived from the stored insets. All four are copied to the
                // container before a single layout request, so the layout pass sees the complete
                // set.
                val margins = (target as ContainerBinder).dividerMargins(extra as EdgeInsets, resources, callback as Resolver)
                container.dividerMarginLeft = margins.left
                container.dividerMarginRight = margins.right
                container.dividerMarginTop = margins.top
                container.dividerMarginBottom = margins.bottom
                container.requestLayout()
            }

            3 -> {
                val showDividers = (source as ContainerBinder).showDividersMode(extra as DividerStyle, callback as Resolver)
                (target as LinearContainer).setShowDividers(showDividers)
            }

            4 -> {
                (extra as InputBinder).applyBackground(source as Resolver, target as View, callback as Decoration)
            }

            5 -> {
                val resolver = source as Resolver
                // Both alignments are evaluated again on each call and combined into one gravity
                // value for the frame.
                val gravity = toGravity(
                    (target as ResolvableValue).evaluate(resolver) as HorizontalAlignment,
                    (callback as ResolvableValue).evaluate(resolver) as VerticalAlignment,
                )
                (extra as FrameContainer).setGravity(gravity)
            }

            6 -> {
                // The whole item list of the gallery model is rebound on every call.
                val items = (callback as GalleryModel).items
                (extra as GalleryItemBinder).bindItems(target as GalleryView, source as BindContext, items)
            }

            7 -> {
                WG.G(target as ImageWidget, source as Resolver, callback as ImageStyle)
            }

            8 -> {
                // A font size that evaluates to null is passed on as null together with the stored
                // unit.
                val fontSize = (target as ResolvableValue).evaluate(source as Resolver) as Long?
                applyFontSize(extra as InputView, fontSize, callback as SizeUnit)
            }

            9 -> {
                // A null editable is treated as empty text.
                val editable = argument as Editable?
                val input = editable?.toString() ?: ""
                val maskRef = extra as Ref.ObjectRef<TextMask?>
                val mask = maskRef.element
                // The mask is reapplied only when its value differs from the typed text. In that
                // case the view shows the masked text, the cursor moves to the mask's position,
                // and callback receives the masked value.
                if (mask != null && mask.value != input) {
                    val view = source as InputView
                    mask.applyChange(view.text?.toString() ?: "", view.selectionStart)
                    view.setText(mask.value)
                    view.setSelection(mask.cursorPosition)
                    (callback as (String) -> Any?).invoke(mask.value)
                }
                val currentMask = maskRef.element
                // target gets the mask's raw value with every comma turned into a dot; for
                // example, a raw value of "1,5" gives "1.5". With no mask, target gets the plain
                // text unchanged.
                val value = if (currentMask != null) currentMask.rawValue.replace(',', '.') else input
                (target as (String) -> Any?).invoke(value)
            }

            10 -> {
                // The argument is the position of the validator to run; a position outside the
                // list throws.
                val position = (argument as Number).toInt()
                val validator = (target as List<*>)[position] as Validator
                val view = callback as InputView
                // The text checked is read from the view at call time, not taken from the
                // argument.
                val text = view.text.toString()
                (extra as InputBinder).validateInput(validator, text, view, source as RootView)
            }

            11 -> {
                // The position picks both the title shown and the option whose value is sent on,
                // so the titles list and the model's options must line up index for index.
                val position = (argument as Number).toInt()
                val title = (target as List<*>)[position] as CharSequence
                val view = extra as SelectView
                view.setText(title)
                val valueUpdater = view.valueUpdater
                // With no value updater set, only the title text changes.
                if (valueUpdater != null) {
                    valueUpdater.invoke((source as SelectModel).options[position].value.evaluate((callback as BindContext).resolver))
                }
            }

            12 -> {
                val resolver = target as Resolver
                val fontSize = ((extra as ResolvableValue).evaluate(resolver) as Number).toLong()
                val unit = (source as SelectModel).fontSizeUnit.evaluate(resolver) as SizeUnit
                val view = callback as SelectView
                val metrics = view.resources.displayMetrics
                // Line height is set from the same size and unit that applyFontSize then receives,
                // so the two stay in step.
                view.setLineHeight(fontSizeToPx(fontSize, metrics, unit))
                applyFontSize(view, fontSize, unit)
            }

            13 -> {
                val fonts = extra as mc
                val model = source as SelectModel
                val fontFamilyValue = model.fontFamily
                val resolver = callback as Resolver
                // A missing font family stays null, while the weight is always evaluated.
                val fontFamily = if (fontFamilyValue != null) fontFamilyValue.evaluate(resolver) as String? else null
                val fontWeight = model.fontWeight.evaluate(resolver) as FontWeight
                val typeface = (fonts.d as WG).Q(fontFamily, fontWeight)
                (target as SelectView).setTypeface(typeface)
            }

            14 -> {
                S_2.p(target as SeparatorView, source as StyleModel, callback as Resolver)
            }

            15 -> {
                val model = source as GradientModel
                val resolver = callback as Resolver
                // The angle is cut to a whole number by toLong; for example, 45.9 becomes 45.
                val angle = (model.angle.evaluate(resolver) as Number).toLong()
                val colors = model.colors.evaluate(resolver)
                (extra as GradientApplier).apply(target as GradientView, angle, colors)
            }

            16 -> {
                (extra as IndicatorBinder).bind(target as IndicatorView, source as IndicatorModel, callback as BindContext)
            }

            17 -> {
                val titleLayout = (target as TabsView).titleLayout
                // A null style falls back to the binder's default style.
                val style = (callback as TitleStyle?) ?: TabTitleBinder.DEFAULT_STYLE
                (extra as TabTitleBinder).applyStyle(titleLayout, source as Resolver, style)
            }

            18 -> {
                val insets = extra as EdgeInsets
                val start = insets.start
                val bottom = insets.bottom
                val top = insets.top
                val end = insets.end
                val view = target as PaddedLayout
                val metrics = callback as DisplayMetrics
                // Top and bottom are evaluated in both branches; left and right are read only when
                // start and end are both null.
                val resolver = source as Resolver
                // With neither start nor end set, left and right keep their sides in any layout
                // direction.
                if (start == null && end == null) {
                    view.setPadding(
                        dpToPx(insets.left.evaluate(resolver) as Long?, metrics),
                        dpToPx(top.evaluate(resolver) as Long?, metrics),
                        dpToPx(insets.right.evaluate(resolver) as Long?, metrics),
                        dpToPx(bottom.evaluate(resolver) as Long?, metrics),
                    )
                } else {
                    // If only one of start or end is set, the other side's value reaches dpToPx as
                    // null.
                    view.setPaddingRelative(
                        dpToPx(start?.evaluate(resolver) as Long?, metrics),
                        dpToPx(top.evaluate(resolver) as Long?, metrics),
                        dpToPx(end?.evaluate(resolver) as Long?, metrics),
                        dpToPx(bottom.evaluate(resolver) as Long?, metrics),
                    )
                }
            }

            else -> {
                // The flag in extra is set before the entry is added, so it is already true even
                // if adding throws. An empty list is always passed as the last argument.
                val entry = argument as NavBackStackEntry
                (extra as Ref.BooleanRef).element = true
                (target as NavigationController).addEntryToBackStack(source as Destination, callback as Bundle?, entry, emptyList())
            }
        }
        return Unit
    }
}
