package app.billing.sku;

import a2.r_2;

import xc.AugmentedSkuDetails;

import java.util.ArrayList;

/**
 * Data access for the AugmentedSkuDetails table, keyed by sku. The observe methods return
 * observable queries that re-run whenever that table changes.
 */
public interface AugmentedSkuDao {

  r_2 observeSubs();

  ArrayList getAll();

  void upsertCanPurchase(String sku, boolean canPurchase);

  r_2 observeInApp();

  com.android.billingclient.api.d_2 augment(com.android.billingclient.api.d_2 skuDetails);

  r_2 observeRemoveAds();

  AugmentedSkuDetails getBySku(String sku);

  void insert(AugmentedSkuDetails skuDetails);

  final class DefaultImpls {
    /**
     * Writes fresh store details for one product and keeps the canPurchase flag already stored for
     * that sku. Trial and subscription periods are always written as null.
     */
    public static void putDetails(AugmentedSkuDao dao, com.android.billingclient.api.d_2 skuDetails) {
      String productId = skuDetails.c;
      AugmentedSkuDetails existing = dao.getBySku(productId);
      // an unknown product is purchasable until stated otherwise
      boolean canPurchase = existing == null ? true : existing.canPurchase;
      // drop the fixed 12-character prefix that toString() puts before the JSON
      String originalJson = skuDetails.toString().substring(12);
      String sku = skuDetails.c;
      String type = skuDetails.d;
      com.android.billingclient.api.d_2.a_2 priceDetails = skuDetails.a();
      String price = priceDetails != null ? priceDetails.a : null;
      String title = skuDetails.e;
      String description = skuDetails.f;
      // The insert replaces any existing row for this sku, so every column other than canPurchase
      // is overwritten.
      dao.insert(new AugmentedSkuDetails(canPurchase, sku, type, price, title, description, null, null, originalJson));
    }
  }
}
