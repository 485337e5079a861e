/*
 * Holds the state a card's delete taps share. running marks a pulse in progress, job holds
 * whatever ends it, and reset puts the control back whether the pulse timed out or was ended
 * early.
 */
package app.animation

import android.content.res.ColorStateList
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.Color
import android.widget.ImageView
import app.dispatch.ViewCallbackPair
import app.productlist.ClickActionListener
import java.lang.ref.WeakReference

/**
 * The delete control of a product card. The first tap starts a pulse in [tintList]; a second tap
 * while it runs deletes, and the end of the pulse without one puts the control back.
 */
class PulseAnimationState(view: ImageView, pair: ViewCallbackPair) {
    var running = false
    var job: Any? = null
    /**
     * Held weakly so a card view that is gone is not kept alive; reset then skips the view.
     */
    val viewRef = WeakReference(view)
    val tintList: ColorStateList? = ColorStateList.valueOf(Color.RED)
    /**
     * Captured before any pulse recolours the view, so reset can restore it.
     */
    private val restingTint = view.imageTintList

    init {
        // Every tap on the control goes through one listener that is given this state.
        view.setOnClickListener(ClickActionListener(2, pair, this))
    }

    fun reset() {
        running = false
        job = null
        viewRef.get()?.let {
            (it.drawable as? AnimatedVectorDrawable)?.stop()
            it.imageTintList = restingTint
        }
    }
}
