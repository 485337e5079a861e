/*
 * Reports each event under its category's name, with a one-entry attribute map from that category
 * to the action.
 */
package reporting

import analytics.Analytic
import io.appmetrica.analytics.AppMetrica

/** Sends the screens' events (a category and its action) to AppMetrica, which App activates. */
class CasConfig : Analytic {
    fun reportEvent(category: String, action: String) {
        AppMetrica.reportEvent(category, mapOf<String, Any>(category to action))
    }
}
