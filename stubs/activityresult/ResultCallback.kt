// androidx.activity's ActivityResultCallback under the name MultiCallbackHolder imports.
package activityresult

typealias ResultCallback = androidx.activity.result.ActivityResultCallback<Any?>
