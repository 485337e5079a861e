/*
 * Checks that LifecycleBinder keeps a menu provider in the host's callbacks only while the
 * lifecycle is at least RESUMED, removing it when the lifecycle drops back or is destroyed. It
 * also checks that the host is asked to invalidate its menu along the way.
 */
package app.ui

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LifecycleBinderTest {

    @Test
    fun providerIsShownWhileResumedOnly() {
        var invalidated = 0
        // The lambda counts invalidation requests.
        val host = CallbackDispatcher { invalidated++ }
        val provider = object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}
            override fun onMenuItemSelected(menuItem: MenuItem) = false
        }
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        // The observer is added at INITIALIZED, so it sees every later state change.
        owner.lifecycle.addObserver(LifecycleBinder(host, Lifecycle.State.RESUMED, provider))

        owner.lifecycle.currentState = Lifecycle.State.STARTED
        assertTrue(host.callbacks.isEmpty())
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
        assertEquals(listOf(provider), host.callbacks)
        owner.lifecycle.currentState = Lifecycle.State.STARTED
        assertTrue(host.callbacks.isEmpty())
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
        // LifecycleRegistry dispatches pause, stop and destroy in that order for this single jump.
        owner.lifecycle.currentState = Lifecycle.State.DESTROYED
        assertTrue(host.callbacks.isEmpty())
        // Only the total across the whole sequence is pinned, not which step caused each
        // invalidation.
        assertEquals(5, invalidated)
    }
}
