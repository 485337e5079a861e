/*
 * Lifecycle observer for a StateDataList that acts only when its owner is destroyed; every other
 * callback is empty.
 */
package ui.statelist;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

import com.dorlavan.statedatalist.StateDataList;

public final class StateDataListLifecycleObserver implements DefaultLifecycleObserver {
    public final StateDataList dataList;

    public StateDataListLifecycleObserver(StateDataList stateDataList) {
        this.dataList = stateDataList;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onResume(LifecycleOwner owner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onPause(LifecycleOwner owner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner owner) {
        // Setting the adapter to null detaches it from the list binding's RecyclerView once the
        // owner is destroyed.
        StateDataList.bindingOf(this.dataList).recyclerView.setAdapter(null);
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStart(LifecycleOwner owner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStop(LifecycleOwner owner) {
    }
}
