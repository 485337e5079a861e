// javax.inject's Provider under the name TaskDispatcher's reporter constructor takes.
package di

typealias ProviderRef = javax.inject.Provider<Any?>
