package div.model

/** Why the product sheet refuses the price: left empty, or not a number above zero. */
enum class PriceError { EMPTY, INVALID }

/** Why the product sheet refuses the quantity: left empty, or not a number above zero. */
enum class QuantityError { EMPTY, INVALID }

/** Why the product sheet refuses the name: left empty. */
enum class NameError { EMPTY }
