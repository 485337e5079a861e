// Stand-in for Crashlytics' key-write task under an obfuscated name: it clears the pending slot of
// its keys when it runs.
package m5

import java.util.concurrent.atomic.AtomicReference

class b_2(@JvmField val keys: B3.a_2, @JvmField val kind: Int) : Runnable {
    override fun run() {
        @Suppress("UNCHECKED_CAST")
        (keys.e as AtomicReference<Any?>).set(null)
    }
}
