package app.productlist

/** The screen that shows product cards and acts on their clicks. */
interface ProductItemListener
