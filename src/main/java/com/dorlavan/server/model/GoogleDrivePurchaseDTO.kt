/*
 * Holds a purchase's shop id and client key, which Gson reads from snake_case JSON keys.
 */
package com.dorlavan.server.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GoogleDrivePurchaseDTO(
    @SerializedName("shop_id")
    val shopId:String,
    @SerializedName("client_key")
    val clientKey: String
)
