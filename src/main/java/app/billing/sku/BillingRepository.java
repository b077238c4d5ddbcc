/*
 * Keeps one billing connection per process for the single in-app product "remove_ads" and turns
 * the store's answers into app state. getInstance builds the repository and creates the
 * BillingClient, whose setup result arrives in onBillingSetupFinished. A successful setup queries
 * the product details, handled by QueryProductDetails, and the owned purchases, handed to
 * BillingCallbackHandler. Results of the purchase screen come back through onPurchasesUpdated and
 * go to processPurchases, which verifies and acknowledges them on Dispatchers.IO before
 * disburseEntitlement grants them. State is shared through LiveData fields, the APP_PURCHASED
 * preference and a lazily opened database whose SKU DAO the three lazy sources observe.
 */
package app.billing.sku;

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.collections.CollectionsKt;

import com.android.billingclient.api.Purchase;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.BillingCallbackHandler;
import app.fileopen.AppPreferences;

import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Registered with the BillingClient both as purchase listener (setListener) and as connection
 * listener (startConnection), so every callback of the client lands on this one object.
 */
public final class BillingRepository implements PurchasesUpdatedListener, BillingClientStateListener
{
    public static final Companion Companion = new Companion();
    
    /**
     * Written only inside the synchronized block in getInstance; volatile so a thread reading it
     * outside the lock sees a fully built repository.
     */
    public static volatile BillingRepository instance;

    // region Initialization

    public final Application application;
    /**
     * Taken from the process-wide AppPreferences in the constructor; disburseEntitlement and
     * ProcessPurchases still check it for null before writing.
     */
    public AppPreferences prefs;
    
    /**
     * Opened on first use by whichever runs first: a lazy source, the product-details writer or
     * RemoveAdsAcknowledger. Each checks for null before calling DocumentsDataBase.getInstance.
     */
    public DocumentsDataBase localCache;


    /**
     * Used here only to send the in-process "purchase_success" broadcast from disburseEntitlement.
     */
    public final LocalBroadcastManager localBroadcastManager;

    /**
     * Null until createBillingClient runs. Most readers turn null into an uninitialized-property
     * exception; launchBillingFlow returns false instead.
     */
    public BillingClient playStoreBillingClient;

    /** Store details of "remove_ads" from the last product query; the purchase flow needs them. */
    public ProductDetails removeAdsDetails;

    /**
     * Each lazy runs its source once, on first value access, and then keeps the DAO's result; this
     * one holds what observeInApp returns.
     */
    public final Lazy cacheEntriesLazy = LazyKt.lazy(new ProductDetailsSource());
    
    public final Lazy cacheIdsLazy = LazyKt.lazy(new SubscriptionSource());
    /**
     * Holds the result of observeRemoveAds; cacheIdsLazy above holds observeSubs.
     */
    public final Lazy cacheListLazy = LazyKt.lazy(new PurchaseHistorySource());
    
    public final MutableLiveData<Boolean> purchasedMutable = new MutableLiveData<>();
    /**
     * Same object as purchasedMutable. It is posted false on setup code 3 and when a run finds no
     * valid purchase, and true on each grant.
     */
    public MutableLiveData purchased = purchasedMutable;
    
    public final MutableLiveData<Boolean> statusMutable = new MutableLiveData<>();
    public MutableLiveData<Boolean> status = statusMutable;
    
    /**
     * Set with setValue rather than postValue, so it must be written on the main thread, which is
     * where onPurchasesUpdated sets it.
     */
    public final MutableLiveData<Boolean> userCanceled = new MutableLiveData<>();
    public final MutableLiveData<Boolean> pendingState = new MutableLiveData<>();

