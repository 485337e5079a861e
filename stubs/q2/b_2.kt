// Stand-in for Firebase transport's critical section (not served) under an obfuscated name.
package q2

interface b_2<T> {
    fun execute(): T
}
