/*
 * Room-backed data access for the AugmentedSkuDetails table. getAll and getBySku run their queries
 * at once on the calling thread. The observe methods wrap a query in a callable that Room's
 * invalidation tracker reruns whenever the table changes, and the result feeds LiveData. Writes go
 * through one insert adapter and one shared update statement, and each write runs in its own
 * transaction. upsertCanPurchase and augment place a lookup and a write inside an outer
 * transaction, so the two commit or roll back together.
 */
package app.billing.sku;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class AugmentedSkuDaoImpl implements AugmentedSkuDao {
   /**
    * Every query and write runs against this database, and the query callables read it to run
    * their queries.
    */
   public final RoomDatabase _db;

   /**
    * Builds and binds the INSERT OR REPLACE statement that insert uses.
    */
   public final InsertAdapter insertAdapter;

   /**
    * Shared UPDATE statement for the canPurchase flag; each use must acquire it and release it
    * when done.
    */
   public final UpdateCanPurchaseStatement updateAdapter;

   public AugmentedSkuDaoImpl(final RoomDatabase __db) {
      this._db = __db;
      this.insertAdapter = new InsertAdapter(_db);
      this.updateAdapter = new UpdateCanPurchaseStatement(_db);
   }

   @Override
   public LiveData<List<AugmentedSkuDetails>> observeSubs() {
      // The literal 'subs' must equal the type that putDetails stores from the product type, or
      // rows never appear here.
      final String _sql = "SELECT * FROM AugmentedSkuDetails WHERE type = 'subs'";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      // Room reruns SubsSkuQuery each time AugmentedSkuDetails is invalidated; the statement is
      // not released here because the callable keeps using it.
      return _db.getInvalidationTracker().createLiveData(new String[]{"AugmentedSkuDetails"}, false, new SubsSkuQuery(this, _statement));
   }

   @Override
   public ArrayList<AugmentedSkuDetails> getAll() {
      final String _sql = "SELECT * FROM AugmentedSkuDetails";
      // acquire takes a query object from Room's pool, sized for zero bound arguments, and release
      // in the finally block returns it.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      _db.assertNotSuspendingTransaction();
      // Runs synchronously on the calling thread.
      final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
      try {
         // Column positions are looked up once, before the loop; getColumnIndexOrThrow fails if
         // the result lacks any of the nine columns.
         final int _cursorIndexOfCanPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "canPurchase");
         final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
         final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
         final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
         final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
         final int _cursorIndexOfTrialPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "trialPeriod");
         final int _cursorIndexOfSubscriptionPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionPeriod");
         final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
         // getCount sizes the list up front, and an empty table yields an empty list rather than
         // null.
         final ArrayList<AugmentedSkuDetails> _result = new ArrayList<AugmentedSkuDetails>(_cursor.getCount());
         while(_cursor.moveToNext()) {
            final AugmentedSkuDetails _item;
            final boolean _tmpCanPurchase;
            final int _tmp;
            // canPurchase is stored as an integer and any nonzero value reads as true, so 1 gives
            // true and 0 gives false.
            _tmp = _cursor.getInt(_cursorIndexOfCanPurchase);
            _tmpCanPurchase = _tmp != 0;
            final String _tmpSku;
            // Each text column keeps SQL NULL as Java null instead of reading it through
            // getString.
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpPrice;
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpTrialPeriod;
            if (_cursor.isNull(_cursorIndexOfTrialPeriod)) {
              _tmpTrialPeriod = null;
            } else {
              _tmpTrialPeriod = _cursor.getString(_cursorIndexOfTrialPeriod);
            }
            final String _tmpSubscriptionPeriod;
            if (_cursor.isNull(_cursorIndexOfSubscriptionPeriod)) {
              _tmpSubscriptionPeriod = null;
            } else {
              _tmpSubscriptionPeriod = _cursor.getString(_cursorIndexOfSubscriptionPeriod);
            }
            final String _tmpOriginalJson;
            if (_cursor.isNull(_cursorIndexOfOriginalJson)) {
              _tmpOriginalJson = null;
            } else {
              _tmpOriginalJson = _cursor.getString(_cursorIndexOfOriginalJson);
            }
            // Arguments follow the table's column order, the same order used by the constructor
            // calls in putDetails and upsertCanPurchase.
            _item = new AugmentedSkuDetails(_tmpCanPurchase,_tmpSku,_tmpType,_tmpPrice,_tmpTitle,_tmpDescription,_tmpTrialPeriod,_tmpSubscriptionPeriod,_tmpOriginalJson);
            _result.add(_item);
         }
         return _result;
      } finally {
         // The cursor is closed and the statement released even when reading throws.
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public void upsertCanPurchase(final String sku, final boolean canPurchase) {
      // The lookup and the write that follows share this transaction; the transaction opened
      // inside insert or updateCanPurchase nests in it, so both steps commit or roll back
      // together.
      _db.beginTransaction();
      try {
         // An update alone would change nothing for an unknown sku, so a missing row is created
         // instead.
         if (getBySku(sku) != null) {
            updateCanPurchase(sku, canPurchase);
         } else {
            // Only sku and the flag are set here; a later augment call for the same product fills
            // in the other fields and keeps this flag.
            insert(new AugmentedSkuDetails(canPurchase, sku, null, null, null, null, null, null, null));
         }
         // Marks the transaction successful. Without this, endTransaction() rolls the changes back.
         _db.setTransactionSuccessful();
      } finally {
         _db.endTransaction();
      }
   }

   @Override
   public LiveData<List<AugmentedSkuDetails>> observeInApp() {
      final String _sql = "SELECT * FROM AugmentedSkuDetails WHERE type = 'inapp'";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      return _db.getInvalidationTracker().createLiveData(new String[]{"AugmentedSkuDetails"}, false, new InAppSkuQuery(this, _statement));
   }

   @Override
   public com.android.billingclient.api.ProductDetails augment(com.android.billingclient.api.ProductDetails $this$augment) {
      // Wraps the lookup of the stored flag and the insert of the new row so that they commit
      // together.
      _db.beginTransaction();
      try {
         AugmentedSkuDao.DefaultImpls.putDetails(this, $this$augment);
         _db.setTransactionSuccessful();
      } finally {
         _db.endTransaction();
      }
      // The same ProductDetails object comes back unchanged; only the database is written.
      return $this$augment;
   }

   @Override
   public LiveData<AugmentedSkuDetails> observeRemoveAds() {
      final String _sql = "SELECT * FROM AugmentedSkuDetails WHERE sku = ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // Binds the fixed product id remove_ads, so this LiveData follows that one row and holds
      // null while no such row exists.
      _statement.bindString(_argIndex, "remove_ads");
      return _db.getInvalidationTracker().createLiveData(new String[]{"AugmentedSkuDetails"}, false, new RemoveAdsSkuQuery(this, _statement));
   }

   @Override
   public AugmentedSkuDetails getBySku(String sku) {
      final String _sql = "SELECT * FROM AugmentedSkuDetails WHERE sku = ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // Bind indexes start at 1.
      _statement.bindString(_argIndex, sku);
      _db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
      try {
         final int _cursorIndexOfCanPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "canPurchase");
         final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
         final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
         final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
         final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
         final int _cursorIndexOfTrialPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "trialPeriod");
         final int _cursorIndexOfSubscriptionPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionPeriod");
         final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
         final AugmentedSkuDetails _result;
         // Only the first matching row is read, and no match returns null.
         if(_cursor.moveToFirst()) {
            final boolean _tmpCanPurchase;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCanPurchase);
            _tmpCanPurchase = _tmp != 0;
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpPrice;
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpTrialPeriod;
            if (_cursor.isNull(_cursorIndexOfTrialPeriod)) {
              _tmpTrialPeriod = null;
            } else {
              _tmpTrialPeriod = _cursor.getString(_cursorIndexOfTrialPeriod);
            }
            final String _tmpSubscriptionPeriod;
            if (_cursor.isNull(_cursorIndexOfSubscriptionPeriod)) {
              _tmpSubscriptionPeriod = null;
            } else {
              _tmpSubscriptionPeriod = _cursor.getString(_cursorIndexOfSubscriptionPeriod);
            }
            final String _tmpOriginalJson;
            if (_cursor.isNull(_cursorIndexOfOriginalJson)) {
              _tmpOriginalJson = null;
            } else {
              _tmpOriginalJson = _cursor.getString(_cursorIndexOfOriginalJson);
            }
            _result = new AugmentedSkuDetails(_tmpCanPurchase,_tmpSku,_tmpType,_tmpPrice,_tmpTitle,_tmpDescription,_tmpTrialPeriod,_tmpSubscriptionPeriod,_tmpOriginalJson);
         } else {
            _result = null;
         }
         return _result;
      } finally {
         _cursor.close();
         // The query object goes back to Room's pool after the cursor is closed.
         _statement.release();
      }
   }

   @Override
   public void insert(final AugmentedSkuDetails skuDetails) {
      // Opens its own transaction; when called from upsertCanPurchase or augment, it nests inside
      // theirs.
      _db.assertNotSuspendingTransaction();
      _db.beginTransaction();
      try {
         // INSERT OR REPLACE means a row that conflicts with a uniqueness constraint replaces the
         // old row instead of failing.
         insertAdapter.insert(skuDetails);
         _db.setTransactionSuccessful();
      } finally {
         _db.endTransaction();
      }
   }

   public void updateCanPurchase(String sku, boolean canPurchase) {
      _db.assertNotSuspendingTransaction();
      // acquire hands out the shared compiled statement, and the finally block releases it after
      // the transaction ends.
      final SupportSQLiteStatement _stmt = updateAdapter.acquire();
      int _argIndex = 1;
      final int _tmp;
      // The flag is bound as 1 or 0, matching how getBySku and the query callables read it back.
      _tmp = canPurchase ? 1 : 0;
      _stmt.bindLong(_argIndex, ((long) _tmp));
      _argIndex = 2;
      // Index 2 is the sku in the WHERE clause, following the placeholder order of
      // UpdateCanPurchaseStatement.
      _stmt.bindString(_argIndex, sku);
      _db.beginTransaction();
      try {
         // The changed-row count is ignored; when no row has this sku nothing changes, which is
         // why upsertCanPurchase checks first.
         _stmt.executeUpdateDelete();
         _db.setTransactionSuccessful();
      } finally {
        _db.endTransaction();
        // Releasing after endTransaction frees the statement for the next caller even if the
        // update throws.
        updateAdapter.release(_stmt);
      }
   }
}
