// Stand-in for ExoPlayer's DecoderInputBuffer as a sample read fills it: its flags.
package app.decoder

class DecoderBuffer {
    @JvmField
    var flags = 0
}
