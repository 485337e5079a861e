// kotlinx.serialization-json's alternative-names annotation and configuration under the names
// TaskLambda imports.
package app.serial.json

typealias AlternativeNames = kotlinx.serialization.json.JsonNames

typealias JsonConfig = kotlinx.serialization.json.JsonConfiguration
