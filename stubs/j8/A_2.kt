// Stand-in for the layout library's view with a swipe-out callback, under an obfuscated name.
package j8

open class A_2(private val swipeOutCallback: (() -> Unit)?) {
    fun getSwipeOutCallback(): (() -> Unit)? = swipeOutCallback
}
