package app.ui.binding

/**
 * Mode 0 inserts value into a list; mode 1 calls value, which then holds the callback, with the
 * index.
 */
class IndexedInsertLambda private constructor(
    val mode: Int,
    val index: Int,
    val value: Any?
) : Function1<Any?, Unit> {

    // Inserts value at index into the list it is given.
    constructor(index: Int, value: Any?) : this(0, index, value)

    // Passes index on to the callback.
    constructor(callback: BindingUpdateLambda, index: Int) : this(1, index, callback)

    override operator fun invoke(target: Any?) {
        when (mode) {
            0 -> {
                (target as MutableList<Any?>).add(index, value)
            }
            else -> {
                // The argument must be a Boolean, but only the index is passed on.
                target as Boolean
                (value as (Any?) -> Any?).invoke(index)
            }
        }
    }
}
