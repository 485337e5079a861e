// Stand-in for myTarget's native promo banner (the myTarget SDK is not served): d whether it has
// an icon, n the icon.
package i6

import images.ImageData

class c_2(@JvmField val d: Boolean, @JvmField val n: ImageData?)
