/*
 * Shows ProductUI items as cards, diffed by ItemDiffCallback kind 1. Each holder is built from
 * product_item by looking up its required child views. It takes the adapter's currency at that
 * moment, so a later currency change reaches only holders created afterwards. Binding fills the
 * name, details and unit price, marks the best item with a medal and wires the card click to
 * ClickActionListener kind 0.
 */
package app.productlist

import app.categories.ItemDiffCallback
import app.ads.util.FutureUtils
import app.ads.util.PriceFormatter
import androidx.viewbinding.ViewBindings
import app.animation.PulseAnimationState
import app.dispatch.ViewCallbackPair

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.helper.widget.Flow
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.google.android.material.card.MaterialCardView
import com.dorlavan.pricemeter.R
import com.dorlavan.pricemeter.ui.product.model.ProductUI
import app.ui.holders.ProductItemBinding

class ProductListAdapter(
    val listener: ProductItemListener
    // ItemDiffCallback compares Any; kind 1 reads both items as ProductUI.
) : ListAdapter<ProductUI, ProductViewHolder>(ItemDiffCallback(1) as DiffUtil.ItemCallback<ProductUI>) {

    /**
     * Read only when holders are created; binding uses each holder's own copy.
     */
    var currency: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.product_item, parent, false)
        // Id of the first required child that is missing, reported in the exception below
        var missingId = 2131362049
        // Each id goes into missingId just before its lookup, so the first failed lookup leaves
        // its own id for the exception. Both Flow views are only checked for presence and are not
        // kept in the binding.
        val deleteButton = ViewBindings.findChildViewById(view, 2131362049) as ImageView?
        if (deleteButton != null) {
            missingId = 2131362149
            if ((ViewBindings.findChildViewById(view, 2131362149) as Flow?) != null) {
                missingId = 2131362150
                if ((ViewBindings.findChildViewById(view, 2131362150) as Flow?) != null) {
                    missingId = 2131362742
                    val unitPriceView = ViewBindings.findChildViewById(view, 2131362742) as TextView?
                    if (unitPriceView != null) {
                        missingId = 2131362754
                        val nameView = ViewBindings.findChildViewById(view, 2131362754) as TextView?
                        if (nameView != null) {
                            missingId = 2131362756
                            val detailsView = ViewBindings.findChildViewById(view, 2131362756) as TextView?
                            if (detailsView != null) {
                                missingId = 2131362760
                                val pricePerKiloView = ViewBindings.findChildViewById(view, 2131362760) as TextView?
                                if (pricePerKiloView != null) {
                                    val binding = ProductItemBinding(
                                        view as MaterialCardView,
                                        deleteButton,
                                        unitPriceView,
                                        nameView,
                                        detailsView,
                                        pricePerKiloView
                                    )
                                    return ProductViewHolder(binding, currency, listener)
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message names the missing view by its resource name rather than the raw id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = getItem(position)

        with(holder.binding) {
            nameView.text = product.name.orEmpty()

            // Details
            val context = root.context
            val unitName = with(FutureUtils) { product.unit.getDisplayName(context) }
            // Joins quantity, unit name, price and currency into one line; for example quantity 2,
            // unit name kg, price 3.5 and currency "$" give "2 kg - 3.5$".
            detailsView.text = "${product.quantity} $unitName - ${product.price}${holder.currency}"

            // Unit Price Logic
            val priceInfo = PriceFormatter.formatUnitPrice(product, context, holder.currency)

            // A null result blanks this view; otherwise its first element becomes the label below.
            pricePerKiloView.text = priceInfo?.second.orEmpty()

            // Default label if calculation failed
            val label = priceInfo?.first ?: context.getString(R.string.price_per_unit)
            unitPriceView.text = label

            // Best Deal Logic
            val drawableRes = if (product.isBest) R.drawable.medal else 0
            // Resource 0 clears the end drawable, so a rebound row that is no longer best loses
            // its medal.
            unitPriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0)

            root.setOnClickListener(ClickActionListener(0, holder, product))
            // A new PulseAnimationState is made on every bind from the delete button and a kind 19
            // pair holding this row's DeleteProductAction; the adapter keeps no reference to it.
            PulseAnimationState(
                deleteButton,
                ViewCallbackPair(19, deleteButton, DeleteProductAction(holder, product))
            )
        }
    }
}
