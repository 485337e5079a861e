/*
 * Navigation helpers shared by the settings tests: idle drains the main looper, startSettings
 * opens Settings from MainActivity's toolbar menu, and startAbout goes one step further to About.
 * Each step idles after it acts, so fragment transactions have run before the next lookup of the
 * current screen.
 */
package com.dorlavan.pricemeter.settings

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.dorlavan.pricemeter.R
import com.dorlavan.pricemeter.currentScreen
import com.dorlavan.pricemeter.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Runs only tasks already due and does not move the clock forward, unlike idleUntil.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The screen the app shows now. */
val AppCompatActivity.current: Fragment get() = currentScreen()

/** Opens Settings from the categories screen's menu. */
fun startSettings(): AppCompatActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
    idle()
    // The menu sits on the view with id tabs, read as a Toolbar.
    it.requireViewById<Toolbar>(R.id.tabs).menu.performIdentifierAction(R.id.action_settings, 0)
    idle()
}

/** Opens About from the settings' about entry. */
fun startAbout(): AppCompatActivity = startSettings().also {
    val settings = it.current as PreferenceFragmentCompat
    settings.findPreference<Preference>("pref_about_app")!!.performClick()
    idle()
}
