/*
 * Hosts the navigation graph and ties the action bar to it. onCreate inflates the layout, sets a
 * view from it as the action bar, and links that bar to the NavHostFragment's controller so titles
 * and the Up arrow follow the current destination. onSupportNavigateUp then sends Up presses to
 * the same controller.
 */
package com.dorlavan.pricemeter.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.findNavController
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import com.dorlavan.pricemeter.R
import app.ui.holders.CoordinatorHolder

class MainActivity: AppCompatActivity() {
    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding  by lazy{CoordinatorHolder.inflate(layoutInflater)}

    /** Set in onCreate; Up leaves a screen only when it is not a top-level one. */
    private lateinit var appBarConfiguration: AppBarConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.coordinator)

        setSupportActionBar(binding.taskHolder.tabs)
        // The as cast throws if the fragment with id nav_graph is missing or is not a
        // NavHostFragment.
        val navHostController =
            (supportFragmentManager.findFragmentById(R.id.nav_graph) as NavHostFragment)
                .navController
        // The graph's start destination is the only top-level destination
        appBarConfiguration = AppBarConfiguration(navHostController.graph)
        setupActionBarWithNavController(navHostController, appBarConfiguration)
    }

    override fun onSupportNavigateUp(): Boolean =
        findNavController(R.id.nav_graph).navigateUp(appBarConfiguration) || super.onSupportNavigateUp()

    companion object{ const val DEFAULT_VALUE = 0 }
}
