// Stand-in for the layout library's "no such variant" error thrown by the generated model's
// variant dispatch (the model classes of app.model throw it for an unknown subclass).
package app.core

class InvalidVariantException : RuntimeException()
