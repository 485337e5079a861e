package app.product.edit

/** The product form, as the scanned-product screen's providers name it. */
typealias ProductEditController = edit.ProductFormHandler
