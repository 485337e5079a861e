/*
 * Bundles a form's ConstraintLayout root, its submit button, three InputLayout fields and a status
 * TextView, all final and assigned once.
 */
package app.ui.holders;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorlavan.textinput.InputLayout;

public final class FormViewHolder{
    public final ConstraintLayout root;

    public final FloatingActionButton submitButton;

    public final InputLayout firstInput;

    public final InputLayout secondInput;

    public final InputLayout thirdInput;

    public final TextView status;

    /**
     * The three inputs share a type, so their argument order alone decides which becomes
     * firstInput, secondInput and thirdInput; a swap compiles unnoticed.
     */
    public FormViewHolder(final ConstraintLayout root, final FloatingActionButton submitButton, final InputLayout firstInput, final InputLayout secondInput, final InputLayout thirdInput, final TextView status) {
        this.root = root;
        this.submitButton = submitButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.status = status;
    }
}
