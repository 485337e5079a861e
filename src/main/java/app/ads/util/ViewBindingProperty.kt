package app.ads.util

import androidx.fragment.app.Fragment
import app.util.Callback0
import kotlin.properties.ReadOnlyProperty

/** A fragment's view binding, built by [binder] from the fragment's current view on each read. */
fun <T> viewBindingAsProperty(binder: Callback0): ReadOnlyProperty<Fragment, T> = ReadOnlyProperty { _, _ ->
    @Suppress("UNCHECKED_CAST")
    binder.invoke() as T
}
