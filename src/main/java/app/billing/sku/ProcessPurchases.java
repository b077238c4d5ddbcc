package app.billing.sku;

import app.callbacks.MiscHelpers;

import acknowledge.AcknowledgeHandler;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import base.Unit;

import app.task.AcknowledgePurchaseTask;
import billingapi.AcknowledgeTimeoutTask;

import billingsupport.BillingLogger;

import charsets.Charsets;

import com.android.billingclient.api.Purchase;

import continuations.DebugMetadata;
import continuations.SuspendLambda;

import coroutinecore.CoroutineScope;

import coroutine.context.Continuation;

import functional.BiFunction;

import helpers.OpenFileHelper;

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

import results.ResultKt;

import runtime.Intrinsics;

/**
 * Keeps only purchased items whose signature verifies, acknowledges each one, and records the
 * outcome in AppPreferences.
 */
@DebugMetadata(c = "pdf.reader.pdfviewer.documentreader.pdfeditor.newpurchase.BillingRepository$processPurchases$1", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
public final class ProcessPurchases extends SuspendLambda implements BiFunction
{
    
    public final Set<Purchase> purchases;
    public final BillingRepository repository;
    public final boolean fromPurchaseFlow;

    // The set is only iterated, never modified, so the unchecked cast to Set<Purchase> does not
    // leak wider types into writes.
    public ProcessPurchases(Set<? extends Purchase> purchases, BillingRepository repository, boolean fromPurchaseFlow, Continuation<? super ProcessPurchases> continuation) {
        super(continuation);
        this.purchases = (Set<Purchase>) purchases;
        this.repository = repository;
        this.fromPurchaseFlow = fromPurchaseFlow;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ProcessPurchases(purchases, repository, fromPurchaseFlow, (Continuation) completion);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // Builds a fresh instance with the same arguments and runs invokeSuspend to completion,
        // since it has no suspension points.
        ProcessPurchases coroutine = (ProcessPurchases) (Object) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            ArrayList validPurchases = new ArrayList<>();
            Set<Purchase> arg0 = purchases;
            BillingRepository repository = this.repository;

            for (Purchase purchase : arg0) {
                boolean valid = false;
                // 1 = purchased, 2 = pending
                Log.d("BillingRepository", MiscHelpers.newStringBuilder("purchase state is  ").append(purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2).toString());
                // purchaseState 4 maps to 2 (pending); any other value, or a missing key (default
                // 1), maps to 1. For example, 0 gives 1 and 4 gives 2. Only 1 goes on to
                // verification.
                if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
                    repository.getClass();
                    String originalJson = purchase.a;
                    Intrinsics.checkNotNullExpressionValue(originalJson, "purchase.originalJson");
                    String signature = purchase.b;

                    Intrinsics.checkNotNullExpressionValue(signature, "purchase.signature");
                    // Verify the purchase signature against the app's public key
                    verification: {
                        // The JSON, the key and the signature must all be non-empty; otherwise the
                        // purchase is logged as missing data and dropped.
                        if (!TextUtils.isEmpty(originalJson) && !TextUtils.isEmpty("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjs949/k0+qufOnBpRbPC8ZSAOpNLhGmn0VD5E9aKrx0bw+DEYlVaVUy0ZQTFHc4pUEvL6gKCXRjHwP1h8EzADJbfU5haLJ4TzZD5kgi3/b9KLmkLJz9RfK7+oNXIWzz+sFsUmLm0J7rS6EDjpRZjTpQV43LdGubjuvPolDEzzb9esJ/+OZmsYulW3Sl0j+l5y5HGJfNkQsqrVq55KxtFPbOUsxkudcMkILAKYF2gORCvD3kslIhPVGVPN3n4GSHpMHe+4PM84cTAsZRlOl7VacPBhX4JIxB1x+/x5pN8656yyH6wPuPoWkqIkYEkh6ZUseiLfEMlq80vvuzpjlDf4wIDAQAB") && !TextUtils.isEmpty(signature)) {
                            PublicKey key;
                            String adverb;
                            try {
                                // A key that fails to parse throws IOException. That exception
                                // escapes the whole loop, so no purchase in the batch is
                                // acknowledged.
                                byte[] decode = Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjs949/k0+qufOnBpRbPC8ZSAOpNLhGmn0VD5E9aKrx0bw+DEYlVaVUy0ZQTFHc4pUEvL6gKCXRjHwP1h8EzADJbfU5haLJ4TzZD5kgi3/b9KLmkLJz9RfK7+oNXIWzz+sFsUmLm0J7rS6EDjpRZjTpQV43LdGubjuvPolDEzzb9esJ/+OZmsYulW3Sl0j+l5y5HGJfNkQsqrVq55KxtFPbOUsxkudcMkILAKYF2gORCvD3kslIhPVGVPN3n4GSHpMHe+4PM84cTAsZRlOl7VacPBhX4JIxB1x+/x5pN8656yyH6wPuPoWkqIkYEkh6ZUseiLfEMlq80vvuzpjlDf4wIDAQAB", 0);
                                KeyFactory instance = KeyFactory.getInstance("RSA");
                                key = instance.generatePublic(new X509EncodedKeySpec(decode));
                                Intrinsics.checkNotNullExpressionValue(key, "keyFactory.generatePubli\u2026codedKeySpec(decodedKey))");
                                // adverb holds the message for the next failure. It stays "Base64
                                // decoding failed." until the signature decodes.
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
                                    decodedSignature = Base64.decode(signature, 0);
                                    Intrinsics.checkNotNullExpressionValue(decodedSignature, "decode(signature, Base64.DEFAULT)");
                                    adverb = "Signature exception.";
                                } catch (IllegalArgumentException e) {
                                    // A malformed Base64 signature rejects only this purchase;
                                    // nothing is thrown.
                                    break signatureCheck;
                                }
                                try {
                                    // The signature covers the exact UTF-8 bytes of originalJson
                                    // as received. Any re-serialised JSON would fail to verify.
                                    Signature instance = Signature.getInstance("SHA1withRSA");
                                    instance.initVerify(key);
                                    byte[] bytes = originalJson.getBytes(Charsets.UTF_8);
                                    Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                                    instance.update(bytes);
                                    if (!instance.verify(decodedSignature)) {
                                        Log.w("IABUtil/Security", "Signature verification failed...");
                                        break verification;
                                    }

                                    // This is the only place valid becomes true.
                                    valid = true;
                                    break verification;
                                } catch (NoSuchAlgorithmException e2) {
                                    throw new RuntimeException(e2);
                                } catch (InvalidKeyException e3) {
                                    adverb = "Invalid key specification.";
                                } catch (SignatureException e4) {
                                }
                            }
                            // Logs whichever reason was recorded last: a decode failure, an
                            // invalid key, or a signature exception.
                            Log.w("IABUtil/Security", adverb);
                        } else {
                            Log.w("IABUtil/Security", "Purchase verification failed: missing data.");
                        }
                    }
                    if (valid) {
                        validPurchases.add(purchase);
                    }
                } else {
                    // Pending purchases are dropped here and never acknowledged; the value read is
                    // discarded.
                    purchase.c.optInt("purchaseState", 1);
                }
            }

            boolean from = fromPurchaseFlow;
            repository.getClass();

            Log.d("BillingRepository", "acknowledgeNonConsumablePurchasesAsync " + validPurchases.size());
            // With no valid purchase, the repository is marked not purchased and APP_PURCHASED is
            // cleared. Nothing in this method sets them back to true.
            if (validPurchases.size() == 0) {
                repository.purchasedMutable.h(Boolean.FALSE);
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

            int index = 0;
            for (Object obj2 : validPurchases) {
                int index2 = index + 1;

                // Guards the counter wrapping negative past Integer.MAX_VALUE; the index itself is
                // not used otherwise.
                if (index < 0) {
                    throw new ArithmeticException("Index overflow has happened.");
                }
                Purchase purchase = (Purchase) obj2;
                JSONObject json = purchase.c;
                // Reads "token" and falls back to "purchaseToken". A missing key yields "", not
                // null, so that case takes the empty-token branch.
                String token = json.optString("token", json.optString("purchaseToken"));
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                com.google.gson.internal.f_2 token2 = new com.google.gson.internal.f_2();
                token2.a = token;

                com.android.billingclient.api.a_2 client = repository.playStoreBillingClient;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playStoreBillingClient");
                    throw null;
                }
                AcknowledgeHandler callback = new AcknowledgeHandler(repository, purchase, from);
                com.android.billingclient.api.c_2 bridge;
                // Every failure branch answers the callback directly, so AcknowledgeHandler sees
                // each outcome. The checks run in order: q() false, empty token, client.v false,
                // then scheduling.
                if (!client.q()) {
                    bridge = com.android.billingclient.api.f_2.j;
                    client.p.l(OpenFileHelper.createFailureLog(2, 3, bridge));
                    callback.onAcknowledgePurchaseResponse(bridge);
                } else if (TextUtils.isEmpty(token2.a)) {
                    BillingLogger.warn("BillingClient", "Please provide a valid purchase token.");
                    bridge = com.android.billingclient.api.f_2.g;
                    client.p.l(OpenFileHelper.createFailureLog(26, 3, bridge));
                    callback.onAcknowledgePurchaseResponse(bridge);
                } else if (!client.v) {
                    bridge = com.android.billingclient.api.f_2.b;
                    client.p.l(OpenFileHelper.createFailureLog(27, 3, bridge));
                    callback.onAcknowledgePurchaseResponse(bridge);
                } else if (client.x(new AcknowledgePurchaseTask(client, token2, callback), 30000L, new AcknowledgeTimeoutTask(0, client, callback), client.t()) == null) {
                    bridge = client.v();
                    client.p.l(OpenFileHelper.createFailureLog(25, 3, bridge));
                    callback.onAcknowledgePurchaseResponse(bridge);
                }
                index = index2;
            }

            // Always set, even when acknowledgements are still in flight or nothing was valid.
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

    // Rethrows checked exceptions such as IOException without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
