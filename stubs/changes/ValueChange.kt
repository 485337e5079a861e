// Stand-in for the layout library's variable change event: the new value.
package changes

fun interface ValueChange<T> {
    fun newValue(): T
}
