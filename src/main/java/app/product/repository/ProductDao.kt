/*
 * Declares the product table's writes, whose bodies ProductDao_Impl supplies. __db is public so
 * that the callables reading products can query the same database. insert returns the new id; the
 * others return rows changed.
 */
package app.product.repository

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.Update
import app.product.model.Product

/**
 * Products of the local database. The repository's coroutines run these on Room's executors
 * through [__db].
 */
@Dao
abstract class ProductDao(@JvmField val __db: RoomDatabase) {
    @Insert
    abstract fun insert(product: Product): Long

    @Update
    abstract fun update(product: Product): Int

    @Query("DELETE FROM product WHERE id = :id")
    abstract fun deleteById(id: Long): Int
}
