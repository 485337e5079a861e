package products

/** What the product sheet shares with the screen it was opened from: the product lists' reload flag. */
typealias ProductsViewModel = app.productlist.PromoData
