package app.ads.util

import android.content.Context
import com.dorlavan.pricemeter.R
import com.dorlavan.pricemeter.ui.category.model.CategoryItem

/** The text a category row shows: its name, or a word for a masked (read-only) one. */
fun CategoryItem.getDisplayValue(context: Context): String =
    if (displayValue == CategoryItem.MASK) context.getString(R.string.category_locked) else displayValue
