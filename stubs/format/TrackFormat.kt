// Stand-in for ExoPlayer's Format (the ad SDKs' ExoPlayer copy is not served).
package format

class TrackFormat(@JvmField val drmInitData: Any?)
