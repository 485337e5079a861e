/*
 * Wraps the API 33 typed getParcelableExtra overload, which gives null when the intent has no
 * chosen-component extra.
 */
package compat;

import android.content.ComponentName;
import android.content.Intent;

import androidx.annotation.RequiresApi;

/** The API 33 typed extra read, kept apart so older devices never load it. */
@RequiresApi(33)
public final class IntentApi33 {
    /**
     * Only the static method is used, so no instance can be made.
     */
    private IntentApi33() {
    }

    public static Object getChosenComponent(Intent intent) {
        return intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName.class);
    }
}
