/*
 * Groups the feedback dialog's root layout, text field and two thumb images so callers reach them
 * without lookups. The constructor stores the four references as given and in that order, and no
 * field can change afterwards.
 */
package viewbinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Views of the feedback dialog (layout feedback): the hidden text field and the two thumbs. All
 * references are final and set only here.
 */
public final class FeedbackBinding {
    public final LinearLayout rootView;

    public final EditText editText;

    public final ImageView negativeButton;

    public final ImageView positiveButton;

    public FeedbackBinding(final LinearLayout rootView, final EditText editText, final ImageView negativeButton, final ImageView positiveButton) {
        this.rootView = rootView;
        this.editText = editText;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
    }
}
