package app.ui.holders;

import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorlavan.progress.ProgressFloatingButton;
import com.dorlavan.textinput.InputLayout;

/**
 * Holds one screen's coordinator, two buttons, four inputs and two text views. Every field is
 * final.
 */
public final class ScreenViewHolder{
    public final CoordinatorLayout coordinator;

    public final FloatingActionButton fab;

    public final ProgressFloatingButton progressFab;

    public final InputLayout nameInput;
    public final InputLayout emailInput;
    public final InputLayout passwordInput;
    public final InputLayout phoneInput;

    public final TextView titleView;

    public final TextView subtitleView;

    /**
     * Argument names do not follow field order. inputLayout becomes nameInput, inputLayout3
     * becomes emailInput, inputLayout2 becomes passwordInput, and inputLayout4 becomes phoneInput.
     * Callers must pass the views in this parameter order.
     */
    public ScreenViewHolder(final CoordinatorLayout coordinator, final FloatingActionButton fab, final ProgressFloatingButton progressFab, final InputLayout inputLayout, final InputLayout inputLayout3, final InputLayout inputLayout2, final InputLayout inputLayout4, final TextView titleView, final TextView subtitleView) {
        this.coordinator = coordinator;
        this.fab = fab;
        this.progressFab = progressFab;
        this.nameInput = inputLayout;
        this.emailInput = inputLayout3;
        this.passwordInput = inputLayout2;
        this.phoneInput = inputLayout4;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

}
