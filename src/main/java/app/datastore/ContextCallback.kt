/*
 * Returns an empty migration list for any context.
 */
package app.datastore

import android.content.Context

object ContextCallback : (Context) -> List<*> {

    override fun invoke(context: Context): List<*> {
        return emptyList<Any?>()
    }
}
