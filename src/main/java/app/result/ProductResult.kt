package app.result

import errors.ApiError

/** How a product's save ended: [success], or the [error] it met. */
data class ProductResult(val success: Boolean?, val error: ApiError? = null)
