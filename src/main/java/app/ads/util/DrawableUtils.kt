package app.ads.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.dorlavan.pricemeter.ui.product.model.ProductUI
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import domain.ProductModel

object DrawableUtils {

    /**
     * Volatile so that a switch to false on one thread is seen by others; nothing here sets it
     * back to true.
     */
    @Volatile
    var isNativeEnabled = true

    // Retrieve Drawable for compatibility across Android versions
    fun Context.getDrawableCompat(
        context: Context,
        id: Int,
        theme: Resources.Theme?,
    ): Drawable? {
        try {
            if (isNativeEnabled) {
                // Attempt to load drawable for native mode
                return context.loadDrawableWithTheme(id, theme)
            }
        } catch (exception: NoClassDefFoundError) {
            // Disable native mode if class not found
            isNativeEnabled = false
        } catch (exception: IllegalStateException) {
            // Handle package name mismatch
            if (packageName == context.packageName) throw exception
            // The exception is rethrown when both contexts share a package; only a mismatch falls
            // back to a load without the theme.
            return ContextCompat.getDrawable(context, id)
        } catch (exception: Resources.NotFoundException) {
            // Resource not found, use the fallback below
        }
        // Fallback through the resources with the given or the context's theme
        val currentTheme = theme ?: context.theme
        return ResourcesCompat.getDrawable(context.resources, id, currentTheme)
    }

    // Helper function to load drawable with theme
    fun Context.loadDrawableWithTheme(
        id: Int,
        theme: Resources.Theme?,
    ): Drawable? {
        // With a theme, a wrapper carries that theme and its configuration; without one, this
        // context loads the drawable directly.
        val resolvedContext = theme?.let {
            ContextThemeWrapper(this, it).apply {
                applyOverrideConfiguration(it.resources.configuration)
            }
        } ?: this
        return AppCompatResources.getDrawable(resolvedContext, id)
    }

    // Convert ProductUI to ProductModel
    fun ProductUI.toProductModel(): ProductModel {
        // Price commas become dots, so "12,5" gives 12.5; quantity gets no such replacement, so
        // "1,5" gives null. Text that can't be parsed gives null.
        return ProductModel(
            id = id,
            categoryId = categoryId,
            name = name,
            unit = unit,
            barcode = barcode,
            price = price.replace(",", ".").toDoubleOrNull(),
            quantity = quantity.toDoubleOrNull()
        )
    }
}
