// Stand-ins for the layout library's model values that DivCallbackAction and TaskLambda read:
// orientation, visibility and image scale enums, an image template with its URI expression, a
// node holding an expression, an expression holder and a condition. Fields only.
package app.model

import android.net.Uri
import expression.Expression

enum class Orientation { HORIZONTAL, VERTICAL, OVERLAP }

enum class Visibility {
    VISIBLE, INVISIBLE, GONE;

    companion object {
        /**
         * Any letter case matches here; the library's converter takes only the lowercase names.
         */
        @JvmField val PARSER: (Any?) -> Any? = { text -> values().firstOrNull { it.name.equals(text as? String, true) } }
    }
}

enum class ImageScale { FILL, NO_SCALE, FIT, STRETCH }

class ImageTemplate(@JvmField val imageUri: Expression<Uri?>?)

class ExpressionHolder(@JvmField val expression: Expression<*>)

/** A node whose content carries an expression. */
interface ExpressionNode {
    val content: ExpressionHolder
}

class ConditionNode(@JvmField val condition: Expression<*>)
