/*
 * Builds a Block from a component JSON object and supplies precondition checks that throw with
 * formatted messages. parseComponent reads each key through JsonParser, pairing it with a
 * converter, a validator or the always-valid stub, the shared logger and the environment, then
 * falls back to Block defaults where a read yields null. The index and range checks share
 * badIndexMessage to word their IndexOutOfBoundsException text, and a negative size ends in
 * IllegalArgumentException instead. None of the helpers hold state, so they can be called in any
 * order.
 */
package app.ads.util

import app.model.Accessibility
import app.model.Action
import app.model.ActionAnimation
import app.model.Alignment
import app.model.AppearanceTransition
import app.model.Aspect
import app.model.Block
import app.model.Border
import app.model.Creators
import app.model.DisappearAction
import app.model.Focus
import app.model.Paddings
import app.model.Parser
import app.model.Scale
import app.model.Size
import app.model.SizeParser
import app.model.Tooltip
import app.model.Transformation as Transform
import app.model.TransitionChange
import app.model.VisibilityAction
import app.model.VisibilityParser
import json.ParsingEnvironment
import json.ParsingException
import org.json.JSONObject
import parser.Converters
import parser.JsonParser
import parser.Validators

object CheckUtils{
    /**
     * Reads every Block field from one JSON object. Fields passed through `?:` never stay null
     * because a Block default replaces a null read. Fields without `?:`, such as border, focus or
     * the action lists, stay null when their read returns null. The arguments are evaluated in the
     * order written, so reads that log will log in key order.
     */
    @JvmStatic
    fun parseComponent(env: ParsingEnvironment, json: JSONObject): Block {
        // One logger is taken up front and shared by every read below. The aspect read alone also
        // reaches it through env.logger.
        val logger = env.logger
        val accessibility = JsonParser.readOptional<Accessibility>(json, "accessibility", Accessibility.CREATOR, logger, env)
        val action = JsonParser.readOptional<Action>(json, "action", Action.CREATOR, logger, env)
        val actionAnimation = JsonParser.readOptional<ActionAnimation>(json, "action_animation", ActionAnimation.CREATOR, logger, env) ?: Block.ACTION_ANIMATION_DEFAULT_VALUE
        val actions = JsonParser.readOptionalList(json, "actions", Action.CREATOR, logger, env)
        val alignmentHorizontal = JsonParser.readOptionalExpression(json, "alignment_horizontal", Alignment.HORIZONTAL_FROM_STRING, JsonParser.ALWAYS_VALID, logger, null, Block.TYPE_HELPER_ALIGNMENT_HORIZONTAL)
        val alignmentVertical = JsonParser.readOptionalExpression(json, "alignment_vertical", Alignment.VERTICAL_FROM_STRING, JsonParser.ALWAYS_VALID, logger, null, Block.TYPE_HELPER_ALIGNMENT_VERTICAL)
        // The alpha default is given twice, to the reader and again after `?:`, so alpha is
        // non-null even if the reader returns null.
        val alpha = JsonParser.readOptionalExpression(json, "alpha", Converters.NUMBER_TO_DOUBLE, Block.ALPHA_VALIDATOR, logger, Block.ALPHA_DEFAULT_VALUE, Validators.TYPE_DOUBLE) ?: Block.ALPHA_DEFAULT_VALUE
        // The aspect object only carries a required "ratio"; a broken one is logged and skipped.
        val aspectJson = json.optJSONObject("aspect")
        // A ParsingException from reading "ratio" is caught only here. It is logged and leaves
        // aspect null, so a bad aspect never aborts the rest of the component.
        val aspect = if (aspectJson != null) {
            try {
                Aspect(JsonParser.readExpression(aspectJson, "ratio", Converters.NUMBER_TO_DOUBLE, Aspect.RATIO_VALIDATOR, env.logger, Validators.TYPE_DOUBLE))
            } catch (e: ParsingException) {
                logger.logError(e)
                null
            }
        } else {
            null
        }
        // gif_url is the only field read with readExpression and no surrounding catch. Whatever
        // that read throws leaves parseComponent without a Block, unlike a bad aspect.
        return Block(
                accessibility = accessibility,
                action = action,
                actionAnimation = actionAnimation,
                actions = actions,
                alignmentHorizontal = alignmentHorizontal,
                alignmentVertical = alignmentVertical,
                alpha = alpha,
                aspect = aspect,
                background = JsonParser.readOptionalList(json, "background", Parser.BACKGROUND, logger, env),
                border = JsonParser.readOptional<Border>(json, "border", Border.CREATOR, logger, env),
                columnSpan = JsonParser.readOptionalExpression(json, "column_span", Converters.NUMBER_TO_INT, Block.COLUMN_SPAN_VALIDATOR, logger, null, Validators.TYPE_INTEGER),
                contentAlignmentHorizontal = JsonParser.readOptionalExpression(json, "content_alignment_horizontal", Alignment.HORIZONTAL_FROM_STRING, JsonParser.ALWAYS_VALID, logger, Block.CONTENT_ALIGNMENT_HORIZONTAL_DEFAULT_VALUE, Block.TYPE_HELPER_CONTENT_ALIGNMENT_HORIZONTAL) ?: Block.CONTENT_ALIGNMENT_HORIZONTAL_DEFAULT_VALUE,
                contentAlignmentVertical = JsonParser.readOptionalExpression(json, "content_alignment_vertical", Alignment.VERTICAL_FROM_STRING, JsonParser.ALWAYS_VALID, logger, Block.CONTENT_ALIGNMENT_VERTICAL_DEFAULT_VALUE, Block.TYPE_HELPER_CONTENT_ALIGNMENT_VERTICAL) ?: Block.CONTENT_ALIGNMENT_VERTICAL_DEFAULT_VALUE,
                disappearActions = JsonParser.readOptionalList(json, "disappear_actions", DisappearAction.CREATOR, logger, env),
                doubletapActions = JsonParser.readOptionalList(json, "doubletap_actions", Action.CREATOR, logger, env),
                extensions = JsonParser.readOptionalList(json, "extensions", Creators.EXTENSION, logger, env),
                focus = JsonParser.readOptional<Focus>(json, "focus", Creators.FOCUS, logger, env),
                gifUrl = JsonParser.readExpression(json, "gif_url", Converters.STRING_TO_URI, JsonParser.ALWAYS_VALID, logger, Validators.TYPE_URI),
                height = JsonParser.readOptional<Size>(json, "height", SizeParser.CREATOR, logger, env) ?: Block.HEIGHT_DEFAULT_VALUE,
                id = JsonParser.readOptionalValue<String>(json, "id", JsonParser.IDENTITY, JsonParser.ALWAYS_VALID, logger),
                longtapActions = JsonParser.readOptionalList(json, "longtap_actions", Action.CREATOR, logger, env),
                margins = JsonParser.readOptional<Paddings>(json, "margins", Paddings.CREATOR, logger, env),
                paddings = JsonParser.readOptional<Paddings>(json, "paddings", Paddings.CREATOR, logger, env),
                placeholderColor = JsonParser.readOptionalExpression(json, "placeholder_color", Converters.STRING_TO_COLOR, JsonParser.ALWAYS_VALID, logger, Block.PLACEHOLDER_COLOR_DEFAULT_VALUE, Validators.TYPE_COLOR) ?: Block.PLACEHOLDER_COLOR_DEFAULT_VALUE,
                preloadRequired = JsonParser.readOptionalExpression(json, "preload_required", Converters.ANY_TO_BOOLEAN, JsonParser.ALWAYS_VALID, logger, Block.PRELOAD_REQUIRED_DEFAULT_VALUE, Validators.TYPE_BOOLEAN) ?: Block.PRELOAD_REQUIRED_DEFAULT_VALUE,
                preview = JsonParser.readOptionalExpression(json, "preview", JsonParser.IDENTITY, JsonParser.ALWAYS_VALID_STRING, logger, null, Validators.TYPE_STRING),
                rowSpan = JsonParser.readOptionalExpression(json, "row_span", Converters.NUMBER_TO_INT, Block.ROW_SPAN_VALIDATOR, logger, null, Validators.TYPE_INTEGER),
                scale = JsonParser.readOptionalExpression(json, "scale", Scale.FROM_STRING, JsonParser.ALWAYS_VALID, logger, Block.SCALE_DEFAULT_VALUE, Block.TYPE_HELPER_SCALE) ?: Block.SCALE_DEFAULT_VALUE,
                selectedActions = JsonParser.readOptionalList(json, "selected_actions", Action.CREATOR, logger, env),
                tooltips = JsonParser.readOptionalList(json, "tooltips", Tooltip.CREATOR, logger, env),
                transform = JsonParser.readOptional<Transform>(json, "transform", Transform.CREATOR, logger, env),
                transitionChange = JsonParser.readOptional<TransitionChange>(json, "transition_change", Parser.TRANSITION_CHANGE, logger, env),
                transitionIn = JsonParser.readOptional<AppearanceTransition>(json, "transition_in", Parser.APPEARANCE_TRANSITION, logger, env),
                transitionOut = JsonParser.readOptional<AppearanceTransition>(json, "transition_out", Parser.APPEARANCE_TRANSITION, logger, env),
                transitionTriggers = JsonParser.readOptionalValueList(json, "transition_triggers", Block.TRANSITION_TRIGGERS_VALIDATOR, logger),
                visibility = JsonParser.readOptionalExpression(json, "visibility", VisibilityParser.FROM_STRING, JsonParser.ALWAYS_VALID, logger, Block.VISIBILITY_DEFAULT_VALUE, Block.TYPE_HELPER_VISIBILITY) ?: Block.VISIBILITY_DEFAULT_VALUE,
                visibilityAction = JsonParser.readOptional<VisibilityAction>(json, "visibility_action", VisibilityAction.CREATOR, logger, env),
                visibilityActions = JsonParser.readOptionalList(json, "visibility_actions", VisibilityAction.CREATOR, logger, env),
                width = JsonParser.readOptional<Size>(json, "width", SizeParser.CREATOR, logger, env) ?: Block.WIDTH_DEFAULT_VALUE)
    }


