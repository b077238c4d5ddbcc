package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.AllServices.MediaStoreObserverService;
import elvibex.office.reader.documentapp.filemanager.WelcomeActivity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

// library case, out of the build: imports used only by the inlined billing-flow and datatransport cases below
/*
import billing.BillingManager;
import billingflow.BuyIntentTask;
import billingflow.LegacyBuyIntentTask;
import billingflow.ProductDetailsListener;

import collect.ListFactory;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.f_2;
*/

import androidx.concurrent.futures.CallbackToFutureAdapter;

/*
import logging.BillingEvents;

import metrics.LogEventDropped;

import playbilling.BillingLog;
import playbilling.LogEvent;
import playbilling.ReadOnlyList;
*/

import app.fileopen.AppPreferences;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.jvm.internal.Intrinsics;

/*
import scheduling.Uploader;

import synchronization.SynchronizationGuard;
*/

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/*
import transport.PendingRequest;
*/

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One class serves several callback interfaces; kind picks the behaviour where an interface is
 * shared, and owner and payload are cast to whatever that behaviour expects, so a wrong pairing
 * fails with a ClassCastException at call time.
 */
public final class ConfigBillingCallback implements OnCompleteListener, CallbackToFutureAdapter.Resolver /*, SynchronizationGuard.CriticalSection, ProductDetailsListener */ {
    public final Object owner;
    public final Object payload;
    public final int kind;

