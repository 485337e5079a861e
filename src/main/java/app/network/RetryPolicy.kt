package app.network

/** The data layer's error mapping, as the category sync names it. */
typealias RetryPolicy = request.ResponseMapper
