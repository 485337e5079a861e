// Stand-in for the layout library's error-collector context: its host and logger.
package app.evsanix.errors

class ErrorContext(@JvmField val host: Any?, @JvmField val logger: Any?)
