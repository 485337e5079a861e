// kotlinx.serialization's object kind under the name TaskLambda reads (a typealias does not reach
// StructureKind's nested objects).
package app.serial.descriptors

import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

object DescriptorKind {
    @JvmField
    val SINGLETON: SerialKind = StructureKind.OBJECT
}
