package app.billing.sku;

import app.callbacks.MiscHelpers;

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.s_2;

import base.SynchronizedLazy;
import base.Unit;

import billingapi.BillingClientStateListener;
import billingapi.PurchasesUpdatedListener;
import billingapi.QueryPurchasesTask;
import billingapi.QueryPurchasesTimeoutTask;

import billingsupport.BillingLogger;
import billingsupport.ImmutableCollections;
import billingsupport.ImmutableListBase;
import billingsupport.ImmutableLists;

import broadcast.LocalBroadcastManager;

import collections.CollectionUtils;

import com.android.billingclient.api.Purchase;

import continuations.DebugMetadata;
import continuations.SuspendLambda;

import coroutinecore.AbstractCoroutine;
import coroutinecore.CoroutineContexts;
import coroutinecore.CoroutineScope;
import coroutinecore.Dispatchers;
import coroutinecore.Job;
import coroutinecore.StandaloneCoroutine;

import coroutine.context.Continuation;
import coroutines.ContinuationInterceptor;
import coroutine.context.CoroutineContext;
import coroutine.context.EmptyCoroutineContext;

import functional.BiFunction;
import functional.Supplier;

import helpers.OpenFileHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import livedata.SingleLiveEvent;

import app.fileopen.AppPreferences;

import purchasequery.PurchasesResponseHandler;

import results.ResultKt;

import runtime.Intrinsics;
import runtime.Lambda;

import scheduling.DefaultScheduler;

import utils.CloseUtils;

/**
 * Receives both billing-client setup callbacks and purchase updates. UI state is published through
 * the LiveData fields, and cached SKU rows are read through the three lazies below.
 */
public final class BillingRepository implements PurchasesUpdatedListener, BillingClientStateListener
{
    public static final Companion Companion = new Companion();
    
    /**
     * Volatile, so a reference written on one thread is seen by readers on other threads.
     */
    public static volatile BillingRepository instance;

    // region Initialization

    public final Application application;
    public AppPreferences prefs;
    
    public DocumentsDataBase localCache;


    public final LocalBroadcastManager localBroadcastManager;

    public com.android.billingclient.api.a_2 playStoreBillingClient;

    /**
     * Each lazy runs its supplier once, on first access. All three suppliers share localCache, so
     * whichever runs first opens the database for the others.
     */
    public final SynchronizedLazy cacheEntriesLazy = new SynchronizedLazy<>(new ProductDetailsSource());
    
    public final SynchronizedLazy cacheIdsLazy = new SynchronizedLazy<>(new SubscriptionSource());
    public final SynchronizedLazy cacheListLazy = new SynchronizedLazy<>(new PurchaseHistorySource());
    
    public final s_2<Boolean> purchasedMutable = new s_2<>();
    /**
     * Same object as purchasedMutable. Writes go through purchasedMutable and observers read
     * either one.
     */
    public s_2 purchased = purchasedMutable;
    
    public final SingleLiveEvent<Boolean> statusMutable = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> status = statusMutable;
    
    public final SingleLiveEvent<Boolean> userCanceled = new SingleLiveEvent<>();
    public final s_2<Boolean> pendingState = new s_2<>();

    /**
     * Reuses the process-wide AppPreferences, creating it on first use, so every holder shares one
     * editor.
     */
    public BillingRepository(Application application)
    {
        this.application = application;
        Intrinsics.checkNotNullParameter(application, "context");
        if (AppPreferences.instance == null) {
            AppPreferences.instance = new AppPreferences(application);
        }
        AppPreferences preferences = AppPreferences.instance;
        Intrinsics.checkNotNull(preferences);
        prefs = preferences;
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(application);
        Intrinsics.checkNotNullExpressionValue(localBroadcastManager, "getInstance(application)");
        this.localBroadcastManager = localBroadcastManager;
    }

    // endregion Initialization


    // region BillingClientStateListener
    
    @Override
    public final void onBillingSetupFinished(com.android.billingclient.api.c_2 billingResult)
    {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int responseCode = billingResult.a;
        String message;
        switch (responseCode)
        {
            // Response code -1 rebuilds the client from scratch and reconnects, which re-enters
            // this method when setup finishes.
            case -1:
                createBillingClient();
                return;
            // Only code 0 triggers queries. The product details query for "remove_ads" of type
            // "inapp" runs on its own coroutine, and the owned-purchases query starts right after
            // without waiting for it.
            case 0:
                // Query the product details of the in-app SKU on a new coroutine, then the owned purchases
                com.android.billingclient.api.e_2.b_2.a_2 productBuilder = new com.android.billingclient.api.e_2.b_2.a_2();
                List<String> skus = Skus.INAPP_SKUS;
                productBuilder.a = "remove_ads";
                productBuilder.b = "inapp";
                List list = CloseUtils.listOf(productBuilder.a());
                com.android.billingclient.api.e_2.a_2 paramsBuilder = new com.android.billingclient.api.e_2.a_2();
                paramsBuilder.a(list);
                QueryProductDetails productDetailsQuery = new QueryProductDetails(this, paramsBuilder, null);
                EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
                CoroutineContext context = CoroutineContexts.combine(EmptyCoroutineContext.INSTANCE, emptyContext, true);
                DefaultScheduler defaultDispatcher = Dispatchers.DEFAULT;
                // The default dispatcher is added only when the context has no interceptor. With
                // the empty context built above, this always launches on Dispatchers.DEFAULT.
                CoroutineContext launchContext = context != defaultDispatcher && context.get(ContinuationInterceptor.Key.INSTANCE) == null ? context.plus(defaultDispatcher) : context;
                AbstractCoroutine<Unit> coroutine = new StandaloneCoroutine(launchContext, true);
                coroutine.start(1, coroutine, productDetailsQuery);
                queryPurchasesAsync();
                message = "billing setup finished OK";
                break;
            // Code 3 is only logged, exactly like every other unlisted code; no retry is
            // scheduled.
            case 3:
                Log.d("BillingRepository", billingResult.b);
                message = "" + billingResult.a;
                break;
            default:
                Log.d("BillingRepository", billingResult.b);
                message = "" + billingResult.a;
                break;
        }
        Log.d("BillingRepository", message);
    }

