// Kotlin's Result under the name the merged classes import.
package results

typealias Results = Result<Any?>
