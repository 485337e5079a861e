package di

import androidx.fragment.app.Fragment

/** The graph a feature screen builds its own component from. */
fun findComponentDependencies(fragment: Fragment): AppComponent = app.di.fromFragment(fragment)
