/*
 * Abstract base holding the error layout's root and child views, all set once by the constructor;
 * the retry callback is the only mutable field.
 */
package ui.statelist.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.Callback0;

/**
 * The data binding of the state list's error layout: the layout, its message, and the retry
 * [listener] its button calls.
 */
public abstract class ErrorStateBinding {
    public static final int DEFAULT_STATE = 0;

    public final LinearLayout errorLayout;

    public final TextView errorText;

    /**
     * ErrorStateBindingImpl reads it only in requestRebind, so setting it takes effect at the next
     * rebind.
     */
    public Callback0 listener;

    protected final View root;

    protected ErrorStateBinding(final View root, final LinearLayout errorLayout, final TextView errorText) {
        this.root = root;
        this.errorLayout = errorLayout;
        this.errorText = errorText;
    }

    public View getRoot() {
        return root;
    }
}
