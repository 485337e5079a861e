package app.ads.util

import android.content.Context
import com.dorlavan.pricemeter.ui.category.model.CategoryItem

/**
 * The text the category editor shows for a category: its stored name (no category name in this
 * app is a resource to look up, so the context is not needed for it).
 */
fun CategoryItem.getDisplayValue(context: Context): String = displayValue
