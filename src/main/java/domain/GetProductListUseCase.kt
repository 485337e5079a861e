package domain

import app.product.repository.ProductRepository

/** Loads one category's products from the local database. */
class GetProductListUseCase(val repository: ProductRepository)
