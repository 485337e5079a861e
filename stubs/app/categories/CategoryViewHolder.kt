// TEMPORARY, in this branch only: the tree's app/categories/CategoryViewHolder.kt (the category
// edit row, lead's area) does not compile here yet. This carries only what ActionRunnable kind 4
// reads; delete it when the tree's class is in the build.
package app.categories

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView

class CategoryViewHolder(view: View, val editText: EditText) : RecyclerView.ViewHolder(view)
