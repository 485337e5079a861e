// Stand-in for an SDK's deferred URI loader (unidentified SDK internal, not served).
package app.loader

import android.net.Uri

open class UriLoader {
    var scheduled = false

    open fun load(uri: Uri) {
    }
}
