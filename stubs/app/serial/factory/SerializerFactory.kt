// Stand-in for the serializer lookup kotlinx.serialization makes for a type (serializer(KType)).
package app.serial.factory

import app.reflect.TypeRef
import kotlinx.serialization.KSerializer

fun interface SerializerFactory {
    fun create(type: TypeRef): KSerializer<*>
}
