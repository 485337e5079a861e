/*
 * Checks the app at start. App.onCreate records a consent of 1 in SdkServices and in a
 * shared-preferences file. Repeated onCreate calls keep exactly one manager per package name. The
 * main activity's toolbar works as its action bar over the categories screen, and Up from settings
 * returns to categories.
 */
package com.dorlavan.pricemeter

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.velvovik.internal.services.SdkServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import androidx.appcompat.widget.Toolbar
import com.dorlavan.pricemeter.ui.MainActivity
import com.dorlavan.pricemeter.ui.category.CategoryFragment
import org.robolectric.Robolectric
import android.widget.ImageButton
import androidx.core.view.children
import com.dorlavan.pricemeter.settings.idle
import com.dorlavan.pricemeter.settings.startSettings
import com.dorlavan.pricemeter.ui.preference.PreferenceFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun onCreateRecordsConsentAndMakesOneManagerPerId() {
        // Robolectric has already run App.onCreate for this test's application.
        val app = ApplicationProvider.getApplicationContext<App>()
        // The consent must be 1 both in SdkServices.privacy and under privacy_gdpr in the
        // preferences file opened below.
        assertEquals(1, SdkServices.privacy.userConsent)
        val prefs = app.getSharedPreferences("com.cleversolutions.ads.file", Context.MODE_PRIVATE)
        assertEquals(1, prefs.getInt("privacy_gdpr", 0))
        // The keys must be exactly the package name: one entry, keyed by package.
        assertEquals(setOf(app.packageName), SdkServices.instances.keys)

        // The SDK holds its managers weakly, so the one made at start may be collected by now:
        // the next onCreate finds it or makes it anew, and the test holds that one.
        app.onCreate()
        val manager = SdkServices.instances[app.packageName]?.get()
        assertNotNull(manager)

        // A second onCreate must hand back the same manager and must not add an entry.
        app.onCreate()

        assertSame(manager, SdkServices.instances[app.packageName]?.get())
        assertEquals(1, SdkServices.instances.size)
    }

    @Test
    fun mainActivityUsesItsToolbarAsTheActionBarOverTheNavHost() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val toolbar = activity.requireViewById<Toolbar>(R.id.tabs)
        // Setting the title through supportActionBar and reading it from the R.id.tabs toolbar
        // shows that this toolbar is the action bar.
        activity.supportActionBar!!.title = "Categories"
        assertEquals("Categories", toolbar.title)
        assertTrue(activity.currentScreen() is CategoryFragment)
    }

    @Test
    fun upFromSettingsShowsTheCategoriesAgain() {
        val activity = startSettings()
        assertTrue(activity.currentScreen() is PreferenceFragment)
        // The one ImageButton inside the toolbar is taken as the Up button. single() fails if
        // there are none or several.
        activity.requireViewById<Toolbar>(R.id.tabs).children.filterIsInstance<ImageButton>().single().performClick()
        idle()
        assertTrue(activity.currentScreen() is CategoryFragment)
    }
}
