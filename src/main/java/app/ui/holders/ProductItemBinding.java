/*
 * Holds the six views of one product card, so they are looked up once when the card is made and
 * bound from these fields after that.
 */
package app.ui.holders;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds one product card's views. Every field is final and set only here.
 */
public final class ProductItemBinding {
    public final MaterialCardView root;

    public final ImageView deleteButton;

    public final TextView unitPriceView;

    public final TextView nameView;

    public final TextView detailsView;

    public final TextView pricePerKiloView;

    /**
     * The arguments go straight into the fields in this order. Four of them are TextViews, so
     * swapping two still compiles but shows text in the wrong view.
     */
    public ProductItemBinding(final MaterialCardView root, final ImageView deleteButton, final TextView unitPriceView, final TextView nameView, final TextView detailsView, final TextView pricePerKiloView) {
        this.root = root;
        this.deleteButton = deleteButton;
        this.unitPriceView = unitPriceView;
        this.nameView = nameView;
        this.detailsView = detailsView;
        this.pricePerKiloView = pricePerKiloView;
    }
}
