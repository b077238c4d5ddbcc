/*
 * Holds one cached store product as a Room row. The public fields are the columns, named as in the
 * table, and the sku key allows only one row per product.
 */
package app.billing.sku;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the AugmentedSkuDetails table: the cached store details of one product, keyed by sku.
 * putDetails writes canPurchase true for a product it has not stored yet and keeps the stored value
 * otherwise; RemoveAdsAcknowledger writes true for "remove_ads" after acknowledging its purchase.
 */
@Entity(tableName = "AugmentedSkuDetails")
public class AugmentedSkuDetails {
    @ColumnInfo(name = "canPurchase")
    public boolean canPurchase;

    /**
     * The primary key. Room needs a String key marked non-null, so every stored row must carry a
     * sku.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "sku")
    public String sku;

    @ColumnInfo(name = "type")
    public String type;

    @ColumnInfo(name = "price")
    public String price;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "description")
    public String description;

    @ColumnInfo(name = "trialPeriod")
    public String trialPeriod;

    @ColumnInfo(name = "subscriptionPeriod")
    public String subscriptionPeriod;

    @ColumnInfo(name = "originalJson")
    public String originalJson;

    /**
     * Takes every column in field order. Room can use it to build rows when reading, since its
     * parameter names match the field names.
     */
    public AugmentedSkuDetails(boolean canPurchase, @NonNull String sku, String type, String price, String title,
                               String description, String trialPeriod, String subscriptionPeriod,
                               String originalJson) {
        this.canPurchase = canPurchase;
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.title = title;
        this.description = description;
        this.trialPeriod = trialPeriod;
        this.subscriptionPeriod = subscriptionPeriod;
        this.originalJson = originalJson;
    }
}
