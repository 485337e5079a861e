/*
 * A broadcast receiver that logs an AppMetrica event for the "action_share" action and ignores
 * every other action. The event records the calling place sent with the intent and the package of
 * the component picked in the chooser.
 */
package com.dorlavan.platform.yandexmetrica

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import compat.IntentApi33
import io.appmetrica.analytics.AppMetrica

class ShareReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "action_share" -> {
                val chosenComponent =
                    if (Build.VERSION.SDK_INT < 33)
                        intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
                    else
                        IntentApi33.getChosenComponent(intent) as ComponentName?
                val callPlace = intent.getStringExtra("extra_type_share")
                AppMetrica.reportEvent(
                    "Поделиться",
                    hashMapOf<String, Any?>(
                        "Место вызова" to callPlace,
                        "Приложение" to chosenComponent?.packageName
                    )
                )
            }
        }
    }
}
