package app.service

/** Runs the shared database's requests one at a time, handing back what they threw. */
typealias ProductRepositoryService = app.util.SafeExecutor
