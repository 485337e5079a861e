// Stand-in for myTarget's ad loading error type (the myTarget SDK is not served).
package app.ads.error

interface AdError {
    val code: Int
    val message: String
}
