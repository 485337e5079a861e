// Stand-ins for kotlinx.serialization's internal serializers (EnumSerializer, ObjectSerializer,
// PluginGeneratedSerialDescriptor/EnumDescriptor and a lazily wrapped serializer), which the
// library keeps internal: the enum values, the object's annotations, the element names a
// generated descriptor collects.
package app.serial.internal

import kotlinx.serialization.KSerializer

class EnumValuesSerializer(@JvmField val values: Array<out Enum<*>>)

class SingletonSerializer(@JvmField val annotations: List<Annotation>)

class WrappedSerializer(@JvmField val serializer: KSerializer<*>)

open class GeneratedDescriptor(@JvmField val serialName: String, @JvmField val elementsCount: Int) {
    @JvmField
    val names = ArrayList<String>()

    @JvmField
    val optional = ArrayList<Boolean>()

    fun addName(name: String, isOptional: Boolean) {
        names.add(name)
        optional.add(isOptional)
    }
}

class EnumValuesDescriptor(serialName: String, elementsCount: Int) : GeneratedDescriptor(serialName, elementsCount)
