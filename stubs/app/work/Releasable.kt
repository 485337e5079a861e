// Stand-in for a releasable resource contract that SharedHelpers implements.
package app.work

interface Releasable {
    fun release()
}
