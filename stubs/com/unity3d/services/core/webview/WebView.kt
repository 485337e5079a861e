// Stand-in for Unity Ads' web view (not served): the static step DispatchRunnable's last branch
// forwards to, doing nothing.
package com.unity3d.services.core.webview

import android.webkit.ValueCallback

class WebView {
    companion object {
        @JvmStatic fun a(target: WebView, script: String, callback: ValueCallback<*>) {}
    }
}
