// Stand-in for kotlinx.serialization-json's internal check of a descriptor against the
// configuration before its names map is built (internal in the library): nothing is refused here.
package app.serial.json.internal

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonConfiguration

object JsonChecks {
    @JvmStatic
    fun verify(descriptor: SerialDescriptor, config: JsonConfiguration) {
    }
}
