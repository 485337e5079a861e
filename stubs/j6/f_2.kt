// Stand-in for myTarget's media view of a native ad (the myTarget SDK is not served): an empty
// frame, no media in it.
package j6

import android.content.Context
import android.widget.FrameLayout

class f_2(context: Context) : FrameLayout(context) {
    val mediaAspectRatio = 0f
}
