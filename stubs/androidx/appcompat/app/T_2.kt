// Stand-in for appcompat's ToolbarActionBar menu clicker (a shrinker-merged class in appcompat's
// package, no public class): the window callback it hands a menu item to (b).
package androidx.appcompat.app

import android.view.Window

class T_2(@JvmField val b: Window.Callback)
