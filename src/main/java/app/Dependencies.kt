package app

import androidx.fragment.app.Fragment
import app.analytics.AnalyticsLogger
import di.AppComponent

/** What a screen takes from the app: its graph and its analytics. */
class Dependencies(val component: AppComponent, val analytics: AnalyticsLogger)

fun Fragment.dependencies(): Dependencies = app.di.fromFragment(this).let { Dependencies(it, it.analytics) }
