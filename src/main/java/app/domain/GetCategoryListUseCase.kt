package app.domain

import app.data.Repository

/** Loads the categories the tabs and the category editor show. */
class GetCategoryListUseCase(@JvmField val repository: Repository)
