// Stand-ins for Firebase's heartbeat controller pieces (not served) under obfuscated names: the
// controller built from its context, key, storage, user agents and executor (c_2), and the
// storage type it asks for (d_2).
package m5

import android.content.Context
import java.util.concurrent.Executor

class c_2(
    @JvmField val context: Context,
    @JvmField val persistenceKey: Any?,
    @JvmField val storage: Any?,
    @JvmField val userAgents: Any?,
    @JvmField val executor: Executor,
)

class d_2
