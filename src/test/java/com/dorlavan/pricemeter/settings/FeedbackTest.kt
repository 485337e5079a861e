/*
 * Tests the feedback dialog reached from About's privacy button. Writing text and sending it mails
 * that text, empty text sends nothing, and the thumb-up opens the store page, or shows a toast and
 * keeps the dialog when no app can open it. JUnit builds a new instance for each test, so the
 * field initializers open a fresh app and dialog for every test.
 */
package com.dorlavan.pricemeter.settings

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.settings.FeedbackDialogFragment
import com.dorlavan.preference.AboutFragment
import com.dorlavan.pricemeter.BuildConfig
import com.dorlavan.pricemeter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    private val host = startAbout()
    private val feedback: FeedbackDialogFragment = (host.current as AboutFragment).let {
        it.binding.privacyButton.performClick()
        idle()
        it.childFragmentManager.fragments.single() as FeedbackDialogFragment
    }
    /**
     * A getter, not a stored value, so each read asks the fragment for its current dialog.
     */
    private val dialog get() = feedback.requireDialog() as AlertDialog

    private fun writeAndSend(text: String) {
        // The negative button reveals the text field; the visibility assertion guards that the
        // field can be typed into.
        feedback.binding.negativeButton.performClick()
        assertEquals(View.VISIBLE, feedback.binding.editText.visibility)
        feedback.binding.editText.setText(text)
        // idle lets the send run before the started activity is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun sendMailsTheTypedTextWithTheVersionInTheSubject() {
        writeAndSend("Add a dark theme")

        val chooser = shadowOf(host).nextStartedActivity
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // mailto: with no address, which leaves the recipient to the mail app.
        assertEquals("mailto:", mail.dataString)
        assertEquals("Add a dark theme", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString())
        // The subject ends with the build's version name in parentheses.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.endsWith("(${BuildConfig.VERSION_NAME})"))
    }

    @Test
    fun emptyTextSendsNothing() {
        writeAndSend("")
        // nextStartedActivity is null when nothing was started.
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun thumbUpOpensTheStorePage() {
        // Kept before the click so the dialog that was shown can still be checked after it is
        // dismissed.
        val shown = dialog
        feedback.binding.positiveButton.performClick()
        idle()
        assertEquals("market://details?id=${host.packageName}", shadowOf(host).nextStartedActivity.dataString)
        assertFalse(shown.isShowing)
    }

    @Test
    fun noAppForTheStorePageSaysSoAndKeepsTheDialog() {
        // checkActivities(true) makes starting an intent that no installed app resolves fail,
        // which drives the no-app path.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).checkActivities(true)
        feedback.binding.positiveButton.performClick()
        idle()
        assertEquals(host.getString(R.string.no_browser), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
    }
}
