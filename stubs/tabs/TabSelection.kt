// Stand-ins for the layout library's tab entry (its position) and tab selection listener, as the
// merged classes implement it (each overrides the calls it handles); its tab is Material's
// TabLayout.Tab, and its tab strip holds the host and the items by position.
package tabs

import android.util.SparseArray

typealias Tab = com.google.android.material.tabs.TabLayout.Tab

class TabStrip(@JvmField val host: Any?, @JvmField val items: SparseArray<Any?>?)

class TabEntry(@JvmField val position: Int)

interface TabSelectionListener {
    fun selectItem(tab: TabEntry) {}

    fun ignoreEvent(tab: TabEntry?) {}

    fun onTabSelected(tab: Tab) {}

    fun onTabReselected(tab: Tab) {}
}
