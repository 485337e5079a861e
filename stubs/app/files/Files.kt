// Okio's Path and Buffer under the names SharedHelpers uses.
package app.files

typealias FilePath = okio.Path

typealias TextBuffer = okio.Buffer
