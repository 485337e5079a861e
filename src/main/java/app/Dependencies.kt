/*
 * Fragment.dependencies() fetches the AppComponent via app.di.fromFragment and pairs it with that
 * component's analytics; crashlytics is a Provider whose get() builds a new CrashlyticsHandler on
 * every call.
 */
package app

import androidx.fragment.app.Fragment
import app.analytics.AnalyticsLogger
import app.crashlytics.CrashlyticsHandler
import javax.inject.Provider
import di.AppComponent

/** What a screen takes from the app: its graph, its analytics and its crash reporter. */
class Dependencies(val component: AppComponent, val analytics: AnalyticsLogger) {
    val crashlytics: Provider<CrashlyticsHandler> = Provider { CrashlyticsHandler() }
}

fun Fragment.dependencies(): Dependencies = app.di.fromFragment(this).let { Dependencies(it, it.analytics) }
