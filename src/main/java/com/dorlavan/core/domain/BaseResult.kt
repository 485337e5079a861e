/*
 * The class is sealed, so a when over it needs no else. Failure is a BaseResult<Nothing>, so it
 * fits any BaseResult<T>.
 */
package com.dorlavan.core.domain

import errors.ApiError

/**
 * What a use case or a repository request gives back: its [Success.data], or the [Failure.error]
 * it met.
 */
sealed class BaseResult<out T> {
    data class Success<out T>(val data: T) : BaseResult<T>()

    data class Failure(val error: ApiError) : BaseResult<Nothing>()
}