    /**
     * Only stores collaborators. The billing client is created afterwards by getInstance, so a
     * repository built directly has no client until createBillingClient is called.
     */
    public BillingRepository(Application application)
    {
        this.application = application;
        Intrinsics.checkNotNullParameter(application, "context");
        // Creates the shared AppPreferences on first use; later repositories reuse it.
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

    /**
     * The one repository of the process; the first call builds it and connects the billing client.
     */
    public static BillingRepository getInstance(Application application) {
        // The first read skips the lock once instance is set. The second read inside the lock
        // keeps two threads that both saw null from building two repositories.
        BillingRepository repository = instance;
        if (repository == null) {
            synchronized (BillingRepository.class) {
                repository = instance;
                if (repository == null) {
                    repository = new BillingRepository(application);
                    instance = repository;
                    // Runs while holding the class lock but only starts the connection; the
                    // outcome arrives later in onBillingSetupFinished.
                    repository.createBillingClient();
                }
            }
        }
        return repository;
    }

    // endregion Initialization


    // region BillingClientStateListener
    
    @Override
    public final void onBillingSetupFinished(BillingResult billingResult)
    {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int responseCode = billingResult.getResponseCode();
        String message;
        switch (responseCode)
        {
            // Code -1 (service disconnected) builds a new client and connects it, replacing the
            // one in playStoreBillingClient; each further -1 repeats this at once.
            case -1:
                createBillingClient();
                return;
            // Only code 0 triggers queries. The product details query for "remove_ads" of type
            // "inapp" runs asynchronously, and the owned-purchases query starts right after
            // without waiting for it.
            case 0:
                // Query the product details of the in-app SKU asynchronously, then the owned purchases
                QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
                List<String> skus = Skus.INAPP_SKUS;
                productBuilder.setProductId("remove_ads");
                productBuilder.setProductType(BillingClient.ProductType.INAPP);
                List list = CollectionsKt.listOf(productBuilder.build());
                QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
                paramsBuilder.setProductList(list);
                QueryProductDetails productDetailsQuery = new QueryProductDetails();
                // The answer comes back to QueryProductDetails, which writes the rows on Dispatchers.IO.
                playStoreBillingClient.queryProductDetailsAsync(paramsBuilder.build(), productDetailsQuery);
                queryPurchasesAsync();
                message = "billing setup finished OK";
                break;
            // Code 3: no store on the device, so the purchase check answers "not purchased"; no
            // retry is scheduled.
            case 3:
                Log.d("BillingRepository", billingResult.getDebugMessage());
                purchasedMutable.postValue(Boolean.FALSE);
                message = "" + billingResult.getResponseCode();
                break;
            // Any other code is only logged, so the purchase state stays as it was and nothing
            // retries.
            default:
                Log.d("BillingRepository", billingResult.getDebugMessage());
                message = "" + billingResult.getResponseCode();
                break;
        }
        Log.d("BillingRepository", message);
    }

    /**
     * Throws if createBillingClient has not run yet. Calls startConnection(this) only when isReady() returns false,
     * handing over this repository so the outcome comes back to onBillingSetupFinished.
     */
    public final void ensureConnected() {
        BillingClient billingClient = playStoreBillingClient;

        if (billingClient == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("playStoreBillingClient");
            throw null;
        }
        if (!billingClient.isReady())
        {
            billingClient.startConnection(this);
        }
    }

    /**
     * Handles the end of a purchase screen. -1 reconnects, 0 processes the returned purchases as
     * coming from the purchase flow, and 1 marks a user cancellation. 7 (item already owned)
     * re-reads owned purchases so the existing one takes the normal path. Other codes are dropped
     * without a log.
     */
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");

        int responseCode = billingResult.getResponseCode();
        if (responseCode != -1) {
            if (responseCode != 0) {
                if (responseCode != 1) {
                    if (responseCode == 7) {
                        Log.d("BillingRepository", billingResult.getDebugMessage());
                        queryPurchasesAsync();
                    }
                } else {
                    userCanceled.setValue(Boolean.TRUE);
                    Log.d("BillingRepository", "user canceled");
                }
            } else if (list != null) {
                // A success with a null list does nothing. toSet collapses duplicate entries
                // before processing, and true makes a grant send the success broadcast.
                processPurchases(CollectionsKt.toSet(list), true);
            }
        } else {
            // Only the connection is restored; the purchase is not retried, so the flow has to be
            // started again.
            ensureConnected();
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        Log.d("BillingRepository", "onBillingServiceDisconnected");
    }

    // endregion BillingClientStateListener


    // region Purchase Processing

    public final Job processPurchases(Set<? extends Purchase> purchases, boolean from
    ) {
        // Launches ProcessPurchases in a new scope with its own SupervisorJob on Dispatchers.IO,
        // so the work is tied to no lifecycle. The returned Job is the only handle to cancel or
        // await it.
        return BuildersKt.launch(CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO())), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProcessPurchases(purchases, this, from, null));
    }

    /**
     * Grants an acknowledged "remove_ads" purchase: the SKU row stops being purchasable,
     * APP_PURCHASED is set, and a purchase made just now is announced with "purchase_success".
     */
    public final void disburseEntitlement(Purchase purchase, boolean fromPurchaseFlow) {
        // Purchases of any other product are ignored, and all state is left untouched.
        if (!purchase.getProducts().contains("remove_ads")) {
            return;
        }
        // canPurchase false marks the cached row as not purchasable. This runs in the background,
        // so it may finish after the preference write and broadcast below.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO())), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemoveAdsAcknowledger(this, false, null));
        purchasedMutable.postValue(Boolean.TRUE);
        AppPreferences preferences = prefs;
        if (preferences != null) {
            // commit writes synchronously, so APP_PURCHASED is stored before the broadcast is
            // sent.
            preferences.editor.putBoolean("APP_PURCHASED", true);
            preferences.editor.commit();
        }
        if (fromPurchaseFlow) {
            localBroadcastManager.sendBroadcast(new Intent("purchase_success"));
        }
    }

    /**
     * Starts the store's purchase screen for "remove_ads". Returns false when the product details
     * have not arrived yet (no store connection), in which case nothing is bought.
     */
    public final boolean launchBillingFlow(Activity activity) {
        BillingClient billingClient = playStoreBillingClient;
        ProductDetails details = removeAdsDetails;
        // A missing client and missing details both return false. Only the second case tries to
        // reconnect, because ensureConnected throws on a null client.
        if (billingClient == null || details == null) {
            Log.d("BillingRepository", "launchBillingFlow: no product details");
            if (billingClient != null) {
                ensureConnected();
            }
            return false;
        }
        BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details).build();
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(CollectionsKt.listOf(productParams)).build();
        // The purchase result itself comes later through onPurchasesUpdated; this return value
        // only says whether the screen could be opened.
        BillingResult result = billingClient.launchBillingFlow(activity, flowParams);
        return result.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    // endregion Purchase Processing


    // region BillingClient Setup


    public final void queryPurchasesAsync() {
        // The owned-purchases query runs on Dispatchers.IO. Results go to BillingCallbackHandler
        // together with a fresh, empty HashSet per call.
        Log.d("BillingRepository", new StringBuilder("queryPurchasesAsync ").append(Thread.currentThread().getName()).toString());
        // Suspend block with no suspension points: invokeSuspend runs straight through once and
        // only hands the query to the billing client.
        @DebugMetadata(c = "pdf.reader.pdfviewer.documentreader.pdfeditor.newpurchase.BillingRepository$queryPurchasesAsync$1", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
        final class QueryPurchases extends SuspendLambda implements Function2<Object, Object, Object> {
            public QueryPurchases(Continuation<? super QueryPurchases> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new QueryPurchases((Continuation) completion);
            }

            @Override
            public final Object invoke(Object scope, Object completion) {
                // Builds a fresh instance and runs its body to the end on the calling thread;
                // since nothing suspends, Unit is returned directly.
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
                BillingClient billingClient = repository.playStoreBillingClient;
                // If createBillingClient has not run, the coroutine fails here with an
                // uninitialized-property exception instead of querying.
                if (billingClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playStoreBillingClient");
                    throw null;
                }
                BillingCallbackHandler listener = new BillingCallbackHandler(repository, set);
                // When the client is not connected, the library answers the listener at once with
                // an error and an empty list, so it is called on every path.
                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), listener);
                return Unit.INSTANCE;
            }
        }
        // Each call launches its own detached scope, so overlapping calls run separate queries,
        // each with its own result set.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO())), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new QueryPurchases(null));
    }


    /**
     * Gives the builder this repository as purchase listener. enablePendingPurchases for one-time
     * products lets the library return pending purchases (state 2), which ProcessPurchases leaves
     * unprocessed.
     */
    public final void createBillingClient() {
        Context applicationContext = application.getApplicationContext();
        if (applicationContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        playStoreBillingClient = BillingClient.newBuilder(applicationContext).setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        ensureConnected();
    }

    public static final class Companion {
        public Companion() { }
    }

    // endregion BillingClient Setup

    /**
     * Stores the store details of the queried products in the SKU cache, off the main thread.
     */
    final class QueryProductDetails implements ProductDetailsResponseListener {
        @Override
        public void onProductDetailsResponse(BillingResult billingResult, final List<ProductDetails> productDetailsList) {
            // A failed answer or a null list keeps the previous removeAdsDetails, which is null
            // after a fresh start, so launchBillingFlow keeps returning false.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || productDetailsList == null) {
                Log.d("BillingRepository", billingResult.getDebugMessage());
                return;
            }
            for (ProductDetails details : productDetailsList) {
                if ("remove_ads".equals(details.getProductId())) {
                    // The purchase flow needs these exact details, so they are kept in memory
                    // besides the database copy written below.
                    removeAdsDetails = details;
                }
            }
            // Database writes go to Dispatchers.IO so the callback returns at once; each product
            // in the answer is written through putDetails.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO())), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new Function2<CoroutineScope, Continuation<? super Unit>, Object>() {
                @Override
                public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
                    if (localCache == null) {
                        localCache = DocumentsDataBase.getInstance(application);
                    }
                    AugmentedSkuDao dao = localCache.getAugmentedSkuDetailsDao();
                    for (ProductDetails details : productDetailsList) {
                        AugmentedSkuDao.DefaultImpls.putDetails(dao, details);
                    }
                    return Unit.INSTANCE;
                }
            });
        }
    }

    // region Initialization
    final class ProductDetailsSource extends Lambda implements Function0 {
        public ProductDetailsSource() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Opens the database if nothing else has; checkNotNull fails fast if getInstance
            // returns null.
            if (localCache == null) {
                DocumentsDataBase dataBase = DocumentsDataBase.getInstance(application);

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
     * Same database lookup as the in-app source, but returns the DAO's observeRemoveAds result for
     * cacheListLazy.
     */
    final class PurchaseHistorySource extends Lambda implements Function0 {
        public PurchaseHistorySource() {
            super(0);
        }

        @Override
        public final Object invoke() {
            if (localCache == null) {
                DocumentsDataBase dataBase = DocumentsDataBase.getInstance(application);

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
     * Same lookup again, returning observeSubs for cacheIdsLazy.
     */
    final class SubscriptionSource
            extends Lambda implements Function0 {
        public SubscriptionSource() {
            super(0);
        }
        @Override
        public Object invoke() {
            if (localCache == null) {
                DocumentsDataBase dataBase = DocumentsDataBase.getInstance(application);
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
         * Holds the one in-app product id. "remove_ads" is also written out directly in the query,
         * the grant check and the details match, so editing this list alone changes none of them.
         */
        public static final List<String> INAPP_SKUS = CollectionsKt.listOf("remove_ads");
    }

    // endregion Initialization
}
