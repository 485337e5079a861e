// Stand-in for the ExoPlayer copy's seek map that an offset extractor output hands on in place of
// the one it was given (the ad SDK's ExoPlayer copy is not served).
package E2

import app.stream.ChainedBitSetStream
import z2.r_2

class e_2(@JvmField val owner: ChainedBitSetStream, @JvmField val seekMap: r_2) : r_2
