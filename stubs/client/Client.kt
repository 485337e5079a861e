// Stand-ins for ML Kit common's client internals (ML Kit's internals are not served).
package client

import android.content.Context
import com.velvovik.sdk.base.CASBase

class ClientSettings

object ClientInitializer {
    @JvmStatic
    fun init(context: Context) {
    }
}

class TaskRegistry {
    fun post(task: Runnable) {
        CASBase.postDelayed(0, task)
    }

    companion object {
        private val registry = TaskRegistry()

        @JvmStatic
        fun getInstance() = registry
    }
}
