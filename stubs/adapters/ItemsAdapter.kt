// Stand-in for the layout library's visibility-aware list adapter: the visible items, the
// visibility recorded per item key, and RecyclerView's change notifications.
package adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class ItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    val visibleItems: MutableList<Any?> = ArrayList()

    @JvmField
    val visibilityByKey: MutableMap<Any?, Any?> = HashMap()

    override fun getItemCount(): Int = visibleItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(View(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}
