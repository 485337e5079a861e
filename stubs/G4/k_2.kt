// Stand-in for a Firebase provider contract (not served) under an obfuscated name.
package G4

interface k_2<T> {
    fun get(): T
}
