// Stand-in for the layout library's two-way variable binder callbacks: bind() receives the new
// value of a variable.
package div.binding

fun interface ValueBinder {
    fun bind(value: Any?)
}
