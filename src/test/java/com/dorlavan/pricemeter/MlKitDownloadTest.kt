/*
 * Follows the ML Kit module download screen through a failed install and its retry. A category is
 * added so the category screen's secondary button can be pressed. The module client is set to fail
 * its next install, and a code is put in the pricemeter.scan system property. The label and
 * progress bar must step through downloading at 50%, installing, the retry text, and downloading
 * at 100%, after which the scanner edit screen must appear.
 */
package com.dorlavan.pricemeter

import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorlavan.pricemeter.ui.MainActivity
import com.dorlavan.pricemeter.ui.product.edit.scanner.DownloadMlKitFragment
import com.dorlavan.pricemeter.ui.product.edit.scanner.ProductScannerEditFragment
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The download screen shows the install's progress, retries a failed install, then scans. */
@RunWith(RobolectricTestRunner::class)
class MlKitDownloadTest {

    @After
    fun forgetTheCode() {
        // The property is cleared after each test so a code set here never reaches a later test.
        System.clearProperty("pricemeter.scan")
    }

    @Test
    fun aFailedInstallIsRetriedThenTheScanGoesOn() {
        graph.addCategory("Milk", 0)
        val activity: AppCompatActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.currentScreen().requireView().requireViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { list.adapter != null }
        // The flag is set before the click so that the first install, which the click starts, is
        // the one that fails.
        ModuleInstall.getClient(activity).failNextInstall = true
        System.setProperty("pricemeter.scan", "4601234567890")
        activity.currentScreen().requireView().requireViewById<FloatingActionButton>(R.id.secondary_fab).performClick()

        idleUntil { activity.currentScreen() is DownloadMlKitFragment }
        val screen = activity.currentScreen().requireView()
        val label = screen.requireViewById<TextView>(R.id.label)
        val progress = screen.requireViewById<ProgressBar>(R.id.progress)
        val downloading = activity.getString(R.string.producteditfragment_downloads_label_downloading)
        // While downloading, the label is the downloading string followed by the percentage in
        // parentheses, and the bar is determinate at that value.
        idleUntil { label.text == "$downloading (50%)" }
        assertTrue(!progress.isIndeterminate && progress.progress == 50)
        // Installing switches the bar to indeterminate and the label to the installing string.
        idleUntil { progress.isIndeterminate }
        assertTrue(label.text == activity.getString(R.string.producteditfragment_downloads_label_installing))
        // The install fails: the screen says it gets the scanner ready and installs again.
        idleUntil { label.text == activity.getString(R.string.pdr_progress) }
        // After the retry, the download is reported at 100% before the scanner screen opens.
        idleUntil { label.text == "$downloading (100%)" }

        idleUntil { activity.currentScreen() is ProductScannerEditFragment }
        assertTrue(activity.currentScreen() is ProductScannerEditFragment)
    }
}
