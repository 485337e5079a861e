/*
 * The three object cases are singletons compared by identity; Message compares by its text.
 */
package errors

/**
 * Why a request or a local operation failed, as the screens report it
 * ([app.ads.util.PriceFormatter.getErrorMessage]).
 */
sealed class ApiError {
    object ConnectFailure : ApiError()
    object UnknownHost : ApiError()
    object Unknown : ApiError()
    data class Message(val text: String) : ApiError()
}
