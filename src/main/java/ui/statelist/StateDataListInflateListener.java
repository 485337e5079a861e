/*
 * ViewStub inflate listener for a StateDataList whose action code picks which stub it handles.
 * Action 0 binds the inflated error view, stores that binding on the list and wires a retry
 * callback into it. Any other action requires a description TextView in the inflated layout,
 * stores it with the layout as the list's no-data view and applies the list's no-data text when
 * one is set.
 */
package ui.statelist;

import androidx.viewbinding.ViewBindings;

import app.binding.BindingMapper;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.S_2;

import com.dorlavan.statedatalist.StateDataList;

import ui.statelist.databinding.ErrorStateBinding;
import ui.statelist.databinding.ErrorStateBindingImpl;

public final class StateDataListInflateListener implements ViewStub.OnInflateListener {
    public final int action;
    public final StateDataList dataList;

    public StateDataListInflateListener(StateDataList stateDataList, int action) {
        this.action = action;
        this.dataList = stateDataList;
    }

    @Override // android.view.ViewStub.OnInflateListener
    public final void onInflate(ViewStub viewStub, View view) {
        StateDataList stateDataList = this.dataList;
        switch (this.action) {
            case 0: {
                // The result is stored even when null, replacing any earlier errorBinding on the
                // list.
                ErrorStateBinding bind = (ErrorStateBinding) BindingMapper.instance.bind(view);
                stateDataList.errorBinding = bind;
                if (bind != null) {
                    // Action 1 routes this callback to StateDataListBinder's reload branch, so
                    // invoking it reloads products.
                    StateDataListBinder retryCallback = new StateDataListBinder(stateDataList, 1);
                    ErrorStateBindingImpl bindingImpl = (ErrorStateBindingImpl) bind;
                    bindingImpl.listener = retryCallback;
                    // Mark the listener as changed and rebind the error view
                    synchronized (bindingImpl) {
                        bindingImpl.dirtyFlags |= 1L;
                    }
                    bindingImpl.notifyChange();
                    bindingImpl.requestRebind();
                }
                return;
            }
            default: {
                // The description TextView is required; without it inflation fails with an
                // exception naming the resource.
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.description);
                if (textView == null) {
                    String resourceName = view.getResources().getResourceName(R.id.description);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                stateDataList.noDataView = new S_2((LinearLayout) view, textView);
                String noDataText = stateDataList.noDataText;
                // When no text was set beforehand, the text from the inflated layout stays as it
                // is.
                if (noDataText != null) {
                    textView.setText(noDataText);
                }
                return;
            }
        }
    }
}
