package domain

import app.product.repository.ProductRepository

/** Deletes a product from the local database. */
class DeleteProductUseCase(val repository: ProductRepository)
