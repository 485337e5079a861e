// Stand-in for a shrinker-merged task filed in appcompat's package (no public class there): kind
// 4 writes the app's baseline profile through profileinstaller's public call.
package androidx.appcompat.app

import android.content.Context
import androidx.profileinstaller.ProfileInstaller

class p_2(private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        ProfileInstaller.writeProfile(context)
    }
}
