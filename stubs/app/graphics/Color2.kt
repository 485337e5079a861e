// Stand-in for the layout library's colour value (an ARGB int): equal colours hash alike.
package app.graphics

data class Color2(val value: Int)
