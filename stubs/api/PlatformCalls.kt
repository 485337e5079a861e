// Stand-in for androidx.core ContentInfoCompat's API 31 helpers (private there): each one forwards
// to the platform ContentInfo.Builder.
package api

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

object PlatformCalls {
    @JvmStatic
    fun newContentInfoBuilder(data: ClipData?, source: Int): ContentInfo.Builder = ContentInfo.Builder(data!!, source)

    @JvmStatic
    fun setExtras(builder: ContentInfo.Builder, extras: Bundle?) {
        builder.setExtras(extras)
    }

    @JvmStatic
    fun setLinkUri(builder: ContentInfo.Builder, linkUri: Uri?) {
        builder.setLinkUri(linkUri)
    }

    @JvmStatic
    fun setFlags(builder: ContentInfo.Builder, flags: Int) {
        builder.setFlags(flags)
    }
}
