// Stand-in for Crashlytics' app data under an obfuscated name: a, the app id.
package X4

class b0_2(@JvmField val a: String)
