/*
 * GRAM is the only constant, so every quantity is counted in grams.
 */
package units

/**
 * The measure a product's quantity is counted in; prices per unit are given per 1000 of it.
 */
enum class MeasureUnit {
    GRAM
}
