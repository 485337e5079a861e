/*
 * Holds the state list's views in final public fields that the constructor sets once from the
 * caller's arguments, with no lookup of its own.
 */
package ui.statelist.databinding;

import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlavan.progress.GifProgressImage;

/**
 * The view binding of the state list's layout: the loading image, the list and the two stubs
 * (error, no data).
 */
public final class StateDataListBinding {
    public final GifProgressImage progress;

    public final RecyclerView recyclerView;

    /**
     * A ViewStub leaves the hierarchy once inflated, so this field keeps the stub, not the
     * inflated layout.
     */
    public final ViewStub errorStub;

    public final ViewStub noDataStub;

    public StateDataListBinding(final GifProgressImage progress, final RecyclerView recyclerView, final ViewStub errorStub, final ViewStub noDataStub) {
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.errorStub = errorStub;
        this.noDataStub = noDataStub;
    }
}
