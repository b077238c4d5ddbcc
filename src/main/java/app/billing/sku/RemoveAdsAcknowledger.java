package app.billing.sku;

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;

import base.Unit;

import continuations.DebugMetadata;
import continuations.SuspendLambda;

import coroutinecore.CoroutineScope;

import coroutine.context.Continuation;

import functional.BiFunction;

import java.util.List;

import results.ResultKt;

import runtime.Intrinsics;

/**
 * Marks "remove_ads" as purchasable in the cached SKU table.
 */
@DebugMetadata(c = "pdf.reader.pdfviewer.documentreader.pdfeditor.newpurchase.BillingRepository$queryPurchasesAsync$1$1$1$1", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
public final class RemoveAdsAcknowledger extends SuspendLambda implements BiFunction {

    public final BillingRepository repository;

    public RemoveAdsAcknowledger(BillingRepository repository, Continuation<? super RemoveAdsAcknowledger> continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new RemoveAdsAcknowledger(repository, (Continuation) completion);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        RemoveAdsAcknowledger coroutine = (RemoveAdsAcknowledger) (Object) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Relies on localCache already being opened by one of the repository's suppliers; this
        // class never opens the database. It throws when localCache is null and silently skips
        // when the DAO is missing.
        ResultKt.throwOnFailure(obj);
        DocumentsDataBase database = repository.localCache;
        if (database != null) {
            AugmentedSkuDao dao = database.getAugmentedSkuDetailsDao();
            if (dao != null) {
                List<String> skus = BillingRepository.Skus.INAPP_SKUS;
                // Uses the same literal as the single entry in INAPP_SKUS; both must be changed
                // together.
                dao.upsertCanPurchase("remove_ads", true);
            }

            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("localCacheBillingClient");
        throw null;
    }
}
