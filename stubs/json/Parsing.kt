// Stand-ins for the layout library's JSON parsing environment (DivKit, not served): the logger
// that collects parse errors, and the error of a value that can't be read.
package json

import android.util.Log

class ParsingException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

class ParsingErrorLogger {
    fun logError(e: Exception) {
        Log.w("Div", "Parsing error", e)
    }
}

class ParsingEnvironment {
    val logger = ParsingErrorLogger()
}
