/*
 * Declares the category table's queries; CategoryDao_Impl runs them. insert returns the new row
 * id, while update and deleteById return the number of rows changed.
 */
package app.category.repository

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.product.model.Category

/** Categories of the local database, in the user's order. */
@Dao
interface CategoryDao {
    /**
     * CAST sorts positions as numbers, so "10" comes after "2"; equal positions fall back to id
     * order.
     */
    @Query("SELECT * FROM category ORDER BY CAST(priceForCount AS INTEGER), id")
    fun getAll(): List<Category>

    @Insert
    fun insert(category: Category): Long

    @Update
    fun update(category: Category): Int

    @Query("DELETE FROM category WHERE id = :id")
    fun deleteById(id: Long): Int
}
