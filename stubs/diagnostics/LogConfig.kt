// Stand-in for the layout library's log configuration: its level.
package diagnostics

object LogConfig {
    @JvmField
    var level = 0
}