    /**
     * The caller must already know the index is bad, since no range check happens here. Index -1
     * gives "index (-1) must not be negative". Index 5 with size 3 gives "index (5) must not be
     * greater than size (3)". An in-range index still gets the "greater than" wording.
     */
    @JvmStatic
    fun badIndexMessage(index: Int, size: Int, desc: String): String {
        if (index < 0) {
            return StringFormat.lenientFormat("%s (%s) must not be negative", desc, index)
        } else if (size < 0) {
            // A negative size is only reached when the index is non-negative. It is reported as a
            // bad argument rather than turned into a message.
            throw IllegalArgumentException("negative size: $size")
        } else {
            return StringFormat.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
        }
    }

    /**
     * Throws an IllegalArgumentException with no message when the flag is false.
     */
    @JvmStatic
    fun requireTrue(expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException()
        }
    }

    /**
     * The message is formatted only when the check fails, so a passing check does no string work.
     * The format takes a single Long argument.
     */
    @JvmStatic
    fun requireTrueFormatted(expression: Boolean, format: String, arg: Long) {
        if (!expression) {
            val message = StringFormat.lenientFormat(format, arg)
            throw IllegalArgumentException(message)
        }
    }

    /**
     * Checks an element index, which is valid from 0 to size - 1. With size 0 every index fails.
     * Index 3 with size 3 gives "index (3) must be less than size (3)".
     */
    @JvmStatic
    fun requireValidIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) {
            val message: String
            if (index < 0) {
                message = StringFormat.lenientFormat("%s (%s) must not be negative", "index", index)
            } else {
                // If the index is non-negative and the size is negative, an
                // IllegalArgumentException is thrown instead of an IndexOutOfBoundsException.
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                message = StringFormat.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
            }
            throw IndexOutOfBoundsException(message)
        }
    }

    /**
     * Only throws and does not hand the reference back. Callers cannot chain on it or rely on it
     * to narrow the type.
     */
    @JvmStatic
    fun requireNonNull(reference: Any?, errorMessage: String) {
        if (reference == null) {
            throw NullPointerException(errorMessage)
        }
    }

    /**
     * Checks a position between elements, so index == size is allowed. With size 3, positions 0
     * through 3 pass and 4 fails.
     */
    @JvmStatic
    fun requirePositionIndex(index: Int, size: Int) {
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException(badIndexMessage(index, size, "index"))
        }
    }

    /**
     * Accepts 0 <= start <= end <= size, and an empty range with start == end passes.
     */
    @JvmStatic
    fun requirePositionRange(start: Int, end: Int, size: Int) {
        if (start < 0 || end < start || end > size) {
            var message: String
            // The start is judged first, and only a valid start lets the message blame the end.
            // For start 6 with size 5, the message is about the start index.
            if (start >= 0 && start <= size) {
                // For start 1, end 7 and size 5, this gives "end index (7) must not be greater
                // than size (5)". For start 2 and end -1, it gives the negative end-index message.
                if (end < 0 || end > size) {
                    message = badIndexMessage(end, size, "end index")
                } else {
                    // Both ends lie inside 0..size here, so the failure is an inverted range. For
                    // start 2 and end 1, this gives "end index (1) must not be less than start
                    // index (2)".
                    message = StringFormat.lenientFormat("end index (%s) must not be less than start index (%s)", end, start)
                }
            } else {
                message = badIndexMessage(start, size, "start index")
            }
            throw IndexOutOfBoundsException(message)
        }
    }

}
