package app.ads.util

import java.util.logging.Level
import java.util.logging.Logger
import androidx.navigation.NavGraph
import androidx.navigation.NavDestination

/**
 * Static utility methods, mostly pertaining to `String` instances.
 *
 */
object StringFormat {
    /**
     * Returns the last element of the sequence that starts with this graph's start destination,
     * each next element the start destination of the one before while that is a graph.
     */
    @JvmStatic
    fun NavGraph.last(): NavDestination {
        // generateSequence stops at a destination that is not a graph. A null first element makes
        // the sequence empty, which is reported as NoSuchElementException.
        val iterator = generateSequence(findNode(startDestinationId)) { (it as? NavGraph)?.run { findNode(startDestinationId) } }.iterator()
        if (!iterator.hasNext())
            throw NoSuchElementException("Sequence is empty.")
        var last = iterator.next()
        while (iterator.hasNext())
        last = iterator.next()
        return last as NavDestination
    }

    /**
     * Returns the string representation of `object`, "null" for null, or a
     * description of the exception when [Object.toString] throws.
     */
    private val Any?.stringRepresentation: String
        get() {
            if (this == null) {
                return "null"
            }
            return try {
                toString()
            } catch (e: Exception) {
                // Built from the class name and identity hash, because calling toString again
                // would throw again.
                val objectToString = javaClass.name + "@" + Integer.toHexString(System.identityHashCode(this))
                Logger.getLogger("com.google.common.base.Strings")
                    .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                        "Exception during lenientFormat for $objectToString", e)
                "<" + objectToString + " threw " + e.javaClass.name + ">"
            }
        }



    /**
     * A helper method containing the common code for lenient formatting.
     */
    @JvmStatic
    fun lenientFormat(template: String, vararg args: Any?): String {
        var templateStart = 0

        // the arguments are replaced by their string representations in place
        @Suppress("UNCHECKED_CAST")
        val fixArgs = args as Array<Any?>
        var i = 0
        while (i < fixArgs.size) {
            fixArgs[i] = fixArgs[i].stringRepresentation
            i++
        }
        // start substituting the arguments into the '%s' placeholders
        val builder = StringBuilder(template.length + fixArgs.size * 16)
        i = 0
        while (i < fixArgs.size) {
            // Only the literal "%s" is matched. Any other specifier is copied as written.
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                // no more matches
                break
            }
            builder.append(template, templateStart, placeholderStart)
            builder.append(fixArgs[i])
            templateStart = placeholderStart + 2
            i++
        }
        // Copies the text after the last filled placeholder, or the whole template when there are
        // no arguments.
        builder.append(template, templateStart, template.length)

        // if we run out of placeholders, append the extra args in square braces
        if (i < fixArgs.size) {
            builder.append(" [")
            builder.append(fixArgs[i++])
            while (i < fixArgs.size) {
                builder.append(", ")
                builder.append(fixArgs[i++])
            }
            builder.append(']')
        }

        return builder.toString()
    }

}
