/*
 * Runs one of many small bodies as a Runnable, picked by kind, with target and payload cast to the
 * types that body needs, so one class can be posted for unrelated jobs. Most kinds forward the
 * pair to a single call. Kind 11 applies a batched playback update once its pending count reaches
 * zero, and kind 12 delivers a message unless it was canceled. Kind 14 releases an audio track and
 * updates a shared executor count, and kind 15 schedules delayed work on the main thread. The
 * default kind runs target as a Runnable and always runs the payload's b() afterwards.
 */
package com.my.target

import android.app.job.JobParameters
import android.content.Context
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.ads.WG
import com.google.android.gms.internal.ads.gE
import com.google.android.gms.internal.ads.pG
import com.parse.boltsinternal.Task
import com.parse.boltsinternal.TaskCompletionSource
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import java.util.Arrays
import java.util.Random
import java.util.concurrent.Callable
import t2.A0_2
import t2.C0_2
import t2.K0_2
import t2.K_2
import t2.M0_2
import t2.U_2

/**
 * Shared runnable; [kind] selects which body runs with [target] and [payload].
 */
class TaggedRunnable(
    val kind: Int,
    val target: Any,
    val payload: Any,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> w5_2.d_2.a(target as w5_2.d_2, payload as String)
            1 -> BiddingBaseManager.a(
                target as BiddingBaseManager,
                payload as BiddingSignals,
            )

            2 -> BiddingBaseManager.b(target as BiddingBaseManager, payload as String)
            3 -> ShowOperationState.b(target as ShowOperationState, payload as String)
            4 -> ShowOperationState.d(
                target as ShowOperationState,
                payload as UnityAds.UnityAdsShowCompletionState,
            )

            // Passes the payload callable and the completion source together to Task.j.
            5 -> {
                val completionSource = target as TaskCompletionSource<Any?>
                @Suppress("UNCHECKED_CAST")
                Task.j(payload as Callable<Any?>, completionSource)
            }

            // Passing false to jobFinished tells the job scheduler not to reschedule this job.
            6 ->
                (target as JobInfoSchedulerService).jobFinished(payload as JobParameters, false)

            // Reads target.e() first, then passes that value to the payload's a.
            7 -> {
                val value = (target as p3.q_2).e()
                (payload as o3.s_2).a(value)
            }

            // Wraps the payload in a t2.w_2 and hands it to player.m.e with the code 25.
            8 -> {
                val listener = target as gE
                val player: t2.B_2 = (listener.d as t2.y_2).b
                val event = t2.w_2(payload as q3.l_2)
                player.m.e(25, event)
            }

            // Kinds 9, 10 and 13 share one pattern: take a fresh event time from analytics.g() and
            // pass it both as the first argument and inside the event object, so both carry the
            // same time.
            9 -> {
                val listener = target as gE
                val analytics = (listener.d as t2.y_2).b.r
                val eventTime = analytics.g()
                analytics.i(eventTime, 1019, u2.c_2(eventTime, payload as String, 11))
            }

            10 -> {
                val listener = target as gE
                val analytics = (listener.d as t2.y_2).b.r
                val eventTime = analytics.g()
                analytics.i(eventTime, 1030, u2.c_2(eventTime, payload as Exception, 25))
            }

            // player.C counts pending operations. Each update subtracts its b share, and only the
            // update that brings the count to zero is applied. With C at 3, an update with b 1
            // leaves 2 and only records the flags below; a later update with b 2 reaches 0 and
            // applies.
            11 -> {
                val player = target as t2.B_2
                val update = payload as pG
                player.C -= update.b
                val pendingOperations = player.C
                // Flags are stored on player before the zero check, so values from earlier partial
                // updates survive until the final update applies them.
                if (update.c) {
                    player.D = update.d
                    player.E = true
                }
                if (update.e) {
                    player.F = update.f
                }
                if (pendingOperations == 0) {
                    val playbackInfo = update.g as t2.r0_2
                    val timeline: M0_2 = playbackInfo.a
                    // When the current timeline in player.Z did not satisfy q() but the new one
                    // does, a0 and b0 are reset to -1 and 0.
                    if (!player.Z.a.q() && timeline.q()) {
                        player.a0 = -1
                        player.b0 = 0L
                    }
                    if (!timeline.q()) {
                        // The new timeline's i array must match player.p one to one. p3.a_2.h
                        // receives that size check, and each entry of player.p then gets its
                        // timeline by index.
                        val timelines: List<*> = Arrays.asList(*(timeline as C0_2).i)
                        p3.a_2.h(timelines.size == player.p.size)
                        for (index in 0 until timelines.size) {
                            (player.p[index] as t2.A_2).b = timelines[index] as M0_2
                        }
                    }
                    var discontinuity = true
                    val positionUs: Long
                    // A discontinuity is reported only if some update set E. It is cancelled when
                    // both the period id and position equal those in player.Z.
                    if (player.E) {
                        if (playbackInfo.b.equals(player.Z.b) && playbackInfo.d == player.Z.r) {
                            discontinuity = false
                        }
                        if (discontinuity) {
                            // The requested position is shifted by period.f after timeline.h fills
                            // period for the uid: 2000000 requested with f at 500000 gives
                            // 2500000.
                            if (!timeline.q() && !playbackInfo.b.a()) {
                                val periodId = playbackInfo.b
                                val requestedPositionUs = playbackInfo.d
                                val uid = periodId.a
                                val period: K0_2 = player.o
                                timeline.h(uid, period)
                                positionUs = requestedPositionUs + period.f
                            } else {
                                positionUs = playbackInfo.d
                            }
                        } else {
                            positionUs = -9223372036854775807L
                        }
                    } else {
                        positionUs = -9223372036854775807L
                        discontinuity = false
                    }
                    // E is cleared before V runs, so the next batch starts with E false unless a
                    // new update sets it.
                    player.E = false
                    player.V(playbackInfo, 1, player.F, discontinuity, player.D, positionUs, -1)
                }
            }

            12 -> {
                val message = payload as A0_2
                try {
                    // The canceled check holds the message's lock. Its return leaves run()
                    // entirely, so a canceled message is never delivered.
                    synchronized(message) { if (message.isCanceled()) return }
                    try {
                        message.a.b(message.d, message.e)
                    } finally {
                        // message.b(true) runs whether or not delivery throws.
                        message.b(true)
                    }
                } catch (e: t2.l_2) {
                    p3.a_2.m("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }

            13 -> {
                val listener = target as WG
                val analytics = (listener.c as t2.y_2).b.r
                val eventTime = analytics.g()
                analytics.i(eventTime, 1012, U_2(eventTime, payload as String, 27))
            }

            14 -> {
                releaseAudioTrack()
            }

            15 -> {
                val context = payload as Context
                // API 28 and above get an async handler on the main looper through HandlerCompat;
                // older versions use a plain handler on the same looper.
                val mainHandler =
                    if (android.os.Build.VERSION.SDK_INT >= 28) {
                        androidx.core.os.HandlerCompat.createAsync(Looper.getMainLooper())
                    } else {
                        Handler(Looper.getMainLooper())
                    }
                // The total delay lies between 5000 and 5999 ms.
                val randomDelay = Random().nextInt(1000)
                // Posts an androidx.appcompat.app.p_2 built from context and 4. The product 1000 *
                // 5 is the fixed 5000 ms part of the delay.
                mainHandler.postDelayed(
                    androidx.appcompat.app.p_2(context, 4),
                    1000L * 5L + randomDelay.toLong(),
                )
            }

            16 -> {
                val reference = target as y2.d_2
                val message = payload as K_2
                val manager = reference.e
                // Acts only while manager.p is nonzero and reference.d is false; otherwise the
                // message is dropped with no change.
                if (manager.p != 0 && !reference.d) {
                    val looper: Looper = manager.t
                    // Stores the result of manager.b on reference.c, then records reference in
                    // manager.n.
                    reference.c = manager.b(
                        looper,
                        reference.b,
                        message,
                        false,
                    )
                    manager.n.add(reference)
                }
            }

            else -> {
                // Default kind: disposer.b() sits in finally, so it runs even when command throws,
                // and the exception still propagates.
                val command = target as Runnable
                val disposer = payload as androidx.appcompat.app.O_2
                try {
                    command.run()
                } finally {
                    disposer.b()
                }
            }
        }
    }

    /**
     * flush comes before release. The finally block updates the listener and the counter even if
     * either call throws.
     */
    private fun releaseAudioTrack() {
        val audioTrack = target as AudioTrack
        val releaseListener = payload as Z7.a_2
        try {
            audioTrack.flush()
            audioTrack.release()
        } finally {
            // Notifies the listener before the shared counter is touched.
            releaseListener.d()
            // The shared release executor is shut down once no release is pending.
            synchronized(v2.G_2.g0) {
                // The count changes only under the g0 lock. With two releases pending, the first
                // brings i0 to 1 and the second to 0, which shuts down h0 and sets it to null.
                v2.G_2.i0 -= 1
                if (v2.G_2.i0 == 0) {
                    v2.G_2.h0.shutdown()
                    v2.G_2.h0 = null
                }
            }
        }
    }
}
