// Stand-in for IronSource's native-ad view binder (IronSource is not served).
package com.ironsource.mediationsdk.adunit.adapter.internal.nativead

class AdapterNativeAdViewBinder
