package outcome

/** A successful request, as the category list reads it. */
typealias Success<T> = com.dorlavan.core.domain.BaseResult.Success<T>
