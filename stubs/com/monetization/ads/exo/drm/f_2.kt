// Stand-in for the Yandex ads SDK's bundled ExoPlayer DRM session pieces (not served): the static
// step DispatchRunnable kind 16 forwards to, doing nothing.
package com.monetization.ads.exo.drm

class f_2 {
    class a_2 {
        companion object {
            @JvmStatic fun c(target: a_2, session: f_2, error: Exception) {}
        }
    }
}
