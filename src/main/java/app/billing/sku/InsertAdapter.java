/*
 * Gives Room's insertion adapter the SQL and bindings that write one AugmentedSkuDetails as a row,
 * replacing any row it conflicts with.
 */
package app.billing.sku;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class InsertAdapter extends EntityInsertionAdapter<AugmentedSkuDetails> {
  public InsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // Placeholder order here fixes the bind indexes below: canPurchase is 1, sku is 2, and so on
    // through originalJson at 9.
    return "INSERT OR REPLACE INTO `AugmentedSkuDetails` (`canPurchase`,`sku`,`type`,`price`,`title`,`description`,`trialPeriod`,`subscriptionPeriod`,`originalJson`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, AugmentedSkuDetails o) {
    AugmentedSkuDetails value = (AugmentedSkuDetails) o;
    int _tmp;
    // The column holds an integer, so the flag is stored as 1 or 0, and readers map any nonzero
    // value back to true.
    _tmp = value.canPurchase ? 1 : 0;
    stmt.bindLong(1, (long)_tmp);
    // Each null field is bound as SQL NULL, since bindString does not accept null.
    if (value.sku == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.sku);
    }
    if (value.type == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.type);
    }
    if (value.price == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.price);
    }
    if (value.title == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.title);
    }
    if (value.description == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.description);
    }
    if (value.trialPeriod == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.trialPeriod);
    }
    if (value.subscriptionPeriod == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.subscriptionPeriod);
    }
    if (value.originalJson == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.originalJson);
    }
  }
}
