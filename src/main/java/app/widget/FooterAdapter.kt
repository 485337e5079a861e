/*
 * A one-row adapter whose row holds no data: binding does nothing, and the click does all the
 * work.
 */
package app.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.categories.CategoryEditFragment
import app.settings.ResponseCallback
import com.dorlavan.pricemeter.R
import com.dorlavan.pricemeter.ui.category.model.CategoryItem

/** The category editor's last row: a button that adds an empty category at the end. */
class FooterAdapter(private val callback: ResponseCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category_footer, parent, false)
        // A click inserts a CategoryItem with a null id and an empty name at index itemCount,
        // which is the end of the list. With 4 categories it lands at index 4. Nothing happens
        // while the fragment's adapter is null, and the callback's target must be the
        // CategoryEditFragment.
        view.setOnClickListener {
            (callback.target as CategoryEditFragment).adapter?.let { it.insertItem(CategoryItem(null, ""), it.itemCount) }
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
