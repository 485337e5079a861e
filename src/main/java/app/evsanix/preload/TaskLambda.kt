/*
 * Bundles many unrelated zero-argument actions into one class: invoke dispatches on kind and casts
 * receiver and argument to the types that branch expects. The branches deliver events, build file
 * paths, read a JSON blob from a cursor row, assemble error transformers, build serializers and
 * descriptors, find path values, collect JSON alternative names, forward clicks, evaluate
 * conditions, report selections and work on fragment back-stack entries. The secondary
 * constructors fix kinds 6, 14 and 13. A kind paired with the wrong receiver or argument compiles
 * and only fails with ClassCastException when invoke runs.
 */
package app.evsanix.preload

import android.content.Context
import android.util.Log
import android.view.View
import androidx.datastore.dataStoreFile
import androidx.fragment.app.Fragment
import app.ads.util.DescriptorBuilders
import app.datastore.DataStoreDelegate
import app.evsanix.api.ErrorTransformer
import app.evsanix.composite.CompositeTransformer
import app.evsanix.data.DataEvent
import app.evsanix.errors.ErrorContext
import app.evsanix.expression.ExpressionResolver
import app.evsanix.pager.PagerState
import app.evsanix.path.ElementPath
import app.evsanix.path.PathElement
import app.evsanix.storage.CursorRows
import app.evsanix.storage.RawJsonStorage
import app.evsanix.transform.DefaultErrorTransformer
import app.evsanix.view.SelectionBinder
import app.inject.InstanceProvider
import app.model.ConditionNode
import app.navigation.BackStackEntry
import app.navigation.FragmentRouter
import app.reflect.TypeRef
import kotlinx.serialization.SerializationException
import app.serial.builtins.BuilderLambda
import kotlinx.serialization.descriptors.SerialDescriptor
import app.serial.descriptors.DescriptorKind
import app.serial.factory.SerializerFactory
import app.serial.internal.EnumValuesDescriptor
import app.serial.internal.EnumValuesSerializer
import app.serial.internal.GeneratedDescriptor
import app.serial.internal.SingletonSerializer
import app.serial.internal.WrappedSerializer
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.JsonConfiguration
import app.serial.json.internal.JsonChecks
import org.json.JSONObject
import java.io.File
import java.nio.charset.StandardCharsets
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// Runs one of several small deferred actions, selected by [kind], on [receiver] and [argument].
class TaskLambda(
  val kind: Int,
  val receiver: Any?,
  val argument: Any?,
) : Lambda<Any?>(0), () -> Any? {

  /**
   * Kind 6 with the string "kotlin.Unit" as receiver, which branch 6 uses as the descriptor's
   * serial name.
   */
  constructor(serializer: SingletonSerializer) : this(6, "kotlin.Unit", serializer)

  /**
   * Kind 14: the router becomes the receiver and the fragment the argument, which branch 14 only
   * puts into its log message.
   */
  constructor(fragment: Fragment, entry: BackStackEntry, router: FragmentRouter) : this(14, router, fragment)

  /**
   * Kind 13: the router attaches the given entry when invoked.
   */
  constructor(router: FragmentRouter, entry: BackStackEntry, flag: Boolean) : this(13, router, entry)

  /**
   * Each branch either returns the value it builds or returns Unit after a side effect; any kind
   * outside 0 to 14 falls to the else branch.
   */
  override fun invoke(): Any? {
    return when (kind) {
      0 -> {
        (receiver as CallbackSlot).callback(argument as DataEvent)
        Unit
      }
      1 -> {
        val filesDir = (receiver as Context).filesDir
        // Example: argument "main" gives evsanix_optimized_viewpool_profile_main.json inside
        // filesDir.
        File(filesDir, String.format("evsanix_optimized_viewpool_profile_%s.json", argument as String))
      }
      2 -> {
        val rows = receiver as CursorRows
        // Checked before touching the cursor, so a closed row set fails with a clear message
        // instead of a cursor error.
        if (rows.closed) {
          throw IllegalStateException("Data no longer valid!")
        }
        val storage = argument as RawJsonStorage
        val cursor = rows.cursor
        // The blob in column "raw_json_data" is decoded as UTF-8 and parsed; text that is not a
        // JSON object makes the JSONObject constructor throw.
        val blob = cursor.getBlob(RawJsonStorage.columnIndex(storage, cursor, "raw_json_data"))
        JSONObject(String(blob, StandardCharsets.UTF_8))
      }
      3 -> {
        val context = argument as ErrorContext
        val externalErrorTransformer = receiver as InstanceProvider?
        if (externalErrorTransformer == null) {
          DefaultErrorTransformer(context.host, context.logger)
        } else {
          CompositeTransformer.DEFAULT
          val transformers = arrayOfNulls<ErrorTransformer>(2)
          transformers[0] = externalErrorTransformer.get()
          transformers[1] = DefaultErrorTransformer(context.host, context.logger)
          CompositeTransformer(transformers)
        }
      }
      4 -> {
        val serializer = (receiver as SerializerFactory).create(argument as TypeRef)
        WrappedSerializer(serializer)
      }
      5 -> {
        val serializer = receiver as EnumValuesSerializer
        val values = serializer.values
        // The descriptor is sized to the number of enum values, and each value's name is added in
        // declaration order.
        val descriptor: GeneratedDescriptor = EnumValuesDescriptor(argument as String, values.size)
        for (value in values) {
          descriptor.addName(value.name, false)
        }
        descriptor
      }
      // Builds a singleton descriptor with no elements, named by the receiver string.
      6 -> DescriptorBuilders.build(
        receiver as String,
        DescriptorKind.SINGLETON,
        arrayOf<SerialDescriptor>(),
        BuilderLambda(argument as SingletonSerializer, 12),
      )
      7 -> {
        val context = receiver as Context
        val name = (argument as DataStoreDelegate).name
        // Example: a delegate named "settings" gives the file "settings.preferences_pb" under the
        // app's datastore directory.
        context.dataStoreFile(name + ".preferences_pb")
      }
      8 -> {
        val index = receiver as Ref.IntRef
        val path = argument as ElementPath
        // Moves the shared index forward past elements that are not PathElement and leaves it on
        // the match. Example: elements [a, PathElement("x")] with index 0 end with index 1 and
        // return "x"; if no match exists the index stops at the size and the result is null.
        while (index.element < path.elements().size && path.elements()[index.element] !is PathElement) {
          index.element++
        }
        (path.elements().getOrNull(index.element) as? PathElement)?.value
      }
      9 -> {
        // Maps each alternative name to its element index, in element order.
        val names = LinkedHashMap<String, Int>()
        val descriptor = receiver as SerialDescriptor
        JsonChecks.verify(descriptor, argument as JsonConfiguration)
        val count = descriptor.elementsCount
        for (index in 0 until count) {
          // singleOrNull gives null when the annotation is absent or repeated, so only a single
          // JsonNames is honoured.
          val alternative = descriptor.getElementAnnotations(index).filterIsInstance<JsonNames>().singleOrNull()
          if (alternative != null) {
            val alternativeNames = alternative.names
            if (alternativeNames != null) {
              for (name in alternativeNames) {
                // A name already in the map throws, whether another property claimed it or the
                // same annotation lists it twice.
                if (names.containsKey(name)) {
                  throw SerializationException(
                    "The suggested name '$name' for property ${descriptor.getElementName(index)}" +
                      " is already one of the names for property ${descriptor.getElementName(names.getValue(name))}" +
                      " in $descriptor",
                  )
                }
                names[name] = index
              }
            }
          }
        }
        // With no alternative names the shared empty map is returned instead of the empty
        // LinkedHashMap.
        if (names.isEmpty()) emptyMap<String, Int>() else names
      }
      10 -> {
        (receiver as View.OnClickListener).onClick(argument as View)
        Unit
      }
      // The condition's result is cast to Boolean, so a non-Boolean result throws
      // ClassCastException.
      11 -> (receiver as ConditionNode).condition.evaluate(argument as ExpressionResolver) as Boolean
      12 -> {
        val binder = receiver as SelectionBinder
        val context = binder.context
        binder.reporter.e(context.view, context.resolver, argument as List<*>, "selection", null)
        Unit
      }
      13 -> {
        (receiver as FragmentRouter).attachEntry(argument as BackStackEntry)
        Unit
      }
      14 -> {
        val router = receiver as FragmentRouter
        // Completes every transition currently recorded in the router state, not only those of the
        // fragment passed in.
        for (entry in router.state.transitions.current()) {
          // Logging is gated on the "FragmentManager" tag, while the message is written under
          // "FragmentNavigator".
          if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.v(
              "FragmentNavigator",
              "Marking transition complete for entry $entry due to fragment " +
                "${argument as Fragment} viewmodel being cleared",
            )
          }
          router.completeTransition(entry)
        }
        Unit
      }
      else -> {
        // The page is read before the call, and the state is updated afterwards with
        // state.current.index read again; the call's result is returned.
        val state = argument as PagerState
        val page = state.current
        val result = (receiver as androidx.viewpager2.widget.i_2).s(page)
        state.update(state.current.index)
        result
      }
    }
  }
}
