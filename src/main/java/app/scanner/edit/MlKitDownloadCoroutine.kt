/*
 * Shows progress, pauses two seconds, then has the download screen install the given optional
 * modules; it must run inside a coroutine.
 */
package app.scanner.edit

import com.dorlavan.pricemeter.R
import com.dorlavan.pricemeter.ui.product.edit.scanner.DownloadMlKitFragment
import com.google.android.gms.common.api.OptionalModuleApi
import kotlinx.coroutines.delay

suspend fun DownloadMlKitFragment.mlKitDownloadCoroutine(mlKitNameList: List<OptionalModuleApi>) {
    showProgress(R.string.pdr_progress, -1)
    delay(2000)
    installModules(mlKitNameList)
}
