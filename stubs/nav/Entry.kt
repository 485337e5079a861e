// Stand-ins for androidx.navigation's restored back stack entry and NavController's private
// handler of each restored entry (restoreStateInternal), as BindingCallback calls them.
package nav

import android.os.Bundle

class Entry(@JvmField val destination: Any?)

fun interface EntryHandler {
    fun onEntry(destination: Any?, arguments: Bundle?, entry: Entry, restored: List<Any?>)
}
