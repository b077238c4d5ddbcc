package app.billing.sku;

import a2.n_2;

import xc.AugmentedSkuDetails;

/**
 * Builds the insert statement for AugmentedSkuDetails. Because of OR REPLACE, a row whose key
 * already exists is replaced as a whole rather than rejected.
 */
public final class InsertAdapter extends a2.d_2 {
  public InsertAdapter(n_2 database) {
    super(database, 1);
  }

  @Override
  public String b() {
    return "INSERT OR REPLACE INTO `AugmentedSkuDetails` (`canPurchase`,`sku`,`type`,`price`,`title`,`description`,`trialPeriod`,`subscriptionPeriod`,`originalJson`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void d(e2.f_2 stmt, Object o) {
    AugmentedSkuDetails value = (AugmentedSkuDetails) o;
    int _tmp;
    _tmp = value.canPurchase ? 1 : 0;
    stmt.q(1, (long)_tmp);
    if (value.sku == null) {
      stmt.H(2);
    } else {
      stmt.h(2, value.sku);
    }
    if (value.type == null) {
      stmt.H(3);
    } else {
      stmt.h(3, value.type);
    }
    if (value.price == null) {
      stmt.H(4);
    } else {
      stmt.h(4, value.price);
    }
    if (value.title == null) {
      stmt.H(5);
    } else {
      stmt.h(5, value.title);
    }
    if (value.description == null) {
      stmt.H(6);
    } else {
      stmt.h(6, value.description);
    }
    if (value.trialPeriod == null) {
      stmt.H(7);
    } else {
      stmt.h(7, value.trialPeriod);
    }
    if (value.subscriptionPeriod == null) {
      stmt.H(8);
    } else {
      stmt.h(8, value.subscriptionPeriod);
    }
    if (value.originalJson == null) {
      stmt.H(9);
    } else {
      stmt.h(9, value.originalJson);
    }
  }
}
