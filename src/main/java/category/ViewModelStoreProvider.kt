/*
 * Reads a view model component from a lazily resolved owner, with the case index choosing which
 * one: the ViewModelStore, the default CreationExtras, or, for navigation back stack entries, the
 * default factory. Reading lazyOwner.value resolves the owner on first use, so the first call in
 * any case may run the lazy initializer.
 */
package category

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import extras.CreationExtrasDefaults
import kotlin.jvm.internal.Lambda

internal class ViewModelStoreProvider(
    private val lazyOwner: Lazy<*>,
    private val caseIndex: Int
) : Lambda<Any?>(0), () -> Any? {
    override operator fun invoke(): Any? = when (caseIndex) {
        // The even cases from 0 to 10, and case 15, require a ViewModelStoreOwner and throw
        // ClassCastException for any other owner.
        0 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore

        // The odd cases from 1 to 11, and case 16, use a safe cast, so an owner without a default
        // factory yields CreationExtrasDefaults.EMPTY instead of failing.
        1 -> (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtrasDefaults.EMPTY

        2 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore

        3 -> (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtrasDefaults.EMPTY

        4 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore

        5 -> (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtrasDefaults.EMPTY

        6 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore

        7 -> (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtrasDefaults.EMPTY

        8 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore

        9 -> (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtrasDefaults.EMPTY

        10 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore

        11 -> (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtrasDefaults.EMPTY

        // Cases 12–14 and 17 onward read straight from NavBackStackEntry, with no fallback, so any
        // other owner type throws.
        12 -> (lazyOwner.value as NavBackStackEntry).viewModelStore

        13 -> (lazyOwner.value as NavBackStackEntry).defaultViewModelCreationExtras

        // Case 14 and any unlisted index are the only paths that return a ViewModelProvider
        // factory.
        14 -> (lazyOwner.value as NavBackStackEntry).defaultViewModelProviderFactory

        15 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore

        16 -> (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtrasDefaults.EMPTY

        17 -> (lazyOwner.value as NavBackStackEntry).viewModelStore

        18 -> (lazyOwner.value as NavBackStackEntry).defaultViewModelCreationExtras

        else -> (lazyOwner.value as NavBackStackEntry).defaultViewModelProviderFactory
    }
}
