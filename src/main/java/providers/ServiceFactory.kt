/*
 * The index is fixed at construction, so each instance always yields one kind of service. Index 1
 * wraps the Application held in the graph's config.
 */
package providers

import com.dorlavan.core.datamodel.AppInfo
import di.AppComponent
import javax.inject.Provider
import reporting.CasConfig

/**
 * Hands out the services the preference screens take from [component], chosen by index as a
 * Dagger switching provider does: 0 is analytics, 1 is the app info used for store links. Each
 * get() makes a new one; callers memoize it.
 */
class ServiceFactory(private val component: AppComponent, private val index: Int) : Provider<Any> {
    override fun get(): Any = when (index) {
        0 -> CasConfig()
        1 -> AppInfo(component.config.context)
        else -> throw AssertionError(index)
    }
}
