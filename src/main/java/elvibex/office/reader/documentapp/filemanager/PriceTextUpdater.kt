/*
 * Turns SKU details into price text. Each entry's originalJson has a JSON fragment sliced out,
 * which Gson parses into PurchaseInfo, and its formatted price is written to mPriceText.
 */
package elvibex.office.reader.documentapp.filemanager

import android.widget.TextView

import com.google.gson.Gson

import model.PurchaseInfo

import app.billing.sku.AugmentedSkuDetails

internal class PriceTextUpdater(private val mPriceText: TextView) :
    kotlin.jvm.functions.Function1<List<AugmentedSkuDetails>, kotlin.Unit> {

    override fun invoke(
        skuDetails: List<AugmentedSkuDetails>
    ) {
        for (i in 0 until skuDetails.size) {
            val currentDetails = skuDetails[i]
            // the price is cut out of the "parsedJson" part of the stored json text
            val v_json = currentDetails.originalJson
            val ix1 = v_json?.indexOf(", parsedJson=", 0, false)
            val ix2 = v_json?.indexOf(", productId=", 0, false)
            // 13 is the length of ", parsedJson=", so the slice runs from just after that marker
            // up to ", productId=".
            val pa:String? =v_json?.substring(ix1!! + 13, ix2!!)
            val gson = Gson()
            val parseInfo: PurchaseInfo? =
                gson.fromJson(pa, PurchaseInfo::class.java)
            val h: PurchaseInfo = parseInfo!!
            val priceInfo = h.priceInfo
            priceInfo?.let {
                // Each entry overwrites the text, so the last priced one is shown.
                mPriceText.text = priceInfo.formattedPrice + " ; "
            }
        }
    }
}
