/*
 * A settings screen fragment with four buttons and a menu. onAttach takes the DI component from
 * the application, so the application must implement PreferenceComponentProvider or the cast
 * throws. Two services are wrapped in cached lazies there. onViewCreated registers the menu for
 * the view's lifecycle and gives each button an AboutClickListener with its own index. The menu's
 * share item opens the app link in a viewer. If starting it fails, a snackbar shows a red error
 * label followed by the exception text.
 */
package com.dorlavan.preference

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ads.util.showSnackbar
import app.settings.AboutClickListener
import com.dorlavan.preference.api.PreferenceComponentProvider
import com.dorlavan.preference.databinding.FrAboutBinding
import dagger.Lazy
import dagger.internal.DoubleCheck
import providers.ServiceFactory

class AboutFragment : Fragment(R.layout.fragment_about_app), MenuProvider {

    /**
     * This is lateinit and is assigned in onAttach, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analytic: Lazy<Any>
    lateinit var storeSettings: Lazy<Any>
    /**
     * Binds through requireView, so it is only usable between view creation and view destruction.
     */
    val binding: FrAboutBinding by viewBinding { _: AboutFragment -> FrAboutBinding.bind(requireView()) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = (context.applicationContext as PreferenceComponentProvider).component
        // Each dependency is created on first use and cached.
        val analyticFactory = ServiceFactory(component, 0)
        val storeSettingsFactory = ServiceFactory(component, 1)
        analytic = DoubleCheck.lazy(analyticFactory)
        storeSettings = DoubleCheck.lazy(storeSettingsFactory)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The menu is shown only while the view lifecycle is at least RESUMED, and it is removed
        // when the view is destroyed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        // The integer picks which action the shared listener class runs; each button passes a
        // distinct index from 0 to 3.
        binding.privacyButton.setOnClickListener(AboutClickListener(this, 0))
        binding.feedbackButton.setOnClickListener(AboutClickListener(this, 1))
        binding.rateButton.setOnClickListener(AboutClickListener(this, 2))
        binding.shareButton.setOnClickListener(AboutClickListener(this, 3))
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // runCatching turns a failed start into a value, for example when no activity can open
            // the link, instead of crashing the fragment.
            R.id.action_share_list -> runCatching {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.link_to_app))
                    )
                )
            }.exceptionOrNull()?.let {
                val root: View = binding.root
                val text = it.toString()
                val context = root.context
                // Error label in red, followed by the exception text.
                val message = SpannableStringBuilder()
                val errorColor = Color.parseColor("#f2322b")
                val span = ForegroundColorSpan(errorColor)
                // The builder is empty, so start is 0. For a 5-character label the span covers 0
                // to 5.
                val start = message.length
                message.append(context.getString(R.string.error))
                // With INCLUSIVE_EXCLUSIVE, text appended after the label falls outside the span,
                // so the exception text stays uncolored.
                message.setSpan(span, start, message.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                showSnackbar(root, message.append(" $text"))
            }

            else -> return false
        }

        // Returning true marks the share item as handled, even when the start failed.
        return true
    }

    override fun onMenuClosed(menu: Menu) {}

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Inflated each time the host builds its menu while this provider is registered.
        menuInflater.inflate(R.menu.list, menu)
    }

    override fun onPrepareMenu(menu: Menu) {

    }
}
