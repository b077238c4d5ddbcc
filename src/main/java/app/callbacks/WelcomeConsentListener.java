package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.WelcomeActivity;

import android.os.RemoteException;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import kotlin.jvm.internal.Intrinsics;

// library case, out of the build: imports used only by the inlined Mobile Ads initialisation below
/*
import ads.internal.AdFlags;
import ads.internal.AdLogger;
import ads.internal.AdapterFactory;
import ads.internal.InitSwitches;
import ads.internal.ThreadPools;
import adsettings.FlagStore;
import adsettings.InitCallback;
import adsettings.SettingManager;
import app.task.CallbackRunnable;
import app.task.DispatchTask;
*/

/**
 * Consent callback that starts ad initialisation at most once per activity.
 */
public final class WelcomeConsentListener implements ConsentForm.OnConsentFormDismissedListener {
    public final WelcomeActivity activity;

    public WelcomeConsentListener(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        WelcomeActivity welcomeActivity = this.activity;
        Intrinsics.checkNotNullParameter(welcomeActivity, "this$0");
        ConsentInformation consentInformation = welcomeActivity.getConsentInformation();
        if (consentInformation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        } else if (consentInformation.canRequestAds() && !welcomeActivity.getAtomicFlag().getAndSet(true)) {
            WelcomeAdLoadListener welcomeAdLoadListener = new WelcomeAdLoadListener(welcomeActivity);
            MobileAds.initialize(welcomeActivity, welcomeAdLoadListener);
            // library case, out of the build: the Mobile Ads SDK's inlined body of MobileAds.initialize (adsettings.*, ads.internal.*)
            /*
            SettingManager settingManager = SettingManager.getInstance();
            synchronized (settingManager.lock) {
                // While another initialisation is running, the listener is only queued and is
                // notified when it finishes.
                if (settingManager.initializing) {
                    settingManager.listeners.add(welcomeAdLoadListener);
                    return;
                } else if (settingManager.initialized) {
                    welcomeAdLoadListener.onAdLoaded(settingManager.getStatus());
                    return;
                }
                // The initializing flag is set under the lock, so only one caller goes on to run
                // the setup below.
                settingManager.initializing = true;
                settingManager.listeners.add(welcomeAdLoadListener);
            }
            synchronized (settingManager.managerLock) {
                try {
                    settingManager.ensureManager(welcomeActivity);
                    settingManager.manager.setInitCallback(new InitCallback(settingManager));
                    settingManager.manager.setAdapterFactory(new AdapterFactory());
                    settingManager.configuration.getClass();
                    settingManager.configuration.getClass();
                } catch (RemoteException e) {
                    // A remote failure is only logged, and initialisation still continues below.
                    AdLogger.logWarning("MobileAdsSettingManager initialization failed", e);
                }
                AdFlags.load(welcomeActivity);
                // Background thread first, then the single executor, and otherwise the calling
                // thread; both pool paths also need initFlag to be set.
                if (((Boolean) InitSwitches.backgroundInit.get()).booleanValue() && ((Boolean) FlagStore.INSTANCE.values.get(AdFlags.initFlag)).booleanValue()) {
                    AdLogger.logDebug("Initializing on bg thread");
                    ThreadPools.defaultExecutor.execute(new CallbackRunnable(settingManager, welcomeActivity));
                } else if (((Boolean) InitSwitches.executorInit.get()).booleanValue() && ((Boolean) FlagStore.INSTANCE.values.get(AdFlags.initFlag)).booleanValue()) {
                    ThreadPools.singleExecutor.execute(new DispatchTask(settingManager, welcomeActivity));
                } else {
                    AdLogger.logDebug("Initializing on calling thread");
                    settingManager.runInitialization(welcomeActivity);
                }
            }
            */
        }
    }
}
