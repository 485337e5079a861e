/*
 * Checks About's share button. It starts a chooser around an ACTION_SEND whose text ends with the
 * app's details query. When the chooser's callback fires with a chosen component, that component's
 * package name is reported to analytics.
 */
package com.dorlavan.pricemeter.settings

import android.content.ComponentName
import android.content.Intent
import android.content.IntentSender
import com.dorlavan.preference.AboutFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.dorlavan.pricemeter.reportedEvents

@RunWith(RobolectricTestRunner::class)
class ShareTest {

    @Test
    fun shareChooserReportsTheChosenApp() {
        val host = startAbout()
        (host.current as AboutFragment).binding.shareButton.performClick()

        val chooser = shadowOf(host).nextStartedActivity
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=${host.packageName}"))

        // The chooser calls back with the app the user picked (the extra's name differs by API level).
        val callback = chooser.extras!!.let { extras -> extras.keySet().map { extras.get(it) } }.filterIsInstance<IntentSender>().single()
        // EXTRA_CHOSEN_COMPONENT is the extra the platform puts in the chooser callback's intent;
        // any package name works here, and the assertion looks for it.
        val picked = Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("org.example.mail", "org.example.mail.Compose"))
        val events = reportedEvents {
            // Sending the IntentSender with the picked intent plays the chooser's callback; idle
            // lets its receiver run before the events are read.
            callback.sendIntent(host, 0, picked, null, null)
            idle()
        }
        assertTrue(events.any { "org.example.mail" in it })
    }
}
