/*
 * One shared NavOptions for navigate calls. enter and exit play when a screen opens, and popEnter
 * and popExit play when going back.
 */
package app.navigation

import androidx.navigation.NavOptions
import androidx.navigation.navOptions

/** How the app's screens open and close: sliding in from the side. */
val defaultNavOptions: NavOptions = navOptions {
    anim {
        enter = androidx.navigation.ui.R.anim.nav_default_enter_anim
        exit = androidx.navigation.ui.R.anim.nav_default_exit_anim
        popEnter = androidx.navigation.ui.R.anim.nav_default_pop_enter_anim
        popExit = androidx.navigation.ui.R.anim.nav_default_pop_exit_anim
    }
}
