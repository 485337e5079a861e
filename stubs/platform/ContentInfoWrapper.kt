// Stand-in for androidx.core ContentInfoCompat's API 31 wrapper (package-private there): the
// platform ContentInfo it holds.
package platform

import android.view.ContentInfo

class ContentInfoWrapper(@JvmField val info: ContentInfo)
