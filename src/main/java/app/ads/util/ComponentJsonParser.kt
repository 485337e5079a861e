/*
 * Builds a Component from a JSON object and resolves FieldTemplate entries against template data.
 * parseComponent reads every Component property from its snake_case key through JsonParser,
 * passing one shared logger along, and substitutes Component defaults where a read yields null.
 * The read helpers share one lookup order. An overridable field whose name is present in the data
 * reads that key. Otherwise a FieldDefault supplies its stored value or templates, and a
 * FieldReference reads its own key. Anything else ends in null or a thrown error, depending on the
 * helper. tryParse is the common step that turns a template parse failure into a logged null for
 * the optional and list readers.
 */
package app.ads.util

import app.expressions.Color2
import app.json.JsonParser
import app.json.ListValidator
import app.json.Validators
import app.json.ValueConverter
import app.model.Accessibility
import app.model.Alignment
import app.model.Animation
import app.model.Border
import app.model.Component
import app.model.Deserializer
import app.model.DisappearAction
import app.model.Element
import app.model.FilledShapeData
import app.model.Parsers
import app.model.Range
import app.model.SelectedAction
import app.model.TooltipParser
import app.model.Paddings
import app.model.Transformation
import app.model.Visibility
import app.model.VisibilityAction
import app.parsing.ParsedItem
import app.parsing.ParsingEnvironment
import app.parsing.Template
import app.parsing.TemplateParsingException
import app.template.FieldConstants
import app.template.FieldDefault
import app.template.FieldReference
import app.template.FieldTemplate
import org.json.JSONObject

object ComponentJsonParser {

    /**
     * Returns a template carrying the requested overridable flag. A null, DEFAULT or NONE input
     * collapses to NONE when overridable and to DEFAULT otherwise, so the flag alone picks between
     * the two constants. FieldDefault and FieldReference are rebuilt with the same value or key
     * and the new flag, and any other FieldTemplate subtype throws IllegalStateException.
     */
    @JvmStatic
    fun withOptionalFlag(field: FieldTemplate?, overridable: Boolean): FieldTemplate {
        return when {
            // Checked first, so these inputs never reach the type branches below.
            field == null || field == FieldConstants.DEFAULT || field == FieldConstants.NONE ->
                if (overridable) FieldConstants.NONE else FieldConstants.DEFAULT
            field is FieldDefault ->
                FieldDefault(field.value, overridable)
            field is FieldReference ->
                FieldReference(overridable, field.key)
            else -> throw IllegalStateException("Unknown field type")
        }
    }

