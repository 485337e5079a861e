// Stand-in for the layout library's view whose paddings its binder sets.
package app.layouts

import android.content.Context
import android.widget.FrameLayout

open class PaddedLayout(context: Context) : FrameLayout(context)
