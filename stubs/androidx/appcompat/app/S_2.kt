// Stand-in for an R8-merged class placed in appcompat's package (no such public class exists in
// appcompat): as the layout code uses it, the layout library's configuration built from a view
// binder, default options, a kind factory and a kind provider, and the separator binder (p).
// Other areas build it with other constructors; those join this file. The state list builds it as
// its no-data view binding: the root (c) and the description text. The mediation manager builds it
// with a kind, as a list head (c) of pending listeners and displays.
package androidx.appcompat.app

import android.widget.LinearLayout
import android.widget.TextView
import app.expressions.Resolver
import app.models.StyleModel
import app.widgets.SeparatorView
import binder.ViewBinder
import defaults.Defaults
import provider.KindProvider
import support.KindFactory

class S_2 {
    @JvmField var binder: ViewBinder? = null
    @JvmField var defaults: Defaults? = null
    @JvmField var factory: KindFactory? = null
    @JvmField var provider: KindProvider? = null
    @JvmField var c: Any? = null
    @JvmField var description: TextView? = null

    @JvmField var kind = 0

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(root: LinearLayout, description: TextView) {
        this.c = root
        this.description = description
    }

    constructor(binder: ViewBinder, defaults: Defaults?, factory: KindFactory, provider: KindProvider) {
        this.binder = binder
        this.defaults = defaults
        this.factory = factory
        this.provider = provider
    }

    companion object {
        /**
         * The body is empty, so the separator view keeps its look, whereas the layout library's
         * separator binding applies the style to it.
         */
        @JvmStatic
        fun p(view: SeparatorView, style: StyleModel, resolver: Resolver) {
        }
    }
}
