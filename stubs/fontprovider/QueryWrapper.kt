// Stand-in for androidx.core FontProvider's content query wrapper (private there).
package fontprovider

import android.database.Cursor
import android.net.Uri

interface QueryWrapper {
    fun queryProvider(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor?
    fun close()
}
