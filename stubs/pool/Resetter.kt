// Stand-in for Glide's FactoryPools.Resetter (the ad SDKs' Glide copy is not served).
package pool

fun interface Resetter {
    fun reset(target: Any)
}
