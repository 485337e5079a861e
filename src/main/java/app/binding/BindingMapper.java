/*
 * Picks a binding class by the inflated root's id. Only the error state layout is known, and the
 * single instance is shared by all callers.
 */
package app.binding;

import android.view.View;

import ui.statelist.R;
import ui.statelist.databinding.ErrorStateBindingImpl;

/**
 * Finds the data binding of an inflated layout by its root's id, as the generated mapper does;
 * null for a layout that has none.
 */
public final class BindingMapper {
    public static final BindingMapper instance = new BindingMapper();

    public Object bind(final View view) {
        // A root with any other id, or with no id, gets null.
        if (view.getId() == R.id.error_layout) {
            return new ErrorStateBindingImpl(view);
        }
        return null;
    }
}
