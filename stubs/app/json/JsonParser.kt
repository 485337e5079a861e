// Stand-ins for the layout library's JSON readers as the indicator parser names them (DivKit, not
// served): a value is read from a key, converted, validated and kept as a constant expression; an
// object is made by the type's parser.
package app.json

import android.graphics.Color
import app.parsing.ParsingEnvironment
import app.parsing.ParsingLogger
import expression.Expression
import org.json.JSONObject

typealias ModelParser = (ParsingEnvironment, JSONObject) -> Any?

interface ListValidator {
    fun isValid(list: List<*>?): Boolean
}

object JsonParser {
    @JvmField val DEFAULT_CONVERTER: (Any?) -> Boolean = { true }
    @JvmField val STRING: (Any?) -> Any? = { it as? String }

    /**
     * The logger goes unused in these readers; DivKit's report each invalid or mismatched value to
     * it.
     */
    fun parseOptional(json: JSONObject, key: String, parser: ModelParser, logger: ParsingLogger, env: ParsingEnvironment): Any? =
        json.optJSONObject(key)?.let { parser(env, it) }

    fun parseOptionalList(json: JSONObject, key: String, parser: ModelParser, logger: ParsingLogger, env: ParsingEnvironment): List<Any?>? =
        json.optJSONArray(key)?.let { array -> (0 until array.length()).mapNotNull { array.optJSONObject(it) }.map { parser(env, it) } }

    /**
     * Ignores typeHelper, which DivKit uses to check the value's type.
     */
    fun parseWithDefaultValue(
        json: JSONObject, key: String, converter: (Any?) -> Any?, validator: (Any?) -> Boolean,
        logger: ParsingLogger, default: Expression<*>?, typeHelper: Any?
    ): Expression<*>? = json.opt(key)?.let(converter)?.takeIf(validator)?.let { Expression(it) } ?: default

    fun parseStringValue(json: JSONObject, key: String, converter: (Any?) -> Any?, validator: (Any?) -> Boolean, logger: ParsingLogger): String? =
        json.opt(key)?.let(converter)?.takeIf(validator) as String?

    fun parseList(json: JSONObject, key: String, validator: ListValidator, logger: ParsingLogger): List<Any?>? =
        json.optJSONArray(key)?.let { array -> List(array.length()) { array.get(it) } }?.takeIf(validator::isValid)
}

object ValueConverter {
    @JvmField val COLOR: (Any?) -> Any? = { (it as? String)?.let(Color::parseColor) }
    @JvmField val SIZE: (Any?) -> Any? = { (it as? Number)?.toDouble() }
    @JvmField val INT: (Any?) -> Any? = { (it as? Number)?.toInt() }
}

/** The types a value is checked against. */
object Validators {
    @JvmField val COLOR = "color"
    @JvmField val SIZE = "number"
    @JvmField val INT = "integer"
}
