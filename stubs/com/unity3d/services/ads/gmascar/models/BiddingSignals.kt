// Stand-in for Unity Ads' bidding signals (not served).
package com.unity3d.services.ads.gmascar.models

class BiddingSignals
