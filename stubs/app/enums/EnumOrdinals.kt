// Stand-in for the enum switch map of the server-driven UI library's variable types (DivKit, not
// served): the types are string, integer, boolean, number, color, url, in that order.
package app.enums

object EnumOrdinals {
    @JvmStatic
    fun ordinal(type: Int): Int = type
}
