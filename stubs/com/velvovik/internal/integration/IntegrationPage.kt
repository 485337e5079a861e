// Stand-ins for the mediation SDK's integration page (the SDK is not served): the activity and the
// helper that holds it.
package com.velvovik.internal.integration

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.w_2

class IntegrationPageActivity : FragmentActivity()

class e_2(@JvmField val activity: w_2?) {
    fun l(): w_2? = activity
}
