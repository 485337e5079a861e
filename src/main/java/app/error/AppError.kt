package app.error

/** The app's error type, as the scanned-product screen reads it. */
typealias AppError = errors.ApiError
