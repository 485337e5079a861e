/*
 * Creates, checks and opens the SQLite schema behind the product and category DAOs.
 * createOpenHelper wraps a RoomOpenHelper.Delegate for schema version 1 in a
 * SupportSQLiteOpenHelper built by the configured factory. The delegate creates and drops both
 * tables, passes create, open and destructive-migration events on to the registered
 * RoomDatabase.Callback list, and compares the live tables with the expected column sets.
 * createInvalidationTracker watches both tables, and each DAO is built once on first request and
 * then shared.
 */
package com.dorlavan.pricemeter.data

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.category.repository.CategoryDao
import app.category.repository.CategoryDao_Impl
import app.product.repository.ProductDao
import app.product.repository.ProductDao_Impl

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "ACTUAL_WITHOUT_EXPECT"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Built on the first productDao() call and reused after that; Kotlin's default lazy is
   * synchronized, so concurrent first calls still get a single instance.
   */
  private val _productDao: Lazy<ProductDao> = lazy {
    ProductDao_Impl(this)
  }

  private val _categoryDao: Lazy<CategoryDao> = lazy {
    CategoryDao_Impl(this)
  }

  /**
   * Builds the open helper from the database configuration: the callback below handles create,
   * open, migrate and validation, and config.sqliteOpenHelperFactory supplies the helper that uses
   * it.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 1 passed to Delegate is the schema version that is compared with the version stored in
    // the file.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // The id column is an INTEGER PRIMARY KEY without NOT NULL, so inserting a null id lets
        // SQLite assign the next rowid; AUTOINCREMENT also keeps ids of deleted rows from being
        // reused.
        db.execSQL("CREATE TABLE IF NOT EXISTS `product` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `category` TEXT NOT NULL, `company` TEXT, `priceForCount` REAL NOT NULL, `priceForMetr` REAL NOT NULL, `isTransfer` INTEGER NOT NULL, `date` INTEGER, `isSwipe` INTEGER NOT NULL, `count` TEXT, `description` TEXT, `type` INTEGER NOT NULL)")
        // Here priceForCount and priceForMetr are TEXT, whereas product stores them as REAL;
        // onValidateSchema expects exactly these types.
        db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `measure` TEXT NOT NULL, `companyList` TEXT, `priceForCount` TEXT NOT NULL, `priceForMetr` TEXT NOT NULL, `sample` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The hash stored at fixed row id 42 must equal the first hash string passed to
        // RoomOpenHelper below, or opening the database fails the identity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b768777e868b9735ea4c2c92f751e9c7')")
      }

      // Drops only the two entity tables and not room_master_table, then tells each callback that
      // a destructive migration happened.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `product`")
        db.execSQL("DROP TABLE IF EXISTS `category`")
        // mCallbacks stays null when no callbacks were registered, so every loop here is guarded.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Called for a newly created database, after the tables exist.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      // Stores the connection and starts the invalidation tracker before the user callbacks run,
      // so code in onOpen can already rely on both.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Runs before migrations are applied.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Compares each table's expected columns with what the open file reports and stops at the
      // first mismatch, so a product mismatch hides any category mismatch; the message prints the
      // expected and found TableInfo.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsProduct: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(12)
        // Column arguments are name, SQL type, notNull, primary-key position (1 for id, 0 for the
        // others) and default value.
        _columnsProduct.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProduct.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProduct.put("category", TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProduct.put("company", TableInfo.Column("company", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProduct.put("priceForCount", TableInfo.Column("priceForCount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProduct.put("priceForMetr", TableInfo.Column("priceForMetr", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProduct.put("isTransfer", TableInfo.Column("isTransfer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProduct.put("date", TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProduct.put("isSwipe", TableInfo.Column("isSwipe", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProduct.put("count", TableInfo.Column("count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProduct.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProduct.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys or indices are expected on product.
        val _type: TableInfo = TableInfo("product", _columnsProduct, HashSet<TableInfo.ForeignKey>(0),
            HashSet<TableInfo.Index>(0))
        val _read: TableInfo = read(db, "product")
        if (!_type.equals(_read)) {
          return RoomOpenHelper.ValidationResult(false, """
              product(app.product.model.Product).
               Expected:
              """.trimIndent() + _type + """
              
               Found:
              """.trimIndent() + _read)
        }
        // Initial capacity 7 matches the seven category columns.
        val _columnsCategory: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        _columnsCategory.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategory.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategory.put("measure", TableInfo.Column("measure", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategory.put("companyList", TableInfo.Column("companyList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategory.put("priceForCount", TableInfo.Column("priceForCount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategory.put("priceForMetr", TableInfo.Column("priceForMetr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategory.put("sample", TableInfo.Column("sample", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _typeCategory: TableInfo = TableInfo("category", _columnsCategory, HashSet<TableInfo.ForeignKey>(0),
            HashSet<TableInfo.Index>(0))
        val _readCategory: TableInfo = read(db, "category")
        if (!_typeCategory.equals(_readCategory)) {
          return RoomOpenHelper.ValidationResult(false, """
              category(app.product.model.Category).
               Expected:
              """.trimIndent() + _typeCategory + """
              
               Found:
              """.trimIndent() + _readCategory)
        }
        // Reached only when both tables match.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "b768777e868b9735ea4c2c92f751e9c7", "c443ed2324517775344b3f224b11194e")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Only product and category are observed; the maps are empty because there are no shadow
    // tables and no views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "product", "category")
  }

  /**
   * Throws if called on the main thread. The rows of both tables are deleted in one transaction,
   * and the cleanup runs in finally, so it happens even if a delete throws.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `product`")
      _db.execSQL("DELETE FROM `category`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // A full WAL checkpoint writes the log back into the main file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * No auto-migrations are declared, so the list is always empty.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  protected override fun getRequiredTypeConverters(): MutableMap<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>>
        = HashMap()
    // Neither DAO requires any type converter.
    _typeConvertersMap.put(ProductDao::class.java, emptyList())
    _typeConvertersMap.put(CategoryDao::class.java, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * Each call returns the same instance.
   */
  public override fun productDao(): ProductDao = _productDao.value

  public override fun categoryDao(): CategoryDao = _categoryDao.value
}
