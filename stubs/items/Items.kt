// Stand-ins for the layout library's list item with its position and key, and a value sink.
package items

class IndexedChild(@JvmField val index: Int, @JvmField val key: Any?)

fun interface ValueSink {
    fun accept(value: Any?)
}
