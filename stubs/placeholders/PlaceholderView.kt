// Stand-in for the placeholder view shown while a native-ad image loads.
package placeholders

import android.content.Context
import android.view.View

open class PlaceholderView(context: Context) : View(context)
