/*
 * Runs the category table's SQL for CategoryDao on the given RoomDatabase. Both writes share
 * bindCategory, which fills the seven column slots in the same order for INSERT and UPDATE; the
 * update binds the id once more for its WHERE. Every call refuses to run inside a suspending
 * transaction. Each write gets its own transaction, so a failing statement is rolled back and the
 * exception reaches the caller. Pooled statements are always handed back in finally blocks.
 */
package app.category.repository

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.product.model.Category

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
public class CategoryDao_Impl(
  __db: RoomDatabase,
) : CategoryDao {
  private val __db: RoomDatabase = __db

  private val __insertionAdapterOfCategory: EntityInsertionAdapter<Category> =
      object : EntityInsertionAdapter<Category>(__db) {
    // OR ABORT: a constraint clash, such as a duplicate id, throws and undoes the statement
    // instead of replacing the row.
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `category` (`id`,`name`,`measure`,`companyList`,`priceForCount`,`priceForMetr`,`sample`) VALUES (?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: Category) {
      bindCategory(statement, entity)
    }
  }

  private val __updateAdapterOfCategory: EntityDeletionOrUpdateAdapter<Category> =
      object : EntityDeletionOrUpdateAdapter<Category>(__db) {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `category` SET `id` = ?,`name` = ?,`measure` = ?,`companyList` = ?,`priceForCount` = ?,`priceForMetr` = ?,`sample` = ? WHERE `id` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: Category) {
      bindCategory(statement, entity)
      val _tmpId: Long? = entity.id
      // Slot 8 is the WHERE id. A null id matches no row, so the update changes nothing.
      if (_tmpId == null) statement.bindNull(8) else statement.bindLong(8, _tmpId)
    }
  }

  /**
   * One compiled DELETE is kept and reused; acquire and release lend it out for each call.
   */
  private val __preparedStmtOfDeleteById: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "DELETE FROM category WHERE id = ?"
  }

  public override fun getAll(): List<Category> {
    val _statement: RoomSQLiteQuery =
        RoomSQLiteQuery.acquire("SELECT * FROM category ORDER BY CAST(priceForCount AS INTEGER), id", 0)
    // Throws when called inside a suspending transaction, where a blocking read is not allowed.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // Columns are looked up by name, so a missing column throws before any row is read.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfMeasure: Int = getColumnIndexOrThrow(_cursor, "measure")
      val _cursorIndexOfCompanyList: Int = getColumnIndexOrThrow(_cursor, "companyList")
      val _cursorIndexOfPriceForCount: Int = getColumnIndexOrThrow(_cursor, "priceForCount")
      val _cursorIndexOfPriceForMetr: Int = getColumnIndexOrThrow(_cursor, "priceForMetr")
      val _cursorIndexOfSample: Int = getColumnIndexOrThrow(_cursor, "sample")
      val _result: MutableList<Category> = ArrayList(_cursor.getCount())
      while (_cursor.moveToNext()) {
        _result.add(Category(
          if (_cursor.isNull(_cursorIndexOfId)) null else _cursor.getLong(_cursorIndexOfId),
          _cursor.getString(_cursorIndexOfName),
          _cursor.getString(_cursorIndexOfMeasure),
          if (_cursor.isNull(_cursorIndexOfCompanyList)) null else _cursor.getString(_cursorIndexOfCompanyList),
          _cursor.getString(_cursorIndexOfPriceForCount),
          _cursor.getString(_cursorIndexOfPriceForMetr),
          _cursor.getInt(_cursorIndexOfSample) != 0,
        ))
      }
      return _result
    } finally {
      _cursor.close()
      // Returns the query holder to its pool; it must not be used after this.
      _statement.release()
    }
  }

  public override fun insert(category: Category): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Returns the new row's id; when the category's id is null, the table assigns one.
      val _result: Long = __insertionAdapterOfCategory.insertAndReturnId(category)
      // Reached only when the insert does not throw, so a failed insert is rolled back by
      // endTransaction.
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  public override fun update(category: Category): Int {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // handle gives the number of rows changed: 0 when no row has this id.
      val _result: Int = __updateAdapterOfCategory.handle(category)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  public override fun deleteById(id: Long): Int {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteById.acquire()
    // Bound before the transaction opens; the outer finally hands the statement back even if the
    // delete throws.
    _stmt.bindLong(1, id)
    try {
      __db.beginTransaction()
      try {
        // Rows removed: 1 for a stored id, 0 otherwise, since id is the primary key.
        val _result: Int = _stmt.executeUpdateDelete()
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
   * Slots 1 to 7 follow the column list of both the INSERT and the UPDATE, which is why the two
   * share this. sample goes in as 1 or 0.
   */
  private fun bindCategory(statement: SupportSQLiteStatement, entity: Category) {
    val _tmpId: Long? = entity.id
    if (_tmpId == null) statement.bindNull(1) else statement.bindLong(1, _tmpId)
    statement.bindString(2, entity.name)
    statement.bindString(3, entity.measure)
    val _tmpCompanyList: String? = entity.companyList
    if (_tmpCompanyList == null) statement.bindNull(4) else statement.bindString(4, _tmpCompanyList)
    statement.bindString(5, entity.priceForCount)
    statement.bindString(6, entity.priceForMetr)
    statement.bindLong(7, if (entity.sample) 1L else 0L)
  }
}
