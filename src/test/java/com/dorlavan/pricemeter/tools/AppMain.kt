/*
 * Runs the whole app once inside Robolectric to look at its first screen. main hands AppSession to
 * JUnitCore, and its single test starts MainActivity, drains the looper, lays the window out at
 * 1080×1920, prints the title and a tree of shown views, and writes a PNG. Any failure traces are
 * printed first, and the exit code is 0 only when that test passed.
 */
package com.dorlavan.pricemeter.tools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorlavan.pricemeter.ui.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app in Robolectric's sandbox from a plain main() (JUnit is only the vehicle; the class
 * name keeps surefire off it): App.onCreate and MainActivity run, the visible screen is printed as
 * text and drawn to the PNG named by -Dscreenshot (default target/screenshot.png).
 */
fun main() {
    val result = JUnitCore.runClasses(AppSession::class.java)
    result.failures.forEach { println(it.trace) }
    System.exit(if (result.wasSuccessful()) 0 else 1)
}

/**
 * NATIVE graphics mode makes draw paint real pixels into the bitmap instead of recording calls.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppSession {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // 50 rounds of idle with a 20 ms real sleep each, about a second, give background loads
        // time to post to the main thread; the looper clock is not moved forward.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        println("Screen: " + activity.supportActionBar?.title)
        dump(root, 0)
        // The path comes from the screenshot system property, and a relative path resolves against
        // the working directory.
        val file = File(System.getProperty("screenshot", "target/screenshot.png"))
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Creates any missing parent directories; the result of mkdirs is not checked.
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun dump(v: View, depth: Int) {
        // A view that is not shown is skipped along with its whole subtree.
        if (!v.isShown) return
        // Only ids with a nonzero top byte, as resource ids have and generated ids do not, are
        // named; a lookup that throws gives no name.
        val id = if (v.id != View.NO_ID && v.id ushr 24 != 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        // Empty text adds nothing, and other text is appended in quotes.
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + v.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
