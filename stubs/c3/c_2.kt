// Stand-in for an obfuscated ExoPlayer-copy cue group (the copy is not served).
package c3

class c_2
