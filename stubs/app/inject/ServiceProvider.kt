// Stand-in for Firebase's Provider interface (Firebase components are not served).
package app.inject

fun interface ServiceProvider<T> {
    fun get(): T
}
