// Stand-ins for the layout library's binding context (its resolver) and root view.
package app.core

import android.content.Context
import android.widget.FrameLayout
import app.expressions.Resolver

class BindContext(@JvmField val resolver: Resolver)

open class RootView(context: Context) : FrameLayout(context)
