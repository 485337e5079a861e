/*
 * Holds variables by key, one observer and a collection of items.
 */
package div.binding

import java.util.AbstractCollection
import variables.Variable

class ViewStateStore(
  @JvmField val states: Map<Any?, Variable>,
  @JvmField val observer: (Variable) -> Unit,
  items: AbstractCollection<*>
) {

  @JvmField
  val items: Collection<*> = items

  /**
   * Detaches the given observer from every held variable.
   */
  fun unobserveAll(observer: (Variable) -> Unit) {
    for (v in states.values) {
      v.observers.remove(observer)
    }
  }
}