    /**
     * Throws if createBillingClient has not run yet. Calls s(this) only when q() returns false,
     * handing over this repository so the outcome comes back to onBillingSetupFinished.
     */
    public final void ensureConnected() {
        com.android.billingclient.api.a_2 billingClient = playStoreBillingClient;

        if (billingClient == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("playStoreBillingClient");
            throw null;
        }
        if (!billingClient.q())
        {
            billingClient.s(this);
        }
    }

    /**
     * -1 reconnects. 0 processes the purchases as coming from the purchase flow, but a null list
     * is ignored. 1 raises the one-shot userCanceled event. 7 re-queries owned purchases. Any
     * other code is dropped silently.
     */
    @Override
    public final void onPurchasesUpdated(com.android.billingclient.api.c_2 billingResult, List<Purchase> list) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");

        int responseCode = billingResult.a;
        if (responseCode != -1) {
            if (responseCode != 0) {
                if (responseCode != 1) {
                    if (responseCode == 7) {
                        Log.d("BillingRepository", billingResult.b);
                        queryPurchasesAsync();
                    }
                } else {
                    userCanceled.j(Boolean.TRUE);
                    Log.d("BillingRepository", "user canceled");
                }
            } else if (list != null) {
                processPurchases(CollectionUtils.toSet(list), true);
            }
        } else {
            ensureConnected();
        }
    }

    /**
     * Only logged. A new connection is attempted on the next ensureConnected call or a -1
     * response.
     */
    @Override
    public final void onBillingServiceDisconnected() {
        Log.d("BillingRepository", "onBillingServiceDisconnected");
    }

    // endregion BillingClientStateListener


    // region Purchase Processing

    public final Job processPurchases(Set<? extends Purchase> purchases, boolean from
    ) {
        // Each call builds a new scope with its own supervisor job on Dispatchers.IO. The Set
        // means a purchase passed twice is handled once.
        return ResultKt.launch(CloseUtils.createScope(CoroutineContext.Element.DefaultImpls.plus(OpenFileHelper.supervisorJob(), Dispatchers.IO)), new ProcessPurchases(purchases, this, from, null));
    }

    // endregion Purchase Processing


    // region BillingClient Setup


    public final void queryPurchasesAsync() {
        // The owned-purchases query runs on Dispatchers.IO. Results go to PurchasesResponseHandler
        // together with a fresh, empty HashSet per call.
        Log.d("BillingRepository", MiscHelpers.newStringBuilder("queryPurchasesAsync ").append(Thread.currentThread().getName()).toString());
        @DebugMetadata(c = "pdf.reader.pdfviewer.documentreader.pdfeditor.newpurchase.BillingRepository$queryPurchasesAsync$1", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
        final class QueryPurchases extends SuspendLambda implements BiFunction {
            public QueryPurchases(Continuation<? super QueryPurchases> completion) {
                super(completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new QueryPurchases((Continuation) completion);
            }

            @Override
            public final Object apply(Object scope, Object completion) {
                QueryPurchases coroutine = (QueryPurchases) (Object) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                HashSet set = new HashSet<>();
                BillingRepository repository = BillingRepository.this;
                com.android.billingclient.api.a_2 billingClient = repository.playStoreBillingClient;
                if (billingClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playStoreBillingClient");
                    throw null;
                }
                PurchasesResponseHandler listener = new PurchasesResponseHandler(repository, set);
                androidx.appcompat.widget.l_2 logger;
                int reason;
                com.android.billingclient.api.c_2 billingResult;
                // When q() is false, the listener is answered at once with f_2.j and an empty
                // list, so it is called on every path.
                if (!billingClient.q()) {
                    logger = billingClient.p;
                    reason = 2;
                    billingResult = com.android.billingclient.api.f_2.j;
                    logger.l(OpenFileHelper.createFailureLog(reason, 9, billingResult));
                    ImmutableListBase emptyList = ImmutableLists.EMPTY;
                    listener.onQueryPurchasesResponse(billingResult, ImmutableCollections.EMPTY_LIST);
                } else if (!TextUtils.isEmpty("inapp")) {
                    // 30000L gives the query 30 s before QueryPurchasesTimeoutTask runs. If x
                    // returns null, the listener gets v()'s result and an empty list.
                    if (billingClient.x(new QueryPurchasesTask(billingClient, "inapp", listener, 1), 30000L, new QueryPurchasesTimeoutTask(0, billingClient, listener), billingClient.t()) == null) {
                        com.android.billingclient.api.c_2 timeoutResult = billingClient.v();
                        billingClient.p.l(OpenFileHelper.createFailureLog(25, 9, timeoutResult));
                        ImmutableListBase emptyList = ImmutableLists.EMPTY;
                        listener.onQueryPurchasesResponse(timeoutResult, ImmutableCollections.EMPTY_LIST);
                    }
                } else {
                    BillingLogger.warn("BillingClient", "Please provide a valid product type.");
                    logger = billingClient.p;
                    reason = 50;
                    billingResult = com.android.billingclient.api.f_2.e;
                    logger.l(OpenFileHelper.createFailureLog(reason, 9, billingResult));
                    ImmutableListBase emptyList = ImmutableLists.EMPTY;
                    listener.onQueryPurchasesResponse(billingResult, ImmutableCollections.EMPTY_LIST);
                }
                return Unit.INSTANCE;
            }
        }
        ResultKt.launch(CloseUtils.createScope(CoroutineContext.Element.DefaultImpls.plus(OpenFileHelper.supervisorJob(), Dispatchers.IO)), new QueryPurchases(null));
    }


    /**
     * Throws IllegalArgumentException when there is no application context. Replaces the current
     * client and then connects it.
     */
    public final void createBillingClient() {
        Context applicationContext = application.getApplicationContext();
        if (applicationContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        playStoreBillingClient = new com.android.billingclient.api.a_2(applicationContext, this);
        ensureConnected();
    }

    public static final class Companion {
        public Companion() { }
    }

    // endregion BillingClient Setup

    // region Initialization
    final class ProductDetailsSource extends Lambda implements Supplier {
        public ProductDetailsSource() {
            super(0);
        }

        /**
         * Opens the database on first use and stores it in localCache, which RemoveAdsAcknowledger
         * also reads. Returns the DAO's observable in-app rows.
         */
        @Override
        public final Object get() {
            if (localCache == null) {
                DocumentsDataBase dataBase = elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase.DatabaseHolder.getInstance(application);

                Intrinsics.checkNotNull(dataBase);
                localCache = dataBase;
            }
            DocumentsDataBase database = localCache;
            if (database != null) {
                AugmentedSkuDao dao = database.getAugmentedSkuDetailsDao();

                Intrinsics.checkNotNull(dao);
                return dao.observeInApp();
            }
            Intrinsics.throwUninitializedPropertyAccessException("localCacheBillingClient");
            throw null;
        }
    }

    /**
     * Despite the name, it returns the DAO's "remove_ads" observable.
     */
    final class PurchaseHistorySource extends Lambda implements Supplier {
        public PurchaseHistorySource() {
            super(0);
        }

        @Override
        public final Object get() {
            if (localCache == null) {
                DocumentsDataBase dataBase = elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase.DatabaseHolder.getInstance(application);

                Intrinsics.checkNotNull(dataBase);
                localCache = dataBase;
            }

            DocumentsDataBase database = localCache;
            if (database != null) {
                AugmentedSkuDao dao = database.getAugmentedSkuDetailsDao();
                Intrinsics.checkNotNull(dao);
                List<String> skus = Skus.INAPP_SKUS;

                return dao.observeRemoveAds();
            }
            Intrinsics.throwUninitializedPropertyAccessException("localCacheBillingClient");
            throw null;
        }
    }
    /**
     * Returns the DAO's subscription observable, using the same shared database setup as the other
     * suppliers.
     */
    final class SubscriptionSource
            extends Lambda implements Supplier {
        public SubscriptionSource() {
            super(0);
        }
        @Override
        public Object get() {
            if (localCache == null) {
                DocumentsDataBase dataBase = elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase.DatabaseHolder.getInstance(application);
                Intrinsics.checkNotNull(dataBase);
                localCache = dataBase;
            }

            DocumentsDataBase database = localCache;
            if (database != null) {
                AugmentedSkuDao dao = database.getAugmentedSkuDetailsDao();

                Intrinsics.checkNotNull(dao);
                return dao.observeSubs();
            }
            Intrinsics.throwUninitializedPropertyAccessException("localCacheBillingClient");
            throw null;
        }
    }

    /**
     * In-app SKUs.
     */

    public static final class Skus {
        /**
         * The only in-app SKU. Elsewhere "remove_ads" is written as a literal, so changing this
         * list alone does not change what is queried or upserted.
         */
        public static final List<String> INAPP_SKUS = CloseUtils.listOf("remove_ads");
    }

    // endregion Initialization
}
