// androidx.core's synchronized object pool under the name TaskDispatcher imports.
package pool

typealias ObjectPool = androidx.core.util.Pools.SynchronizedPool<Any>
