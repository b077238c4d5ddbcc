/*
 * Reacts once to the view model's consentCostLiveData on the welcome screen. It unregisters
 * itself, starts a Remote Config fetch handled by RemoteConfigCallback, then routes on the launch
 * intent.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.WelcomeActivity;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.billing.sku.DocumentsViewModel;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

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
        // The observed value is only unboxed, so it must be a non-null Boolean, but it does not
        // affect the route.
        WelcomeActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        WelcomeRouteObserver welcomeRouteObserver = this$0.getRouteObserver();
        if (welcomeRouteObserver != null) {
            DocumentsViewModel viewModel = this$0.viewModel;
            Intrinsics.checkNotNull(viewModel);
            viewModel.consentCostLiveData.removeObserver(welcomeRouteObserver);
        }
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Intrinsics.checkNotNullExpressionValue(remoteConfig, "getInstance()");
        remoteConfig.fetchAndActivate().addOnCompleteListener(this$0, new RemoteConfigCallback(remoteConfig, this$0));
        Intent intent = this$0.getLaunchIntent();
        // Stays null only when there is no launch intent, which is how that case also reaches
        // runUiTask.
        Unit unit = null;
        if (intent != null) {
            // VIEW and SEND intents go to openNextScreen; any other action, like a missing intent,
            // runs runUiTask exactly once.
            if ("android.intent.action.VIEW".equals(intent.getAction()) || "android.intent.action.SEND".equals(intent.getAction())) {
                this$0.openNextScreen();
            } else {
                this$0.runUiTask();
            }
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            this$0.runUiTask();
        }
    }
}
