package app.tasks

import androidx.core.content.res.ResourcesCompat

/** The font callback whose posted steps TaskRunnable kind 0 and ActionRunnable kind 0 run. */
typealias PromoData = ResourcesCompat.FontCallback
