// Stand-in for Firebase components' lazy provider set (Firebase components are not served).
package app.components

import app.inject.ServiceProvider

class ProviderSet<T> {
    var values: MutableSet<T>? = null
    val pending = HashSet<ServiceProvider<T>>()
}
