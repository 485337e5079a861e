// The AIDL write helpers under the name MultiCallbackHolder imports (binder.ParcelWriter).
package ipc

typealias ParcelWriter = binder.ParcelWriter
