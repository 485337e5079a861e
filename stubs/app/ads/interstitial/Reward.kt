// Stand-in for myTarget's reward of a rewarded ad (the myTarget SDK is not served).
package app.ads.interstitial

class Reward(@JvmField val type: String)
