// Stand-ins for androidx.core pieces TaskDispatcher reaches under other names (package-private
// there): ContentInfoCompat's builder contract and the value it builds, CoordinatorLayout's insets
// listener contract and ViewCompat's view map. The insets are the public WindowInsetsCompat.
package compat

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import platform.ContentInfoWrapper
import java.util.WeakHashMap

typealias WindowInsetsState = WindowInsetsCompat

interface ContentInfoBuilder {
    fun setExtras(extras: Bundle?)
    fun setLinkUri(linkUri: Uri?)
    fun setFlags(flags: Int)
    fun build(): ContentInfoValue
}

class ContentInfoValue(@JvmField val compat: ContentInfoWrapper)

interface InsetsListener {
    fun applyWindowInsets(view: View?, insets: WindowInsetsState): WindowInsetsState
}

object ViewHelpers {
    @JvmField
    val viewMap = WeakHashMap<View, Any?>()
}
