/*
 * Calls a zero-argument provider and handles its result by case index. Most cases cast the result
 * to ViewModelStoreOwner. Case 6 calls the provider only for its effect and returns Unit. Case 8
 * checks a preferences file and turns it into a path, and any other index returns a list.
 */
package category

import androidx.lifecycle.ViewModelStoreOwner
import java.io.File
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda
import storage.PathFactory

internal class StoreProvider(
    private val caseIndex: Int,
    private val provider: () -> Any?
) : Lambda<Any?>(0), () -> Any? {
    override operator fun invoke(): Any? = when (caseIndex) {
        0 -> provider() as ViewModelStoreOwner

        1 -> provider() as ViewModelStoreOwner

        2 -> provider() as ViewModelStoreOwner

        3 -> provider() as ViewModelStoreOwner

        4 -> provider() as ViewModelStoreOwner

        5 -> provider() as ViewModelStoreOwner

        6 -> {
            provider()
            Unit
        }

        7 -> provider() as ViewModelStoreOwner

        8 -> {
            val file = provider() as File
            // The extension is the text after the last dot, or empty when there is no dot, so
            // "settings.preferences_pb" passes and "settings" fails the check.
            check(file.name.substringAfterLast('.', "") == "preferences_pb") {
                "File extension for file: $file does not match required extension for Preferences file: preferences_pb"
            }
            PathFactory.fromFile(file.absoluteFile)
        }

        // An unverified peer yields an empty list instead of failing.
        else -> try {
            // A result that is not a List throws ClassCastException here; only
            // SSLPeerUnverifiedException from the provider is caught.
            provider() as List<*>
        } catch (ignored: SSLPeerUnverifiedException) {
            emptyList<Any?>()
        }
    }
}
