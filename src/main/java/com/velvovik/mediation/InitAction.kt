/*
 * Runs one initialization step for a NetworkAdapter, chosen by kind: 0 handles a timeout, 1 runs
 * initialization, and any other value resets a failed network (state 52) to idle.
 */
package com.velvovik.mediation

import android.util.Log
import com.velvovik.internal.services.SdkServices

internal class InitAction(val kind: Int, val network: NetworkAdapter) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                try {
                    // Only an adapter still initializing (state 2) times out; this is the
                    // 15-second check that runInitialization posts after initMain.
                    if (!network.isInitialized && network.state == 2) {
                        network.onInitializeTimeout()
                    }
                } catch (throwable: Throwable) {
                    Log.e(
                        "CAS.AI", "Initialization [${network.net}] timeout error: ${throwable.javaClass.name}",
                        throwable
                    )
                }
            }
            1 -> network.runInitialization()
            else -> {
                // Return a failed network to the idle state
                if (network.state == 52) {
                    // Back in state 1, a later initialize call can validate and start again.
                    network.state = 1
                    network.errorMessage = null
                    if (SdkServices.debugMode) {
                        Log.println(Log.DEBUG, "CAS.AI", "Initialization [${network.net}] Restored")
                    }
                }
            }
        }
    }

}
