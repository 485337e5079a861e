// Stand-in for the layout library's input mask: the masked value, its cursor and raw value. This
// one applies no pattern: the change becomes the value as typed.
package app.masks

open class TextMask {
    var value: String = ""
        private set
    var cursorPosition = 0
        private set
    val rawValue: String
        get() = value

    open fun applyChange(text: String, cursor: Int) {
        value = text
        cursorPosition = cursor
    }
}
