package ui.statelist;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.j_2;

import com.dorlavan.statedatalist.StateDataList;

/**
 * Only onDestroy does anything; all other lifecycle callbacks are empty.
 */
public final class StateDataListLifecycleObserver implements j_2 {
    public final StateDataList dataList;

    public StateDataListLifecycleObserver(StateDataList stateDataList) {
        this.dataList = stateDataList;
    }

    @Override // androidx.lifecycle.j_2
    public final void a(LifecycleOwner owner) {
    }

    @Override // androidx.lifecycle.j_2
    public final void b(LifecycleOwner owner) {
    }

    @Override // androidx.lifecycle.j_2
    public final void d(LifecycleOwner owner) {
    }

    @Override // androidx.lifecycle.j_2
    public final void onDestroy(LifecycleOwner owner) {
        // Detaching the adapter drops the RecyclerView's reference to it once the owner is
        // destroyed.
        StateDataList.bindingOf(this.dataList).recyclerView.setAdapter(null);
    }

    @Override // androidx.lifecycle.j_2
    public final void onStart(LifecycleOwner owner) {
    }

    @Override // androidx.lifecycle.j_2
    public final void onStop(LifecycleOwner owner) {
    }
}
