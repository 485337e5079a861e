// Stand-in for the layout library's javax.inject-style provider as DivCallbackAction reads it.
package providers

fun interface InstanceProvider<T> {
    fun get(): T
}
