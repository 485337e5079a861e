// Stand-in for ExoPlayer's PlayerId (the ad SDKs' ExoPlayer copy is not served).
package player

class PlayerId
