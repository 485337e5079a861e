/*
 * Hosts the category editing screen. On view creation it chains a CategoryEditAdapter and a footer
 * in one ConcatAdapter, attaches the adapter's drag helper, wires the FAB, and observes
 * categoriesState for the life of the view. The view model's store, extras and factory all come
 * from the single owner that ownerLazy resolves.
 */
package app.categories

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.ConcatAdapter
import app.ads.util.viewBindingAsProperty
import androidx.fragment.app.createViewModelLazy
import app.common.ClickHandler
import app.settings.FragmentCallback
import app.settings.ResponseCallback
import app.ui.holders.FabRecyclerHolder
import app.widget.FooterAdapter
import category.CategoryViewModel
import category.FunctionObserverWrapper
import category.StoreProvider
import category.ViewModelStoreProvider
import com.dorlavan.pricemeter.R

class CategoryEditFragment : Fragment(R.layout.fragment_category_edit) {
    val binding: FabRecyclerHolder by viewBindingAsProperty(ViewBindingFactory(this, 1))

    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    internal var adapter: CategoryEditAdapter? = null
    @Suppress("UNCHECKED_CAST")
    private val ownerLazy: Lazy<ViewModelStoreOwner> =
        lazy(LazyThreadSafetyMode.NONE, StoreProvider(1, ViewBindingFactory(this, 0))) as Lazy<ViewModelStoreOwner>
    internal val viewModel: CategoryViewModel by createViewModelLazy(
        CategoryViewModel::class,
        { ViewModelStoreProvider(ownerLazy, 2)() as ViewModelStore },
        { ViewModelStoreProvider(ownerLazy, 3)() as CreationExtras },
        ViewModelFactoryProvider(this, ownerLazy, 0)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = CategoryEditAdapter().also {
            it.callbacks = ResponseCallback(this, 10)
            this.adapter = it
        }
        val footerAdapter = FooterAdapter(ResponseCallback(this, 10))
        binding.recycler.adapter = ConcatAdapter(adapter, footerAdapter)
        // Drags in the rows only work once the helper is attached to this recycler.
        adapter.touchHelper.attachToRecyclerView(binding.recycler)
        binding.fab.setOnClickListener(ClickHandler(this, 2))
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, which
        // matches the point where the adapter is cleared.
        viewModel.categoriesState.observe(viewLifecycleOwner, FunctionObserverWrapper(1, FragmentCallback(this, 2)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }
}
