// Stand-in for the layout library's array-variable mutation that removes [count] items at [index].
package app.mutations

class ListMutation(@JvmField val index: Int, @JvmField val count: Int) : (Any?) -> Unit {
    override fun invoke(list: Any?) {
        @Suppress("UNCHECKED_CAST")
        val items = list as MutableList<Any?>
        repeat(count) { items.removeAt(index) }
    }
}
