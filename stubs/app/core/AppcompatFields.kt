// Stand-ins for fields of appcompat's ActionMenuView and Toolbar and of core's MenuHostHelper that
// have no public getter (w = the menu builder callback, B and J = the item click listeners, H =
// the menu host helper, b = its menu providers), as MultiCallbackHolder's copies of their internal
// listeners read them: each reads the library's own field.
package app.core

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider

private fun Any.field(owner: Class<*>, name: String): Any? =
    owner.getDeclaredField(name).apply { isAccessible = true }.get(this)

val ActionMenuView.w: MenuBuilder.Callback?
    get() = field(ActionMenuView::class.java, "mMenuBuilderCallback") as MenuBuilder.Callback?

val ActionMenuView.B: Any?
    get() = field(ActionMenuView::class.java, "mOnMenuItemClickListener")

val Toolbar.H: MenuHostHelper
    get() = field(Toolbar::class.java, "mMenuHostHelper") as MenuHostHelper

@Suppress("UNCHECKED_CAST")
val MenuHostHelper.b: List<MenuProvider>
    get() = field(MenuHostHelper::class.java, "mMenuProviders") as List<MenuProvider>

val Toolbar.J: Any?
    get() = field(Toolbar::class.java, "mOnMenuItemClickListener")
