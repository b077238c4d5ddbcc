/*
 * Runs one of several short callbacks chosen by an integer selector. It carries two untyped
 * payloads, and run() casts them to the types the selected branch expects. The branches deliver a
 * billing result or log that no listener is set, call an initializer under its lock, submit an ad
 * request, hand v's AtomicReference to a callback, mark the welcome activity ready, apply consent
 * from app metadata, fill and wake an AtomicReference, send consent to a connected service, or
 * record a newly connected service. Kind and payloads are fixed at construction, so every run of
 * one instance does the same work.
 */
package app.task;

import app.callbacks.MultiCallbackAdapter;

import elvibex.office.reader.documentapp.filemanager.WelcomeActivity;

import android.content.Context;
import android.os.RemoteException;

import b7.b5_2;
import b7.d3_2;
import b7.g3_2;
import b7.h7_2;
import b7.n6_2;
import b7.o6_2;
import b7.r7_2;
import b7.t4_2;
import b7.v5_2;

import java.util.concurrent.atomic.AtomicReference;

import ads.internal.s4_2;

import app.task.n_2;

import velmeto.s1_2;
import velmeto.x1_2;
import velmeto.y2_2;
import velmeto.y_2;

import v6.e1_2;

public final class CallbackRunnable implements Runnable
{

    // selects which task run() performs
    public final int kind;
    /**
     * Payloads are not checked when stored. A type that does not match the kind fails with
     * ClassCastException only when run() casts it.
     */
    public final Object first;
    public final Object second;
    public CallbackRunnable(int i,Object first,Object second)
    {
        this.kind = i;
        this.first=first;
        this.second=second;
    }
    /**
     * Takes the same values as the first constructor, but lets a caller pass the payloads before
     * the selector.
     */
    public CallbackRunnable( Object second,Object first,int kind)
    {
        this.kind = kind;
        this.second=second;
        this.first=first;
    }


    /**
     * Fixes kind 1, so run() calls e on the initializer with the activity as its Context.
     */
    public CallbackRunnable(x1_2 initializer, WelcomeActivity activity) {

        this.kind = 1;
        this.first=initializer;
        this.second=activity;
    }

    @Override
    public final void run()
    {
        // Kinds 3 and 4 have no case of their own, so they run the default branch, as any other
        // unlisted value does.
        switch(this.kind)
        {
            case 0:
            {
                com.android.billingclient.api.a_2 billingClient = (com.android.billingclient.api.a_2) first;
                com.android.billingclient.api.c_2 result = (com.android.billingclient.api.c_2) second;
                a2.g_2 manager = billingClient.n;
                // The result goes to the listener held in the manager's c field, with null as the
                // second argument. Without a listener, the result is only logged.
                if (((n_2) manager.c).a != null) {
                    ((n_2) manager.c).a.a(result, null);
                } else {
                    ((n_2) manager.c).getClass();
                    x6.u_2.e("BillingClient", "No valid listener is set in BroadcastManager");
                }
                break;
            }
            case 1:
            {
                x1_2 initializer;
                initializer = (x1_2) first;
                Context context = (Context) second;
                // The initializer's e field is the lock, so concurrent runs call e one at a time.
                // The break leaves the synchronized block first, which releases the lock.
                synchronized(initializer.e)
                {
                    initializer.e(context);
                    break;
                }
            }
            case 2:
            {
                l5.d_2 adLoader = (l5.d_2) first;
                s1_2 request = (s1_2) second;
                adLoader.getClass();
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    y_2 adResponseHandler = adLoader.c;
                    y2_2 requestFactory = adLoader.a;
                    Context context = adLoader.b;
                    requestFactory.getClass();
                    // D0 receives whatever y2_2.a builds from the loader's context and the
                    // request. A RemoteException is logged instead of propagating.
                    adResponseHandler.D0(y2_2.a(context, request));
                } catch (RemoteException e) {
                    s4_2.d("Failed to load ad.", e);
                }
                return;
            }
            case 5:
            {
                v6.o_2 v = (v6.o_2) first;
                v6.m_2 m_22 = (v6.m_2) second;
                AtomicReference reference = v.c;
                m_22.a(new androidx.lifecycle.r_2(7, reference), l6.a_2.Y);
                return;
            }
            case 6:
            {
                m8.c_2 listener = (m8.c_2) first;
                e1_2 e1_2 = (e1_2) second;
                // e1_2.a() runs before the activity is touched. The listener must be a
                // MultiCallbackAdapter whose target is a WelcomeActivity, or the casts below
                // throw.
                e1_2.a();
                WelcomeActivity welcomeActivity = (WelcomeActivity)((MultiCallbackAdapter)listener).target;
                welcomeActivity.isReady = true;
                // The ready flag and a start delay of 1000 are both set before proceed() is
                // called.
                welcomeActivity.startDelay = 1000L;
                welcomeActivity.proceed();
                return;
            }
            case 7:
            {
                ((b5_2) second).a.a();
                h7_2 service = ((b5_2) second).a;
                r7_2 appMetadata = (r7_2) first;
                service.g().h();
                service.f();
                f6.m_2.f(appMetadata.a);
                // The new consent is parsed from the metadata's E field and compared with the
                // consent stored for the package. It is stored through r in every case, but p is
                // called only when g returns true over every key of the new consent's map.
                b7.i_2 consent = b7.i_2.b(appMetadata.E);
                b7.i_2 storedConsent = service.K(appMetadata.a);
                service.e().w.c(appMetadata.a, consent, "Setting consent, package, consent");
                service.r(appMetadata.a, consent);
                if (consent.g(storedConsent, (b7.h_2[]) consent.a.keySet().toArray(new b7.h_2[0]))) {
                    service.p(appMetadata);
                }
                return;
            }
            case 8:
            {synchronized ((AtomicReference) first) {
                try {
                    ((AtomicReference) first).set(
                            ((t4_2) ((v5_2) second).a_5).p.j(
                                    ((t4_2) ((v5_2) second).a_5).o().m(),
                                    d3_2.O
                            )
                    );

                } finally {
                    ((AtomicReference) first).notify();
                }
            }
                return;
            }
            case 9:
            {
                o6_2 o6_2 = (o6_2) second;
                g3_2 g3_2 = o6_2.i;
                // A null i leaves no service to call, so only an error is logged and s() is
                // skipped.
                if (g3_2 == null) {
                    ((t4_2) o6_2.a_5).e().o.a("Failed to send consent settings to service");
                } else {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        f6.m_2.i((r7_2) first);
                        // s() follows only a successful l0 call. A RemoteException skips it and is
                        // logged.
                        g3_2.l0((r7_2) first);
                        ((o6_2) second).s();
                    } catch (RemoteException e5) {
                        ((t4_2) ((o6_2) second).a_5).e().o.b(e5, "Failed to send consent settings to the service");
                    }
                }
                return;
            }
            default:
            {
                n6_2 connection = (n6_2) second;
                // Under the connection's lock, a is cleared every time. The service is stored in
                // i, followed by s and r, only when c.n() returns false.
                synchronized (connection) {
                    connection.a = false;
                    if (!connection.c.n()) {
                        ((t4_2) connection.c.a_5).e().v.a("Connected to remote service");
                        o6_2 o6_2 = connection.c;
                        g3_2 service = (g3_2) first;
                        o6_2.h();
                        f6.m_2.i(service);
                        o6_2.i = service;
                        o6_2.s();
                        o6_2.r();
                    }
                }
                return;
            }
        }
    }
}
