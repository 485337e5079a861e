// Stand-in for the layout library's hashable model contract (the renamed `Hashable` of its generated
// div model): every node, size spec and data value reports a structural hash.
package app.model.base

interface Measurable {
    fun hash(): Int
}
