// Stand-in for the layout library's javax.inject-style provider of the external error
// transformer, as TaskLambda kind 3 reads it.
package app.inject

import app.evsanix.api.ErrorTransformer

fun interface InstanceProvider {
    fun get(): ErrorTransformer?
}
