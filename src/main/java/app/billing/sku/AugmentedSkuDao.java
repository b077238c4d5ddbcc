/*
 * Stores and reads product rows that add a purchasability flag to billing product details. Callers
 * observe subscription rows, one-time rows or a single product's row as LiveData, or read rows
 * directly. putDetails turns fetched ProductDetails into a row and keeps the canPurchase flag of
 * any row already saved under that product id.
 */
package app.billing.sku;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

public interface AugmentedSkuDao {

  LiveData<List<AugmentedSkuDetails>> observeSubs();

  ArrayList<AugmentedSkuDetails> getAll();

  void upsertCanPurchase(String sku, boolean canPurchase);

  LiveData<List<AugmentedSkuDetails>> observeInApp();

  com.android.billingclient.api.ProductDetails augment(com.android.billingclient.api.ProductDetails skuDetails);

  LiveData<AugmentedSkuDetails> observeRemoveAds();

  AugmentedSkuDetails getBySku(String sku);

  void insert(AugmentedSkuDetails skuDetails);

  final class DefaultImpls {
    /**
     * Reading the existing flag and writing the new row belong together, so augment runs this
     * inside one transaction; trial and subscription periods are written as null here.
     */
    public static void putDetails(AugmentedSkuDao dao, com.android.billingclient.api.ProductDetails skuDetails) {
      String productId = skuDetails.getProductId();
      AugmentedSkuDetails existing = dao.getBySku(productId);
      // an unknown product is purchasable until stated otherwise
      boolean canPurchase = existing == null ? true : existing.canPurchase;
      // drop the fixed 12-character prefix that toString() puts before the JSON
      String originalJson = skuDetails.toString().substring(12);
      String sku = skuDetails.getProductId();
      String type = skuDetails.getProductType();
      com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails priceDetails = skuDetails.getOneTimePurchaseOfferDetails();
      // A product without a one-time offer gets a null price.
      String price = priceDetails != null ? priceDetails.getFormattedPrice() : null;
      String title = skuDetails.getTitle();
      String description = skuDetails.getName();
      dao.insert(new AugmentedSkuDetails(canPurchase, sku, type, price, title, description, null, null, originalJson));
    }
  }
}
