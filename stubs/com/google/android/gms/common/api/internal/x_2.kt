// Stand-in for an obfuscated holder (no public class of play-services-base): one slot, c, that
// DivComponentFactory reads.
package com.google.android.gms.common.api.internal

class x_2(@JvmField var c: Any?)
