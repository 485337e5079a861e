// Stand-in for a viewpager2-internal page callback (no public class in viewpager2): s(page) gives
// what it reports for the page.
package androidx.viewpager2.widget

open class i_2 {
    open fun s(page: Any?): Any? = page
}
