/*
 * The application class builds the DI component lazily and exposes it through
 * PreferenceComponentProvider. On create it activates AppMetrica with the first configured key and
 * crash reporting off. It then grants GDPR consent in the CAS services and also writes it to their
 * preferences file. Next it prepares a banner-only mediation builder keyed by the package name and
 * finds out whether this process is the main one. A secondary process only turns off debug logging
 * and asks the Yandex adapter to initialize from there. The main process validates the ID and
 * creates an AdsInitializer unless a live instance with that ID already exists.
 */
package com.dorlavan.pricemeter

import adtypes.AdFormat
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.util.Log
import com.velvovik.internal.impl.ManagerBuilderImpl
import com.velvovik.internal.impl.AdsInitializer
import com.velvovik.internal.services.AdapterSettings
import com.velvovik.internal.services.SdkServices
import com.dorlavan.preference.api.PreferenceComponentProvider
import di.AppComponent
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import app.parcel.init.ParcelWriter

class App() : Application(), PreferenceComponentProvider {
    /**
     * Lazy, so the component is built on first access, which happens in onCreate, after the
     * application is attached.
     */
    private val componentLazy = lazy { AppComponent(this) }

    override val component: AppComponent
        get() = componentLazy.value

    override fun onCreate() {
        // Starts as true, so a failed or unmatched process lookup leaves this process treated as
        // main.
        var isMainProcess = true
        super.onCreate()
        val config = component.config
        // first() throws NoSuchElementException if no AppMetrica key is configured.
        val appMetricaCoreConfig: AppMetricaConfig =
            AppMetricaConfig.newConfigBuilder(config.appMetricaKeys.first())
                .withCrashReporting(false)
                .build()
        AppMetrica.activate(config.context, appMetricaCoreConfig)
        // Needs the activation above to have run first.
        AppMetrica.enableActivityAutoTracking(config.context)

        // Accept the GDPR consent for CAS and persist it.
        val contextHolder = component.contextHolder.get()
        // SdkServices.debugMode gates CAS debug logging here and below.
        if (SdkServices.debugMode) {
            Log.println(Log.DEBUG, "CAS.AI", "AdsSettings: GDPR User consent accepted")
        }
        // The consent is set in memory first. The services are given the application before the
        // write, so the consent is persisted on the first start too.
        SdkServices.privacy.userConsent = 1
        // If the services expose no context, the consent stays only in memory and the preference
        // write is skipped.
        val casContext = SdkServices.initialize(contextHolder.context as Application).context
        if (casContext != null) {
            try {
                // Any failure opening or editing the preferences is logged, and startup continues.
                val sharedPreferences =
                    casContext.getSharedPreferences("com.cleversolutions.ads.file", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putInt("privacy_gdpr", 1)
                // apply queues the write asynchronously and does not report a failure.
                editor.apply()
            } catch (e: Throwable) {
                ParcelWriter.logError(e, "Edit CAS Prefs failed: ", e)
            }
        }

        // Build the CAS mediation manager for banners.
        val managerBuilder = ManagerBuilderImpl()
        val packageName = contextHolder.context.packageName
        managerBuilder.casId = packageName
        val adFormats = arrayOf(AdFormat.Banner)
        // Starts at 0 and ORs each format's flag. With Banner only, enabledAdTypes ends as Banner's flag.
        managerBuilder.enabledAdTypes = 0
        for (format in adFormats) {
            managerBuilder.enabledAdTypes = managerBuilder.enabledAdTypes or format.toFlag()
        }
        managerBuilder.testMode = false
        val casServices = SdkServices.initialize(contextHolder.context as Application)
        val context = casServices.getContext()
        try {
            // The safe cast gives null for an unexpected service; then the process list is null
            // and the check is skipped.
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val runningAppProcesses = manager?.runningAppProcesses
            if (runningAppProcesses != null) {
                val myPid = android.os.Process.myPid()
                for (info in runningAppProcesses) {
                    if (info.pid == myPid) {
                        // A PID match whose name differs from the application's process name, such
                        // as a service process, marks this one as secondary.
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
            SdkServices.debugMode = false
            try {
                // Any failure from the adapter is swallowed, so a secondary process never crashes
                // here.
                AdapterSettings.getAdapter("Yandex").initMainFromSecondProcess(context)
            } catch (e: Throwable) {
            }
        } else {
            // Only the main process attaches the services to the builder.
            managerBuilder.services = casServices
            // testMode was set false above, so an empty ID throws instead of falling back to "demo".
            if (managerBuilder.casId.length == 0) {
                if (!managerBuilder.testMode) {
                    Log.e(
                        "CAS.AI",
                        "The CAS ID cannot be empty. You can use .withCasId(BuildConfig.APPLICATION_ID) to set CAS ID for your application."
                    )
                    throw RuntimeException("The CAS ID cannot be empty. You can use .withCasId(BuildConfig.APPLICATION_ID) to set CAS ID for your application.")
                }
                managerBuilder.casId = "demo"
            }
            val managerId = managerBuilder.casId
            // A missing entry and an entry whose get() returns null both lead to a new initializer
            // below.
            val reference = SdkServices.instances[managerId]
            if (reference?.get() != null) {
                if (SdkServices.debugMode) {
                    Log.d("CAS.AI", "MediationManager with ID " + managerBuilder.casId + " already initialized")
                }
            } else {
                // Receives the builder with the ID, the banner flag, testMode false and the
                // services.
                AdsInitializer(managerBuilder)
            }
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
