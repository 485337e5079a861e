// Stand-in for the mediation SDK's reflection and error-name helpers (the SDK is not served).
package util

object CommonUtils {
    fun findClass(name: String): Class<*>? = try {
        Class.forName(name)
    } catch (e: Throwable) {
        null
    }

    fun errorName(code: Int): String = when (code) {
        0 -> "Internal error"
        2 -> "No internet connection"
        3 -> "No fill"
        6 -> "Configuration error"
        1001 -> "No fill"
        2002 -> "Already displayed"
        2003 -> "App paused"
        else -> "Error $code"
    }
}
