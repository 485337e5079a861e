// Stand-ins for the layout library's template fields (DivKit, not served): a field is absent
// (DEFAULT / NONE), holds a value, or refers to a key of the data.
package app.template

abstract class FieldTemplate(val overridable: Boolean)

object FieldConstants {
    @JvmField val DEFAULT: FieldTemplate = object : FieldTemplate(false) {}
    @JvmField val NONE: FieldTemplate = object : FieldTemplate(true) {}
}

class FieldDefault(val value: Any?, overridable: Boolean) : FieldTemplate(overridable)

class FieldReference(overridable: Boolean, val key: String) : FieldTemplate(overridable)
