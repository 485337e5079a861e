// Stand-in for an IronSource controller internal (IronSource is not served).
package com.ironsource.sdk.controller

class v_2 {
    companion object {
        @JvmStatic
        fun i(controller: v_2, message: String) {
        }

        /** Handles a message from the controller's web view; nothing is shown. */
        @JvmStatic
        fun j(controller: v_2, message: com.ironsource.me): Any = Unit
    }
}
