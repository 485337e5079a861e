package app.di

import androidx.fragment.app.Fragment
import com.dorlavan.preference.api.PreferenceComponentProvider
import di.AppComponent

fun fromFragment(fragment: Fragment): AppComponent = (fragment.requireContext().applicationContext as PreferenceComponentProvider).component
