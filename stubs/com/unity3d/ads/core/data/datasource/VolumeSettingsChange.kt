// Stand-in for Unity Ads' volume change event (that SDK is not served).
package com.unity3d.ads.core.data.datasource

sealed class VolumeSettingsChange {
    class VolumeChange(val volume: Double) : VolumeSettingsChange()
    class MuteChange(val isMuted: Boolean) : VolumeSettingsChange()
}
