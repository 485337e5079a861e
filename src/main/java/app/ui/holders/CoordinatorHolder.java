package app.ui.holders;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.common.api.internal.x_2;

/**
 * Holds a coordinator layout together with an x_2 value. Both are set once, in the constructor.
 */
public final class CoordinatorHolder{
    public final CoordinatorLayout coordinator;

    public final x_2 taskHolder;

    public CoordinatorHolder(final CoordinatorLayout coordinator, final x_2 taskHolder) {
        this.coordinator = coordinator;
        this.taskHolder = taskHolder;
    }
}
