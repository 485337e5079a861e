package resolvers

/** What starts the work behind a completer's future. */
typealias FutureResolver<T> = androidx.concurrent.futures.CallbackToFutureAdapter.Resolver<T>
