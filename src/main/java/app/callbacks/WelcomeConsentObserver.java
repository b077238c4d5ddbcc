package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.WelcomeActivity;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Observer;

import app.billing.sku.DocumentsViewModel;
import ic.Intrinsics;
import o8.FirebaseApp;
import o9.FirebaseRemoteConfig;
import o9.RemoteConfigComponent;

/**
 * Removes itself from the view model once notified, opens a file handed over by a VIEW intent,
 * requests a consent information update and then fetches the remote config.
 */
public final class WelcomeConsentObserver implements Observer {
    public final WelcomeActivity activity;

    public WelcomeConsentObserver(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The observed value is replaced below before it is ever read, so the emitted Boolean only
        // triggers the work.
        boolean flag = ((Boolean) obj).booleanValue();
        WelcomeActivity this$0 = activity;
        int i = WelcomeActivity.DEFAULT_VALUE;
        ic.Intrinsics.e(this$0, "this$0");
        // Removing the observer first makes this body run at most once per registration, even if
        // the trigger emits again.
        WelcomeConsentObserver observer = this$0.consentObserver;
        if (observer != null) {
            DocumentsViewModel viewModel = this$0.viewModel;
            ic.Intrinsics.b(viewModel);
            viewModel.consentTrigger.i(observer);
        }
        Intent intent = this$0.launchIntent;
        if (intent != null) {
            if (Intrinsics.a("android.intent.action.VIEW", intent.getAction())) {
                Intent intent2 = this$0.launchIntent;
                ic.Intrinsics.b(intent2);
                Uri data = intent2.getData();
                Intent intent3 = this$0.launchIntent;
                // A SEND action cannot hold inside a VIEW branch, so in practice the decision
                // rests on the URI scheme below.
                if (intent3 != null && "android.intent.action.SEND".equals(intent3.getAction())) {
                    flag = true;
                } else {
                    // Only non-file URIs are opened here; a file scheme or a missing data URI
                    // leaves the intent unhandled.
                    flag = data != null ? !oc.g_2.x(data.getScheme(), "file", false) : false;
                }
                if (flag) {
                    Uri data2 = intent.getData();
                    if (data2 != null) {
                        this$0.openedFromIntent = true;
                        this$0.openUri(data2);
                    } else {
                        // Without a data URI the file is taken from the EXTRA_STREAM extra, as
                        // SEND intents carry it.
                        Uri uri = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
                        if (uri != null) {
                            this$0.openedFromIntent = true;
                            this$0.openUri(uri);
                        }
                    }
                }
            }
            m8.e_2 request = new m8.e_2(new m8.e_2.a_2());
            v6.f1_2 consentInformation = v6.u_2.a(this$0).b();
            ic.Intrinsics.d(consentInformation, "getConsentInformation(this)");
            this$0.consentInformation = consentInformation;
            MultiCallback multiCallback = new MultiCallback(0, this$0);
            MultiCallbackAdapter multiCallbackAdapter = new MultiCallbackAdapter(this$0);
            // The flag is set under the consent object's own lock before the update request is
            // queued on its executor.
            synchronized (consentInformation.c) {
                consentInformation.d = true;
            }
            v6.k1_2 consentExecutor = consentInformation.b;
            consentExecutor.c.execute(new v6.j1_2(consentExecutor, this$0, request, multiCallback, multiCallbackAdapter));
        }
        // Remote config is fetched whether or not a launch intent exists, so this step runs on
        // every notification.
        FirebaseApp firebaseApp = FirebaseApp.b();
        firebaseApp.a();
        FirebaseRemoteConfig remoteConfig = ((RemoteConfigComponent) firebaseApp.d.a(RemoteConfigComponent.class)).c();
        ic.Intrinsics.d(remoteConfig, "getInstance()");
        remoteConfig.e();
        remoteConfig.a().b(this$0, new ConfigBillingCallback(0, this$0, remoteConfig));
    }
}
