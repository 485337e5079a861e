// Stand-in for the typed variables of the server-driven UI library (DivKit, not served).
package app.variables

import app.ads.util.Variant

class StringVariant(name: String, override val value: String) : Variant(name, value)
class LongVariant(name: String, override val value: Long) : Variant(name, value)
class BooleanVariant(name: String, override val value: Boolean) : Variant(name, value)
class DoubleVariant(name: String, override val value: Double) : Variant(name, value)
class ColorVariant(name: String, override val value: Int) : Variant(name, value)
class UrlVariant(name: String, override val value: String) : Variant(name, value)
