// Play services' RemoteCall under the name MultiCallbackHolder implements.
package com.google.android.gms.common.api.internal

typealias k_2 = RemoteCall<Any?, Any?>
