package com.dorlavan.pricemeter

import android.app.Application
import com.dorlavan.preference.api.PreferenceComponentProvider
import di.AppComponent

/** The app's graph without App.onCreate's analytics and ads start. */
class TestApp : Application(), PreferenceComponentProvider {
    override val component by lazy { AppComponent(this) }
}
