/*
 * Adapts a no-argument callback to a dialog button: the dialog and which button fired are ignored,
 * and each click calls action once.
 */
package app.animation

import android.content.DialogInterface
import app.util.Callback0

/** A dialog's confirm button: runs [action]. [kind] 0 is the only one, a product's delete. */
class ConfirmClickListener(private val action: Callback0, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        action.invoke()
    }
}
