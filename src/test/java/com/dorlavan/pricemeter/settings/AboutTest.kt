/*
 * Opens About through Settings and checks that each button, and the share menu item, starts the
 * intent its label implies. nextStartedActivity pops the oldest started intent, so each read must
 * follow its click in order.
 */
package com.dorlavan.pricemeter.settings

import android.content.Intent
import app.settings.FeedbackDialogFragment
import com.dorlavan.preference.AboutFragment
import com.dorlavan.pricemeter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutTest {

    @Test
    fun buttonsAndMenuItemStartWhatTheirLabelsSay() {
        val host = startAbout()
        val about = host.current as AboutFragment
        // Link buttons start a chooser, and the real intent is the EXTRA_INTENT carried inside it.
        fun chosenUrl(): String {
            val chooser = shadowOf(host).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.dataString!!
        }

        about.binding.feedbackButton.performClick()
        // The feedback button opens the other-apps URL string, not a feedback form.
        assertEquals(host.getString(R.string.settings_about_other_apps_url), chosenUrl())
        about.binding.rateButton.performClick()
        assertTrue(chosenUrl().startsWith("http://play.google.com/store/search?q=pub:"))
        shadowOf(host).clickMenuItem(R.id.action_share_list)
        // The share menu item starts its intent directly, with no chooser around it.
        assertEquals(host.getString(R.string.link_to_app), shadowOf(host).nextStartedActivity.dataString)

        about.binding.privacyButton.performClick()
        // The privacy button adds a FeedbackDialogFragment as a child fragment; idle lets that
        // transaction run before the fragment is looked up.
        idle()
        assertTrue((about.childFragmentManager.fragments.single() as FeedbackDialogFragment).requireDialog().isShowing)
    }
}
