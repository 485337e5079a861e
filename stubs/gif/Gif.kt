// Stand-ins for Glide's GIF drawable and frame loader (the ad SDKs' Glide copy is not served).
package gif

import java.nio.ByteBuffer

class GifFrameLoader(@JvmField val decoder: Decoder) {
    class Decoder(@JvmField val data: ByteBuffer)
}

class GifDrawable(@JvmField val state: State) {
    class State(@JvmField val frameLoader: Any)
}
