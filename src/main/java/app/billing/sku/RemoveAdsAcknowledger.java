/*
 * Coroutine block that writes the canPurchase flag of the "remove_ads" row in the SKU cache;
 * disburseEntitlement launches it with false on Dispatchers.IO after a grant.
 */
package app.billing.sku;

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Marks "remove_ads" as purchasable (no purchase owned) or not (an acknowledged purchase) in the
 * cached SKU table.
 */
@DebugMetadata(c = "pdf.reader.pdfviewer.documentreader.pdfeditor.newpurchase.BillingRepository$queryPurchasesAsync$1$1$1$1", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
public final class RemoveAdsAcknowledger extends SuspendLambda implements Function2<Object, Object, Object> {

    public final BillingRepository repository;
    // Written to the row as given; true would mark the product as buyable again.
    public final boolean canPurchase;

    public RemoveAdsAcknowledger(BillingRepository repository, boolean canPurchase, Continuation<? super RemoveAdsAcknowledger> continuation) {
        super(2, (Continuation) continuation);
        this.repository = repository;
        this.canPurchase = canPurchase;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new RemoveAdsAcknowledger(repository, canPurchase, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh copy with the same repository and flag and runs it to the end on the
        // calling thread.
        RemoveAdsAcknowledger coroutine = (RemoveAdsAcknowledger) (Object) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Opens the database when none of the repository's suppliers has done it yet, and silently
        // skips when the DAO is missing.
        ResultKt.throwOnFailure(obj);
        // Shares the repository's localCache, so a database opened here is reused by the lazy
        // sources and the details writer.
        if (repository.localCache == null) {
            repository.localCache = DocumentsDataBase.getInstance(repository.application);
        }
        DocumentsDataBase database = repository.localCache;
        if (database != null) {
            AugmentedSkuDao dao = database.getAugmentedSkuDetailsDao();
            if (dao != null) {
                List<String> skus = BillingRepository.Skus.INAPP_SKUS;
                // The product id is written out here rather than taken from INAPP_SKUS, which is
                // read but not used.
                dao.upsertCanPurchase("remove_ads", canPurchase);
            }

            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("localCacheBillingClient");
        throw null;
    }
}
