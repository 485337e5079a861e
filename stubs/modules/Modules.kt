// Stand-ins for DynamiteModule's version policy and ML Kit's module loader (internals, not served).
package modules

import android.content.Context
import model.SelectionResult

interface VersionProvider {
    fun getLocalVersion(context: Context, module: String): Int
    fun getRemoteVersion(context: Context, module: String, force: Boolean): Int
}

interface VersionPolicy {
    fun selectModule(context: Context, module: String, provider: VersionProvider): SelectionResult
}

object ModuleLoader {
    /** Asks Play services for an optional module; no Play services here. */
    @JvmStatic
    fun requestModule(context: Context, module: String, urgent: Boolean) {
    }
}
