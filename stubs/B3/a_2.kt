// Stand-in for Crashlytics' UserMetadata.SerializeableKeysMap under an obfuscated name: the keys
// (d, a marked reference to the key map), the pending write (e) and the owner (f).
package B3

import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

class a_2(@JvmField val f: Any?, @JvmField val isInternal: Boolean) {
    @JvmField
    val d: Any = AtomicMarkableReference<Any?>(W4.d_2(if (isInternal) 8192 else 1024), false)

    @JvmField
    val e: Any = AtomicReference<Any?>(null)
}
