package app.product.data

/** A product of the shared database, as the scanned-product screen reads it. */
typealias ProductInternal = app.model.ProductItem
