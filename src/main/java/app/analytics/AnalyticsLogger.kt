/*
 * Reports the category as the event's name, with the action as its only parameter key and an empty
 * value.
 */
package app.analytics

import io.appmetrica.analytics.AppMetrica

/** The app's analytics: an event is a category and the action in it. */
class AnalyticsLogger {
    fun logEvent(category: String, action: String) {
        AppMetrica.reportEvent(category, mapOf<String, Any>(action to ""))
    }
}
