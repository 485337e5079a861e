// Stand-in for IronSource's ad info (IronSource is not served).
package com.ironsource.mediationsdk.adunit.adapter.utility

class AdInfo
