package com.dorlavan.preference.databinding

/** The About screen's binding, generated from fragment_about_app. */
typealias FrAboutBinding = com.dorlavan.pricemeter.databinding.FragmentAboutAppBinding