    public ConfigBillingCallback(final int kind, final Object owner, final Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onComplete(final Task task) {
        // Owner must be the WelcomeActivity and payload the RemoteConfig that produced this task.
        final WelcomeActivity welcomeActivity = (WelcomeActivity) owner;
        final FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) payload;
        if (task.isSuccessful()) {
            final Boolean updated = (Boolean) task.getResult();
            // Preferences are only rewritten when the fetch reported new values; an unchanged or
            // failed fetch leaves the stored settings as they were.
            if (updated) {
                // Any exception here is printed and swallowed, so keys written before the failing
                // one stay saved and later ones are skipped.
                try {
                    welcomeActivity.getPreferenceAdapter().setAdViewerDelay(remoteConfig.getString("ad_viewer_delay"));
                    welcomeActivity.getPreferenceAdapter().putString("HOME_NATIVE_DESIGN", remoteConfig.getString("homeN_design"));
                    welcomeActivity.getPreferenceAdapter().putString("FILES_LIST_AD_TYPE", remoteConfig.getString("filesad_type"));
                    welcomeActivity.getPreferenceAdapter().putString("FILES_LIST_AD_GRAVITY", remoteConfig.getString("filesad_gravity"));
                    welcomeActivity.getPreferenceAdapter().putString("FILES_LIST_NATIVE_DESIGN", remoteConfig.getString("files_native_design"));
                    welcomeActivity.getPreferenceAdapter().putString("VIEWER_SCREEN_AD_TYPE", remoteConfig.getString("viewerad_type"));
                    welcomeActivity.getPreferenceAdapter().putString("VIEWER_SCREEN_AD_GRAVITY", remoteConfig.getString("viewerad_gravity"));
                    final boolean downloadNotificationsOn = remoteConfig.getBoolean("download_notifications");
                    final AppPreferences preferences = welcomeActivity.getPreferenceAdapter();
                    preferences.editor.putBoolean("IS_DOWNLOAD_NOTIFICATIONS_ON", downloadNotificationsOn);
                    // commit writes synchronously, so the flag is on disk before the service is
                    // stopped below.
                    preferences.editor.commit();
                    // Turning notifications off also stops the media store observer and clears its
                    // running flag; turning them on starts nothing here.
                    if (!downloadNotificationsOn) {
                        final Context applicationContext = welcomeActivity.getApplicationContext();
                        if (WelcomeActivity.isServiceRunning(applicationContext, MediaStoreObserverService.class)) {
                            welcomeActivity.stopService(new Intent(welcomeActivity.getApplicationContext(), MediaStoreObserverService.class));
                        }
                        // The flag is cleared even when the service was not found running, so it
                        // never stays true after notifications are disabled.
                        welcomeActivity.getPreferenceAdapter().setObserverServiceRunning(false);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    // library case, out of the build: inlined BillingClient.launchBillingFlow (BillingManager, billingflow.*), nothing constructs it
    /*
    @Override
    public final void onProductDetailsResponse(final BillingResult billingResult, final ArrayList list) {
        // Owner must be the BillingManager and payload the Activity that launches the purchase
        // screen.
        final BillingManager billingManager = (BillingManager) this.owner;
        final Activity activity = (Activity) this.payload;
        // Only a zero response code with at least one product goes on to a purchase; any other
        // result is dropped without notice.
        if (billingResult.a == 0 && !list.isEmpty()) {
            for (final ProductDetails productDetails : (ArrayList<ProductDetails>) list) {
                final String productId = productDetails.c;
                final List<String> ids = BillingManager.Skus.ids;
                Intrinsics.areEqual(productId, "remove_ads");
                // Products with no offer entry are skipped, since an offer token is required
                // below.
                if (productDetails.a() != null) {
                    final BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = new BillingFlowParams.ProductDetailsParams.Builder();
                    paramsBuilder.a = productDetails;
                    if (productDetails.a() != null) {
                        paramsBuilder.b = productDetails.a().b;
                    }
                    if (paramsBuilder.a == null) {
                        throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                    }
                    if (paramsBuilder.b == null) {
                        throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
                    }
                    // Each product gets its own single item flow, so one launch is attempted per
                    // product in the list.
                    final List detailsParamsList = ListFactory.listOf(new BillingFlowParams.ProductDetailsParams(paramsBuilder));
                    final ArrayList list2 = new ArrayList<>(detailsParamsList);
                    final boolean hasProducts = !list2.isEmpty();
                    if (!hasProducts) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    final BillingFlowParams.ProductDetailsParams firstParams = (BillingFlowParams.ProductDetailsParams) list2.get(0);
                    final String type = firstParams.a.d;
                    // The first product fixes the type; later ones must match it unless they are
                    // play_pass_subs.
                    for (int i = 0; i < list2.size(); ++i) {
                        final BillingFlowParams.ProductDetailsParams params = (BillingFlowParams.ProductDetailsParams) list2.get(i);
                        if (params == null) {
                            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                        }
                        if (i != 0) {
                            final String type2 = params.a.d;
                            if (!type2.equals(type) && !type2.equals("play_pass_subs")) {
                                throw new IllegalArgumentException("All products should have same ProductType.");
                            }
                        }
                    }
                    // Package names must agree across products, except where either side is
                    // play_pass_subs.
                    final String optString = firstParams.a.b.optString("packageName");
                    for (final BillingFlowParams.ProductDetailsParams params : (ArrayList<BillingFlowParams.ProductDetailsParams>) list2) {
                        if (!type.equals("play_pass_subs") && !params.a.d.equals("play_pass_subs")
                                && !optString.equals(params.a.b.optString("packageName"))) {
                            throw new IllegalArgumentException("All products must have the same package name.");
                        }
                    }
                    final BillingFlowParams flowParams = new BillingFlowParams();
                    // flowParams.a is true when the first product carries a non empty package
                    // name, and this alone counts as an extra parameter below.
                    flowParams.a = hasProducts && !((BillingFlowParams.ProductDetailsParams) list2.get(0)).a.b.optString("packageName").isEmpty();
                    flowParams.b = null;
                    flowParams.c = null;
                    // Both sides read null, so neither old purchase data nor an external
                    // transaction id is ever present and this check cannot throw.
                    final boolean hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
                    final boolean hasExternalTransaction = !TextUtils.isEmpty(null);
                    if (hasOldPurchase && hasExternalTransaction) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    // A zeroed update block means this is a fresh purchase rather than a
                    // subscription change.
                    final BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = new BillingFlowParams.SubscriptionUpdateParams();
                    subscriptionUpdateParams.a = null;
                    subscriptionUpdateParams.c = 0;
                    subscriptionUpdateParams.d = 0;
                    subscriptionUpdateParams.b = null;
                    flowParams.d = subscriptionUpdateParams;
                    flowParams.f = new ArrayList<>();
                    flowParams.g = false;
                    flowParams.e = ReadOnlyList.copyOf(list2);
                    final BillingClientImpl playStoreBillingClient = billingManager.playStoreBillingClient;
                    // The client must have been set up before any launch; otherwise the
                    // uninitialized property error is thrown.
                    if (playStoreBillingClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playStoreBillingClient");
                        throw null;
                    }
                    androidx.appcompat.widget.l_2 logger;
                    BillingResult failure;
                    LogEvent failureEvent;
                    // A client that is not ready reports failure reason 2 and no purchase is
                    // tried.
                    if (!playStoreBillingClient.q()) {
                        logger = playStoreBillingClient.p;
                        failure = f_2.j;
                        failureEvent = BillingEvents.createFailure(2, 2, failure);
                    }
                    else {
                        final ArrayList list3 = new ArrayList<>();
                        list3.addAll(flowParams.f);
                        final ReadOnlyList productParamsList = flowParams.e;
                        final Iterator iterator = list3.iterator();
                        final SkuDetails skuDetails = (SkuDetails) (iterator.hasNext() ? iterator.next() : null);
                        final Iterator iterator1 = productParamsList.iterator();
                        final BillingFlowParams.ProductDetailsParams launchParams = (BillingFlowParams.ProductDetailsParams) (iterator1.hasNext()
                                ? iterator1.next() : null);
                        // SkuDetails purchases are never built here, so these paths cannot be taken.
                        if (skuDetails != null) {
                            throw null;
                        }
                        final ProductDetails launchDetails = launchParams.a;
                        final String launchProductId = launchDetails.c;
                        final String launchProductType = launchDetails.d;
                        // Subscriptions need the client to support them; other types always go on.
                        if (!launchProductType.equals("subs") || playStoreBillingClient.s) {
                            final BillingFlowParams.SubscriptionUpdateParams updateParams = flowParams.d;
                            final boolean hasExtraParams = !(flowParams.b == null && flowParams.c == null && updateParams.b == null
                                    && updateParams.c == 0 && updateParams.d == 0 && !flowParams.a && !flowParams.g);
                            androidx.appcompat.widget.l_2 resultLogger;
                            int failureReason;
                            BillingResult result;
                            LogEvent resultEvent;
                            // Extra parameters, including a product package name, need a client
                            // that accepts them, or the launch fails with reason 18.
                            if (hasExtraParams && !playStoreBillingClient.u) {
                                BillingLog.logWarning("BillingClient", "Current client doesn't support extra params for buy intent.");
                                resultLogger = playStoreBillingClient.p;
                                failureReason = 18;
                                result = f_2.f;
                                resultEvent = BillingEvents.createFailure(failureReason, 2, result);
                            }
                            else if (list3.size() > 1 && !playStoreBillingClient.y) {
                                BillingLog.logWarning("BillingClient", "Current client doesn't support multi-item purchases.");
                                resultLogger = playStoreBillingClient.p;
                                failureReason = 19;
                                result = f_2.m;
                                resultEvent = BillingEvents.createFailure(failureReason, 2, result);
                            }
                            else if (productParamsList.isEmpty() || playStoreBillingClient.z) {
                                launch: {
                                    Callable callable;
                                    if (playStoreBillingClient.u) {
                                        final boolean v = playStoreBillingClient.v;
                                        final boolean alternativeBilling = playStoreBillingClient.C;
                                        final String libraryVersion = playStoreBillingClient.c;
                                        final Bundle bundle = new Bundle();
                                        bundle.putString("playBillingLibraryVersion", libraryVersion);
                                        final BillingFlowParams.SubscriptionUpdateParams prorationParams = flowParams.d;
                                        final int prorationMode = prorationParams.d;
                                        // A non zero proration mode takes precedence; the replace
                                        // mode is sent under the same key only when it is zero.
                                        if (prorationMode != 0) {
                                            bundle.putInt("prorationMode", prorationMode);
                                        }
                                        else {
                                            final int replaceMode = prorationParams.c;
                                            if (replaceMode != 0) {
                                                bundle.putInt("prorationMode", replaceMode);
                                            }
                                        }
                                        if (!TextUtils.isEmpty(flowParams.b)) {
                                            bundle.putString("accountId", flowParams.b);
                                        }
                                        if (!TextUtils.isEmpty(flowParams.c)) {
                                            bundle.putString("obfuscatedProfileId", flowParams.c);
                                        }
                                        if (flowParams.g) {
                                            bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putStringArrayList("skusToReplace",
                                                    new ArrayList<>(Arrays.asList(new String[]{null})));
                                        }
                                        if (!TextUtils.isEmpty(flowParams.d.a)) {
                                            bundle.putString("oldSkuPurchaseToken", flowParams.d.a);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("oldSkuPurchaseId", null);
                                        }
                                        if (!TextUtils.isEmpty(flowParams.d.b)) {
                                            bundle.putString("originalExternalTransactionId", flowParams.d.b);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("paymentsPurchaseParams", null);
                                        }
                                        if (v) {
                                            bundle.putBoolean("enablePendingPurchases", true);
                                        }
                                        if (alternativeBilling) {
                                            bundle.putBoolean("enableAlternativeBilling", true);
                                        }
                                        if (!list3.isEmpty()) {
                                            final ArrayList<String> list5 = new ArrayList<>();
                                            new ArrayList<>();
                                            new ArrayList<>();
                                            new ArrayList<>();
                                            new ArrayList<>();
                                            final Iterator iterator2 = list3.iterator();
                                            if (iterator2.hasNext()) {
                                                iterator2.next();
                                                throw null;
                                            }
                                            if (!list5.isEmpty()) {
                                                bundle.putStringArrayList("skuDetailsTokens", list5);
                                            }
                                            if (list3.size() > 1) {
                                                final ArrayList<String> list10 = new ArrayList<>(list3.size() - 1);
                                                final ArrayList<String> list11 = new ArrayList<>(list3.size() - 1);
                                                if (1 < list3.size()) {
                                                    list3.get(1);
                                                    throw null;
                                                }
                                                bundle.putStringArrayList("additionalSkus", list10);
                                                bundle.putStringArrayList("additionalSkuTypes", list11);
                                            }
                                        }
                                        else {
                                            // Products after the first go in the additional lists,
                                            // so a single product leaves them empty and they are
                                            // omitted.
                                            final ArrayList<String> list12 = new ArrayList<>(productParamsList.size() - 1);
                                            final ArrayList<String> list13 = new ArrayList<>(productParamsList.size() - 1);
                                            final ArrayList<String> list14 = new ArrayList<>();
                                            final ArrayList<String> list15 = new ArrayList<>();
                                            final ArrayList<String> list16 = new ArrayList<>();
                                            for (int i = 0; i < productParamsList.size(); ++i) {
                                                final BillingFlowParams.ProductDetailsParams params = (BillingFlowParams.ProductDetailsParams) productParamsList.get(i);
                                                final ProductDetails details = params.a;
                                                if (!details.g.isEmpty()) {
                                                    list14.add(details.g);
                                                }
                                                // One offer token is added per product, keeping this
                                                // list the same length and order as the product
                                                // list.
                                                list15.add(params.b);
                                                if (!TextUtils.isEmpty(details.h)) {
                                                    list16.add(details.h);
                                                }
                                                if (i > 0) {
                                                    list12.add(((BillingFlowParams.ProductDetailsParams) productParamsList.get(i)).a.c);
                                                    list13.add(((BillingFlowParams.ProductDetailsParams) productParamsList.get(i)).a.d);
                                                }
                                            }
                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", list15);
                                            if (!list14.isEmpty()) {
                                                bundle.putStringArrayList("skuDetailsTokens", list14);
                                            }
                                            if (!list16.isEmpty()) {
                                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", list16);
                                            }
                                            if (!list12.isEmpty()) {
                                                bundle.putStringArrayList("additionalSkus", list12);
                                                bundle.putStringArrayList("additionalSkuTypes", list13);
                                            }
                                        }
                                        // Offer tokens need client support; otherwise the launch
                                        // stops with reason 21 before any request is sent.
                                        if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !playStoreBillingClient.w) {
                                            resultLogger = playStoreBillingClient.p;
                                            failureReason = 21;
                                            result = f_2.n;
                                            break launch;
                                        }
                                        if (skuDetails != null) {
                                            throw null;
                                        }
                                        final boolean hasPackageName;
                                        if (!TextUtils.isEmpty(launchParams.a.b.optString("packageName"))) {
                                            bundle.putString("skuPackageName", launchParams.a.b.optString("packageName"));
                                            hasPackageName = true;
                                        }
                                        else {
                                            hasPackageName = false;
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("accountName", null);
                                        }
                                        // A proxy package passed in the activity intent is
                                        // forwarded together with its installed version, or a
                                        // marker text when that package is not installed.
                                        final Intent intent = activity.getIntent();
                                        if (intent == null) {
                                            BillingLog.logWarning("BillingClient", "Activity's intent is null.");
                                        }
                                        else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                            final String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                                            bundle.putString("proxyPackage", stringExtra);
                                            try {
                                                bundle.putString("proxyPackageVersion",
                                                        playStoreBillingClient.o.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                            }
                                            catch (PackageManager.NameNotFoundException ex) {
                                                bundle.putString("proxyPackageVersion", "package not found");
                                            }
                                        }
                                        // The request version is chosen from the most capable
                                        // feature: 17 with ProductDetails, 15 with a package name,
                                        // 9 with pending purchases, else 6.
                                        final int n = playStoreBillingClient.z && !productParamsList.isEmpty() ? 17
                                                : playStoreBillingClient.x && hasPackageName ? 15
                                                : playStoreBillingClient.v ? 9 : 6;
                                        callable = new BuyIntentTask(playStoreBillingClient, n, launchProductId, launchProductType, flowParams, bundle);
                                    }
                                    else {
                                        callable = new LegacyBuyIntentTask(playStoreBillingClient, launchProductId, launchProductType, 0);
                                    }
                                    // Both the task and the wait are capped at 5000 ms; a timeout
                                    // or cancellation reports reason 4, any other error reason 5.
                                    final Future future = playStoreBillingClient.x(callable, 5000L, null, playStoreBillingClient.i);
                                    try {
                                        final Bundle resultBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                        final int responseCode = BillingLog.getResponseCode("BillingClient", resultBundle);
                                        final String debugMessage = BillingLog.getDebugMessage("BillingClient", resultBundle);
                                        // A non zero response is logged and reported with its own
                                        // code and message, then the loop moves to the next
                                        // product.
                                        if (responseCode != 0) {
                                            BillingLog.logWarning("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                            final BillingResult errorResult = new BillingResult();
                                            errorResult.a = responseCode;
                                            errorResult.b = debugMessage;
                                            playStoreBillingClient.p.l(BillingEvents.createFailure(3, 2, errorResult));
                                            playStoreBillingClient.u(errorResult);
                                            continue;
                                        }
                                        // The Play pending intent is launched through the proxy
                                        // activity so its result comes back to the billing client.
                                        final Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                                        buyIntent.putExtra("BUY_INTENT", (PendingIntent) resultBundle.getParcelable("BUY_INTENT"));
                                        activity.startActivity(buyIntent);
                                        continue;
                                    }
                                    catch (TimeoutException | CancellationException ex) {
                                        BillingLog.logWarning("BillingClient", "Time out while launching billing flow. Try to reconnect", ex);
                                        resultLogger = playStoreBillingClient.p;
                                        failureReason = 4;
                                        result = f_2.k;
                                    }
                                    catch (Exception ex) {
                                        BillingLog.logWarning("BillingClient", "Exception while launching billing flow. Try to reconnect", ex);
                                        resultLogger = playStoreBillingClient.p;
                                        failureReason = 5;
                                        result = f_2.j;
                                    }
                                }
                                resultEvent = BillingEvents.createFailure(failureReason, 2, result);
                            }
                            else {
                                BillingLog.logWarning("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                resultLogger = playStoreBillingClient.p;
                                failureReason = 20;
                                result = f_2.o;
                                resultEvent = BillingEvents.createFailure(failureReason, 2, result);
                            }
                            // Every failure path ends here or below: the event is logged and the
                            // result passed to the client's listener before the next product.
                            resultLogger.l(resultEvent);
                            playStoreBillingClient.u(result);
                            continue;
                        }
                        BillingLog.logWarning("BillingClient", "Current client doesn't support subscriptions.");
                        logger = playStoreBillingClient.p;
                        failure = f_2.l;
                        failureEvent = BillingEvents.createFailure(9, 2, failure);
                    }
                    logger.l(failureEvent);
                    playStoreBillingClient.u(failure);
                }
            }
        }
    }
    */

    @Override
    public final String attachCompleter(final CallbackToFutureAdapter.Completer completer) {
        ((AtomicReference) this.owner).set(completer);
        final StringBuilder sb = new StringBuilder();
        sb.append((String) this.payload);
        sb.append("-Surface");
        return sb.toString();
    }

    // library case, out of the build: datatransport uploader internals (Uploader, PendingRequest), no app caller
    /*
    @Override
    public final Object execute() {
        // Kind 2 loads a batch for the pending request; every other kind records dropped events,
        // one count per key, as invalid payload.
        switch (this.kind) {
            default: {
                final Uploader uploader = (Uploader) owner;
                final Map droppedCounts = (Map) payload;
                for (final Map.Entry entry : (Set<Map.Entry>) droppedCounts.entrySet()) {
                    uploader.clientHealthMetricsStore.recordLogEventDropped(((Integer) entry.getValue()).intValue(),
                            LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
            }
            case 2: {
                final Uploader uploader = (Uploader) owner;
                final PendingRequest pendingRequest = (PendingRequest) payload;
                return uploader.eventStore.loadBatch(pendingRequest);
            }
        }
    }
    */
}
