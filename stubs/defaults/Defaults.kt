// Stand-in for the layout library's default options.
package defaults

class Defaults {
    companion object {
        @JvmField
        val defaultOptions: Defaults? = Defaults()
    }
}
