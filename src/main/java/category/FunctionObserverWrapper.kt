/*
 * Turns a plain function into a LiveData Observer that passes each new value straight to that
 * function. Every case index behaves the same: onChanged calls the function, getFunctionDelegate
 * returns it, and equality and hash code depend only on the wrapped function. Two wrappers around
 * the same function are therefore equal, so any collection that compares observers with equals
 * treats them as one.
 */
package category

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserverWrapper(
    private val caseIndex: Int,
    private val function: (Any?) -> Any?
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        when (caseIndex) {
            0 -> function(value)

            1 -> function(value)

            2 -> function(value)

            3 -> function(value)

            4 -> function(value)

            5 -> function(value)

            6 -> function(value)

            else -> function(value)
        }
    }

    override fun getFunctionDelegate(): Function<*> = when (caseIndex) {
        0 -> function

        1 -> function

        2 -> function

        3 -> function

        4 -> function

        5 -> function

        6 -> function

        else -> function
    }

    /**
     * equals accepts any Observer that is also a FunctionAdapter, not only this class, and
     * compares the delegates with the function's own equals.
     */
    override fun equals(other: Any?): Boolean = when (caseIndex) {
        0 -> other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

        1 -> other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

        2 -> other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

        3 -> other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

        4 -> other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

        5 -> other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

        // Case 6 reads the field directly; getFunctionDelegate returns that same field, so the
        // result matches the other cases.
        6 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

        else -> other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * hashCode is built from the same function that equals compares, so equal wrappers always hash
     * alike.
     */
    override fun hashCode(): Int = when (caseIndex) {
        0 -> getFunctionDelegate().hashCode()

        1 -> getFunctionDelegate().hashCode()

        2 -> getFunctionDelegate().hashCode()

        3 -> getFunctionDelegate().hashCode()

        4 -> getFunctionDelegate().hashCode()

        5 -> getFunctionDelegate().hashCode()

        6 -> function.hashCode()

        else -> getFunctionDelegate().hashCode()
    }
}
