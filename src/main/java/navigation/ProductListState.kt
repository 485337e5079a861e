package navigation

/** A navigation back stack entry, as the view-model scope lambdas name it. */
typealias ProductListState = androidx.navigation.NavBackStackEntry
