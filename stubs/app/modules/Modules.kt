// Stand-ins for Play services' DynamiteModule version lookups (internal to the library) and the
// version-provider contract SharedHelpers implements: no module is installed here, so both
// versions are 0.
package app.modules

import android.content.Context

interface ModuleVersions {
    fun getRemoteVersion(context: Context, moduleId: String, forceStaging: Boolean): Int
    fun getLocalVersion(context: Context, moduleId: String): Int
}

object ModuleLoader {
    @JvmStatic
    fun getRemoteVersion(context: Context, moduleId: String, forceStaging: Boolean): Int = 0

    @JvmStatic
    fun getLocalVersion(context: Context, moduleId: String): Int = 0
}
