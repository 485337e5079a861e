// Stand-in for androidx.navigation's NavDestination.hierarchy walk over a graph's nodes: the graph
// itself, then each node below it, depth first, that passes the filter.
package sequences

import navigation.Sequence
import navigation.SequenceItem

object SequenceUtils {
    @JvmStatic
    fun descendants(root: SequenceItem, filter: (SequenceItem) -> Boolean): kotlin.sequences.Sequence<SequenceItem> = sequence {
        if (filter(root)) yield(root)
        // This walks down into child nodes, while androidx's hierarchy walks up through parents.
        if (root is Sequence) for (node in root.nodes) yieldAll(descendants(node, filter))
    }
}
