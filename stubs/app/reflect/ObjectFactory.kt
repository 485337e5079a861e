// Stand-in for Gson's ObjectConstructor contract that SharedHelpers implements.
package app.reflect

interface ObjectFactory {
    fun construct(): Any
}
