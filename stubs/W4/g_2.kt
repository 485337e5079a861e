// Stand-in for Crashlytics' log file manager under an obfuscated name.
package W4

class g_2(@JvmField val owner: Any?)
