/*
 * Verifies and grants a batch of purchases on a background coroutine. Each item in state 1 has its
 * JSON checked against its signature with a fixed RSA public key and SHA1withRSA, and only items
 * that pass go on. If none pass, the app is marked as not purchased. Each passing item is granted
 * directly when the store already lists it as acknowledged; otherwise it is acknowledged first,
 * and AcknowledgeHandler grants it on success. IS_SKU_DATA_INSERTED is set at the end of every run
 * that gets that far.
 */
package app.billing.sku;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import kotlin.Unit;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import kotlin.text.Charsets;

import com.android.billingclient.api.Purchase;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Set;

import org.json.JSONObject;

import app.fileopen.AppPreferences;

import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Started by BillingRepository.processPurchases. fromPurchaseFlow is passed on to each grant,
 * where it decides whether "purchase_success" is broadcast.
 */
@DebugMetadata(c = "pdf.reader.pdfviewer.documentreader.pdfeditor.newpurchase.BillingRepository$processPurchases$1", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
public final class ProcessPurchases extends SuspendLambda implements Function2<Object, Object, Object>
{
    
    // Read once in iteration order; a pending or unverifiable item is simply left out of the grant
    // list.
    public final Set<Purchase> purchases;
    public final BillingRepository repository;
    public final boolean fromPurchaseFlow;

    public ProcessPurchases(Set<? extends Purchase> purchases, BillingRepository repository, boolean fromPurchaseFlow, Continuation<? super ProcessPurchases> continuation) {
        super(2, (Continuation) continuation);
        this.purchases = (Set<Purchase>) purchases;
        this.repository = repository;
        this.fromPurchaseFlow = fromPurchaseFlow;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ProcessPurchases(purchases, repository, fromPurchaseFlow, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh copy with the same inputs and runs it to the end on the calling thread,
        // returning Unit since nothing suspends.
        ProcessPurchases coroutine = (ProcessPurchases) (Object) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Any exception, including the checked IOException for an unparsable key, is rethrown
        // unchanged through sneakyThrow and fails the launched coroutine.
        try {
            ResultKt.throwOnFailure(obj);
            ArrayList validPurchases = new ArrayList<>();
            Set<Purchase> arg0 = purchases;
            BillingRepository repository = this.repository;

            for (Purchase purchase : arg0) {
                // Stays false unless the signature check reaches its success line.
                boolean valid = false;
                // 1 = purchased, 2 = pending
                Log.d("BillingRepository", new StringBuilder("purchase state is  ").append(purchase.getPurchaseState()).toString());
                // The library maps the stored purchaseState 4 to 2 (pending) and any other value to
                // 1 (purchased). Only 1 goes on to verification.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // getClass() has no other effect here; it only throws if repository is null.
                    repository.getClass();
                    String originalJson = purchase.getOriginalJson();
                    Intrinsics.checkNotNullExpressionValue(originalJson, "purchase.originalJson");
                    String signature = purchase.getSignature();

                    Intrinsics.checkNotNullExpressionValue(signature, "purchase.signature");
                    // Verify the purchase signature against the app's public key
                    verification: {
                        // All three strings must be non-empty. An empty JSON or signature skips
                        // straight to the missing-data warning, and the purchase is not granted.
                        if (!TextUtils.isEmpty(originalJson) && !TextUtils.isEmpty("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjs949/k0+qufOnBpRbPC8ZSAOpNLhGmn0VD5E9aKrx0bw+DEYlVaVUy0ZQTFHc4pUEvL6gKCXRjHwP1h8EzADJbfU5haLJ4TzZD5kgi3/b9KLmkLJz9RfK7+oNXIWzz+sFsUmLm0J7rS6EDjpRZjTpQV43LdGubjuvPolDEzzb9esJ/+OZmsYulW3Sl0j+l5y5HGJfNkQsqrVq55KxtFPbOUsxkudcMkILAKYF2gORCvD3kslIhPVGVPN3n4GSHpMHe+4PM84cTAsZRlOl7VacPBhX4JIxB1x+/x5pN8656yyH6wPuPoWkqIkYEkh6ZUseiLfEMlq80vvuzpjlDf4wIDAQAB") && !TextUtils.isEmpty(signature)) {
                            PublicKey key;
                            String adverb;
                            try {
                                // Flag 0 is Base64.DEFAULT. The bytes are read as an X.509-encoded
                                // RSA public key.
                                byte[] decode = Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjs949/k0+qufOnBpRbPC8ZSAOpNLhGmn0VD5E9aKrx0bw+DEYlVaVUy0ZQTFHc4pUEvL6gKCXRjHwP1h8EzADJbfU5haLJ4TzZD5kgi3/b9KLmkLJz9RfK7+oNXIWzz+sFsUmLm0J7rS6EDjpRZjTpQV43LdGubjuvPolDEzzb9esJ/+OZmsYulW3Sl0j+l5y5HGJfNkQsqrVq55KxtFPbOUsxkudcMkILAKYF2gORCvD3kslIhPVGVPN3n4GSHpMHe+4PM84cTAsZRlOl7VacPBhX4JIxB1x+/x5pN8656yyH6wPuPoWkqIkYEkh6ZUseiLfEMlq80vvuzpjlDf4wIDAQAB", 0);
                                KeyFactory instance = KeyFactory.getInstance("RSA");
                                key = instance.generatePublic(new X509EncodedKeySpec(decode));
                                Intrinsics.checkNotNullExpressionValue(key, "keyFactory.generatePubli\u2026codedKeySpec(decodedKey))");
                                // adverb carries the warning logged after signatureCheck. Each
                                // step sets it before the next step can fail, so a bad signature
                                // encoding logs this text.
                                adverb = "Base64 decoding failed.";
                            } catch (NoSuchAlgorithmException e) {
                                throw new RuntimeException(e);
                            } catch (InvalidKeySpecException e) {
                                String question = "Invalid key specification: " + e;
                                Log.w("IABUtil/Security", question);
                                throw new IOException(question);
                            }
                            signatureCheck: {
                                byte[] decodedSignature;
                                try {
                                    // Malformed Base64 in the signature throws
                                    // IllegalArgumentException, which ends the check with the
                                    // decoding warning.
                                    decodedSignature = Base64.decode(signature, 0);
                                    Intrinsics.checkNotNullExpressionValue(decodedSignature, "decode(signature, Base64.DEFAULT)");
                                    adverb = "Signature exception.";
                                } catch (IllegalArgumentException e) {
                                    break signatureCheck;
                                }
                                try {
                                    Signature instance = Signature.getInstance("SHA1withRSA");
                                    instance.initVerify(key);
                                    // The signed data is the exact originalJson string in UTF-8;
                                    // any change to it, even in whitespace, fails verification.
                                    byte[] bytes = originalJson.getBytes(Charsets.UTF_8);
                                    Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                                    instance.update(bytes);
                                    if (!instance.verify(decodedSignature)) {
                                        Log.w("IABUtil/Security", "Signature verification failed...");
                                        // A false result is logged here and leaves valid false;
                                        // breaking out of verification skips the generic warning
                                        // so nothing is logged twice.
                                        break verification;
                                    }

                                    valid = true;
                                    break verification;
                                } catch (NoSuchAlgorithmException e2) {
                                    throw new RuntimeException(e2);
                                } catch (InvalidKeyException e3) {
                                    // An InvalidKeyException falls through with this text; a
                                    // SignatureException keeps "Signature exception." as the
                                    // logged warning.
                                    adverb = "Invalid key specification.";
                                } catch (SignatureException e4) {
                                }
                            }
                            Log.w("IABUtil/Security", adverb);
                        } else {
                            Log.w("IABUtil/Security", "Purchase verification failed: missing data.");
                        }
                    }
                    if (valid) {
                        validPurchases.add(purchase);
                    }
                } else {
                    purchase.getPurchaseState();
                }
            }

            boolean from = fromPurchaseFlow;
            repository.getClass();

            Log.d("BillingRepository", "acknowledgeNonConsumablePurchasesAsync " + validPurchases.size());
            // An empty list, whether from no purchases, only pending ones or only failed
            // signatures, revokes the grant: purchased is posted false and APP_PURCHASED becomes
            // false.
            if (validPurchases.size() == 0) {
                repository.purchasedMutable.postValue(Boolean.FALSE);
                AppPreferences preferences = repository.prefs;
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.editor;
                    editor.putBoolean("APP_PURCHASED", false);
                    preferences.editor.commit();
                }

                if (preferences != null) {
                    preferences.editor.putBoolean("IS_SKU_DATA_INSERTED", true);
                    preferences.editor.commit();
                }
            }

            // index counts processed items; the negative check throws only if the count overflows
            // past Integer.MAX_VALUE.
            int index = 0;
            for (Object obj2 : validPurchases) {
                int index2 = index + 1;

                if (index < 0) {
                    throw new ArithmeticException("Index overflow has happened.");
                }
                Purchase purchase = (Purchase) obj2;
                String token = purchase.getPurchaseToken();
                // A null token aborts the run, so later purchases in the list are neither granted
                // nor acknowledged, and IS_SKU_DATA_INSERTED is not set.
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }

                BillingClient client = repository.playStoreBillingClient;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playStoreBillingClient");
                    throw null;
                }
                AcknowledgeHandler callback = new AcknowledgeHandler(repository, purchase, from);
                // A purchase the store already lists as acknowledged is granted as it is; any other
                // is acknowledged first. The library answers the callback on every path, including
                // a disconnected client or an empty token.
                if (purchase.isAcknowledged()) {
                    repository.disburseEntitlement(purchase, from);
                } else {
                    client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build(), callback);
                }
                index = index2;
            }

            // Set on every run that reaches this point, whether or not anything was granted.
            AppPreferences preferences2 = repository.prefs;
            if (preferences2 != null) {
                preferences2.editor.putBoolean("IS_SKU_DATA_INSERTED", true);
                preferences2.editor.commit();
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Grants the purchase once the billing library reports it acknowledged; other results leave
     * the app unpaid.
     */
    static final class AcknowledgeHandler implements AcknowledgePurchaseResponseListener {
        final BillingRepository repository;
        final Purchase purchase;
        final boolean fromPurchaseFlow;

        AcknowledgeHandler(BillingRepository repository, Purchase purchase, boolean fromPurchaseFlow) {
            this.repository = repository;
            this.purchase = purchase;
            this.fromPurchaseFlow = fromPurchaseFlow;
        }

        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            Log.d("BillingRepository", "onAcknowledgePurchaseResponse " + billingResult.getResponseCode());
            // Only OK grants. Any other code is just logged above, with no retry from here.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                repository.disburseEntitlement(purchase, fromPurchaseFlow);
            }
        }
    }

    // Rethrows checked exceptions such as IOException without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
