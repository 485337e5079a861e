// Stand-in for the layout library's gallery binder.
package app.galleries

import app.core.BindContext
import app.widgets.GalleryView

open class GalleryItemBinder {
    open fun bindItems(view: GalleryView, context: BindContext, items: List<Any?>) {
    }
}
