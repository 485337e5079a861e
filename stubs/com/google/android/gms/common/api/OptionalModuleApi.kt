// Stand-in for Play services' OptionalModuleApi (a Play services module an API needs; the served
// play-services-base here predates it): the module's name.
package com.google.android.gms.common.api

interface OptionalModuleApi {
    val moduleName: String
}
