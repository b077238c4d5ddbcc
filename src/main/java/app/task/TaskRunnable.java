/*
 * Runs one of eleven branches chosen by an integer selector, casting two untyped payloads inside
 * each branch. The branches report a fixed billing result, load an ad, wrap a bound service
 * binder, finish a sign-in response, run JavaScript in a WebView, start up the measurement
 * runtime, and make several calls through a service client of type o6_2. Kind 5 is the largest: it
 * builds the runtime's components in order, runs one-time initializers, resolves default consent,
 * reconciles stored app ids and queues a request on the service client. Branches that call a
 * remote service first check that one is held and log failures instead of throwing.
 */
package app.task;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import b7.b6_2;
import b7.c5_2;
import b7.d3_2;
import b7.g3_2;
import b7.h3_2;
import b7.h5_2;
import b7.j3_2;
import b7.n3_2;
import b7.n6_2;
import b7.o6_2;
import b7.o7_2;
import b7.r7_2;
import b7.t4_2;
import b7.t7_2;
import b7.v5_2;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import app.client.a2_2;
import app.client.j1_2;
import app.client.y1_2;
import app.client.z0_2;

import f6.e0_2;
import f6.f1_2;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import ads.internal.e4_2;

import velmeto.d2_2;

import v6.i0_2;

import w6.ga_2;
import w6.ha_2;
import w6.s0;
import w6.x0_2;

import x6.b4_2;
import x6.d4_2;

public final class TaskRunnable implements Runnable
{

    // selects which task run() performs
    public final int kind;
    /**
     * Payloads are cast in run() to whatever the selected kind expects. A mismatched type fails
     * only when run() executes.
     */
    public final Object first;
    public final Object second;
    public TaskRunnable(int i,Object first,Object second)
    {
        this.kind = i;
        this.first=first;
        this.second=second;
    }
    /**
     * Takes the same values as the first constructor, with the payloads passed before the
     * selector.
     */
    public TaskRunnable( Object second,Object first,int kind)
    {
        this.kind = kind;
        this.second=second;
        this.first=first;
    }

