/*
 * Carries an ApiError through callers as a throwable exception.
 */
package app.domain

import errors.ApiError

class ApiException(@JvmField val apiError: ApiError) : Exception()
