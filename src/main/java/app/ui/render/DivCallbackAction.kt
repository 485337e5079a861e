/*
 * Dispatches one-argument callbacks by an integer kind. Each branch casts the incoming value and
 * the two captured slots to the types it expects, then updates a view, an adapter, a navigation
 * scope, a variable store or a future. The primary constructor stores kind, target and argument.
 * The secondary one fixes kind 15 with the owner as target and the resolver as argument. Most
 * branches return Unit, but kind 3 returns true, kind 14 a Boolean and kind 19 a back-stack entry
 * or null. A captured value of the wrong type throws ClassCastException only when the callback is
 * invoked.
 */
package app.ui.render

import android.net.Uri
import android.os.CancellationSignal
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import app.common.SharedHelpers
import app.ui.StateDescriptionSetter

import app.ads.util.ScaleConverter
import app.ads.util.ViewScrollHelper

import app.model.ExpressionHolder
import app.model.ExpressionNode
import app.model.ImageScale
import app.model.ImageTemplate
import app.model.LayoutNodeBase
import app.model.Orientation
import app.model.Visibility

import com.google.android.gms.internal.ads.cc
import com.google.android.gms.internal.ads.qi

import div.binding.ValueBinder

import providers.InstanceProvider

import adapters.ItemsAdapter

import tabs.TabsState

import widgets.ClippingLayout
import widgets.InputField
import widgets.OrientableLayout
import widgets.ScalableImageView
import widgets.TabsView
import widgets.TaggedView
import widgets.ViewContext
import widgets.WrapLayout

import async.Callback
import async.ResultHolder

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import navigation.BackStackEntry
import navigation.NavArgs
import navigation.NavBackStackEntry
import navigation.NavOptionsBuilder
import navigation.NavOptionsScope
import navigation.Navigator
import navigation.Sequence
import navigation.SequenceItem

import sequences.SequenceUtils

import navigation.NavPredicates

import items.IndexedChild
import items.ValueSink

import viewtags.TagHost

import pager.Pager
import pager.PagerViewImpl

import futures.FutureCompleter

import changes.ValueChange

import expressions.Resolver

import variables.VariableStore

import input.TextInput

import jobs.Cancelable

import storage.JsonMode
import storage.RawJsonListState

import images.BitmapSource
import images.DrawableSource
import images.ImageSource

import placeholders.PlaceholderView

import locks.SyncLock

import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Carries the branch selector and its two captured slots; the Lambda base is declared with arity
 * 1, matching the single parameter of invoke.
 */
