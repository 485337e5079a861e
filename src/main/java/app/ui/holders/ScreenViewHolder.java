/*
 * Acts as a plain holder: one constructor copies each view reference into a matching public field,
 * with no lookup or inflation of its own.
 */
package app.ui.holders;

import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorlavan.progress.ProgressFloatingButton;
import com.dorlavan.textinput.InputLayout;

/**
 * Holds the scanned-product screen's coordinator, its two buttons, its four inputs and its two
 * links. Every field is final.
 */
public final class ScreenViewHolder{
    public final CoordinatorLayout coordinator;

    public final FloatingActionButton fab;

    public final ProgressFloatingButton progressFab;

    public final InputLayout barcodeInput;
    public final InputLayout nameInput;
    public final InputLayout storeInput;
    public final InputLayout quantityInput;

    public final TextView calculateLink;

    public final TextView moreLink;

    /**
     * Arguments follow field order. The four InputLayout arguments share a type, and so do the two
     * TextView arguments. Swapping barcode, name, store or quantity, or the calculate and more
     * links, still compiles but wires the wrong view.
     */
    public ScreenViewHolder(final CoordinatorLayout coordinator, final FloatingActionButton fab, final ProgressFloatingButton progressFab, final InputLayout barcodeInput, final InputLayout nameInput, final InputLayout storeInput, final InputLayout quantityInput, final TextView calculateLink, final TextView moreLink) {
        this.coordinator = coordinator;
        this.fab = fab;
        this.progressFab = progressFab;
        this.barcodeInput = barcodeInput;
        this.nameInput = nameInput;
        this.storeInput = storeInput;
        this.quantityInput = quantityInput;
        this.calculateLink = calculateLink;
        this.moreLink = moreLink;
    }

}
