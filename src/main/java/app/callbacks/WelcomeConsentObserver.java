/*
 * Reacts once to the view model's consent-done signal on the welcome screen. It first unregisters
 * itself. If a launch intent exists, it copies a shared non-file URI into the app and opens the
 * PDF reader, then asks the User Messaging Platform for a consent information update with
 * MultiCallback and MultiCallbackAdapter as its listeners. Finally, with or without a launch
 * intent, it fetches and activates Firebase Remote Config and hands the result to
 * ConfigBillingCallback.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.WelcomeActivity;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Observer;

import app.billing.sku.DocumentsViewModel;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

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
        // The observed value must be a non-null Boolean; it is unboxed here but replaced before
        // any use.
        boolean flag = ((Boolean) obj).booleanValue();
        WelcomeActivity this$0 = activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Removing the activity's stored observer stops later emissions of isConsentDone from
        // reaching this code.
        WelcomeConsentObserver observer = this$0.getConsentObserver();
        if (observer != null) {
            DocumentsViewModel viewModel = this$0.viewModel;
            Intrinsics.checkNotNull(viewModel);
            viewModel.isConsentDone.removeObserver(observer);
        }
        Intent intent = this$0.getLaunchIntent();
        if (intent != null) {
            if (Intrinsics.areEqual("android.intent.action.VIEW", intent.getAction())) {
                Intent intent2 = this$0.getLaunchIntent();
                Intrinsics.checkNotNull(intent2);
                Uri data = intent2.getData();
                Intent intent3 = this$0.getLaunchIntent();
                if (intent3 != null && "android.intent.action.SEND".equals(intent3.getAction())) {
                    flag = true;
                } else {
                    // The scheme match is case-sensitive: a content URI sets the flag, while a
                    // file URI or missing data clears it.
                    flag = data != null ? !StringsKt.equals(data.getScheme(), "file", false) : false;
                }
                if (flag) {
                    Uri data2 = intent.getData();
                    if (data2 != null) {
                        this$0.setCopying(true);
                        // setCopying(true) is called before the copy starts on both the data path
                        // and the stream path.
                        this$0.copyFileAndGotoPdfReader(data2);
                    } else {
                        // Used when the intent has no data URI, reading the shared stream extra
                        // instead.
                        Uri uri = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
                        if (uri != null) {
                            this$0.setCopying(true);
                            this$0.copyFileAndGotoPdfReader(uri);
                        }
                    }
                }
            }
            ConsentRequestParameters request = new ConsentRequestParameters.Builder().build();
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this$0);
            Intrinsics.checkNotNullExpressionValue(consentInformation, "getConsentInformation(this)");
            // Stored on the activity before the update request is sent.
            this$0.setConsentInformation(consentInformation);
            MultiCallback multiCallback = new MultiCallback(0, this$0);
            MultiCallbackAdapter multiCallbackAdapter = new MultiCallbackAdapter(this$0);
            // The first listener runs on a successful update and the second on failure.
            consentInformation.requestConsentInfoUpdate(this$0, request, multiCallback, multiCallbackAdapter);
            // library case, out of the build: the UMP SDK's inlined body of requestConsentInfoUpdate (v6.*)
            /*
            // The flag is set under the consent object's own lock before the update request is
            // queued on its executor.
            synchronized (consentInformation.c) {
                consentInformation.d = true;
            }
            v6.k1_2 consentExecutor = consentInformation.b;
            consentExecutor.c.execute(new v6.j1_2(consentExecutor, this$0, request, multiCallback, multiCallbackAdapter));
            */
        }
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Intrinsics.checkNotNullExpressionValue(remoteConfig, "getInstance()");
        // Registered with the activity, so the completion listener is removed when the activity
        // stops.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this$0, new ConfigBillingCallback(0, this$0, remoteConfig));
    }
}
