/*
 * Shows one pager page per category, with a tab per page, and an extra editor page after the
 * categories. Dependencies are injected in onAttach, so the view model factory is set before
 * onViewCreated first reads the view model. Each emission of categoriesState submits the list to
 * the adapter, reattaches that adapter and rebuilds the tab mediator. getSelectedProduct reads the
 * current page back into a ProductUI, and the options menu leads to the settings screen.
 */
package com.dorlavan.pricemeter.ui.category

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.di.fromFragment
import app.navigation.defaultNavOptions
import category.CategoryClickListener
import category.CategoryViewModel
import paging.PageChangeListener
import com.google.android.material.tabs.TabLayoutMediator
import com.dorlavan.pricemeter.R
import app.ui.holders.FabTabHolder
import category.CategoryLazyProvider
import com.dorlavan.pricemeter.ui.category.model.CategoryItem
import com.dorlavan.pricemeter.ui.product.model.ProductUI
import javax.inject.Inject

class CategoryFragment : Fragment(R.layout.fragment_category), MenuProvider {

    /**
     * The viewModels delegate below reads this lazily, so it must be injected before viewModel is
     * first used.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The getter creates a new CategoryLazyProvider on every access and casts its result to
     * FabTabHolder.
     */
    private val binding get() = CategoryLazyProvider(this, 1)() as FabTabHolder
    private val viewModel: CategoryViewModel by viewModels { viewModelFactory }

    /**
     * Null until onViewCreated; it is kept, not cleared, in onDestroyView and is replaced on the
     * next onViewCreated.
     */
    private var categoryAdapter: CategoryAdapter? = null
    internal var tabMediator: TabLayoutMediator? = null

    /** This screen's pager adapter and binding, as FragmentCallback and PageChangeListener name them. */
    internal val pagerAdapter: CategoryAdapter get() = categoryAdapter!!
    internal fun requireBinding() = binding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here so viewModelFactory is ready before onViewCreated.
        fromFragment(this).categoryComponent().inject(this)
    }

    /**
     * Detaching the mediator and clearing the pager's adapter stops the destroyed view from
     * keeping references to either.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        tabMediator?.detach()
        tabMediator = null
        binding.pager.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The menu is shown only while the view lifecycle is RESUMED and is removed together with
        // the view.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        // The two FAB listeners differ only in the int passed to CategoryClickListener.
        binding.primaryFab.setOnClickListener(CategoryClickListener(this, 0))
        binding.secondaryFab.setOnClickListener(CategoryClickListener(this, 1))
        categoryAdapter = CategoryAdapter(this)
        // Registered before the observer below, so the callback is already in place when the first
        // list arrives.
        binding.pager.registerOnPageChangeCallback(PageChangeListener(this, 2))
        viewModel.categoriesState.observe(viewLifecycleOwner){ data ->
            @Suppress("UNCHECKED_CAST")
            processCategories(data as List<CategoryItem>)
        }
    }

    private fun processCategories(data: List<CategoryItem>){
        // The list is submitted before the adapter is attached to the pager in setupPager.
        updatePages(data)
        setupPager(data)
    }

    private fun setupPager(data: List<CategoryItem>) {
        binding.pager.adapter = categoryAdapter
        // The old mediator is detached first, so only the new one fills in the tab titles.
        tabMediator?.detach()
        // The lambda indexes the list it captured, so the mediator is rebuilt on every emission to
        // keep tab titles current. The page after the categories is the category editor.
        tabMediator = TabLayoutMediator(binding.tabs, binding.pager){ tab, position ->
            tab.text = data.getOrNull(position)?.name ?: getString(R.string.edit_categories)
        }
        tabMediator?.attach()
    }

    private fun updatePages(data: List<CategoryItem>){
        categoryAdapter?.submitList(data)
    }

    /**
     * The id is turned into a String. For example, with categories with ids 5 and 8 and page 1
     * selected, categoryId is "8".
     */
    fun getSelectedProduct(): ProductUI{
        // Category is null before any list has loaded, and on the category editor's page.
        return ProductUI(categoryId = (viewModel.categoriesState.value?.getOrNull(binding.pager.currentItem) as CategoryItem?)?.id?.toString())
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater){
        menuInflater.inflate(R.menu.main, menu)
    }

    override fun onPrepareMenu(menu: Menu) {}

    /**
     * Only action_settings is handled here, navigating with defaultNavOptions; returning false for
     * other items lets other menu providers handle them.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.action_settings -> {
                findNavController()
                    .navigate(R.id.action_categories_to_settings, null, defaultNavOptions)
                true
            }
            else -> false
        }
    }

    override fun onMenuClosed(menu: Menu) {}
}
