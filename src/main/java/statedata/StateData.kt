package statedata

/**
 * What a screen shows: the [data] it has, an [error] to report, and whether it is [loading].
 */
data class StateData<out T, out E>(
    val data: T? = null,
    val error: E? = null,
    val loading: Boolean = false,
) {
    /** The name the state list reads it under. */
    val isLoading: Boolean get() = loading
}
