// Stand-in for Unity Ads' store bridge (Unity Ads is not served): the call the tree makes.
package com.unity3d.services.store.core.api

object Store {
    @JvmStatic
    fun a(operationId: Int, message: String) {
    }
}
