/*
 * Settings manager whose initialize does no setup. Instead it logs an error and posts a
 * CallbackTask, holding this instance, to the main-thread handler. The settings callback stored by
 * setSettingsCallback is reachable through that instance, the other setters are ignored, and the
 * settings list is always empty.
 */
package velmeto;

import java.util.Collections;
import java.util.List;

import ads.internal.AdLogger;
import ads.internal.InitializationCallback;
import ads.internal.MainThread;
import ads.internal.RequestInfoImpl;
import app.task.CallbackTask;
import wrapper.WrappedObject;

public final class StubInitializer extends StubSettings {
    public InitializationCallback listener;

    @Override
    public final void initialize() {
        AdLogger.logError("The initialization is not processed because MobileAdsSettingsManager is not created successfully.");
        // The task is posted rather than run directly, so it runs on the main thread after
        // initialize returns.
        MainThread.handler.post(new CallbackTask(1, this));
    }

    @Override
    public final void setAppId(String appId) {
    }

    @Override
    public final void setSettingsCallback(SettingsCallback settingsCallback) {
        this.listener = settingsCallback;
    }

    @Override
    public final void setContext(WrappedObject remote) {
    }

    @Override
    public final void onSettingsUpdated(RequestInfoImpl settingsParcel) {
    }

    @Override
    public final List getSettingsList() {
        // Collections.emptyList is immutable, so callers cannot add entries to the returned list.
        return Collections.emptyList();
    }
}
