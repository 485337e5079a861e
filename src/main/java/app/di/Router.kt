package app.di

import androidx.fragment.app.Fragment
import app.dependencies

/** A screen's dependencies, as the scanner helpers name them. */
val Fragment.router get() = dependencies()
