/*
 * Asks the billing service held by the client to acknowledge one purchase, and reports the outcome
 * only through the listener, since call always returns null. The purchase token comes from
 * purchase.a and the package name from client.o, and both are sent with an extras bundle holding
 * client.c. Any exception from that call is logged, recorded through client.p and answered with
 * the preset f_2.j result. Otherwise the response code and debug message are parsed from the
 * returned bundle into a new result.
 */
package app.task;

import android.os.Bundle;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.f_2;

import java.util.concurrent.Callable;

import billing.BillingUtils;
import billing.ConsentSuccessListener;
import logging.LogEvents;
import purchases.AcknowledgeResponseListener;

public final class AcknowledgePurchaseTask implements Callable {
    public final com.android.billingclient.api.a_2 client;
    public final  com.google.gson.internal.f_2 purchase;
    public final   AcknowledgeResponseListener listener;

    public AcknowledgePurchaseTask(com.android.billingclient.api.a_2 client,
                                   com.google.gson.internal.f_2 purchase,
                                   AcknowledgeResponseListener listener) {
        this.client = client;
        this.purchase = purchase;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        int resCode;
        String resMsg;
        com.android.billingclient.api.a_2 client = this.client;
        com.google.gson.internal.f_2 purchase = this.purchase;
        AcknowledgeResponseListener listener = this.listener;

        // getClass() makes a null client throw NullPointerException before the try block, so that
        // failure goes to the caller instead of to the listener.
        client.getClass();
        Bundle bundle;
        try {
            ConsentSuccessListener consentSuccessListener = client.q;
            String packageName = client.o.getPackageName();
            String purchaseToken = purchase.a;
            String previousBreadcrumb = client.c;
            Bundle extras = new Bundle();
            extras.putString("playBillingLibraryVersion", previousBreadcrumb);
            bundle = consentSuccessListener.acknowledgePurchase(packageName, purchaseToken, extras);
        } catch (Exception e) {
            BillingUtils.logWarning("BillingClient", "Error acknowledge purchase!", e);
            androidx.appcompat.widget.l_2 themeOverlayContext = client.p;
            c_2 result = f_2.j;
            themeOverlayContext.l(LogEvents.create(28, 3, result));
            listener.onAcknowledgeResponse(result);
            return null;
        }
        resCode = BillingUtils.getResponseCode("BillingClient", bundle);
        resMsg = BillingUtils.getDebugMessage("BillingClient", bundle);
        c_2 responseCode = new c_2();
        responseCode.a = resCode;
        responseCode.b = resMsg;
        listener.onAcknowledgeResponse(responseCode);
        return null;
    }
}
