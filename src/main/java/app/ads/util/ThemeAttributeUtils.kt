/*
 * Reads typed values from a Context's theme and renders a PictureDrawable into a BitmapResult.
 * resolveThemeAttribute is the shared lookup: getThemeBoolean falls back to a default when it
 * fails, while getRequiredThemeAttribute throws.
 */
package app.ads.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.util.TypedValue
import images.BitmapResult

object ThemeAttributeUtils {

    @JvmStatic
    fun resolveThemeAttribute(attr: Int, context: Context): TypedValue? {
        val value = TypedValue()
        // Passing true resolves references, so an attribute pointing at another resource yields
        // the final value; an unresolved attribute gives null.
        if (context.theme.resolveAttribute(
                attr,
                value,
                true
            )
        ) {
            return value
        }
        return null
    }

    @JvmStatic
    fun getThemeBoolean(context: Context, attr: Int, defaultValue: Boolean): Boolean {
        val resolveThemeAttribute = resolveThemeAttribute(attr, context)
        // Any non-zero data counts as true; a resolved value of another type returns the default
        // rather than being converted.
        return if (resolveThemeAttribute == null || resolveThemeAttribute.type != TypedValue.TYPE_INT_BOOLEAN) defaultValue else resolveThemeAttribute.data != 0
    }

    @JvmStatic
    fun getRequiredThemeAttribute(context: Context, attr: Int, componentName: String): TypedValue {
        val resolveThemeAttribute = resolveThemeAttribute(attr, context)
        if (resolveThemeAttribute != null) {
            return resolveThemeAttribute
        }
        // The message combines componentName with the attribute's resource name, so the error
        // names both the caller's label and the missing attribute.
        throw IllegalArgumentException(String.format("%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", componentName, context.resources.getResourceName(attr)))
    }

    // Renders the drawable at its intrinsic size, restoring its original bounds afterwards.
    @JvmStatic
    fun PictureDrawable.toBitmapImage(imageUrl: Uri): BitmapResult {
        val w = intrinsicWidth
        val h = intrinsicHeight
        // A BitmapDrawable's bitmap is reused when it already has the intrinsic size and otherwise
        // scaled with filtering, for example a 200x100 bitmap to an intrinsic 100x50.
        val bitmap: Bitmap = if ((this as Any) is BitmapDrawable) {
            val bitmapDrawable = (this as Any) as BitmapDrawable
            if (bitmapDrawable.bitmap == null) {
                throw IllegalArgumentException("bitmap is null")
            } else if (w != bitmapDrawable.bitmap!!.width || h != bitmapDrawable.bitmap!!.height) {
                Bitmap.createScaledBitmap(bitmapDrawable.bitmap!!, w, h, true)
            } else {
                bitmapDrawable.bitmap!!
            }
        } else {
            // Drawing needs bounds covering the whole bitmap, so the current values are held here
            // to be reapplied once the bitmap is drawn.
            val left = bounds.left
            val top = bounds.top
            val right = bounds.right
            val bottom = bounds.bottom
            // A zero or negative intrinsic size makes createBitmap throw IllegalArgumentException.
            val createBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            setBounds(0, 0, w, h)
            this.draw(Canvas(createBitmap))
            setBounds(left, top, right, bottom)
            createBitmap
        }
        return BitmapResult(bitmap, null, imageUrl, 3)
    }
}
