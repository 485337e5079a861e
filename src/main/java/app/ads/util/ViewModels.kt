package app.ads.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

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

