/*
 * Keeps one category row's views together so the editor can reach them without searching the
 * layout. The constructor takes all four views, and the final fields never change afterwards.
 */
package app.feedback;

import android.widget.Button;
import android.widget.LinearLayout;

import com.dorlavan.sortadapter.DoneEditText;

/**
 * The view binding of a category row in the category editor (layout item_category): its name
 * field, delete button and drag handle.
 */
public final class ItemCategoryBinding {
    public final LinearLayout root;

    public final Button deleteButton;

    public final DoneEditText editText;

    public final Button dragHandle;

    /**
     * Takes each view as given; nothing here checks them for null.
     */
    public ItemCategoryBinding(final LinearLayout root, final Button deleteButton, final DoneEditText editText, final Button dragHandle) {
        this.root = root;
        this.deleteButton = deleteButton;
        this.editText = editText;
        this.dragHandle = dragHandle;
    }
}
