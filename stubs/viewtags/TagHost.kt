// Stand-in for the view-tag setter the image binder calls on its target view.
package viewtags

interface TagHost {
    fun setTag(key: Int, tag: Any?)
}
