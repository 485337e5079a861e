/*
 * Keeps one of several unrelated roles in the same untyped slots, chosen by the constructor and
 * recorded in type. A Context builds a Crashlytics folder tree under filesDir through
 * ensureDirectory, and getFile and deletePreviousFileSystem then work in it. The apiKey form keeps
 * two a_2 objects, and submitReport updates the one in reportsDir and then queues a receipt. The
 * host form keeps a listener set that updateState notifies. The companion also lays out a paged
 * view: applyPagerLayout sets item decorations and the offscreen limit, setPageTransformer2
 * installs a transformer, and getPageTranslation computes per-page offsets from the same paddings,
 * spacing and layout mode.
 */
package app.pager

import android.content.Context
import android.util.Log
import android.util.SparseArray
import androidx.appcompat.app.S_2
import androidx.recyclerview.widget.RecyclerView
import B3.a_2
import E0.h
import F2.e_2
import H6.c_2
import L8.l_2
import O9.D_2
import S3.B_2
import S3.I3_2
import S3.N4_2
import S3.x3
import U8.i_2
import W4.d_2
import X4.b0_2
import app.model.A4_2
import app.model.B2_2
import app.model.o4_2
import app.model.p4_2
import app.model.q4
import app.model.r4_2
import g8.d0_2
import g8.k0_2
import j8.u_2
import m5.b_2
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Every slot is Any?, and methods cast it to whatever their constructor stored, so each method
 * belongs with one variant: type 0 for a Context, 1 for an apiKey, 4 for a host, or the given
 * value for the full constructor.
 */
class PagerHelper {
    // variant tag; toString() formats a VideoMotionItem when it is 2
    val type: Int
    var appId: Any?
    val rootDir: Any?
    val fileStoreDir: Any?
    val openSessionsDir: Any?
    var reportsDir: Any? = null
    val priorityReportsDir: Any?
    var latestState: Any?

    constructor(
        appId: Any?,
        rootDir: Any?,
        fileStoreDir: Any?,
        openSessionsDir: Any?,
        reportsDir: Any?,
        priorityReportsDir: Any?,
        latestState: Any?,
        type: Int
    ) {
        // Each argument is stored unchanged; with type 2 these slots are what toString prints.
        this.type = type
        this.appId = appId
        this.rootDir = rootDir
        this.fileStoreDir = fileStoreDir
        this.openSessionsDir = openSessionsDir
        this.reportsDir = reportsDir
        this.priorityReportsDir = priorityReportsDir
        this.latestState = latestState
    }

    /**
     * Listener variant: rootDir holds the listeners that updateState calls.
     */
    constructor(host: S_2) {
        type = 4
        appId = host
        rootDir = LinkedHashSet<(l8.g_2) -> Unit>()
        fileStoreDir = ArrayList<Any?>()
        openSessionsDir = ArrayList<Any?>()
        priorityReportsDir =
            D_2(this, 2)
        // This is the starting state until the first updateState.
        latestState = l8.g_2(false, 0, 0, "", "")
    }

    /**
     * Key variant: openSessionsDir and reportsDir get a_2 objects built with false and true, and
     * fileStoreDir keeps idManager.
     */
    constructor(apiKey: String, logger: PagerHelper, idManager: c_2) {
        type = 1
        openSessionsDir = a_2(this, false)
        reportsDir = a_2(this, true)
        priorityReportsDir = e_2(3, 0.toByte())
        latestState = AtomicMarkableReference<Any?>(null, false)
        appId = apiKey
        rootDir = W4.g_2(logger)
        fileStoreDir = idManager
    }

    /**
     * The directories are created in the constructor, so they exist before getFile or
     * deletePreviousFileSystem runs.
     */
    constructor(context: Context) {
        type = 0
        // Field a of the looked-up object becomes appId and also names the root folder.
        val id = (S4.d_2.b.e(context) as b0_2).a
        appId = id
        val filesDir = context.filesDir
        rootDir = filesDir
        // A non-empty id gives .crashlytics.v3/<name from id>; an empty id uses a fixed folder
        // name instead.
        val rootPath = if (!id.isEmpty()) {
            StringBuilder(".crashlytics.v3").append(File.separator)
                .append(
                    if (id.length > 40) {
                        // Ids longer than 40 characters go through V4.g_2.i instead of being used
                        // as written.
                        V4.g_2.i(id)
                    } else {
                        // Shorter ids keep letters, digits and dots, and every other character
                        // becomes an underscore, e.g. ab-c/1 becomes ab_c_1.
                        id.replace("[^a-zA-Z0-9.]".toRegex(), "_")
                    }
                ).toString()
        } else {
            ".com.google.firebase.crashlytics.files.v1"
        }
        val crashlyticsDir = File(filesDir, rootPath)
        // Each folder is ensured before its path is stored, so a stray file already at that path
        // is swapped for a directory first.
        ensureDirectory(crashlyticsDir)
        fileStoreDir = crashlyticsDir
        val sessionsDir = File(crashlyticsDir, "open-sessions")
        ensureDirectory(sessionsDir)
        openSessionsDir = sessionsDir
        val reports = File(crashlyticsDir, "reports")
        ensureDirectory(reports)
        reportsDir = reports
        val priorityReports = File(crashlyticsDir, "priority-reports")
        ensureDirectory(priorityReports)
        priorityReportsDir = priorityReports
        val nativeReports = File(crashlyticsDir, "native-reports")
        ensureDirectory(nativeReports)
        latestState = nativeReports
    }