    /**
     * env goes only to the nested-object and list parsers. The scalar reads with converters and
     * validators, and the two parseStringValue reads, receive just the logger.
     */
    @JvmStatic
    fun parseComponent(env: ParsingEnvironment, json: JSONObject): Component {
        // Read once so every call below reports to the same logger.
        val logger = env.logger
        // Each parseWithDefaultValue call followed by ?: falls back to the matching Component
        // constant when it returns null. alignment_horizontal, alignment_vertical, column_span and
        // row_span pass null as the default and have no fallback, so they stay null when absent.
        // height, width, shape and space_between_centers are parsed as objects and fall back the
        // same way. The other parseOptional and parseOptionalList reads stay null for a missing
        // key.
        return Component(
            accessibility = JsonParser.parseOptional(json, "accessibility", Accessibility.PARSER, logger, env),

            activeItemColor = JsonParser.parseWithDefaultValue(
                json,
                "active_item_color",
                ValueConverter.COLOR,
                JsonParser.DEFAULT_CONVERTER,
                logger,
                Component.DEFAULT_ACTIVE_ITEM_COLOR,
                Validators.COLOR
            ) ?: Component.DEFAULT_ACTIVE_ITEM_COLOR,

            activeItemSize = JsonParser.parseWithDefaultValue(
                json,
                "active_item_size",
                ValueConverter.SIZE,
                Component.ACTIVE_ITEM_SIZE_VALIDATOR,
                logger,
                Component.DEFAULT_ACTIVE_ITEM_SIZE,
                Validators.SIZE
            ) ?: Component.DEFAULT_ACTIVE_ITEM_SIZE,

            activeShape = JsonParser.parseOptional(json, "active_shape", FilledShapeData.PARSER, logger, env),

            alignmentHorizontal = JsonParser.parseWithDefaultValue(
                json,
                "alignment_horizontal",
                Alignment.HORIZONTAL,
                JsonParser.DEFAULT_CONVERTER,
                logger,
                null,
                Component.ALIGNMENT_HORIZONTAL_VALIDATOR
            ),
            alignmentVertical = JsonParser.parseWithDefaultValue(
                json,
                "alignment_vertical",
                Alignment.VERTICAL,
                JsonParser.DEFAULT_CONVERTER,
                logger,
                null,
                Component.ALIGNMENT_VERTICAL_VALIDATOR
            ),

            alpha = JsonParser.parseWithDefaultValue(
                json,
                "alpha",
                ValueConverter.SIZE,
                Component.ALPHA_VALIDATOR,
                logger,
                Component.DEFAULT_ALPHA,
                Validators.SIZE
            ) ?: Component.DEFAULT_ALPHA,

            animation = JsonParser.parseWithDefaultValue(
                json,
                "animation",
                Animation.CONVERTER,
                JsonParser.DEFAULT_CONVERTER,
                logger,
                Component.DEFAULT_ANIMATION,
                Component.ANIMATION_VALIDATOR
            ) ?: Component.DEFAULT_ANIMATION,

            background = JsonParser.parseOptionalList(
                json,
                "background",
                Element.BACKGROUND_PARSER,
                logger,
                env
            ),

            border = JsonParser.parseOptional(json, "border", Border.PARSER, logger, env),

            columnSpan = JsonParser.parseWithDefaultValue(
                json,
                "column_span",
                ValueConverter.INT,
                Component.COLUMN_SPAN_VALIDATOR,
                logger,
                null,
                Validators.INT
            ),

            disappearActions = JsonParser.parseOptionalList(
                json,
                "disappear_actions",
                DisappearAction.PARSER,
                logger,
                env
            ),

            extensions = JsonParser.parseOptionalList(
                json,
                "extensions",
                Parsers.EXTENSIONS_PARSER,
                logger,
                env
            ),

            focus = JsonParser.parseOptional(json, "focus", Parsers.FOCUS_PARSER, logger, env),
            height = JsonParser.parseOptional(json, "height", Deserializer.PARSER, logger, env)
                ?: Component.DEFAULT_HEIGHT,
            id = JsonParser.parseStringValue(
                json,
                "id",
                JsonParser.STRING,
                JsonParser.DEFAULT_CONVERTER,
                logger
            ),

            inactiveItemColor = JsonParser.parseWithDefaultValue(
                json,
                "inactive_item_color",
                ValueConverter.COLOR,
                JsonParser.DEFAULT_CONVERTER,
                logger,
                Component.DEFAULT_INACTIVE_ITEM_COLOR,
                Validators.COLOR
            ) ?: Component.DEFAULT_INACTIVE_ITEM_COLOR,

            inactiveMinimumShape = JsonParser.parseOptional(
                json,
                "inactive_minimum_shape",
                FilledShapeData.PARSER,
                logger,
                env
            ),

            inactiveShape = JsonParser.parseOptional(
                json,
                "inactive_shape",
                FilledShapeData.PARSER,
                logger,
                env
            ),

            itemsPlacement = JsonParser.parseOptional(
                json,
                "items_placement",
                Parsers.ITEMS_PLACEMENT_PARSER,
                logger,
                env
            ),

            margins = JsonParser.parseOptional(json, "margins", Paddings.PARSER, logger, env),

            minimumItemSize = JsonParser.parseWithDefaultValue(
                json,
                "minimum_item_size",
                ValueConverter.SIZE,
                Component.MINIMUM_ITEM_SIZE_VALIDATOR,
                logger,
                Component.DEFAULT_MINIMUM_ITEM_SIZE,
                Validators.SIZE
            ) ?: Component.DEFAULT_MINIMUM_ITEM_SIZE,

            paddings = JsonParser.parseOptional(json, "paddings", Paddings.PARSER, logger, env),

            pagerId = JsonParser.parseStringValue(
                json,
                "pager_id",
                JsonParser.STRING,
                JsonParser.DEFAULT_CONVERTER,
                logger
            ),

            rowSpan = JsonParser.parseWithDefaultValue(
                json,
                "row_span",
                ValueConverter.INT,
                Component.ROW_SPAN_VALIDATOR,
                logger,
                null,
                Validators.INT
            ),

            selectedActions = JsonParser.parseOptionalList(
                json,
                "selected_actions",
                SelectedAction.PARSER,
                logger,
                env
            ),

            shape = JsonParser.parseOptional(json, "shape", Deserializer.SHAPE, logger, env)
                ?: Component.DEFAULT_SHAPE,

            spaceBetweenCenters = JsonParser.parseOptional(
                json,
                "space_between_centers",
                Range.PARSER,
                logger,
                env
            ) ?: Component.DEFAULT_SPACE_BETWEEN_CENTERS,

            tooltips = JsonParser.parseOptionalList(json, "tooltips", TooltipParser.PARSER, logger, env),
            transform = JsonParser.parseOptional(json, "transform", Transformation.PARSER, logger, env),
            transitionChange = JsonParser.parseOptional(
                json,
                "transition_change",
                Element.TRANSITION_CHANGE_PARSER,
                logger,
                env
            ),

            transitionIn = JsonParser.parseOptional(json, "transition_in", Element.TRANSITION_PARSER, logger, env),
            transitionOut = JsonParser.parseOptional(json, "transition_out", Element.TRANSITION_PARSER, logger, env),

            transitionTriggers = JsonParser.parseList(
                json,
                "transition_triggers",
                Component.TRANSITION_TRIGGERS_VALIDATOR,
                logger
            ),

            visibility = JsonParser.parseWithDefaultValue(
                json,
                "visibility",
                Visibility.PARSER,
                JsonParser.DEFAULT_CONVERTER, logger,
                Component.DEFAULT_VISIBILITY,
                Component.VISIBILITY_VALIDATOR
            ) ?: Component.DEFAULT_VISIBILITY,

            visibilityAction = JsonParser.parseOptional(
                json,
                "visibility_action",
                VisibilityAction.PARSER, logger, env
            ),

            visibilityActions = JsonParser.parseOptionalList(
                json,
                "visibility_actions",
                VisibilityAction.PARSER,
                logger,
                env
            ),

            width = JsonParser.parseOptional(json, "width", Deserializer.PARSER, logger, env)
                ?: Component.DEFAULT_WIDTH
        )
    }

