// Stand-in for Play services' app set ID client as the tree's error mapping calls it: the client
// a retry goes to (delegate) and its lookup. No app set ID service is reachable here, so the
// lookup fails.
package appset

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class AppSetLookup(@JvmField val delegate: Any? = null) {
    fun getAppSetIdInfo(): Task<Any?> = Tasks.forException(Exception("No app set ID service"))
}
