// Stand-in for the request handle a failed download aborts.
package jobs

fun interface Cancelable {
    fun abort()
}
