// Stand-in for the layout library's parsing errors (DivKit, not served).
package app.ads.util

import app.parsing.TemplateParsingException
import org.json.JSONObject

/**
 * These ignore data, unlike DivKit's errors, which also carry the JSON.
 */
object JsonParsingErrors {
    fun missingValue(key: String, data: JSONObject) = TemplateParsingException("Value for key '$key' is missing")

    fun invalidValue(data: JSONObject, key: String, cause: Throwable) =
        TemplateParsingException("Value for key '$key' is not valid", cause)

    fun invalidValues(data: JSONObject, key: String, values: Any?) =
        TemplateParsingException("Values $values for key '$key' are not valid")
}
