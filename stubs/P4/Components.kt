// Stand-ins for Firebase components (not served) under obfuscated names: a component factory
// (f_2) and a qualified type (u_2).
package P4

interface f_2<T> {
    fun b(container: X8.j_2): T
}

class u_2