    // Parses the template, logging a parsing failure and returning null instead of throwing.
    @JvmStatic
    fun Template.tryParse(env: ParsingEnvironment, data: JSONObject): ParsedItem? {
        return try {
            parse(env, data)
        } catch (e: TemplateParsingException) {
            // Only TemplateParsingException is caught; any other exception from parse still
            // propagates to the caller.
            env.logger.logError(e)
            null
        }
    }

    /**
     * Resolves a required value. Take a FieldReference with key "src", marked overridable, and
     * name "url". Data containing "url" is read under "url", and data without it is read under
     * "src". A non-overridable field ignores the data's own key even when present. Templates that
     * are neither FieldDefault nor FieldReference throw missingValue for name.
     */
    @JvmStatic
    fun readValue(
        field: FieldTemplate,
        env: ParsingEnvironment,
        name: String,
        data: JSONObject,
        reader: (String, JSONObject, ParsingEnvironment) -> Any?
    ): Any? {
        // The data's key wins only when the template allows overriding; a missing key falls
        // through to the template itself.
        return if (field.overridable && data.has(name)) {
            reader(name, data, env)
        } else when (field) {
            is FieldDefault -> {
                // Returned as stored, without passing through reader.
                field.value
            }
            is FieldReference -> {
                reader(field.key, data, env)
            }
            else -> throw JsonParsingErrors.missingValue(name, data)
        }
    }

    /**
     * Same resolution as readValue with the name fixed to "colors". Every result is cast to
     * Color2?, so a non-null value of another type throws ClassCastException instead of returning.
     */
    @JvmStatic
    fun readColors(
        field: FieldTemplate,
        env: ParsingEnvironment,
        data: JSONObject,
        reader: (String, JSONObject, ParsingEnvironment) -> Any?
    ): Color2? {
        return if (field.overridable && data.has("colors")) {
            reader("colors", data, env) as Color2?
        } else when (field) {
            is FieldDefault -> {
                field.value as Color2?
            }
            is FieldReference -> {
                reader(field.key, data, env) as Color2?
            }
            else -> throw JsonParsingErrors.missingValue("colors", data)
        }
    }

    /**
     * Same lookup as readValue, except that a template of any other type yields null instead of
     * throwing, which makes the field optional.
     */
    @JvmStatic
    fun readOptionalValue(
        field: FieldTemplate,
        env: ParsingEnvironment,
        name: String,
        data: JSONObject,
        reader: (String, JSONObject, ParsingEnvironment) -> Any?
    ): Any? {
        return if (field.overridable && data.has(name)) {
            reader(name, data, env)
        } else when (field) {
            is FieldDefault -> field.value
            is FieldReference -> reader(field.key, data, env)
            else -> null
        }
    }

    /**
     * Resolves an optional nested item. A FieldDefault must hold a Template, which is parsed
     * against data through tryParse, so a parse failure is logged and gives null. Reader results
     * are cast to ParsedItem?, and other templates give null.
     */
    @JvmStatic
    fun readOptional(
        field: FieldTemplate,
        env: ParsingEnvironment,
        name: String,
        data: JSONObject,
        reader: (String, JSONObject, ParsingEnvironment) -> Any?
    ): ParsedItem? {
        return if (field.overridable && data.has(name)) {
            reader(name, data, env) as ParsedItem?
        } else when (field) {
            is FieldDefault -> (field.value as Template).tryParse(env, data)
            is FieldReference -> {
                reader(field.key, data, env) as ParsedItem?
            }
            else -> null
        }
    }

