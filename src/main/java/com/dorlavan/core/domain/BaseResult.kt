package com.dorlavan.core.domain

/** The error a use case reports: the app's one error type. */
typealias DomainError = errors.ApiError

/**
 * What a use case or a repository request gives back: its [Success.data], or the [Failure.error]
 * it met.
 */
sealed class BaseResult<out T> {
    data class Success<out T>(val data: T) : BaseResult<T>()

    data class Failure(val error: DomainError) : BaseResult<Nothing>()
}
