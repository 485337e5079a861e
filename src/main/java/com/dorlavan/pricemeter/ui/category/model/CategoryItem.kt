/*
 * This is a data class with a var name, so two items are equal while their ids, names and
 * positions match, and renaming one changes that.
 */
package com.dorlavan.pricemeter.ui.category.model

/**
 * A category as the tabs and the category editor show it: [id] is null until it is stored, and
 * [position] is its place among the tabs. The editor renames its own copies in place.
 */
data class CategoryItem(
    val id: Long?,
    var name: String,
    val position: Int = 0,
) {
    /** The stored name; a masked one marks a category that can't be changed or deleted. */
    val displayValue: String get() = name

    companion object {
        const val MASK = "******************"
    }
}
