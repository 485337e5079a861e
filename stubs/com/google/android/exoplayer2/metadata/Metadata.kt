// Stand-in for ExoPlayer's Metadata (ExoPlayer is not served here).
package com.google.android.exoplayer2.metadata

class Metadata
