// Stand-ins for androidx.webkit's WebMessageCompat and WebMessageListener as MultiCallbackHolder's
// copy of the listener adapter builds and calls them: the message carries its data (a String or a
// byte array) and its ports as the copy wraps them.
package webmessage

import android.net.Uri
import android.webkit.WebView
import com.google.android.gms.internal.ads.zk
import webfeature.ReplyProxy

class WebMessageData(@JvmField val data: Any?, @JvmField val ports: Array<zk?>)

fun interface WebMessageHandler {
    fun onPostMessage(view: WebView?, message: WebMessageData, sourceOrigin: Uri?, isMainFrame: Boolean, replyProxy: ReplyProxy)
}
