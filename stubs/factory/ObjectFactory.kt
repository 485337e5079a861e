// Stand-in for Gson's ObjectConstructor under a shrinker name (a Gson-internal interface).
package factory

fun interface ObjectFactory {
    fun construct(): Any
}
