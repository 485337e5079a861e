/*
 * A single property, through which an implementing Application exposes its one AppComponent.
 */
package com.dorlavan.preference.api

import di.AppComponent

/** Implemented by the Application, so that the preference screens reach the app's graph. */
interface PreferenceComponentProvider {
    val component: AppComponent
}