class DivCallbackAction(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Only owner and resolver are kept, as target and argument of kind 15; store and context are
     * not stored.
     */
    constructor(
        owner: qi,
        store: VariableStore,
        resolver: Resolver,
        context: ViewContext,
    ) : this(15, owner, resolver)

    // Each kind is a separate callback that shares this class; target and argument are its captured values.
    override fun invoke(value: Any?): Any? {
        // Kinds 0 through 20 each have a branch; any other value falls to the final else branch.
        when (kind) {
            9 -> {
                val orientation = value as Orientation
                val flow = target as WrapLayout
                // HORIZONTAL maps to direction 0 and every other orientation to 1; kind 8 applies
                // the same mapping through setOrientation.
                val mode = when (orientation) {
                    Orientation.HORIZONTAL -> 0
                    else -> 1
                }
                flow.setWrapDirection(mode)
                return Unit
            }
            8 -> {
                val orientation = value as Orientation
                val flow = target as OrientableLayout
                val mode = when (orientation) {
                    Orientation.HORIZONTAL -> 0
                    else -> 1
                }
                flow.setOrientation(mode)
                return Unit
            }
            // The view here is taken from argument, and target is not read.
            10 -> {
                val imageScale = value as ImageScale
                val adapted = ScaleConverter.toScale(imageScale)
                val view = argument as ScalableImageView
                view.setImageScale(adapted)
                return Unit
            }
            // Rebinds only when the new value differs from the cached one by equals, so a repeated
            // identical change does not call bind again. A null newValue resets the cache to null
            // and binds null if the cache held something.
            1 -> {
                val change = value as ValueChange<Any?>
                val field = target as Ref.ObjectRef<Any?>
                var candidate: Any? = null
                val delta = change.newValue()
                if (delta != null) {
                    candidate = delta
                }
                if (field.element != candidate) {
                    field.element = candidate
                    val binder = argument as ValueBinder
                    binder.bind(field.element)
                }
                return Unit
            }
            0 -> {
                val error = value as Throwable?
                val dispatcher = target as HandlerWrapper
                val handler = dispatcher.handler
                val targetTracker = argument as Runnable
                handler.removeCallbacks(targetTracker)
                return Unit
            }
            // Keeps adapter.visibleItems ordered by child index as visibility changes. A hidden
            // item that becomes visible is inserted and a visible one that becomes GONE is
            // removed; other transitions leave the list alone. The map entry for the key is
            // rewritten in every case.
            13 -> {
                val visibility = value as Visibility
                val adapter = target as ItemsAdapter
                val visibilityByKey = adapter.visibilityByKey
                val item = argument as IndexedChild
                // A key seen for the first time counts as previously hidden.
                val previouslyVisible: Boolean = visibilityByKey.get(item.key) as Boolean?
                    ?: false
                // Any value other than GONE counts as visible.
                val isVisible = visibility != Visibility.GONE
                val items = adapter.visibleItems
                var insertIndex = 0
                if (previouslyVisible || !isVisible) {
                    if (previouslyVisible && !isVisible) {
                        // The item must already be in the list, which holds because the map
                        // recorded it as visible.
                        val position = items.indexOf(item)
                        items.removeAt(position)
                        adapter.notifyItemRemoved(position)
                    }
                } else {
                    // Inserts before the first item with a greater index, or at the end.
                    val iterator = items.iterator()
                    // For visible indexes [0, 2, 5] and an item with index 3, the loop stops at 5
                    // with insertIndex 2, giving [0, 2, 3, 5]. For index 7 it runs out and
                    // appends. An equal index does not stop the loop, so the item goes after its
                    // equals.
                    while (true) {
                        if (!iterator.hasNext()) {
                            // -1 marks that no greater index was found; it becomes an append at
                            // items.size below.
                            insertIndex = -1
                            break
                        }
                        if ((iterator.next() as IndexedChild).index > item.index) break
                        insertIndex += 1
                    }
                    var resultIndex: Int? = null
                    if (insertIndex != -1) {
                        resultIndex = insertIndex
                    }
                    val resolvedIndex = if (resultIndex != null) resultIndex else items.size
                    items.add(resolvedIndex, item)
                    adapter.notifyItemInserted(resolvedIndex)
                }
                visibilityByKey.put(item.key, isVisible)
                return Unit
            }
            // A new setter is built from fixed arguments on every call, and the text is applied to
            // the view held in argument.
            6 -> {
                val text = value as String
                val descriptionSetter = StateDescriptionSetter(
                    2131362687,
                    CharSequence::class.java,
                    64,
                    30,
                    2,
                )
                val owner = argument as View
                descriptionSetter.set(owner, text)
                return Unit
            }
            // Turning clipping off also stops the direct parent from clipping its children;
            // turning it on leaves the parent's setting as it was.
            7 -> {
                val needClip = value as Boolean
                val host = argument as ViewGroup
                // The argument must be both a ViewGroup and a ClippingLayout, or this cast throws.
                val consumer = host as ClippingLayout
                consumer.setNeedClipping(needClip)
                val clipParent = host.getParent()
                if (!needClip && clipParent is ViewGroup) {
                    clipParent.setClipChildren(false)
                }
                return Unit
            }
            // Wraps the captured raw list in a state with the default JSON mode and appends it to
            // the incoming list, which is changed in place.
            2 -> {
                val item = value as MutableList<in RawJsonListState>
                val mode = JsonMode.DEFAULT
                val rawData = argument as List<*>
                val listState = RawJsonListState(rawData, mode)
                item.add(listState)
                return Unit
            }
            // Evaluates the template's image URI with the captured resolver. A missing expression
            // or a null result skips the call; otherwise the instance obtained from the provider
            // reached through base.g and its c is passed to ViewScrollHelper.consume.
            15 -> {
                val template = value as ImageTemplate
                val base = target as qi
                val viewOwner = base.g as cc
                val resolver = argument as Resolver
                val expression = template.imageUri
                val mappedUri = expression?.evaluate(resolver) as Uri?
                if (mappedUri != null) {
                    val host = viewOwner.c as InstanceProvider<*>
                    ViewScrollHelper.consume(host.get())
                }
                return Unit
            }
            // Returns true for every node whatever its subtype; only ExpressionNode values are
            // evaluated and pushed into the sink.
            3 -> {
                val template = value as LayoutNodeBase
                if (template is ExpressionNode) {
                    val resolved = template.content.expression.evaluate(argument as Resolver)
                    val sink = target as ValueSink
                    sink.accept(resolved)
                }
                return true
            }
            14 -> {
                val holder = value as ExpressionHolder
                val resolver = target as Resolver
                val resolved = holder.expression.evaluate(resolver)
                // The evaluated result is compared with the captured string using equals.
                return resolved == (argument as String)
            }
            // The new selection is stored in the tab state before the view is touched, so the
            // state changes even when the adapter or pager holder is absent.
            17 -> {
                val sourceValue = (value as Number).toLong()
                (target as TabsState).selectedTab = sourceValue
                val tabsView = argument as TabsView
                val adapter = tabsView.divTabsAdapter ?: return Unit
                val runtime = adapter.pagerHolder ?: return Unit
                // Clamps the long to the int range.
                val ranged = if ((sourceValue shr 31 == 0L) || (sourceValue shr 31 == -1L)) {
                    // Values within 32-bit range pass through, for example 5 stays 5, while
                    // 3_000_000_000 shifts to 1, is positive, and becomes Integer.MAX_VALUE.
                    sourceValue.toInt()
                } else if (sourceValue > 0L) {
                    Integer.MAX_VALUE
                } else {
                    Integer.MIN_VALUE
                }
                val owner: Pager = runtime.c as PagerViewImpl
                val currentItem = owner.currentItem
                // Selecting only on change avoids re-selecting the tab the pager already shows.
                if (currentItem != ranged) {
                    owner.selectItem(ranged)
                }
                return Unit
            }
            // Resolves the entry's destination through the navigator. It returns the same entry
            // when navigate gives back an equal destination and a new entry when it gives a
            // different one. It returns null when the destination is not a SequenceItem or
            // navigate returns null.
            19 -> {
                val backStackEntry = value as BackStackEntry
                val descriptor = backStackEntry.destination as? SequenceItem
                var composed: Any? = null
                if (descriptor != null) {
                    val arguments = backStackEntry.arguments()
                    val definition = argument as NavArgs
                    val navigator = target as Navigator<SequenceItem>
                    val located = navigator.navigate(descriptor, arguments, definition)
                    if (located != null) {
                        if (located.equals(descriptor)) {
                            composed = backStackEntry
                        } else {
                            val sourceState = navigator.state()
                            val mergedArgs = located.mergeArguments(backStackEntry.arguments())
                            val inner = sourceState.owner
                            // The new entry carries the located destination and the merged
                            // arguments, and takes its context, lifecycle state and state store
                            // from the navigator state's owner.
                            composed = SharedHelpers.createBackStackEntry(
                                inner.context,
                                located,
                                mergedArgs,
                                inner.lifecycleState(),
                                inner.stateStore,
                            )
                        }
                    }
                }
                return composed
            }
            18 -> {
                val scope = value as NavOptionsScope
                val options = NavOptionsBuilder()
                options.enter = -1
                options.exit = -1
                options.popEnter = -1
                options.popExit = -1
                options.enter = 0
                options.exit = 0
                // After the two assignment rounds, enter and exit are 0 while popEnter and popExit
                // stay -1, and these four values are copied into the scope.
                val destination = scope.animations
                destination.enter = options.enter
                destination.exit = options.exit
                destination.popEnter = options.popEnter
                destination.popExit = options.popExit
                val landing = target as SequenceItem
                // A target that is not a Sequence only receives the animation values; no pop-up
                // destination is set.
                if (landing is Sequence) {
                    val destinationsLeft = SequenceUtils.descendants(
                        landing,
                        NavPredicates.destinationFilter,
                    ).iterator()
                    // Unless the current destination's parent is in the hierarchy, pops up to the start destination.
                    while (true) {
                        val stack = argument as NavBackStackEntry
                        if (!destinationsLeft.hasNext()) {
                            scope.popUpToId = stack.graph().findStartDestination().id
                            scope.popUpToInclusive = true
                            break
                        }
                        val descendant = destinationsLeft.next() as SequenceItem
                        val topDestination = stack.currentDestination()
                        // The descendant from the iterator is non-null, so when there is no
                        // current destination this never matches and the loop ends by popping to
                        // the start destination.
                        if (descendant == topDestination?.parent) {
                            break
                        }
                    }
                    return Unit
                }
                return Unit
            }
            // The latest input state, null included, is always recorded in the shared ref, but
            // text and selection are pushed into the field only for a non-null state.
            11 -> {
                val inputState = value as TextInput?
                val trackerHolder = target as Ref.ObjectRef<Any?>
                trackerHolder.element = inputState
                if (inputState != null) {
                    val text = inputState.text()
                    val field = argument as InputField
                    field.setText(text)
                    // Text is set before the selection, so the selection applies to the new
                    // content.
                    field.setSelection(inputState.selection)
                }
                return Unit
            }
            // Aborts the captured job while holding the lock, so the abort cannot overlap other
            // code synchronized on the same lock object. The IOException itself is not inspected.
            5 -> {
                val callbackError = value as IOException
                val lock = target as SyncLock
                synchronized(lock) {
                    val cancelable = argument as Cancelable
                    cancelable.abort()
                }
                return Unit
            }
            // Forwards the image source, possibly null, to the captured callback first, and clears
            // the view's tag under the fixed id afterwards.
            4 -> {
                val source = value as ImageSource?
                val host = target as Function1<Any?, Any?>
                host.invoke(source)
                val tagTarget = argument as TaggedView
                val calls = tagTarget as TagHost
                calls.setTag(2131361924, null)
                return Unit
            }
            // Completes the captured future from the outcome. A CancellationException cancels it,
            // any other throwable is set as its exception, and null reads the completed value from
            // argument. In each path completed becomes true before the delegate call.
            20 -> {
                val result = value as Throwable?
                val promise = target as FutureCompleter<Any?>
                if (result != null) {
                    if (result is CancellationException) {
                        promise.completed = true
                        val holder = promise.future
                        if ((holder != null) && holder.delegate.cancel(true)) {
                            // The tag, future and cancellation slots are cleared only when the
                            // delegate accepted the outcome; if it refused, they keep their
                            // values.
                            promise.tag = null
                            promise.future = null
                            promise.cancellation = null
                        }
                    } else {
                        promise.completed = true
                        val holder = promise.future
                        if ((holder != null) && holder.delegate.setException(result)) {
                            promise.tag = null
                            promise.future = null
                            promise.cancellation = null
                        }
                    }
                } else {
                    val completion = (argument as ResultHolder<*>).completedValue()
                    promise.completed = true
                    val holder = promise.future
                    if ((holder != null) && holder.delegate.set(completion)) {
                        promise.tag = null
                        promise.future = null
                        promise.cancellation = null
                    }
                }
                return Unit
            }
            // Writes the string into the store under the key the shared ref holds at call time, so
            // later updates to the ref redirect later writes. While the ref is empty, the value is
            // dropped.
            12 -> {
                val patternSource = value as String
                val keyHolder = target as Ref.ObjectRef<Any?>
                val key = keyHolder.element
                if (key != null) {
                    val store = argument as VariableStore
                    // The stored key must be a String, or the cast throws.
                    store.setVariable(key as String, patternSource)
                }
                return Unit
            }
            // Drawables and bitmaps are displayed; any other ImageSource subtype makes the view
            // visible without changing its image.
            16 -> {
                val resource = value as ImageSource?
                if (resource != null) {
                    val imageView = argument as ImageView
                    imageView.setVisibility(View.VISIBLE)
                    if (resource is DrawableSource) {
                        imageView.setImageDrawable(resource.drawable)
                    } else if (resource is BitmapSource) {
                        imageView.setImageBitmap(resource.bitmap)
                    }
                }
                val placeholder = target as PlaceholderView
                // The placeholder is hidden once a resource arrived, and shown while there is none.
                placeholder.setVisibility(if (resource != null) View.GONE else View.VISIBLE)
                return Unit
            }
            else -> {
                // Any kind outside 0 through 20 ends here. The incoming throwable is not
                // inspected, and the callback is cancelled with a null argument whether or not a
                // signal was captured.
                val cause = value as Throwable?
                val signal = target as CancellationSignal?
                if (signal != null) {
                    signal.cancel()
                }
                val aborter = argument as Callback
                aborter.cancel(null)
                return Unit
            }
        }
    }
}
