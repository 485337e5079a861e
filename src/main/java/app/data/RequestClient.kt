/*
 * Wraps a suspending call in BaseResult: a returned value becomes Success, and anything thrown
 * becomes Failure through mapper.
 */
package app.data

import com.dorlavan.core.domain.BaseResult
import errors.ApiError
import kotlinx.coroutines.CancellationException

/**
 * Runs a data-layer request and turns what it throws into a failed [BaseResult] through [mapper].
 */
class RequestClient {
    suspend fun <T> execute(block: suspend () -> T, mapper: (Throwable) -> ApiError): BaseResult<T> =
        try {
            BaseResult.Success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            BaseResult.Failure(mapper(e))
        }
}
