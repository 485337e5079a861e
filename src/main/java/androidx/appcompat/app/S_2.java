package androidx.appcompat.app;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The state list's no-data view binding: its root and the description text.
 */
public final class S_2 {
    public final LinearLayout c;

    public final TextView description;

    public S_2(final LinearLayout root, final TextView description) {
        this.c = root;
        this.description = description;
    }
}
