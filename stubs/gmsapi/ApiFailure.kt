// Play services' ApiException under the name TaskDispatcher imports.
package gmsapi

typealias ApiFailure = com.google.android.gms.common.api.ApiException
