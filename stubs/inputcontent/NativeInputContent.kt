// Stand-in for androidx.core InputContentInfoCompat's API 25 implementation (private there): the
// platform InputContentInfo built from the same three values.
package inputcontent

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

class NativeInputContent(contentUri: Uri?, description: ClipDescription?, linkUri: Uri?) {
    @JvmField
    val info = InputContentInfo(contentUri!!, description!!, linkUri)
}
