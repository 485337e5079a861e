// Stand-ins for the layout library's template parsing (DivKit, not served): the environment with
// its error logger, a template that parses into an item, and its error.
package app.parsing

import android.util.Log
import org.json.JSONObject

open class ParsedItem

class TemplateParsingException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

class ParsingLogger {
    fun logError(e: Exception) {
        Log.w("Div", "Parsing error", e)
    }
}

class ParsingEnvironment {
    val logger = ParsingLogger()
}

abstract class Template {
    abstract fun parse(env: ParsingEnvironment, data: JSONObject): ParsedItem
}