    // Reads the "transition_triggers" list; an invalid list is logged and dropped.
    @JvmStatic
    fun FieldTemplate.readTransitionTriggers(
        env: ParsingEnvironment,
        data: JSONObject,
        validator: ListValidator,
        reader: (String, JSONObject, ParsingEnvironment) -> Any?
    ): List<*>? {
        // Resolves the raw list like readOptionalList, except that a FieldDefault value is used as
        // a list directly rather than parsed as templates.
        val list = if (overridable && data.has("transition_triggers")) {
            reader("transition_triggers", data, env)
                    as List<*>?
        } else {
            when (this) {
                is FieldDefault -> {
                    value as List<*>?
                }
                is FieldReference -> {
                    reader(
                        this.key,
                        data,
                        env
                    ) as List<*>?
                }
                else -> null
            }
        }

        // A missing list skips validation and returns null without logging.
        if (list == null) {
            return null
        }

        // Unlike readRequiredValidList, which throws, this returns null, so the caller cannot tell
        // an invalid list from an absent one.
        if (!validator.isValid(list)) {
            env.logger.logError(JsonParsingErrors.invalidValues(data, "transition_triggers", list))
            return null
        }

        return list
    }

    /**
     * Resolves an optional list without validation. A FieldDefault holds an Iterable of Templates,
     * each parsed through tryParse. Failures are logged and dropped by mapNotNull, so three
     * default templates with one failing yield a two-item list. Reader results are cast to
     * List<*>?, and other templates give null.
     */
    @JvmStatic
    fun readOptionalList(
        field: FieldTemplate,
        env: ParsingEnvironment,
        name: String,
        data: JSONObject,
        reader: (String, JSONObject, ParsingEnvironment) -> Any?
    ): List<*>? {
        val list = if (field.overridable && data.has(name)) {
            reader(name, data, env) as List<*>?
        } else when (field) {
            is FieldDefault -> {
                (field.value as Iterable<*>).mapNotNull { (it as Template).tryParse(env, data) }
            }
            is FieldReference -> {
                reader(field.key, data, env) as List<*>?
            }
            else -> null
        }

        return list
    }

    /**
     * Resolves a required nested item. A FieldDefault template that fails to parse is rethrown as
     * invalidValue for name, passing the original exception, instead of being logged as in
     * readOptional. Other templates throw missingValue. The reader branches can still return null,
     * which the nullable return type passes on.
     */
    @JvmStatic
    fun readRequired(
        field: FieldTemplate,
        env: ParsingEnvironment,
        name: String,
        data: JSONObject,
        reader: (String, JSONObject, ParsingEnvironment) -> Any?
    ): ParsedItem? {
        return if (field.overridable && data.has(name)) {
            reader(name, data, env) as ParsedItem?
        } else when (field) {
            is FieldDefault -> {
                val value = field.value as Template

                try {
                    value.parse(env, data)
                } catch (e: TemplateParsingException) {
                    throw JsonParsingErrors.invalidValue(data, name, e)
                }
            }
            is FieldReference -> {
                reader(field.key, data, env) as ParsedItem?
            }
            else -> throw JsonParsingErrors.missingValue(name, data)
        }
    }

    /**
     * Resolves a list and requires it to pass validator. Default templates that fail are logged
     * and dropped before the check, so the validator sees the shortened list. For example, two
     * default templates with one failing reach the validator as a one-item list. A failed check
     * throws invalidValues for name rather than logging as readTransitionTriggers does.
     */
    @JvmStatic
    fun readRequiredValidList(
        field: FieldTemplate,
        env: ParsingEnvironment,
        name: String,
        data: JSONObject,
        validator: ListValidator,
        reader: (String, JSONObject, ParsingEnvironment) -> Any?
    ): List<*>? {
        val list = if (field.overridable && data.has(name)) {
            reader(name, data, env) as List<*>?
        } else when (field) {
            is FieldDefault -> (field.value as Iterable<*>)
                .mapNotNull { (it as Template).tryParse(env, data) }
            is FieldReference -> {
                reader(field.key, data, env) as List<*>?
            }
            else -> throw JsonParsingErrors.missingValue(name, data)
        }
        // The list reaches the validator even when the reader returned null.
        if (!validator.isValid(list)) {
            throw JsonParsingErrors.invalidValues(data, name, list)
        }
        return list
    }
}
