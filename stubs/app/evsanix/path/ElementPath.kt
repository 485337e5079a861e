// Stand-ins for the layout library's element path and its named elements.
package app.evsanix.path

class PathElement(@JvmField val value: String)

class ElementPath(private val elements: List<Any?>) {
    fun elements(): List<Any?> = elements
}
