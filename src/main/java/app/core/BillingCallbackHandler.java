package app.core;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import android.util.Log;

import app.billing.sku.BillingRepository;
import app.billing.sku.RemoveAdsAcknowledger;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

// library cases, out of the build: imports used only by the commented-out methods below
/*
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import f7.FetchCallback;
import f7.FetchRequest;

import g5.RecordStore;

import i5.TaskQueue;

import j0.BillingFlow;
*/

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One class serves four callback interfaces. Each method casts source and payload differently, so
 * an instance must be built with the types its method expects.
 */
public final class BillingCallbackHandler implements PurchasesResponseListener {
    public final Object source;
    public final Object payload;

    public BillingCallbackHandler(Object source, Object payload) {
        this.source = source;
        this.payload = payload;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        BillingRepository repository = (BillingRepository) this.source;
        HashSet purchaseSet = (HashSet) this.payload;
        int responseCode = billingResult.getResponseCode();
        // Only a zero result code is handled. Any other code leaves purchaseSet untouched and
        // processes nothing.
        if (responseCode == 0) {
            Log.d("BillingRepository", "IAP is " + list.size());
            Log.d("BillingRepository", "queryPurchasesAsync " + Thread.currentThread().getName());
            purchaseSet.addAll(list);
            // An empty list launches RemoveAdsAcknowledger on the IO dispatcher. It runs
            // asynchronously, so processPurchases below does not wait for it.
            if (list.size() == 0) {
                BuildersKt.launch(
                        CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(
                                Dispatchers.getIO())), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new RemoveAdsAcknowledger(repository, true, null));
            }
            repository.processPurchases(purchaseSet, false);
        }
    }

    // library case, out of the build: cancellation registry of a library flow, not the app's
    /*
    @Override
    public final String register(BillingFlow.CancelSignal signal) {
        AtomicReference iterator = (AtomicReference) this.source;
        String id = (String) this.payload;
        // Stores the signal for the reference holder. The returned id gets a suffix, e.g. "sync"
        // becomes "sync-cancellation".
        iterator.set(signal);
        return id + "-cancellation";
    }
    */

    // library case, out of the build: a record-store task of a library cache, not the app's
    /*
    @Override
    public final Object runTask() {
        RecordStore recordStore = (RecordStore) this.source;
        Iterable records = (Iterable) this.payload;
        // Appends every record to the store's cache. The task result is null.
        recordStore.cache.addAll(records);
        return null;
    }
    */

    // library case, out of the build: Firebase Remote Config fetch internals, not the app's
    /*
    @Override
    public final Object fetch(FetchRequest request) {
        ConfigFetchHandler fetcher = (ConfigFetchHandler) this.source;
        Map params = (Map) this.payload;
        // Returns the fetch handler's result unchanged.
        return fetcher.b(0L, request, params);
    }
    */
}
