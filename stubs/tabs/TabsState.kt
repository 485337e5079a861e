// Stand-in for the layout library's tabs state holder: the selected tab index.
package tabs

class TabsState {
    @JvmField
    var selectedTab: Long = 0L
}
