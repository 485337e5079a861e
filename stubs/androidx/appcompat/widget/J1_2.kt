// Stand-in for the mediation SDK's LastPage view, filed under the appcompat package by the
// shrinker (no AppCompat class): a plain frame for the manager's in-house page.
package androidx.appcompat.widget

import android.content.Context
import android.widget.FrameLayout
import com.velvovik.internal.impl.AdsInitializer

class J1_2(context: Context, val initializer: AdsInitializer) : FrameLayout(context)
