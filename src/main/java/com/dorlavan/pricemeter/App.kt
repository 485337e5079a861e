package com.dorlavan.pricemeter

import adtypes.AdFormat
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.util.Log
import com.velvovik.internal.impl.c_2
import com.velvovik.internal.impl.e_2
import com.velvovik.internal.services.d_2
import com.velvovik.internal.services.i_2
import com.velvovik.internal.services.n_2
import com.dorlavan.preference.api.PreferenceComponentProvider
import di.AppComponent
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import app.parcel.init.ParcelWriter

class App() : Application(), PreferenceComponentProvider {
    /**
     * Built on first access, so `this` is a fully constructed Application by then.
     */
    private val componentLazy = lazy { AppComponent(this) }

    override val component: AppComponent
        get() = componentLazy.value

    override fun onCreate() {
        // Stays true if the process lookup below fails or finds no matching pid.
        var isMainProcess = true
        super.onCreate()
        val config = component.config
        val appMetricaCoreConfig: AppMetricaConfig =
            AppMetricaConfig.newConfigBuilder(config.appMetricaKeys.first())
                .withCrashReporting(false)
                .build()
        AppMetrica.activate(config.context, appMetricaCoreConfig)
        AppMetrica.enableActivityAutoTracking(config.context)

        // Accept the GDPR consent for CAS and persist it.
        val contextHolder = component.contextHolder.get()
        // n_2.m gates CAS debug logging here and below.
        if (n_2.m) {
            Log.println(Log.DEBUG, "CAS.AI", "AdsSettings: GDPR User consent accepted")
        }
        // The consent is set in memory first. It is persisted only when the CAS context is
        // available.
        n_2.e.a = 1
        val casContext = (n_2.h as d_2).a
        if (casContext != null) {
            try {
                val sharedPreferences =
                    casContext.getSharedPreferences("com.cleversolutions.ads.file", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putInt("privacy_gdpr", 1)
                // apply() writes asynchronously, and a failure in getting or editing the prefs is
                // only logged.
                editor.apply()
            } catch (e: Throwable) {
                ParcelWriter.logError(e, "Edit CAS Prefs failed: ", e)
            }
        }

        // Build the CAS mediation manager for banners.
        val managerBuilder = c_2()
        val packageName = contextHolder.context.packageName
        managerBuilder.b = packageName
        val adFormats = arrayOf(AdFormat.Banner)
        // Starts at 0 and ORs each format's flag. With Banner only, d ends as Banner's flag.
        managerBuilder.d = 0
        for (format in adFormats) {
            managerBuilder.d = managerBuilder.d or format.toFlag()
        }
        managerBuilder.c = false
        val casServices = n_2.a(contextHolder.context as Application)
        val context = casServices.b()
        // Application.onCreate runs in every process of the app. This process is identified by
        // matching its pid, then comparing process names.
        try {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val runningAppProcesses = manager?.runningAppProcesses
            if (runningAppProcesses != null) {
                val myPid = android.os.Process.myPid()
                for (info in runningAppProcesses) {
                    if (info.pid == myPid) {
                        isMainProcess = context.applicationInfo.processName == info.processName
                        break
                    }
                }
            }
        } catch (e: Throwable) {
            ParcelWriter.logError(e, "Check main process error:: ", e)
        }
        if (!isMainProcess) {
            Log.d(
                "CAS.AI",
                "Second process initialized!\nThe second process could be created by services such as Yandex App Metric.\nThe code in the Application.onCreate() method runs for each processes.\nMake sure the third party libraries is initialized in the main process only."
            )
            // Turns off CAS debug logging in the secondary process.
            n_2.m = false
            try {
                // Any failure here is ignored so a secondary process still starts.
                i_2.c("Yandex").initMainFromSecondProcess(context)
            } catch (e: Throwable) {
            }
        } else {
            managerBuilder.a = casServices
            // c was set false above, so an empty ID throws instead of falling back to "demo".
            if (managerBuilder.b.length == 0) {
                if (!managerBuilder.c) {
                    Log.e(
                        "CAS.AI",
                        "The CAS ID cannot be empty. You can use .withCasId(BuildConfig.APPLICATION_ID) to set CAS ID for your application."
                    )
                    throw RuntimeException("The CAS ID cannot be empty. You can use .withCasId(BuildConfig.APPLICATION_ID) to set CAS ID for your application.")
                }
                managerBuilder.b = "demo"
            }
            val managerId = managerBuilder.b
            val reference = n_2.v[managerId]
            // A manager is created at most once per ID while its referent is still alive. A
            // cleared or missing reference leads to a new one.
            if (reference?.get() != null) {
                if (n_2.m) {
                    Log.d("CAS.AI", "MediationManager with ID " + managerBuilder.b + " already initialized")
                }
            } else {
                e_2(managerBuilder)
            }
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
