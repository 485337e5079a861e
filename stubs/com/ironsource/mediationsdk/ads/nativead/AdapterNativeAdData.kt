// Stand-in for IronSource's adapter native-ad data (IronSource is not served).
package com.ironsource.mediationsdk.ads.nativead

class AdapterNativeAdData
