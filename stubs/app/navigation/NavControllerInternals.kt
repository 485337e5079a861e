// Stand-ins for androidx.navigation internals under the names BindingUpdateLambda, TaskLambda and
// SharedHelpers use: a destination, a back stack entry (NavBackStackEntry, whose constructor is
// private in the served library), the view-model store provider, NavController's private
// addEntryToBackStack, and FragmentNavigator's protected entry handling.
package app.navigation

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle

open class Destination

interface ViewModelStoreProvider

class NavBackStackEntry(
    @JvmField val context: Context?,
    @JvmField val destination: Destination,
    @JvmField val arguments: Bundle?,
    @JvmField val hostLifecycleState: Lifecycle.State,
    @JvmField val viewModelStoreProvider: ViewModelStoreProvider?,
    @JvmField val id: String,
    @JvmField val savedState: Bundle?,
)

open class NavigationController {
    @JvmField
    val backStack = ArrayList<NavBackStackEntry>()

    open fun addEntryToBackStack(node: Destination, args: Bundle?, entry: NavBackStackEntry, restored: List<NavBackStackEntry>) {
        // Only appends the entry here; NavController's own version also adds any parent graph
        // entries the destination needs and updates the back stack's lifecycles.
        backStack.add(entry)
    }
}

open class BackStackEntry

class Transitions {
    @JvmField
    val entries = LinkedHashSet<BackStackEntry>()

    fun current(): List<BackStackEntry> = entries.toList()
}

class RouterState {
    @JvmField
    val transitions = Transitions()
}

open class FragmentRouter {
    @JvmField
    val state = RouterState()

    @JvmField
    val attached = ArrayList<BackStackEntry>()

    fun attachEntry(entry: BackStackEntry) {
        attached.add(entry)
    }

    fun completeTransition(entry: BackStackEntry) {
        state.transitions.entries.remove(entry)
    }
}
