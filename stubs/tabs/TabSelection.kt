// Stand-ins for the layout library's tab (its position) and tab selection listener, as the
// merged classes implement it (each overrides the calls it handles).
package tabs

class TabEntry(@JvmField val position: Int)

interface TabSelectionListener {
    fun selectItem(tab: TabEntry) {}

    fun ignoreEvent(tab: TabEntry?) {}
}
