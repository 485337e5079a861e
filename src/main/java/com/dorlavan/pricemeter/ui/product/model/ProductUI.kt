/*
 * Holds one product's display values as a serializable data class; price and quantity stay
 * strings, and only isBest can change after construction.
 */
package com.dorlavan.pricemeter.ui.product.model

import units.MeasureUnit

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class ProductUI(
    val id: String? = null,
    val categoryId: String? = null,
    val name: String? = null,
    val unit: MeasureUnit = MeasureUnit.GRAM,
    val barcode: String? = null,
    val price: String = "",
    val quantity: String = "",

    var isBest: Boolean = false
) : Serializable
