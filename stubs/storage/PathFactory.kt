// Okio's File.toOkioPath under the name the datastore file check calls.
package storage

import java.io.File
import okio.Path
import okio.Path.Companion.toOkioPath

object PathFactory {
    @JvmStatic
    fun fromFile(file: File): Path = file.toOkioPath()
}
