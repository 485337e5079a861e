/*
 * Carries the list of scanner types for the ML Kit download screen through a navigation Bundle
 * under the key "scannerTypes". toBundle stores the whole array as one Serializable value, and
 * fromBundle reads it back from that same key. It throws IllegalArgumentException when the key is
 * absent or holds null.
 */
package app.scanner.edit

import android.os.Bundle
import androidx.navigation.NavArgs
import java.io.Serializable
import scanner.ScannerType

data class DownloadMlKitFragmentArgs(
    val scannerTypes: Array<ScannerType>,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DownloadMlKitFragmentArgs {
            bundle.classLoader = DownloadMlKitFragmentArgs::class.java.classLoader
        	val __scannerTypes : Array<ScannerType>?
            if (bundle.containsKey("scannerTypes")) {
                @Suppress("UNCHECKED_CAST")
                __scannerTypes = (bundle.getSerializable("scannerTypes") as Array<*>?)?.map { it as ScannerType }?.toTypedArray()
                if (__scannerTypes == null) {
                    throw IllegalArgumentException("Argument \"scannerTypes\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"scannerTypes\" is missing and does not have an android:defaultValue")
            }
            return DownloadMlKitFragmentArgs(__scannerTypes)
        }
    }

    fun toBundle(): Bundle = Bundle().apply { putSerializable("scannerTypes", scannerTypes as Serializable) }
}
