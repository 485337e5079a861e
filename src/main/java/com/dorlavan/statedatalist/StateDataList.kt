/*
 * Shows a product list with a progress indicator, an error panel and a no-data panel, all driven
 * by the StateData snapshots passed to updateContent. The binding is created lazily on first
 * access, and the init block triggers that access. The error and no-data panels come from view
 * stubs that are inflated only the first time they must be shown, and init registers inflate
 * listeners on both stubs. Until errorBinding and noDataView are assigned they stay null, and the
 * visibility updates that depend on them do nothing.
 */
package com.dorlavan.statedatalist

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.S_2
import androidx.constraintlayout.widget.ConstraintLayout
import app.settings.ResponseCallback
import ui.statelist.databinding.ErrorStateBinding
import ui.statelist.databinding.StateDataListBinding
import app.productlist.ProductListAdapter
import statedata.StateData
import ui.statelist.StateDataListBinder
import ui.statelist.StateDataListInflateListener

class StateDataList @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs){

    companion object{
        const val DEFAULT_STATE:Int = 0

        private val StateDataList.binding: StateDataListBinding inline get() = bindingHolder.value

        /** The list's binding, for the Java helpers of ui.statelist. */
        @JvmStatic
        fun bindingOf(list: StateDataList): StateDataListBinding = list.binding
    }
    @JvmField var listener:ResponseCallback?=null
    private val bindingHolder: Lazy<StateDataListBinding> = lazy { StateDataListBinder(this, 0).invoke() as StateDataListBinding }
    @JvmField var errorBinding: ErrorStateBinding?=null
    @JvmField var noDataView: S_2?=null
    @JvmField var noDataText:String?=null


    private fun setError(text: String?){
        val isVisible = text != null
        // A ViewStub loses its parent once it is inflated, so the parent check limits inflation to
        // at most once. Hiding the panel never inflates the stub.
        if(isVisible && binding.errorStub.parent!=null){ binding.errorStub.inflate() }
        errorBinding?.errorLayout.apply { this?.visibility= if(isVisible) View.VISIBLE else View.GONE }
        if(isVisible) errorBinding?.errorText.apply { this?.text = text }
    }

    private fun setVisibleNoData(isVisible: Boolean){
        if(isVisible && binding.noDataStub.parent!=null){ binding.noDataStub.inflate()}
        (noDataView?.c as View?).apply {
            this?.visibility= if(isVisible) View.VISIBLE else View.GONE
        }
    }

    init {
        binding.errorStub.setOnInflateListener(StateDataListInflateListener(this,0))
        binding.noDataStub.setOnInflateListener(StateDataListInflateListener(this,1))

    }

    fun updateContent(adapter: ProductListAdapter, state: StateData<*, *>){
        binding.progress.setLoading(state.isLoading)
        if(binding.recyclerView.adapter == null) binding.recyclerView.apply { setAdapter(adapter) }
        adapter.submitList(state.data as List<Nothing>?)
        // For example, data = [] with no error and not loading shows the panel, while data = null
        // or a loading state hides it.
        setVisibleNoData((state.data as List<*>?)?.isEmpty() == true && state.error==null && !state.isLoading)
        setError(state.error as String?)
    }

    fun setTextNoData(messageId: Int){
        this.noDataText = context.getString(messageId)
    }
}
