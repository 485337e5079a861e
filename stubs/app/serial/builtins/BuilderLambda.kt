// Stand-in for kotlinx.serialization's ObjectSerializer descriptor builder lambda: the object's
// annotations become the descriptor's.
package app.serial.builtins

import app.serial.internal.SingletonSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

class BuilderLambda(@JvmField val serializer: SingletonSerializer, @JvmField val kind: Int) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        builder.annotations = serializer.annotations
    }
}
