/*
 * Supplies the shared UPDATE that sets canPurchase for one sku; bind the flag at index 1 and the
 * sku at index 2.
 */
package app.billing.sku;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateCanPurchaseStatement extends SharedSQLiteStatement {
  public UpdateCanPurchaseStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE AugmentedSkuDetails SET canPurchase = ? WHERE sku = ?";
  }
}
