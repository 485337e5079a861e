// Stand-in for the layout library's parsing error logger: both calls take the error.
package parsing

interface ErrorLogger {
    fun logError(e: Exception)
    fun logTemplateError(e: Exception)
}
