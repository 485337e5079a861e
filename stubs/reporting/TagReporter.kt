// Stand-in for the layout library's reporter of a view's data tag with a value.
package reporting

fun interface TagReporter {
    fun report(dataTag: Any?, value: String?)
}
