// kotlinx.serialization's exception under the name TaskLambda imports.
package app.serial

typealias SerialException = kotlinx.serialization.SerializationException