    @Override
    public final void run()
    {
        // Any kind outside 0 to 9 runs the default branch.
        switch(kind)
        {
            case 0:
            {
                com.android.billingclient.api.a_2 billingClient = (com.android.billingclient.api.a_2) first;
                a0.p listener = (a0.p) second;
                // The result is always the fixed value f_2.k. It is logged through p.l, built with
                // the codes 24 and 9, and then handed to the listener together with x6.b_2.n.
                com.android.billingclient.api.c_2 result = com.android.billingclient.api.f_2.k;
                billingClient.p.l(l6.a_2.j0(24, 9, result));
                b4_2 unusedList = d4_2.b;
                listener.a(result, x6.b_2.n);
                break;
            }
            case 1:
            {
                l5.i_2 adView = (l5.i_2) first;
                l5.e_2 adRequest = (l5.e_2) second;
                try {
                    // An IllegalStateException from loading is not thrown. It is reported, under
                    // the label BaseAdView.loadAd, to the reporter obtained for the view's
                    // context.
                    adView.a.b(adRequest.a);
                    return;
                } catch (IllegalStateException e) {
                    e4_2.b(adView.getContext()).a("BaseAdView.loadAd", e);
                    return;
                }
            }
            case 2:
            {
                b6.k_2 connection = (b6.k_2) first;
                IBinder iBinder = (IBinder) second;
                // Every state change happens under the connection's lock. A null binder and a
                // RemoteException while wrapping one both end in a(0, message). Only a successful
                // wrap sets a to 2 and schedules a d2_2 task on the executor held in o.c.
                synchronized(connection) {
                    String str;
                    if(iBinder == null) {
                        str = "Null service connection";
                    } else {
                        try {
                            connection.c = new t5.i_2(iBinder);
                            connection.a = 2;
                            ((ScheduledExecutorService) connection.o.c).execute(new d2_2(3, connection));
                            return;
                        } catch (RemoteException e) {
                            str = e.getMessage();
                        }
                    }
                    connection.a( 0, str);
                    return;
                }
            }
            case 3:
            {
                j1_2 coordinator = (j1_2) second;
                d7.l_2 response = (d7.l_2) first;
                // Two results must both pass w(): first the response's own result, then the result
                // inside its c field. The first failure is passed to the callbacks' b method.
                // Every path ends with f.j() on the coordinator.
                c6.b_2 result = response.b;
                if (result.w()) {
                    e0_2 resolveResponse = response.c;
                    f6.m_2.i(resolveResponse);
                    result = resolveResponse.c;
                    if (result.w()) {
                        z0_2 callbacks = (z0_2) coordinator.g;
                        IBinder binder = resolveResponse.b;
                        f6.i_2 accountAccessor = null;
                        if (binder != null) {
                            int unusedCode = f6.i_2.a_2.a;
                            // A binder from the same process returns its local object from
                            // queryLocalInterface, and that object is used directly. Any other
                            // binder is wrapped in an f1_2.
                            Object queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            if (queryLocalInterface instanceof f6.i_2) {
                                accountAccessor = (f6.i_2) queryLocalInterface;
                            } else {
                                accountAccessor = new f1_2(binder);
                            }
                        }
                        Set<Scope> scopes = coordinator.d;
                        callbacks.getClass();
                        // A missing accessor or scope set is treated as a failure and passed to b
                        // as a new c6.b_2(4). Otherwise both are stored, and k is called on a only
                        // if the e flag is already set.
                        if(accountAccessor == null || scopes == null) {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            callbacks.b(new c6.b_2(4));
                        } else {
                            callbacks.c = accountAccessor;
                            callbacks.d = scopes;
                            if (callbacks.e) {
                                callbacks.a.k(accountAccessor, scopes);
                            }
                        }
                    } else {
                        String valueOf = String.valueOf(result);
                        Exception exception = new Exception();
                        Log.wtf("SignInCoordinator", (valueOf.length() != 0) ? "Sign-in succeeded with resolve account failure: ".concat(valueOf) : new String("Sign-in succeeded with resolve account failure: "), exception);
                        ((z0_2) coordinator.g).b(result);
                    }
                } else {
                    ((z0_2) coordinator.g).b(result);
                }
                coordinator.f.j();
                return;
            }

            case 4:
            {
                WebView webView = (v6.r_2) first;
                String script = (String) second;
                boolean supported;
                // Support for evaluateJavascript is probed once, with an empty function, under the
                // class lock and cached in the static i0_2.a. If the probe throws
                // IllegalStateException, every later call on any WebView uses the fallback.
                synchronized(i0_2.class) {
                    if (i0_2.a == null) {
                        try {
                            webView.evaluateJavascript("(function(){})()", null);
                            i0_2.a = Boolean.TRUE;
                        } catch (IllegalStateException unused) {
                            i0_2.a = Boolean.FALSE;
                        }
                    }
                    supported = i0_2.a.booleanValue();
                }
                if (supported) {
                    webView.evaluateJavascript(script, null);
                } else {
                    // Without support, the script runs as a javascript: URL; for example, the
                    // script f() loads javascript:f().
                    webView.loadUrl("javascript:".concat(script));
                }
                return;
            }
            case 5:
            {
                t4_2 runtime = (t4_2) second;
                h5_2 initParams = (h5_2) first;
                runtime.g().h();
                // Each component is created and prepared with its j or k method before it is
                // attached to the runtime, in this order: storage, app id info, local store,
                // service client.
                b7.o_2 storage = new b7.o_2(runtime);
                storage.k();
                runtime.E = storage;
                h3_2 appIdInfo = new h3_2(runtime, initParams.f);
                appIdInfo.j();
                runtime.F = appIdInfo;
                j3_2 localStore = new j3_2(runtime);
                localStore.j();
                runtime.C = localStore;
                o6_2 serviceClient = new o6_2(runtime);
                serviceClient.j();
                runtime.D = serviceClient;
                o7_2 utils = runtime.u;
                // Each of the next three initializers is guarded by its b flag. Running this
                // branch twice on the same runtime therefore throws IllegalStateException at the
                // first guard, after the four components above have been replaced.
                if (!utils.b) {
                    utils.L();
                    ((t4_2) utils.a_5).a();
                    utils.b = true;
                } else {
                    throw new IllegalStateException("Can't initialize twice");
                }
                b7.d4_2 prefsStore = runtime.q;
                if (!prefsStore.b) {
                    prefsStore.m();
                    ((t4_2) prefsStore.a_5).a();
                    prefsStore.b = true;
                } else {
                    throw new IllegalStateException("Can't initialize twice");
                }
                h3_2 currentAppIdInfo = runtime.F;
                if (!currentAppIdInfo.b) {
                    currentAppIdInfo.l();
                    ((t4_2) currentAppIdInfo.a_5).a();
                    currentAppIdInfo.b = true;
                } else {
                    throw new IllegalStateException("Can't initialize twice");
                }
                n3_2 infoLog = runtime.e().u;
                runtime.p.l();
                infoLog.b( 77000L, "App measurement initialized, version");
                runtime.e().u.a("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String m = appIdInfo.m();
                if (TextUtils.isEmpty(runtime.b)) {
                    if (runtime.x().R(m)) {
                        runtime.e().u.a("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        runtime.e().u.a("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ".concat(String.valueOf(m)));
                    }
                }
                runtime.e().v.a("Debug-level message logging enabled");
                // O and the value in P are compared only to log a mismatch. Startup continues, and
                // G is set to true in either case.
                if (runtime.O != runtime.P.get()) {
                    runtime.e().o.c(runtime.O, runtime.P.get(), "Not all components initialized");
                }
                runtime.G = true;

                x0_2 initConfig = initParams.g;
                runtime.g().h();
                b7.i_2 storedConsent = runtime.r().n();
                b7.d4_2 consentStore = runtime.r();
                consentStore.h();
                SharedPreferences preferences = consentStore.l();
                // Default consent and its source are chosen here. For example, with the ad storage
                // flag true, the analytics flag absent and r().s(-10) true, the first test fails.
                // Consent becomes new i_2(true, null) with source -10, is applied through u and
                // replaces storedConsent.
                int consentSource = 100;
                int storedSource = preferences.getInt("consent_source", 100);
                Boolean allowAdStorage = runtime.p.o("google_analytics_default_allow_ad_storage");
                Boolean allowAnalyticsStorage = runtime.p.o("google_analytics_default_allow_analytics_storage");
                b7.i_2 defaultConsent;
                if (allowAdStorage == null && allowAnalyticsStorage == null || !runtime.r().s(-10)) {
                    // This path is taken when both flags are absent or s(-10) is false. A
                    // non-empty app id with one of the listed stored sources applies i_2.b
                    // directly with source -10. An empty app id, consent in the init config and
                    // s(30) true use that consent with source 30, unless it equals i_2.b.
                    // Otherwise nothing is applied.
                    if (!TextUtils.isEmpty(runtime.o().n())
                            && (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 30 || storedSource == 30 || storedSource == 40)) {
                        runtime.t().u(b7.i_2.b, -10, runtime.Q);
                        defaultConsent = null;
                    } else if (TextUtils.isEmpty(runtime.o().n()) && initConfig != null && initConfig.p != null && runtime.r().s(30)) {
                        defaultConsent = b7.i_2.a(initConfig.p);
                        if (!defaultConsent.equals(b7.i_2.b)) {
                            consentSource = 30;
                        } else {
                            defaultConsent = null;
                        }
                    } else {
                        defaultConsent = null;
                    }
                } else {
                    defaultConsent = new b7.i_2(allowAdStorage, allowAnalyticsStorage);
                    consentSource = -10;
                }
                if (defaultConsent != null) {
                    runtime.t().u(defaultConsent, consentSource, runtime.Q);
                    storedConsent = defaultConsent;
                }
                // v receives the stored consent, or the default chosen above when there was one.
                runtime.t().v(storedConsent);
                // Q is written as the first-open value only while the stored value reads 0.
                if (runtime.r().n.a() == 0L) {
                    runtime.e().w.b(runtime.Q, "Persisting first open");
                    runtime.r().n.b(runtime.Q);
                }
                t7_2 sessionConsent = runtime.t().w;
                if (sessionConsent.b() && sessionConsent.c()) {
                    sessionConsent.a.r().D.b(null);
                }
                // When h() is false, this branch skips app id handling and the service request. If
                // f() is true, missing permissions are logged, then, subject to two further
                // checks, an unregistered receiver or service, and finally a message that
                // uploading is not possible.
                if (!runtime.h()) {
                    if (runtime.f()) {
                        if (!runtime.x().Q("android.permission.INTERNET")) {
                            runtime.e().o.a("App is missing INTERNET permission");
                        }
                        if (!runtime.x().Q("android.permission.ACCESS_NETWORK_STATE")) {
                            runtime.e().o.a("App is missing ACCESS_NETWORK_STATE permission");
                        }
                        if (!l6.c_2.a(runtime.a).c() && !runtime.p.t()) {
                            if (!o7_2.X(runtime.a)) {
                                runtime.e().o.a("AppMeasurementReceiver not registered/enabled");
                            }
                            if (!o7_2.Y(runtime.a)) {
                                runtime.e().o.a("AppMeasurementService not registered/enabled");
                            }
                        }
                        runtime.e().o.a("Uploading is not possible. App measurement disabled");
                    }
                } else {
                    // An app id counts as present when either n() or the v field of the app id
                    // info is non-empty.
                    boolean hasAppId = !TextUtils.isEmpty(runtime.o().n());
                    if (!hasAppId) {
                        h3_2 checkedAppIdInfo = runtime.o();
                        checkedAppIdInfo.i();
                        hasAppId = !TextUtils.isEmpty(checkedAppIdInfo.v);
                    }
                    if (hasAppId) {
                        runtime.x();
                        String gmpAppId = runtime.o().n();
                        b7.d4_2 gmpStore = runtime.r();
                        gmpStore.h();
                        String storedGmpAppId = gmpStore.l().getString("gmp_app_id", null);
                        h3_2 adMobAppIdInfo = runtime.o();
                        adMobAppIdInfo.i();
                        String adMobAppId = adMobAppIdInfo.v;
                        b7.d4_2 adMobStore = runtime.r();
                        adMobStore.h();
                        String storedAdMobAppId = adMobStore.l().getString("admob_app_id", null);
                        // When Z reports a change against the stored pair, the preferences are
                        // cleared. The collection setting read before the clear is written back.
                        // The service client is reset through x and w, first open is re-recorded
                        // from Q, and the o value is cleared.
                        if (o7_2.Z(gmpAppId, storedGmpAppId, adMobAppId, storedAdMobAppId)) {
                            runtime.e().u.a("Rechecking which service to use due to a GMP App Id change");
                            b7.d4_2 resetStore = runtime.r();
                            resetStore.h();
                            Boolean collectionSetting = resetStore.o();
                            SharedPreferences.Editor editor = resetStore.l().edit();
                            editor.clear();
                            editor.apply();
                            if (collectionSetting != null) {
                                resetStore.p(collectionSetting);
                            }
                            runtime.p().m();
                            runtime.D.x();
                            runtime.D.w();
                            runtime.r().n.b(runtime.Q);
                            runtime.r().o.b(null);
                        }
                        // The current ids are then stored whether or not they changed, so the next
                        // startup compares against them.
                        b7.d4_2 gmpIdStore = runtime.r();
                        String currentGmpAppId = runtime.o().n();
                        gmpIdStore.h();
                        SharedPreferences.Editor editor = gmpIdStore.l().edit();
                        editor.putString("gmp_app_id", currentGmpAppId);
                        editor.apply();
                        b7.d4_2 adMobIdStore = runtime.r();
                        h3_2 currentAdMobInfo = runtime.o();
                        currentAdMobInfo.i();
                        String currentAdMobAppId = currentAdMobInfo.v;
                        adMobIdStore.h();
                        SharedPreferences.Editor editor2 = adMobIdStore.l().edit();
                        editor2.putString("admob_app_id", currentAdMobAppId);
                        editor2.apply();
                    }
                    // The o value is cleared when the stored consent does not grant
                    // ANALYTICS_STORAGE. Whatever o holds is then copied into the events object's
                    // p reference.
                    if (!runtime.r().n().f(b7.h_2.ANALYTICS_STORAGE)) {
                        runtime.r().o.b(null);
                    }
                    v5_2 events = runtime.t();
                    String appInstanceId = runtime.r().o.a();
                    events.p.set(appInstanceId);
                    ((ha_2) ga_2.b.a.a()).a();
                    // When the e0 flag is on and the named class cannot be loaded, a non-empty
                    // stored C value is logged and cleared.
                    if (runtime.p.p(null, d3_2.e0)) {
                        c5_2 classUtils = runtime.x();
                        try {
                            ((t4_2) classUtils.a_5).a.getClassLoader()
                                    .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                        } catch (ClassNotFoundException e) {
                            if (!TextUtils.isEmpty(runtime.r().C.a())) {
                                runtime.e().r.a("Remote config removed with active feature rollouts");
                                runtime.r().C.b(null);
                            }
                        }
                    }
                    // If both ids are empty, v is set to true and the branch returns early,
                    // skipping the collection and service steps below.
                    if (TextUtils.isEmpty(runtime.o().n())) {
                        h3_2 emptyCheckInfo = runtime.o();
                        emptyCheckInfo.i();
                        if (TextUtils.isEmpty(emptyCheckInfo.v)) {
                            runtime.r().v.a(true);
                            return;
                        }
                    }
                    boolean enabled = runtime.f();
                    SharedPreferences settings = runtime.r().c;
                    // The deferred collection value is written as the opposite of f() only when
                    // the preferences hold no deferred_analytics_collection key and p.r() is
                    // false. A null preferences object counts as having no key.
                    if ((settings == null ? true : !settings.contains("deferred_analytics_collection")) && !runtime.p.r()) {
                        runtime.r().q(!enabled);
                    }
                    if (enabled) {
                        runtime.t().D();
                    }
                    runtime.w().i.a();
                    // The service client first receives a fresh AtomicReference through y. Then
                    // metadata from q(false) and the stored bundle are queued with t as a y1_2
                    // task of kind 4.
                    runtime.v().y(new AtomicReference<>());
                    o6_2 remoteClient = runtime.v();
                    Bundle bundle = runtime.r().F.a();
                    remoteClient.h();
                    remoteClient.i();
                    r7_2 appMetadata = remoteClient.q(false);
                    remoteClient.t(new y1_2(4, remoteClient, appMetadata, bundle));
                }
                // Reached after either outcome of h(), apart from the early return above.
                runtime.r().v.a(true);
                return;
            }
            case 6:
            {
                // Builds metadata with q(false) after h and i. It then queues an a2_2 of kind 3,
                // carrying that metadata and the s0 payload, on the service client.
                o6_2 v = ((AppMeasurementDynamiteService) second).a.v();
                s0 s0 = (s0) first;
                v.h();
                v.i();
                r7_2 q = v.q(false);
                v.t(new a2_2( 3, v, q, s0));
                return;
            }
            case 7:
            {
                ((v5_2) second).y((Boolean) first, true);
                return;
            }
            case 8:
            {
                o6_2 serviceClient = (o6_2) second;
                g3_2 service = serviceClient.i;
                // Without a service held in i, the reset is only logged.
                if (service == null) {
                    ((t4_2) serviceClient.a_5).e().o.a("Failed to reset data on the service: not connected to service");
                } else {
                    // s() runs after this try whether J0 succeeded or a RemoteException was
                    // logged. In kind 9, by contrast, s() follows only a successful call.
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        f6.m_2.i((r7_2) first);
                        service.J0((r7_2) first);
                    } catch (RemoteException e7) {
                        ((t4_2) ((o6_2) second).a_5).e().o.b(e7, "Failed to reset data on the service: remote exception");
                    }
                    ((o6_2) second).s();
                }
                return;
            }
            case 9:
            {
                o6_2 serviceClient = (o6_2) second;
                g3_2 service = serviceClient.i;
                if (service == null) {
                    ((t4_2) serviceClient.a_5).e().o.a("Failed to send current screen to service");
                } else {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        b6_2 screen = (b6_2) first;
                        // A null screen sends 0 and two nulls. In both cases the package name
                        // comes from the runtime's context.
                        if (screen == null) {
                            service.G0(0L, (String) null, (String) null, ((t4_2) serviceClient.a_5).a.getPackageName());
                        } else {
                            service.G0(screen.c, screen.a, screen.b, ((t4_2) serviceClient.a_5).a.getPackageName());
                        }
                        ((o6_2) second).s();
                    } catch (RemoteException e6) {
                        ((t4_2) ((o6_2) second).a_5).e().o.b(e6, "Failed to send current screen to the service");
                    }
                }
                return;
            }
            default:
            {
                n6_2 connection = (n6_2) second;
                // Under the connection's lock, a is always cleared. The service is stored in i,
                // followed by s and r, only when c.n() is false.
                synchronized (connection) {
                    connection.a = false;
                    if (!connection.c.n()) {
                        ((t4_2) connection.c.a_5).e().w.a("Connected to service");
                        o6_2 serviceClient = connection.c;
                        g3_2 service = (g3_2) first;
                        serviceClient.h();
                        f6.m_2.i(service);
                        serviceClient.i = service;
                        serviceClient.s();
                        serviceClient.r();
                    }
                }
                return;
            }
        }
    }
}
