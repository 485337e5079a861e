package com.dorlavan.server.model

import androidx.annotation.Keep
import json.JsonKey

@Keep
data class GoogleDriveDTO(
    @JsonKey("server_url")
    val serverUrl:String,
    @JsonKey("android_dev_url")
    val androidDevUrl: String,
    val purchase: GoogleDrivePurchaseDTO
)
