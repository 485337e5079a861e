/*
 * Drives the categories screen of MainActivity under Robolectric. Tab titles come from the current
 * screen's TabLayout, and the editor is the child fragment shown on the last tab. The helpers wait
 * for a tab count or an adapter item count, then lay the list out so view holders exist before
 * rows are clicked or typed into. One test adds, renames and deletes categories, starting a new
 * activity to read what was saved. The other checks that nested scrolling moves the save button.
 */
package com.dorlavan.pricemeter

import android.content.res.Resources
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.categories.CategoryEditFragment
import com.dorlavan.pricemeter.ui.MainActivity
import com.dorlavan.sortadapter.DoneEditText
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The category editor is the last page of the categories screen. */
@RunWith(RobolectricTestRunner::class)
class CategoryEditTest {

    private fun start(): AppCompatActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun AppCompatActivity.tabs() = currentScreen().requireView().requireViewById<TabLayout>(R.id.tabs)

    private fun AppCompatActivity.tabTitles(count: Int): List<String> {
        val tabs = tabs()
        // Titles are read only once the expected number of tabs exists; an earlier read would see
        // a partial list.
        idleUntil { tabs.tabCount == count }
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    /** The editor's page, selected, with its rows laid out. */
    private fun AppCompatActivity.editor(rows: Int): Pair<CategoryEditFragment, RecyclerView> {
        val tabs = tabs()
        tabs.getTabAt(tabs.tabCount - 1)!!.select()
        lateinit var editor: CategoryEditFragment
        // The editor is a child fragment of the current screen. The wait comes first because
        // single() fails while it is absent.
        idleUntil { currentScreen().childFragmentManager.fragments.any { it is CategoryEditFragment } }
        editor = currentScreen().childFragmentManager.fragments.filterIsInstance<CategoryEditFragment>().single()
        val list = editor.binding.recycler
        // The adapter holds one more item than there are categories. The last row is the one
        // clicked to add a category, so an empty editor has 1 item.
        idleUntil { list.adapter?.itemCount == rows + 1 }
        // The layout pass makes findViewHolderForAdapterPosition return holders for the rows used
        // below.
        list.layoutForTest()
        return editor to list
    }

    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun categoriesMadeInTheEditorBecomeTabsAndSurviveARestart() {
        var activity = start()
        assertEquals(listOf("Categories"), activity.tabTitles(1))
        var (editor, list) = activity.editor(0)
        // Each click on the last row adds a category row, so the count goes from 1 to 2 and then
        // 3. The list is laid out again so the new row's holder exists.
        repeat(2) {
            list.row(list.adapter!!.itemCount - 1).performClick()
            idleUntil { list.adapter!!.itemCount == it + 2 }
            list.layoutForTest()
        }
        list.row(0).requireViewById<DoneEditText>(R.id.edit_text).append("Milk")
        list.row(1).requireViewById<DoneEditText>(R.id.edit_text).append("Bread")
        editor.binding.fab.performClick()
        // Only the set of titles is checked right after saving. After the restart below, the order
        // Milk, Bread, Categories is checked.
        assertEquals(listOf("Bread", "Milk", "Categories").sorted(), activity.tabTitles(3).sorted())

        // A fresh activity must read the categories back from storage.
        activity = start()
        assertEquals(listOf("Milk", "Bread", "Categories"), activity.tabTitles(3))
        editor = activity.editor(2).first
        list = editor.binding.recycler
        list.row(0).requireViewById<DoneEditText>(R.id.edit_text).append(" and cream")
        // Deleting row 1, Bread, must be confirmed in a dialog. The count then falls to 2: Milk
        // plus the last row.
        list.row(1).requireViewById<Button>(R.id.delete_category).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { list.adapter!!.itemCount == 2 }
        editor.binding.fab.performClick()
        // The result is ignored; the call only waits until the tab count reaches 2 before the next
        // start.
        activity.tabTitles(2)

        assertEquals(listOf("Milk and cream", "Categories"), start().tabTitles(2))
    }

    @Test
    fun scrollingTheRowsDownMovesTheSaveButtonAwayAndUpBringsItBack() {
        val (editor, list) = start().editor(0)
        // The move is 100 dp in pixels at the system density. Scrolling down by 10 expects that
        // translation, and scrolling up by 10 expects 0.
        val away = 100 * Resources.getSystem().displayMetrics.density
        for ((dy, translation) in listOf(10 to away, -10 to 0f)) {
            list.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)
            list.dispatchNestedPreScroll(0, dy, IntArray(2), null, ViewCompat.TYPE_TOUCH)
            // Idling a second lets the button's movement finish before translationY is read; the
            // assertion allows half a pixel.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(translation, editor.binding.fab.translationY, 0.5f)
        }
    }
}
