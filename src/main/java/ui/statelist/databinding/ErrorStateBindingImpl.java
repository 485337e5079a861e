/*
 * Wires the retry button's clicks to listener. The constructor finds the views and rebinds at
 * once; a later listener change reaches the button only through a rebind while dirtyFlags is
 * nonzero.
 */
package ui.statelist.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ui.statelist.R;

import app.util.Callback0;

/**
 * The bound error layout: its retry button calls the [listener] set last. A change marks
 * [dirtyFlags]; the next rebind applies it.
 */
public class ErrorStateBindingImpl extends ErrorStateBinding {
    /**
     * All bits are set, so the constructor's first rebind always applies.
     */
    public long dirtyFlags = 0xffffffffffffffffL;

    private final Button retryButton;

    public ErrorStateBindingImpl(final View root) {
        super(root, (LinearLayout) root, (TextView) root.findViewById(R.id.error_text));
        this.retryButton = root.findViewById(R.id.retry_button);
        requestRebind();
    }

    /** Property observers of the binding: this layout has none. */
    public void notifyChange() {
    }

    public void requestRebind() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if (flags != 0) {
            final Callback0 retry = listener;
            // A null listener removes the click handler; otherwise the lambda calls the listener
            // captured just above.
            retryButton.setOnClickListener(retry == null ? null : v -> retry.invoke());
        }
    }
}
