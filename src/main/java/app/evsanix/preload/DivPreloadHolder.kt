package app.evsanix.preload

import app.evsanix.core.CustomContainerAdapter
import app.evsanix.expression.ExpressionResolver
import app.evsanix.extension.ViewPool
import app.evsanix.video.VideoPreloader
import app.bridge.TaskDispatcher
import app.model.LayoutNodeBase

class DivPreloadHolder(
  val divCustomContainerViewAdapter: CustomContainerAdapter?,
  val viewPool: TaskDispatcher?,
  val viewPoolCallback: ViewPool?,
  val videoPreloader: VideoPreloader,
) {

  val viewPoolProfile: AdRequest2 = AdRequest2.DEFAULT

  /**
   * Walks [div] and starts its preloads. [callback] is completed right away when nothing is
   * left pending after the walk, with `true` if any download has failed.
   */
  fun preload(
    div: LayoutNodeBase,
    resolver: ExpressionResolver,
    callback: PreloadCallback,
  ): PreloadResult {
    val tracker = DownloadTracker(callback)
    val preloader = PreloadVisitor(this, tracker, callback, resolver)
    preloader.visit(div, resolver)
    // Marked only after the whole walk; if nothing is pending at that point, the callback is
    // completed here.
    tracker.requested.set(true)
    if (tracker.pending.get() == 0) {
      // Reports true when any download has failed.
      callback.onComplete(tracker.failed.get() != 0)
    }

    return preloader.result
  }

  companion object
}
