package app.settings

/**
 * A callback that acts on its [target], a screen; [kind] picks what it does there. The state list
 * reads its target back to reload it.
 */
class ResponseCallback(@JvmField val target: Any, @JvmField val kind: Int)
