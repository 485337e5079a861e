// Stand-ins for androidx.navigation internals as DivCallbackAction kinds 18 and 19 use them (the
// deep-link navOptions builder and Navigator.navigate's entry mapping). The served navigation
// library keeps these members internal or protected (Navigator.state, NavOptionsBuilder's
// popUpTo setters, NavBackStackEntry's constructor), so they cannot be handed on.
package navigation

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle

/** A destination; a [Sequence] is a graph of them. */
open class SequenceItem(@JvmField val id: Int) : app.navigation.Destination() {
    @JvmField
    var parent: Sequence? = null

    /** The entry's arguments over this destination's defaults (none here). */
    open fun mergeArguments(arguments: Bundle?): Bundle? = arguments

    companion object {
        @JvmField
        val depthLimit = Int.MAX_VALUE
    }
}

/** A graph of destinations with a start destination. */
open class Sequence(id: Int) : SequenceItem(id) {
    @JvmField
    val nodes = ArrayList<SequenceItem>()

    @JvmField
    var startDestination: SequenceItem? = null

    fun add(node: SequenceItem) {
        node.parent = this
        nodes.add(node)
    }

    /** Follows start destinations down through nested graphs to the last one. */
    fun findStartDestination(): SequenceItem {
        var node: SequenceItem = startDestination ?: throw NoSuchElementException("Sequence is empty.")
        while (node is Sequence) node = node.startDestination ?: break
        return node
    }
}

object NavPredicates {
    @JvmField
    val destinationFilter: (SequenceItem) -> Boolean = { true }
}

class NavArgs

open class BackStackEntry(@JvmField val destination: Any?, private val arguments: Bundle?) {
    fun arguments(): Bundle? = arguments
}

class NavBackStackEntry(private val graph: Sequence, private val current: SequenceItem?) {
    fun graph(): Sequence = graph

    fun currentDestination(): SequenceItem? = current
}

class NavOptionsBuilder {
    @JvmField var enter = -1
    @JvmField var exit = -1
    @JvmField var popEnter = -1
    @JvmField var popExit = -1
}

class NavOptionsScope {
    @JvmField val animations = NavOptionsBuilder()
    @JvmField var popUpToId = -1
    @JvmField var popUpToInclusive = false
}

class NavigatorOwner(
    @JvmField val context: Context?,
    private val lifecycleState: Lifecycle.State,
    @JvmField val stateStore: app.navigation.ViewModelStoreProvider?,
) {
    fun lifecycleState(): Lifecycle.State = lifecycleState
}

class NavigatorState(@JvmField val owner: NavigatorOwner)

abstract class Navigator<D : SequenceItem>(private val state: NavigatorState) {
    abstract fun navigate(destination: D, arguments: Bundle?, options: NavArgs): SequenceItem?

    fun state(): NavigatorState = state
}
