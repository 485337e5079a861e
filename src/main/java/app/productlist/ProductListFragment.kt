/*
 * Shows the products of one category, taken from the "arg_category_id" argument. It renders the
 * per-category state flow held by ProductListViewModel through a state-aware list view. Loading
 * happens when the view is created and again whenever the activity-scoped ProductsViewModel
 * reports a change. Each load sets the flow to loading and then runs loadProductsCoroutine in the
 * view model's scope, which writes the result back into the same flow.
 */
package app.productlist

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorlavan.pricemeter.R
import com.dorlavan.pricemeter.databinding.FragmentProductListBinding
import di.findComponentDependencies
import products.ProductsViewModel
import extensions.createProductListComponent
import extensions.toMessage
import app.settings.ResponseCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.statelist.StateDataListLifecycleObserver
import statedata.StateData

class ProductListFragment : Fragment(R.layout.fragment_product_list), ProductItemListener {

    /**
     * Assigned in onAttach, which runs before viewModel can first be read in onViewCreated;
     * reading viewModel earlier would hit an uninitialized lateinit.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    val viewModel: ProductListViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Scoped to the activity, so other screens share it and can signal productsChanged.
     */
    private val productsViewModel: ProductsViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )

    private val binding by viewBinding { FragmentProductListBinding.bind(requireView()) }

    /**
     * A missing argument falls back to an empty string, which still works as a map key for the
     * flow.
     */
    private val categoryId: String by lazy { arguments?.getString("arg_category_id") ?: "" }

    private val adapter: ProductListAdapter by lazy {
        ProductListAdapter(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelFactory = createProductListComponent(findComponentDependencies(this)).viewModelFactory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the flow means the next view for this category starts from an empty state,
        // because flowForCategory creates a new one.
        viewModel.flowsByCategory.remove(categoryId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        productsViewModel.productsChanged.observe(viewLifecycleOwner) {
            if (it) {
                loadProducts()
            }
        }
        binding.root.listener = ResponseCallback(this, 1)
        viewLifecycleOwner.lifecycle.addObserver(StateDataListLifecycleObserver(binding.root))
        // The ApiError is turned into a display message here, so the list view receives text
        // rather than the error object.
        viewModel.flowForCategory(categoryId).asLiveData().observe(viewLifecycleOwner) { state ->
            binding.root.updateContent(
                adapter,
                StateData(state.data, state.error?.toMessage(requireContext()), state.loading)
            )
        }

        viewModel.label.observe(viewLifecycleOwner) {
            // The currency label comes from app preferences and is handed to the adapter for
            // display.
            adapter.currency = it
        }
        loadProducts()
    }

    fun loadProducts() {
        val originFlow = viewModel.flowForCategory(categoryId)
        // clear a previous error and show loading before the request starts
        originFlow.update { it.copy(error = null, loading = true) }
        // The coroutine writes into originFlow captured above, not into a flow looked up again
        // afterwards.
        viewModel.viewModelScope.launch {
            loadProductsCoroutine(originFlow, viewModel, categoryId)
        }
    }

}
