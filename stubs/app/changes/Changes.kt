// Stand-ins for an unidentified library's change handling as DispatchRunnable kind 1 calls it: a
// handler given a change's code and item, and the callback it answers.
package app.changes

interface ChangeItem

interface ChangeCallback

fun interface ChangeHandler {
    fun handle(code: Int, item: ChangeItem, callback: ChangeCallback)
}
