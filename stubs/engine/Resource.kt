// Stand-in for Glide's Resource (the ad SDKs' Glide copy is not served).
package engine

/**
 * Declares only get here; Glide's Resource also declares getResourceClass, getSize and recycle.
 */
interface Resource<T> {
    fun get(): T
}
