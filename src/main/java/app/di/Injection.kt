package app.di

import androidx.fragment.app.Fragment
import com.dorlavan.preference.api.PreferenceComponentProvider
import di.AppComponent

/** The app's graph, reached from any of its fragments. */
fun fromFragment(fragment: Fragment): AppComponent =
    (fragment.requireContext().applicationContext as PreferenceComponentProvider).component
