/*
 * Reports a failed ad request to adUnit, naming the error from code when message is null.
 */
package com.velvovik.mediation

import util.CommonUtils

internal class RequestFailedTask(
    val adUnit: AdUnit,
    val message: String?,
    val code: Int,
    val failedTo: Int
) : Runnable {

    override fun run() {
        adUnit.onRequestFailed(message ?: CommonUtils.errorName(code), code, failedTo)
    }

}
