package app.ui.holders;

import android.view.LayoutInflater;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dorlavan.pricemeter.R;
import com.dorlavan.pricemeter.databinding.ToolbarBinding;

/**
 * Holds a coordinator layout together with its app bar binding. Both are set once, in the constructor.
 */
public final class CoordinatorHolder{
    public final CoordinatorLayout coordinator;

    public final ToolbarBinding taskHolder;

    public CoordinatorHolder(final CoordinatorLayout coordinator, final ToolbarBinding taskHolder) {
        this.coordinator = coordinator;
        this.taskHolder = taskHolder;
    }

    /** Inflates the activity layout; its included app bar holds the Toolbar. */
    public static CoordinatorHolder inflate(final LayoutInflater inflater) {
        final CoordinatorLayout root = (CoordinatorLayout) inflater.inflate(R.layout.activity_main, null, false);
        return new CoordinatorHolder(root, ToolbarBinding.bind(root.findViewById(R.id.task_holder)));
    }
}
