// Stand-in for Gson's ObjectConstructor as TaskDispatcher implements it (its EnumSet constructor).
package common

interface InstanceFactory {
    fun createEnumSet(): Any
}
