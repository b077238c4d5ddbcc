package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.WelcomeActivity;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.billing.sku.DocumentsViewModel;
import o8.FirebaseApp;
import o9.FirebaseRemoteConfig;
import o9.RemoteConfigComponent;
import xb.Unit;

/**
 * Removes itself from the view model, sets up RemoteConfig and then branches into the
 * VIEW/SEND intent handling or the standard navigation.
 */
public final class WelcomeRouteObserver implements Observer {
    public final WelcomeActivity activity;

    public WelcomeRouteObserver(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        ((Boolean) obj).booleanValue();
        WelcomeActivity this$0 = this.activity;
        int i = WelcomeActivity.DEFAULT_VALUE;
        ic.Intrinsics.e(this$0, "this$0");
        // Removes itself from the route trigger first, so later emissions do not navigate a second
        // time.
        WelcomeRouteObserver welcomeRouteObserver = this$0.routeObserver;
        if (welcomeRouteObserver != null) {
            DocumentsViewModel viewModel = this$0.viewModel;
            ic.Intrinsics.b(viewModel);
            viewModel.routeTrigger.i(welcomeRouteObserver);
        }
        FirebaseApp firebaseApp = FirebaseApp.b();
        firebaseApp.a();
        FirebaseRemoteConfig remoteConfig = ((RemoteConfigComponent) firebaseApp.d.a(RemoteConfigComponent.class)).c();
        ic.Intrinsics.d(remoteConfig, "getInstance()");
        // Remote config fetching starts before navigation, so its result can arrive after the next
        // screen is shown.
        remoteConfig.e();
        remoteConfig.a().b(this$0, new RecentDocumentsObserver(remoteConfig, this$0));
        Intent intent = this$0.launchIntent;
        Unit unit = null;
        if (intent != null) {
            // VIEW and SEND both go to the file-opening path; every other action, or no launch
            // intent at all, opens the main screen.
            if ("android.intent.action.VIEW".equals(intent.getAction()) || "android.intent.action.SEND".equals(intent.getAction())) {
                this$0.openIntentFile();
            } else {
                this$0.openMainScreen();
            }
            unit = Unit.a;
        }
        if (unit == null) {
            this$0.openMainScreen();
        }
    }
}
