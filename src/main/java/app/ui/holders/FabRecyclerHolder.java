/*
 * Pairs a floating action button with a RecyclerView, both final and set once.
 */
package app.ui.holders;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabRecyclerHolder{
    public final FloatingActionButton fab;

    public final RecyclerView recycler;

    /**
     * The first argument, named onClickListener, is the button stored in fab.
     */
    public FabRecyclerHolder(final FloatingActionButton onClickListener, final RecyclerView recycler) {
        this.fab = onClickListener;
        this.recycler = recycler;
    }
}
