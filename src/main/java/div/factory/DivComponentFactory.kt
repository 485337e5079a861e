/*
 * Builds or reuses a binder component, and also gives rounding helpers that reject NaN.
 * createComponent returns the value in the holder when it is non-null. Otherwise it wires a new
 * binder, a provider and a factory into a config, and wraps the binder together with a store into
 * a component.
 */
package div.factory

import android.content.Context
import androidx.appcompat.app.S_2
import binder.BinderComponent
import binder.BinderWrapper
import binder.ReporterAdapter
import binder.ViewBinder
import cache.ValueHolder
import com.google.android.gms.common.api.internal.x_2
import com.yandex.div.core.dagger.a_2
import defaults.Defaults
import histogram.ParsingHistogramReporter
import holder.ContextHolder
import options.Options
import provider.KindProvider
import store.BoundedStore
import support.KindFactory
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArraySet

object DivComponentFactory {

  /**
   * Returns the component already kept by [holder], or builds a new one.
   */
  @JvmStatic
  fun createComponent(holder: x_2, context: Context, parsingHistogramReporter: ParsingHistogramReporter): BinderComponent {
    // holder.c must be a ValueHolder; when its value is non-null, that value must be a
    // BinderComponent, or the cast throws.
    val cached = (holder.c as ValueHolder).value
    if (cached != null) {
      return cached as BinderComponent
    }
    val reporterAdapter = a_2(parsingHistogramReporter)
    val defaultOptions = Defaults.defaultOptions
    val options = Options(19)
    val binder = ViewBinder(context, options, "")
    val provider = KindProvider(1, ReporterAdapter(reporterAdapter, 1))
    val factory = KindFactory(11)
    CopyOnWriteArraySet<Any?>()
    val config = S_2(binder, defaultOptions, factory, provider)
    ContextHolder(null, config, defaultOptions)
    val store = BoundedStore(10)
    LinkedHashMap<Any?, Any?>()
    val wrapper = BinderWrapper(binder)
    return BinderComponent(store, wrapper, binder)
  }

  @JvmStatic
  fun roundDoubleToInt(value: Double): Int {
    if (value.isNaN()) {
      throw IllegalArgumentException("Cannot round NaN value.")
    }
    // Out-of-range values are clamped so they do not overflow, so 3e9 gives Int.MAX_VALUE. Values
    // in range go through Math.round, which rounds halves up, so 2.5 gives 3 and -2.5 gives -2.
    if (value > Int.MAX_VALUE) {
      return Int.MAX_VALUE
    }
    if (value < Int.MIN_VALUE) {
      return Int.MIN_VALUE
    }
    return Math.round(value).toInt()
  }

  @JvmStatic
  fun roundFloatToInt(value: Float): Int {
    if (value.isNaN()) {
      throw IllegalArgumentException("Cannot round NaN value.")
    }
    // Math.round on a Float already saturates at the Int bounds, so only NaN needs its own check.
    return Math.round(value)
  }

  @JvmStatic
  fun roundDoubleToLong(value: Double): Long {
    if (value.isNaN()) {
      throw IllegalArgumentException("Cannot round NaN value.")
    }
    // Math.round on a Double saturates at the Long bounds.
    return Math.round(value)
  }

}
