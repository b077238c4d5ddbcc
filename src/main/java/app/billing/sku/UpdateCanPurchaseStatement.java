package app.billing.sku;

import a2.n_2;
import a2.t_2;

/**
 * Shared, reusable UPDATE statement. The first parameter is the new flag and the second is the
 * sku.
 */
public final class UpdateCanPurchaseStatement extends t_2 {
  public UpdateCanPurchaseStatement(n_2 database) {
    super(database);
  }

  @Override
  public String b() {
    return "UPDATE AugmentedSkuDetails SET canPurchase = ? WHERE sku = ?";
  }
}
