// Stand-in for Crashlytics' SHA-1 hex of a long id under an obfuscated name.
package V4

import java.security.MessageDigest

object g_2 {
    @JvmStatic
    fun i(text: String): String =
        MessageDigest.getInstance("SHA-1").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
