/*
 * Receives the module installer's status updates for the download screen. Each update is wrapped
 * in a new MultiCallbackHolder, which is handed this listener. fragment and callback are public so
 * that code holding the listener can read them.
 */
package app.scanner.edit

import app.core.MultiCallbackHolder
import com.dorlavan.pricemeter.ui.product.edit.scanner.DownloadMlKitFragment
import com.google.android.gms.common.api.OptionalModuleApi
import com.google.android.gms.common.moduleinstall.InstallStatusListener
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate

/**
 * The download screen's install listener: each status update is applied to [fragment] by
 * [MultiCallbackHolder.notifyListener]. [callback] is the module list a failed install retries with.
 */
class MlKitInstallListener(
    val fragment: DownloadMlKitFragment,
    val callback: List<OptionalModuleApi>,
) : InstallStatusListener {
    override fun onInstallStatusUpdated(update: ModuleInstallStatusUpdate) {
        MultiCallbackHolder(update).notifyListener(this)
    }
}
