/*
 * Shared helpers for the Robolectric tests. io runs database work on a worker thread, idleUntil
 * pumps the paused main looper until a condition holds, and the AppComponent extensions seed
 * categories and products through the app's own graph. currentScreen and shows inspect what the UI
 * displays, and layoutForTest forces a 1080×1920 layout so that lists bind their holders.
 * reportedEvents captures analytics calls by mocking AppMetrica's static methods for the span of a
 * block.
 */
package com.dorlavan.pricemeter

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.product.model.Category
import app.product.model.Product
import com.dorlavan.preference.api.PreferenceComponentProvider
import di.AppComponent
import java.util.concurrent.Executors
import org.robolectric.Shadows.shadowOf

/** Room refuses the main thread: tests touch the database from here. */
fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

/**
 * Runs the main looper, its clock going on 50 ms a step, until [check] holds (background work such
 * as Room's lands in between).
 */
fun idleUntil(check: () -> Boolean) {
    // At most 150 steps, each moving the looper clock 50 ms (7.5 s in all) plus a 20 ms real sleep
    // so background threads can post their results; if the check never holds, the loop just ends
    // and the caller's next assertion fails.
    repeat(150) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        if (check()) return
        Thread.sleep(20)
    }
}

/** The screen the nav host shows now. */
fun FragmentActivity.currentScreen(): Fragment =
    supportFragmentManager.findFragmentById(R.id.nav_graph)!!.childFragmentManager.primaryNavigationFragment!!

/**
 * Measures at exactly 1080 by 1920 pixels, lays the view out at the origin, and returns the same
 * view for chaining.
 */
fun View.layoutForTest(): View = apply {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
}

/**
 * The position goes into priceForCount as text; the returned Long from the DAO's insert is what
 * addProduct takes as its category.
 */
fun AppComponent.addCategory(name: String, position: Int): Long =
    io { database.categoryDao().insert(Category(name = name, priceForCount = position.toString())) }

/**
 * The category id is stored as text in category, with priceForMetr 0.0 and type 0; quantity is the
 * count string, such as "500".
 */
fun AppComponent.addProduct(category: Long, name: String, price: Double, quantity: String): Long = io {
    database.productDao().insert(
        Product(name = name, category = "$category", priceForCount = price, priceForMetr = 0.0, count = quantity, description = null, type = 0)
    )
}

/** The graph of the application under test. */
val graph: AppComponent
    get() = (ApplicationProvider.getApplicationContext<Application>() as PreferenceComponentProvider).component

/** What the app reports to analytics while [block] runs: each call's arguments, as text. */
fun reportedEvents(block: () -> Unit): List<String> {
    // Collects each reportEvent call's arguments joined by spaces; every static call on the mock
    // returns null.
    val events = ArrayList<String>()
    // use closes the static mock when block ends, even if it throws, so later code sees the real
    // class again.
    org.mockito.Mockito.mockStatic(io.appmetrica.analytics.AppMetrica::class.java) { call ->
        if (call.method.name == "reportEvent") events += call.arguments.joinToString(" ")
        null
    }.use { block() }
    return events
}

/** Whether a view of this activity's window shows [text]. */
fun FragmentActivity.shows(text: String): Boolean {
    // Searches the view tree depth-first and matches only a TextView's whole text, not a
    // substring; there is no visibility check, so hidden views also count.
    fun find(view: View): Boolean = (view as? android.widget.TextView)?.text?.toString() == text ||
        (view is android.view.ViewGroup && (0 until view.childCount).any { find(view.getChildAt(it)) })
    return find(window.decorView)
}
