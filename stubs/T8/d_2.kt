// Stand-in for a Firebase failure listener contract (not served) under an obfuscated name: both
// calls take the failure.
package T8

interface d_2 {
    fun l(e: Exception)
    fun m(e: Exception)
}
