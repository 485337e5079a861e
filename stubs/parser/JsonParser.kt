// Stand-ins for the layout library's JSON readers (DivKit, not served): a value is read from a key,
// converted, validated and kept as a constant expression; an object is made by the type's creator.
package parser

import android.graphics.Color
import android.net.Uri
import expression.Expression
import json.ParsingEnvironment
import json.ParsingErrorLogger
import json.ParsingException
import org.json.JSONObject

typealias Creator<T> = (ParsingEnvironment, JSONObject) -> T

object JsonParser {
    @JvmField val ALWAYS_VALID: (Any?) -> Boolean = { true }
    @JvmField val ALWAYS_VALID_STRING: (Any?) -> Boolean = { true }
    @JvmField val IDENTITY: (Any?) -> Any? = { it }

    fun <T> readOptional(json: JSONObject, key: String, creator: Creator<T>, logger: ParsingErrorLogger, env: ParsingEnvironment): T? =
        json.optJSONObject(key)?.let { creator(env, it) }

    fun <T> readOptionalList(json: JSONObject, key: String, creator: Creator<T>, logger: ParsingErrorLogger, env: ParsingEnvironment): List<T>? =
        json.optJSONArray(key)?.let { array -> (0 until array.length()).mapNotNull { array.optJSONObject(it) }.map { creator(env, it) } }

    /**
     * The logger and typeHelper are ignored. A value that fails conversion or validation falls
     * back to default without being logged, whereas DivKit logs it. A string holding @{...} is
     * kept as a constant; DivKit would evaluate it as an expression.
     */
    fun readOptionalExpression(
        json: JSONObject, key: String, converter: (Any?) -> Any?, validator: (Any?) -> Boolean,
        logger: ParsingErrorLogger, default: Expression<*>?, typeHelper: Any?
    ): Expression<*>? = json.opt(key)?.let(converter)?.takeIf(validator)?.let { Expression(it) } ?: default

    fun readExpression(
        json: JSONObject, key: String, converter: (Any?) -> Any?, validator: (Any?) -> Boolean,
        logger: ParsingErrorLogger, typeHelper: Any?
    ): Expression<*> = readOptionalExpression(json, key, converter, validator, logger, null, typeHelper)
        ?: throw ParsingException("Value for key '$key' is missing or invalid")

    @Suppress("UNCHECKED_CAST")
    fun <T> readOptionalValue(json: JSONObject, key: String, converter: (Any?) -> Any?, validator: (Any?) -> Boolean, logger: ParsingErrorLogger): T? =
        json.opt(key)?.let(converter)?.takeIf(validator) as T?

    fun readOptionalValueList(json: JSONObject, key: String, validator: (Any?) -> Boolean, logger: ParsingErrorLogger): List<Any?>? =
        json.optJSONArray(key)?.let { array -> List(array.length()) { array.get(it) } }?.takeIf(validator)
}

object Converters {
    @JvmField val NUMBER_TO_DOUBLE: (Any?) -> Any? = { (it as? Number)?.toDouble() }
    @JvmField val NUMBER_TO_INT: (Any?) -> Any? = { (it as? Number)?.toInt() }
    @JvmField val STRING_TO_URI: (Any?) -> Any? = { (it as? String)?.let(Uri::parse) }
    @JvmField val STRING_TO_COLOR: (Any?) -> Any? = { (it as? String)?.let(Color::parseColor) }
    @JvmField val ANY_TO_BOOLEAN: (Any?) -> Any? = { it as? Boolean ?: ((it as? Number)?.toInt() == 1) }
}

/** The types a value is checked against. */
object Validators {
    @JvmField val TYPE_DOUBLE = "number"
    @JvmField val TYPE_INTEGER = "integer"
    @JvmField val TYPE_URI = "url"
    @JvmField val TYPE_COLOR = "color"
    @JvmField val TYPE_BOOLEAN = "boolean"
    @JvmField val TYPE_STRING = "string"
}
