// Stand-in for the server-driven UI library's value conversion error (DivKit, not served).
package app.errors

class ConversionException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
