/*
 * Marks a network adapter as unusable: fixed state 52, the given error message, "Invalid" version
 * strings, and an initMain that always throws NotImplementedError.
 */
package com.velvovik.internal.impl

import com.velvovik.mediation.NetworkAdapter

internal class InvalidAdapter(net: String, message: String?)
    : NetworkAdapter(net) {

    init {
        state = 52
        errorMessage = message
    }

    override val adapterVersion = "Invalid"

    override val requiredVersion = ""

    override val verifyError = "Invalid"

    override val versionAndVerify = "Invalid"

    override fun initMain() {
        throw NotImplementedError("Invalid")
    }
}
