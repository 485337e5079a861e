/*
 * Hands every throwable to PriceFormatter.fromThrowable and returns its result, so an instance
 * fits wherever a (Throwable) -> ApiError function is expected.
 */
package request

import app.ads.util.PriceFormatter
import errors.ApiError

/**
 * Maps what a request threw to the error the screens report. The arguments keep the shape of the
 * compiled lambda it was: its [kind] (2, requests of the data layer) and its captured receiver.
 */
class ResponseMapper(private val kind: Int, private val receiver: Any?) : (Throwable) -> ApiError {
    override fun invoke(error: Throwable): ApiError = PriceFormatter.fromThrowable(error)
}
