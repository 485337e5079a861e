/*
 * Groups a ConstraintLayout root with a ProgressBar and a TextView, set once as final fields.
 */
package app.ui.holders;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProgressViewHolder{
    public final ConstraintLayout root;

    public final ProgressBar progress;

    public final TextView label;

    /**
     * The textView argument is stored as label.
     */
    public ProgressViewHolder(final ConstraintLayout root, final ProgressBar progress, final TextView textView) {
        this.root = root;
        this.progress = progress;
        this.label = textView;
    }

}
