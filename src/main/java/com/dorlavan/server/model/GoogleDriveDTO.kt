/*
 * Holds the server URL, the Android developer URL and the purchase details, which Gson maps from
 * snake_case JSON keys.
 */
package com.dorlavan.server.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GoogleDriveDTO(
    @SerializedName("server_url")
    val serverUrl:String,
    @SerializedName("android_dev_url")
    val androidDevUrl: String,
    val purchase: GoogleDrivePurchaseDTO
)
