// kotlinx.serialization's descriptor under the name TaskDispatcher imports.
package descriptors

typealias Descriptor = kotlinx.serialization.descriptors.SerialDescriptor
