// Stand-in for Crashlytics' session settings (Firebase is not served).
package session

class SessionLimits(val maxCustomExceptionEvents: Int, val maxCompleteSessionsCount: Int)
