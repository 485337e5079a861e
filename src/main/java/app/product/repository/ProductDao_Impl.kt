/*
 * Runs the product table's SQL on the database given to ProductDao. Inserts and updates share
 * bindProduct, which fills twelve column slots in table order, and the update binds the id once
 * more for its WHERE. Each direct write runs inside its own transaction and rethrows after rolling
 * back on failure. Two small Callable classes let coroutines run a write, or a category's product
 * query, on Room's executors; the query callable owns its statement and releases it when done.
 */
package app.product.repository

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.product.model.Product
import java.util.concurrent.Callable

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
public class ProductDao_Impl(__db: RoomDatabase) : ProductDao(__db) {
  private val __insertionAdapterOfProduct: EntityInsertionAdapter<Product> =
      object : EntityInsertionAdapter<Product>(__db) {
    // OR ABORT: a constraint clash, such as an id already in use, throws instead of replacing the
    // row.
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `product` (`id`,`name`,`category`,`company`,`priceForCount`,`priceForMetr`,`isTransfer`,`date`,`isSwipe`,`count`,`description`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: Product) {
      bindProduct(statement, entity)
    }
  }

  private val __updateAdapterOfProduct: EntityDeletionOrUpdateAdapter<Product> =
      object : EntityDeletionOrUpdateAdapter<Product>(__db) {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `product` SET `id` = ?,`name` = ?,`category` = ?,`company` = ?,`priceForCount` = ?,`priceForMetr` = ?,`isTransfer` = ?,`date` = ?,`isSwipe` = ?,`count` = ?,`description` = ?,`type` = ? WHERE `id` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: Product) {
      bindProduct(statement, entity)
      val _tmpId: Long? = entity.id
      // Slot 13 is the WHERE id. A product without an id matches nothing, and the update changes 0
      // rows.
      if (_tmpId == null) statement.bindNull(13) else statement.bindLong(13, _tmpId)
    }
  }

  /**
   * One DELETE statement is compiled once and lent out for each call through acquire and release.
   */
  private val __preparedStmtOfDeleteById: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "DELETE FROM product WHERE id = ?"
  }

  public override fun insert(product: Product): Long {
    // Throws when called inside a suspending transaction, where blocking is refused.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // The new id; when product.id is null, the table picks one.
      val _result: Long = __insertionAdapterOfProduct.insertAndReturnId(product)
      // Skipped when the insert throws, so endTransaction rolls it back.
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  public override fun update(product: Product): Int {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Rows changed: 0 when no product has this id.
      val _result: Int = __updateAdapterOfProduct.handle(product)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  public override fun deleteById(id: Long): Int {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteById.acquire()
    // Bound before the transaction opens; the release in the outer finally hands the statement
    // back whatever happens.
    _stmt.bindLong(1, id)
    try {
      __db.beginTransaction()
      try {
        val _result: Int = _stmt.executeUpdateDelete()
        // Rows removed: 1 for a stored id, 0 otherwise.
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt)
    }
  }

  /**
   * Slots follow the INSERT column list. Booleans become 1 or 0, and nullable fields become SQL
   * NULL.
   */
  private fun bindProduct(statement: SupportSQLiteStatement, entity: Product) {
    val _tmpId: Long? = entity.id
    if (_tmpId == null) statement.bindNull(1) else statement.bindLong(1, _tmpId)
    statement.bindString(2, entity.name)
    statement.bindString(3, entity.category)
    val _tmpCompany: String? = entity.company
    if (_tmpCompany == null) statement.bindNull(4) else statement.bindString(4, _tmpCompany)
    statement.bindDouble(5, entity.priceForCount)
    statement.bindDouble(6, entity.priceForMetr)
    statement.bindLong(7, if (entity.isTransfer) 1L else 0L)
    val _tmpDate: Long? = entity.date
    if (_tmpDate == null) statement.bindNull(8) else statement.bindLong(8, _tmpDate)
    statement.bindLong(9, if (entity.isSwipe) 1L else 0L)
    val _tmpCount: String? = entity.count
    if (_tmpCount == null) statement.bindNull(10) else statement.bindString(10, _tmpCount)
    val _tmpDescription: String? = entity.description
    if (_tmpDescription == null) statement.bindNull(11) else statement.bindString(11, _tmpDescription)
    // The unit's ordinal, as ProductMapper stores it.
    statement.bindLong(12, entity.type.toLong())
  }
}

/**
 * Room's write callable of the repository's coroutines: [mode] 0 inserts [entity], 1 updates it.
 */
internal class ProductWriteCallable(
  private val dao: ProductDao,
  private val entity: Product,
  private val mode: Int,
) : Callable<Unit> {
  public override fun call() {
    // Any mode other than 0 updates. The row id or count is dropped either way.
    if (mode == 0) dao.insert(entity) else dao.update(entity)
  }
}

/**
 * Room's query callable: reads every row of [statement] as a [Product], then releases it. [kind]
 * is the only query this DAO's coroutines run, 0, the rows of a category.
 */
internal class ProductQueryCallable(
  private val kind: Int,
  private val dao: ProductDao,
  private val statement: RoomSQLiteQuery,
) : Callable<List<Product>> {
  public override fun call(): List<Product> {
    // No transaction is opened, so the read sees the table as it stands.
    val _cursor: Cursor = query(dao.__db, statement, false, null)
    try {
      // Columns are found by name; a missing column throws before any row is read.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
      val _cursorIndexOfCompany: Int = getColumnIndexOrThrow(_cursor, "company")
      val _cursorIndexOfPriceForCount: Int = getColumnIndexOrThrow(_cursor, "priceForCount")
      val _cursorIndexOfPriceForMetr: Int = getColumnIndexOrThrow(_cursor, "priceForMetr")
      val _cursorIndexOfIsTransfer: Int = getColumnIndexOrThrow(_cursor, "isTransfer")
      val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
      val _cursorIndexOfIsSwipe: Int = getColumnIndexOrThrow(_cursor, "isSwipe")
      val _cursorIndexOfCount: Int = getColumnIndexOrThrow(_cursor, "count")
      val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
      val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
      // Sized to the row count so the list fills without growing.
      val _result: MutableList<Product> = ArrayList(_cursor.getCount())
      while (_cursor.moveToNext()) {
        _result.add(Product(
          if (_cursor.isNull(_cursorIndexOfId)) null else _cursor.getLong(_cursorIndexOfId),
          _cursor.getString(_cursorIndexOfName),
          _cursor.getString(_cursorIndexOfCategory),
          if (_cursor.isNull(_cursorIndexOfCompany)) null else _cursor.getString(_cursorIndexOfCompany),
          _cursor.getDouble(_cursorIndexOfPriceForCount),
          _cursor.getDouble(_cursorIndexOfPriceForMetr),
          _cursor.getInt(_cursorIndexOfIsTransfer) != 0,
          if (_cursor.isNull(_cursorIndexOfDate)) null else _cursor.getLong(_cursorIndexOfDate),
          _cursor.getInt(_cursorIndexOfIsSwipe) != 0,
          if (_cursor.isNull(_cursorIndexOfCount)) null else _cursor.getString(_cursorIndexOfCount),
          if (_cursor.isNull(_cursorIndexOfDescription)) null else _cursor.getString(_cursorIndexOfDescription),
          _cursor.getInt(_cursorIndexOfType),
        ))
      }
      return _result
    } finally {
      _cursor.close()
      // The statement is released here, so each callable needs a fresh statement and runs once.
      statement.release()
    }
  }
}
