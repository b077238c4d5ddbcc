/*
 * Loads every row whose type is inapp as a list, for the LiveData built by observeInApp. Room
 * calls call() on its query thread each time the AugmentedSkuDetails table changes and reuses the
 * same bound statement on every run. The statement goes back to Room's pool only when this object
 * is finalized.
 */
package app.billing.sku;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InAppSkuQuery implements Callable<List<AugmentedSkuDetails>> {
  /**
   * Query prepared by observeInApp; this object owns it and reuses it on every run.
   */
  public final RoomSQLiteQuery _statement;

  /**
   * DAO whose database the query runs on.
   */
  public final AugmentedSkuDaoImpl _tmp;

  public InAppSkuQuery(AugmentedSkuDaoImpl _tmpAugmentedSkuDao, RoomSQLiteQuery _statement) {
    this._tmp = _tmpAugmentedSkuDao;
    this._statement = _statement;
  }

  /**
   * The statement is kept for the LiveData's whole life, so it is released only when the garbage
   * collector finalizes this object.
   */
  @Override
  public void finalize() {
    _statement.release();
  }

  @Override
  public List<AugmentedSkuDetails> call() {
    // Runs on the thread Room uses for LiveData refreshes, not on the thread that called
    // observeInApp.
    final Cursor _cursor = DBUtil.query(_tmp._db, _statement, false, null);
    try {
      // Column positions are fetched once per run, and a missing column throws before any row is
      // read.
      final int _cursorIndexOfCanPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "canPurchase");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTrialPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "trialPeriod");
      final int _cursorIndexOfSubscriptionPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionPeriod");
      final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
      // An empty result gives an empty list.
      final ArrayList<AugmentedSkuDetails> _result = new ArrayList<AugmentedSkuDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AugmentedSkuDetails _item;
        final boolean _tmpCanPurchase;
        final int _tmp;
        // Any nonzero stored value reads as true.
        _tmp = _cursor.getInt(_cursorIndexOfCanPurchase);
        _tmpCanPurchase = _tmp != 0;
        final String _tmpSku;
        // SQL NULL in a text column stays Java null.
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
        _item = new AugmentedSkuDetails(_tmpCanPurchase,_tmpSku,_tmpType,_tmpPrice,_tmpTitle,_tmpDescription,_tmpTrialPeriod,_tmpSubscriptionPeriod,_tmpOriginalJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Only the cursor is closed here, because the statement must survive for the next refresh.
      _cursor.close();
    }
  }
}
