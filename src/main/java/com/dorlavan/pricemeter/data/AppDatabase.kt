/*
 * Room generates this class's subclass and both DAO bodies. A change to Product or Category needs
 * a raised version and a migration, because Room checks the stored schema when it opens the
 * database.
 */
package com.dorlavan.pricemeter.data

import androidx.room.Database
import androidx.room.RoomDatabase
import app.category.repository.CategoryDao
import app.product.model.Category
import app.product.model.Product
import app.product.repository.ProductDao

/**
 * The app's local store of categories and their products; [AppDatabase_Impl] holds the schema.
 */
@Database(entities = [Product::class, Category::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun productDao(): ProductDao

    abstract fun categoryDao(): CategoryDao
}
