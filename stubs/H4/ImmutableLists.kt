// Stand-ins for the Guava ImmutableList copy in an ad SDK's ExoPlayer copy, under the shrinker's
// names: the list type and its empty instance. (The served Guava is not used: on the compile path
// its null-marked ListenableFuture would replace the one the futures package builds on.)
package H4

abstract class A_2<E> : AbstractList<E>()

object O_2 {
    @JvmField
    val f: A_2<Any?> = object : A_2<Any?>() {
        override val size: Int
            get() = 0

        override fun get(index: Int): Any? = throw IndexOutOfBoundsException("Index: $index")
    }
}
