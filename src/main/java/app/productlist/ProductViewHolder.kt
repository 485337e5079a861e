/*
 * Carries a product row's binding with the currency and listener fixed at creation.
 */
package app.productlist

import app.ui.holders.ProductItemBinding

import androidx.recyclerview.widget.RecyclerView

class ProductViewHolder(
    val binding: ProductItemBinding,
    val currency: String,
    val listener: ProductItemListener
) : RecyclerView.ViewHolder(binding.root)
