// Stand-in for the layout library's input state: its text and selection.
package input

class TextInput(private val text: String, @JvmField val selection: Int) {
    fun text(): String = text
}
