// Stand-in for androidx.core InputContentInfoCompat's pre-API-25 holder (private there): the
// content URI, its description and the link URI.
package common

import android.content.ClipDescription
import android.net.Uri

class ValueHolder(
    @JvmField val contentUri: Uri?,
    @JvmField val description: ClipDescription?,
    @JvmField val linkUri: Uri?,
    @JvmField val kind: Int,
    @JvmField val flag: Boolean,
)