    companion object {

        /**
         * Synchronized on the companion so two callers cannot interleave the exists check, delete
         * and mkdirs. An existing directory is left as is. An existing plain file is deleted, with
         * a log line only when debug logging is enabled, and then recreated as a directory. A
         * failed mkdirs is only logged, so callers still receive a path that may not exist.
         */
        @Synchronized
        fun ensureDirectory(file: File) {
            if (file.exists()) {
                if (file.isDirectory) return
                val message = "Unexpected non-directory file: " + file + "; deleting file and " +
                        "creating new directory."
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", message, null)
                }
                file.delete()
            }

            if (!file.mkdirs()) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Could not create Crashlytics-specific directory: $file",
                    null
                )
            }
        }

        /**
         * Replaces all item decorations with one built from paddings, spacing and pager size. It
         * then sets offscreenPageLimit to 1 unless the layout mode returns early.
         */
        fun applyPagerLayout(
            helper: PagerHelper,
            pagerView: u_2,
            pager: p4_2,
            resolver: i_2
        ) {
            val displayMetrics = pagerView.resources.displayMetrics
            val orientationExpr = pager.t
            // Kept as 0 or 1 so it can choose width or height below and be flipped with xor for
            // the decoration.
            val horizontal = if (orientationExpr.a(resolver) === o4_2.HORIZONTAL) 1 else 0
            val viewPager = pagerView.viewPager
            val orientation = orientationExpr.a(resolver) as o4_2
            val isRtl = N4_2.d(pagerView)
            val paddings = pager.u
            // Horizontal RTL with paddings.b set uses b, and horizontal LTR with paddings.e set
            // uses e. Every other case, including vertical, uses paddings.c; a null paddings gives
            // 0.
            val startPadding = if (paddings == null) {
                0f
            } else {
                val startInset = paddings.b
                val endInset = paddings.e
                if (orientation === o4_2.HORIZONTAL && isRtl && startInset != null) {
                    x3.y(startInset.a(resolver) as Long?, displayMetrics)
                } else {
                    if (orientation === o4_2.HORIZONTAL && !isRtl && endInset != null) {
                        x3.y(endInset.a(resolver) as Long?, displayMetrics)
                    } else {
                        x3.y(paddings.c.a(resolver) as Number, displayMetrics)
                    }
                }
            }
            val orientation2 = orientationExpr.a(resolver) as o4_2
            val isRtl2 = N4_2.d(pagerView)
            // Mirror of startPadding: horizontal RTL uses paddings.e, horizontal LTR uses
            // paddings.b, otherwise paddings.d.
            val endPadding = if (paddings == null) {
                0f
            } else {
                val endInset = paddings.e
                val startInset = paddings.b
                if (orientation2 === o4_2.HORIZONTAL && isRtl2 && endInset != null) {
                    x3.y(endInset.a(resolver) as Long?, displayMetrics)
                } else {
                    if (orientation2 === o4_2.HORIZONTAL && !isRtl2 && startInset != null) {
                        x3.y(startInset.a(resolver) as Long?, displayMetrics)
                    } else {
                        x3.y(paddings.d.a(resolver) as Number, displayMetrics)
                    }
                }
            }
            // Top and bottom come from paddings.f and paddings.a; with no paddings, null is what
            // reaches x3.y.
            val top = x3.y(paddings?.f?.a(resolver) as Long?, displayMetrics)
            val bottom = x3.y(paddings?.a?.a(resolver) as Long?, displayMetrics)
            val parent = pagerView.viewPager
            // Read from the view's current size, so a call before the first layout sees 0.
            val pagerSize = if (horizontal != 0) parent.width else parent.height
            val itemSpacing = x3.a0(pager.p, displayMetrics, resolver)
            val decorationCallback = h(pagerView, 14)
            // last argument is 1 for a vertical pager
            val decoration = l_2(
                pager.r,
                displayMetrics,
                resolver,
                startPadding,
                endPadding,
                top,
                bottom,
                pagerSize,
                itemSpacing,
                decorationCallback,
                horizontal xor 1
            )
            val itemDecorationCount = viewPager.itemDecorationCount
            // Removing from the highest index down keeps the remaining indices valid, and repeated
            // calls still leave exactly one decoration.
            for (index in itemDecorationCount - 1 downTo 0) {
                viewPager.removeItemDecorationAt(index)
            }
            viewPager.addItemDecoration(decoration)
            val layoutMode = pager.r
            // An r4_2 page size of 100 or more, or a q4 value of 0 or less, returns without
            // touching the limit, and any other mode type throws. For example, a page size of 80
            // goes on to set the limit.
            if (layoutMode is r4_2) {
                if (!(((layoutMode.b.b as A4_2).a.a(resolver) as Number).toDouble() < 100.0)) {
                    return
                }
            } else {
                if (layoutMode !is q4) {
                    throw G0.c_2()
                }
                if (((layoutMode.b.b as B2_2).b.a(resolver) as Number).toLong() <= 0L) {
                    return
                }
            }
            // Assigns only when the limit differs, so an existing limit of 1 gets no setter call.
            if (pagerView.viewPager.offscreenPageLimit != 1) {
                pagerView.viewPager.offscreenPageLimit = 1
            }
        }

        /**
         * Installs a transformer fed with insets computed by rules that differ from
         * applyPagerLayout. Horizontally, startInset prefers paddings.e and otherwise uses d in
         * RTL or c in LTR, and endInset prefers paddings.b and otherwise uses c in RTL or d in
         * LTR. Vertically they use paddings.f and paddings.a, and a null paddings gives 0 for
         * both.
         */
        fun setPageTransformer2(
            helper: PagerHelper,
            pagerView: u_2,
            pager: p4_2,
            resolver: i_2,
            clickActions: SparseArray<String>
        ) {
            val displayMetrics = pagerView.resources.displayMetrics
            val orientationExpr = pager.t
            val orientation = orientationExpr.a(resolver) as o4_2
            val itemSpacing = x3.a0(pager.p, displayMetrics, resolver)
            val metrics = pagerView.resources.displayMetrics
            val startOrientation = orientationExpr.a(resolver) as o4_2
            val orientationH = o4_2.HORIZONTAL

            val paddings = pager.u
            val startInset = if (paddings == null) {
                0f
            } else if (startOrientation === orientationH) {
                val end = paddings.e
                if (end != null) {
                    x3.y(end.a(resolver) as Long?, metrics)
                } else {
                    if (N4_2.d(pagerView)) {
                        x3.y(paddings.d.a(resolver) as Number, metrics)
                    } else {
                        x3.y(paddings.c.a(resolver) as Number, metrics)
                    }
                }
            } else {
                x3.y(paddings.f.a(resolver) as Number, metrics)
            }

            val metrics2 = pagerView.resources.displayMetrics
            val endOrientation = orientationExpr.a(resolver) as o4_2
            val endInset = if (paddings == null) {
                0f
            } else if (endOrientation === orientationH) {
                val start = paddings.b
                if (start != null) {
                    x3.y(start.a(resolver) as Long?, metrics2)
                } else {
                    if (N4_2.d(pagerView)) {
                        x3.y(paddings.c.a(resolver) as Number, metrics2)
                    } else {
                        x3.y(paddings.d.a(resolver) as Number, metrics2)
                    }
                }
            } else {
                x3.y(paddings.a.a(resolver) as Number, metrics2)
            }

            val vp = pagerView.viewPager
            vp.setPageTransformer(
                d0_2(
                    helper, pager, pagerView, resolver,
                    startInset, endInset, itemSpacing, orientation, clickActions
                )
            )
        }

        /**
         * Returns the offset for one page position, computed differently for q4 and r4_2 layout
         * modes. Any other mode fails the r4_2 cast.
         */
        fun getPageTranslation(
            pager: p4_2,
            pagerView: u_2,
            resolver: i_2,
            position: Int,
            firstInset: Float,
            lastInset: Float
        ): Float {
            val displayMetrics = pagerView.resources.displayMetrics
            val layoutMode = pager.r
            val marginPx = x3.a0(pager.p, displayMetrics, resolver)
            // The adapter is read from the RecyclerView that I3_2.a returns; a missing adapter
            // throws at !!.
            val adapter = (I3_2.a(pagerView.viewPager) as RecyclerView).adapter!!
            // With a single item lastIndex is 0, and the position-0 branch is checked first, so
            // that item always uses firstInset.
            val lastIndex = adapter.itemCount - 1

            if (layoutMode is q4) {
                var offset = x3.a0(layoutMode.b.b as B2_2, displayMetrics, resolver)
                // Example: offset 10 and spacing 8 give fullOffset 28; a first page with
                // firstInset 5 gets 23, and a middle page keeps 10. The result then goes to B_2.a
                // with 0f.
                val fullOffset = 2 * offset + marginPx
                // the first and last pages are shifted by their insets
                if (position == 0) {
                    offset = fullOffset - firstInset
                } else if (position == lastIndex) {
                    offset = fullOffset - lastInset
                }
                return B_2.a(offset, 0f)
            }

            val pagerSize = if (pager.t.a(resolver) === o4_2.HORIZONTAL) {
                pagerView.viewPager.width
            } else {
                pagerView.viewPager.height
            }

            val pageSize = (layoutMode as r4_2).b.b as A4_2
            // The percentage is truncated to an Int before dividing, so 80.7 becomes 80 and
            // offsetRatio is about 0.2.
            val offsetRatio = 1 - ((pageSize.a.a(resolver) as Number).toDouble().toInt() / 100f)
            val pageOffset = k0_2(offsetRatio, marginPx, pagerSize)

            // Edge pages go through k0_2 with their inset. A middle page gets half the unused
            // share, e.g. size 1000 with ratio 0.2 gives 100.
            return when (position) {
                0 -> (pageOffset.invoke(firstInset) as Number).toFloat()
                lastIndex -> (pageOffset.invoke(lastInset) as Number).toFloat()
                else -> pagerSize * offsetRatio / 2
            }
        }

        /**
         * A null array gives an empty list; otherwise the result is an asList view, so later
         * writes to the array show through it.
         */
        fun <T> toList(array: Array<T>?): List<T> {
            return if(array==null)
                listOf()
            else
                array.asList()
        }

        /**
         * Children are deleted depth-first and their results are ignored. The return value only
         * says whether entry itself was deleted, which fails if any child remained. listFiles
         * gives null for a plain file, so a file is deleted directly.
         */
        fun deleteRecursively(entry: File): Boolean {
            entry.listFiles()?.forEach { file ->
                deleteRecursively(file)
            }
            return entry.delete()
        }
    }

    /**
     * A missing folder is skipped silently, and the debug message is logged only when the
     * recursive delete succeeds.
     */
    fun deletePreviousFileSystem(name: String) {
        val file = File(rootDir as File?, name)
        if (file.exists() && deleteRecursively(file)) {
            val message = "Deleted previous Crashlytics file system: " + file.path
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
        }
    }

    /**
     * Creates the open-sessions subfolder on demand without checking the mkdirs result. It returns
     * the path to fileName inside that folder but does not create the file.
     */
    fun getFile(subdirectory: String, fileName: String): File {
        val sessionsDir = openSessionsDir as File?
        val directory = File(sessionsDir, subdirectory)
        directory.mkdirs()
        return File(directory, fileName)
    }

    /**
     * Under the a_2's lock, reportText is offered to the object in its marked reference. If that
     * object rejects it, nothing else happens; otherwise the mark is set. Afterwards a new b_2
     * receipt is queued and handed to the c_2 only if no receipt was already pending.
     */
    fun submitReport(reportText: String) {
        val keys = reportsDir as a_2
        synchronized(keys) {
            val currentReference = keys.d as AtomicMarkableReference<Any?>
            if (!(currentReference.reference as d_2).c(reportText)) {
                return
            }
            val markedReference = keys.d as AtomicMarkableReference<Any?>
            // Keeps the same reference and only sets the mark to true.
            markedReference.set(markedReference.reference, true)
        }
        val receipt = b_2(keys, 2)
        val pending = keys.e as AtomicReference<Any?>
        // Retries compareAndSet only while the slot still reads null; if another receipt is
        // already pending, this one is dropped.
        do {
            if (pending.compareAndSet(null, receipt)) {
                ((keys.f as PagerHelper).fileStoreDir as c_2).p(receipt)
                break
            }
        } while (pending.get() == null)
    }

    /**
     * The state is stored first, then each listener is called on the calling thread in insertion
     * order. A listener that throws stops the remaining ones.
     */
    fun updateState(state: l8.g_2) {
        latestState = state
        for (listener in rootDir as LinkedHashSet<(l8.g_2) -> Unit>) {
            listener(state)
        }
    }

    /**
     * Only type 2 prints the slots as item fields; every other type falls back to Object's default
     * text.
     */
    override fun toString(): String {
        return when(type)
        { 2->
            "VideoMotionItem{id='$appId', price='$rootDir', oldPrice='$fileStoreDir', currency='$openSessionsDir', image='$reportsDir', text='$priorityReportsDir', ctaText='$latestState'}"
        else->{
            super.toString()
            }
        }
    }
}
