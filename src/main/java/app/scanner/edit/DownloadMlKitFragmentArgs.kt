package app.scanner.edit

import android.os.Bundle
import androidx.navigation.NavArgs

data class DownloadMlKitFragmentArgs(
    val mlkitNameList: IntArray,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DownloadMlKitFragmentArgs {
            bundle.classLoader = DownloadMlKitFragmentArgs::class.java.classLoader
        	val __mlkitNameList : IntArray?
            if (bundle.containsKey("mlkit_name_list")) {
                __mlkitNameList = bundle.getIntArray("mlkit_name_list")
                if (__mlkitNameList == null) {
                    throw IllegalArgumentException("Argument \"mlkit_name_list\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mlkit_name_list\" is missing and does not have an android:defaultValue")
            }
            return DownloadMlKitFragmentArgs(__mlkitNameList)
        }
    }

}
