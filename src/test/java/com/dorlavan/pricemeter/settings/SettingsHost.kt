package com.dorlavan.pricemeter.settings

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.dorlavan.preference.api.PreferenceComponentProvider
import com.dorlavan.pricemeter.R
import di.AppComponent
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Test-only Application: gives the preference screens the app's component and activates analytics,
 * as App does; its logs let a test see the reported events.
 */
class TestApp : Application(), PreferenceComponentProvider {
    override val component by lazy { AppComponent(this) }

    override fun onCreate() {
        super.onCreate()
        AppMetrica.activate(this, AppMetricaConfig.newConfigBuilder(component.config.appMetricaKeys[0]).withLogs().build())
    }
}

/** Test-only host of the settings graph, until the lead's main graph includes it. */
class SettingsHost : AppCompatActivity() {
    val navHost get() = supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
    val current: Fragment get() = navHost.childFragmentManager.primaryNavigationFragment!!

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_PriceMeter)
        super.onCreate(savedInstanceState)
        val host = NavHostFragment.create(R.navigation.nav_settings)
        supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
    }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun startSettings(): SettingsHost = Robolectric.buildActivity(SettingsHost::class.java).setup().get().also { idle() }

/** Opens the About screen in a fresh settings host. */
fun startAbout(): SettingsHost = startSettings().also { it.navHost.navController.navigate(R.id.about); idle() }
