// kotlinx.serialization's descriptor under the name TaskLambda imports, and its object kind
// under the name TaskLambda reads (a typealias does not reach StructureKind's nested objects).
package app.serial.descriptors

import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

typealias Descriptor = kotlinx.serialization.descriptors.SerialDescriptor

object DescriptorKind {
    @JvmField
    val SINGLETON: SerialKind = StructureKind.OBJECT
}
