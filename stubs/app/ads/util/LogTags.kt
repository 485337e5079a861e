// Stand-in for Firebase transport's log-tag helper (not served).
package app.ads.util

object LogTags {
    /**
     * Never shortens the tag, whereas transport's helper cuts it to 23 characters below API 26.
     */
    fun tagFor(name: String): String = "TRuntime.$name"
}
