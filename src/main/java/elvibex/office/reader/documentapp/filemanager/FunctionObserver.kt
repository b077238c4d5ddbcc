/*
 * Wraps a PriceTextUpdater as a LiveData Observer of SKU detail lists and forwards each change to
 * it.
 */
package elvibex.office.reader.documentapp.filemanager

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

import app.billing.sku.AugmentedSkuDetails

internal class FunctionObserver(private val mFunction: PriceTextUpdater) : Observer<List<AugmentedSkuDetails>>, FunctionAdapter {
    override fun onChanged(o: List<AugmentedSkuDetails>) {
        mFunction(o)
    }

    override fun equals(other: Any?): Boolean {
        // Equal to any adapter-observer wrapping the same function, so a fresh wrapper can match a
        // registered one.
        return other is Observer<*> && other is FunctionAdapter && mFunction == other.functionDelegate
    }

    override fun hashCode(): Int {
        return mFunction.hashCode()
    }

    override fun getFunctionDelegate(): kotlin.jvm.functions.Function1<*, *> =
        mFunction

}
