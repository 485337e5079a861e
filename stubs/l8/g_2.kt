// Stand-in for the layout library's error view state under an obfuscated name: whether it is
// shown, the error and warning counts, and the two texts.
package l8

data class g_2(val showDetails: Boolean, val errorCount: Int, val warningCount: Int, val errorDetails: String, val warningDetails: String)
