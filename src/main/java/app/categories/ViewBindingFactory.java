/*
 * Supplies objects for a category editing fragment through the Callback0 invoke method. Depending
 * on the type fixed at construction, each call returns either the fragment's parent fragment or a
 * holder that pairs the floating action button with the recycler view found in the fragment's
 * view. The view branch needs the fragment's view to exist. A missing child view ends in a
 * NullPointerException that names the absent resource.
 */
package app.categories;

import app.util.Callback0;
import app.ui.holders.FabRecyclerHolder;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewBindingFactory implements Callback0 {
    /**
     * 0 selects the parent fragment, and every other value selects the view lookup.
     */
    public final int type;
    public final CategoryEditFragment fragment;

    public ViewBindingFactory(CategoryEditFragment categoryEditFragment, int type) {
        this.type = type;
        this.fragment = categoryEditFragment;
    }

    @Override
    public final Object invoke() {
        Fragment fragment = this.fragment;
        // Type 0 returns the parent fragment. Any other type binds the button and list views.
        switch (this.type) {
            case 0: {
                // requireParentFragment throws if this fragment is not hosted inside another
                // fragment.
                return fragment.requireParentFragment();
            }
            default: {
                // requireView throws IllegalStateException when the fragment has no view, for
                // example before its view is created or after it is destroyed.
                View view = fragment.requireView();
                // missingId holds the id currently looked up, so the exception names the first view
                // that is missing.
                int missingId = 2131362121;
                FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, 2131362121);
                if (floatingActionButton != null) {
                    missingId = 2131362578;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131362578);
                    if (recyclerView != null) {
                        // The root view must be a CoordinatorLayout, or this cast throws
                        // ClassCastException before the holder is built.
                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
                        return new FabRecyclerHolder(floatingActionButton, recyclerView);
                    }
                }
                // Reached when either lookup returns null. getResourceName turns the stored id
                // into a readable name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
        }
    }
}
