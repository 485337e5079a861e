package app.ads.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.util.Callback0
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * fragment-ktx's createViewModelLazy in the form the category editor calls it: the store and extras
 * come from producers typed as the merged providers give them.
 */
fun <VM : ViewModel> viewModelLazy(
    fragment: Fragment,
    viewModelClass: KClass<VM>,
    storeProducer: () -> Any?,
    extrasProducer: () -> Any?,
    factoryProducer: () -> ViewModelProvider.Factory
): Lazy<VM> = fragment.createViewModelLazy(
    viewModelClass,
    { storeProducer() as ViewModelStore },
    { extrasProducer() as CreationExtras },
    factoryProducer
)

/**
 * A fragment's view holder, made by [factory] on the first read and made again once the fragment
 * has a new view, so no holder outlives the view it was made from.
 */
fun <T> viewBindingAsProperty(factory: Callback0): ReadOnlyProperty<Fragment, T> = object : ReadOnlyProperty<Fragment, T> {
    private var view: View? = null
    private var value: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val current = thisRef.requireView()
        if (view !== current) {
            value = factory.invoke()
            view = current
        }
        return value as T
    }
}
