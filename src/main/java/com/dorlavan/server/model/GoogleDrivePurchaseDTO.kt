package com.dorlavan.server.model

import androidx.annotation.Keep
import json.JsonKey

@Keep
data class GoogleDrivePurchaseDTO(
    @JsonKey("shop_id")
    val shopId:String,
    @JsonKey("client_key")
    val clientKey: String
)
