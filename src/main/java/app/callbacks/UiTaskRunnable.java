package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.LanguageSelectionActivity;
import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.WelcomeActivity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.sidesheet.SideSheetBehavior;
// library case, out of the build: imports used only by the library cases 1 to 13 below
/*
import com.luck.picture.lib.PicturePlayAudioActivity;
import com.wxiwei.office.system.beans.pagelist.APageListView;
import compat.ActivityHelper;
import compat.RecreationHelper;
import compat.TokenRecordTask;
import compat.UnregisterCallbacksTask;
import controls.StateController;
import deferred.DeferredAction;
import dragging.DragHelper;
import invalidation.ChangeTracker;
import invalidation.InvalidationClient;
import invalidation.InvalidationService;
import invalidation.PendingQuery;
import invalidation.TrackingLiveData;
*/
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;

/**
 * Runs one of several unrelated callbacks, chosen by taskId; target is cast per case and a
 * mismatched id throws ClassCastException.
 */
public final class UiTaskRunnable implements Runnable {
    public final int taskId;
    public final Object target;

    public UiTaskRunnable(int id, Object target) {
        this.taskId = id;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                WelcomeActivity this$0 = (WelcomeActivity) this.target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // A finishing activity is left alone, so the navigation runs at most once even if
                // the timer and this task race.
                if (!this$0.isFinishing()) {
                    CountDownTimer countDownTimer = this$0.getCountDownTimer();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // First launch goes to language selection; the flag defaults to true when
                    // absent.
                    Intent mainIntent = this$0.getPreferenceAdapter().prefs.getBoolean("IS_FIRST_VIEW", true) ? new Intent(this$0, LanguageSelectionActivity.class) : new Intent(this$0, MainActivity.class);
                    this$0.startActivity(mainIntent);
                    this$0.finish();
                    return;
                }
                return;
            }
            // library case, out of the build: cases 1 to 13 are AndroidX, Room, Material, PictureSelector and office-viewer internals, no app caller
            /*
            case 1: {
                ((OnBackPressedDispatcher) this.target).b();
                return;
            }
            case 2: {
                ((Toolbar) this.target).l();
                return;
            }
            case 3: {
                ((androidx.appcompat.widget.l1_2) this.target).c(false);
                return;
            }
            case 4: {
                DeferredAction action = (DeferredAction) this.target;
                action.getClass();
                return;
            }
            case 5: {
                Activity activity = (Activity) this.target;
                // Recreating a finishing activity is skipped.
                if (activity.isFinishing()) {
                    return;
                }
                int sdk = Build.VERSION.SDK_INT;
                boolean recreated = false;
                Class<?> threadClass = RecreationHelper.activityThreadClass;
                // From API 28 the platform recreate is used directly.
                if (sdk >= 28) {
                    activity.recreate();
                    return;
                }
                boolean isOreo = false;
                if (sdk == 26 || sdk == 27) {
                    isOreo = true;
                }
                // On 26 and 27 the relaunch path needs the reflected requestRelaunch method;
                // without it, or without a stop method on other versions, plain recreate is used.
                if (!isOreo || RecreationHelper.requestRelaunchMethod != null) {
                    if (RecreationHelper.performStopMethod != null || RecreationHelper.stopActivityMethod != null) {
                        try {
                            Object token = RecreationHelper.tokenField.get(activity);
                            if (token != null) {
                                Object activityThread = RecreationHelper.mainThreadField.get(activity);
                                if (activityThread != null) {
                                    Application application = activity.getApplication();
                                    RecreationHelper.RecreationCallbacks recreationCallbacks = new RecreationHelper.RecreationCallbacks(activity);
                                    // Callbacks are registered before relaunching so they observe
                                    // the new instance; they are always unregistered afterwards
                                    // via a posted task, on success and on failure.
                                    application.registerActivityLifecycleCallbacks(recreationCallbacks);
                                    Handler handler = RecreationHelper.mainHandler;
                                    handler.post(new TokenRecordTask(recreationCallbacks, token));
                                    boolean useRelaunch = sdk == 26 || sdk == 27;
                                    try {
                                        if (useRelaunch) {
                                            Method method = RecreationHelper.requestRelaunchMethod;
                                            // The nine arguments follow the reflected method's
                                            // parameter order; changing count or types makes
                                            // invoke fail and falls back to recreate.
                                            Object[] args = new Object[9];
                                            args[0] = token;
                                            args[1] = null;
                                            args[2] = null;
                                            args[3] = 0;
                                            args[4] = Boolean.FALSE;
                                            args[5] = null;
                                            args[6] = null;
                                            Boolean falseValue = Boolean.FALSE;
                                            args[7] = falseValue;
                                            args[8] = falseValue;
                                            method.invoke(activityThread, args);
                                        } else {
                                            activity.recreate();
                                        }
                                    } catch (Throwable e) {
                                        RecreationHelper.mainHandler.post(new UnregisterCallbacksTask(application, recreationCallbacks));
                                        throw e;
                                    }
                                    handler.post(new UnregisterCallbacksTask(application, recreationCallbacks));
                                    recreated = true;
                                }
                            }
                        } catch (Throwable ignored) {
                            // a failed relaunch falls back to a plain recreate below
                        }
                    }
                }
                // Only a completed reflective relaunch skips the plain recreate.
                if (recreated) {
                    return;
                }
                activity.recreate();
                return;
            }
            case 6: {
                androidx.lifecycle.v_2 owner = (androidx.lifecycle.v_2) this.target;
                androidx.lifecycle.v_2 instance = androidx.lifecycle.v_2.r;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Pause is dispatched only when the counter b is zero; stop additionally needs a
                // zero and a prior pause.
                if (owner.b == 0) {
                    owner.c = true;
                    owner.o.f(Lifecycle.Event.ON_PAUSE);
                }
                if (owner.a == 0 && owner.c) {
                    owner.o.f(Lifecycle.Event.ON_STOP);
                    owner.i = true;
                    return;
                }
                return;
            }
            case 7: {
                InvalidationClient client = (InvalidationClient) this.target;
                Intrinsics.checkNotNullParameter(client, "this$0");
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    InvalidationService mService = client.service;
                    if (mService != null) {
                        // The returned id is kept for later unregistering; the observer is added
                        // only after registration succeeds.
                        client.clientId = mService.registerCallback(client.callback, client.name);
                        ChangeTracker mTracker = client.tracker;
                        ChangeTracker.Observer mObserver = client.observer;
                        if (mObserver == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("observer");
                            throw null;
                        }
                        mTracker.addObserver(mObserver);
                        return;
                    }
                    return;
                } catch (RemoteException e) {
                    // A failed registration is logged and the observer is not added.
                    Log.w("ROOM", "Cannot register multi-instance invalidation callback", e);
                    return;
                }
            }
            case 8: {
                PendingQuery query = (PendingQuery) this.target;
                Intrinsics.checkNotNullParameter(query, "this$0");
                query.getClass();
                throw null;
            }
            case 9: {
                TrackingLiveData liveData = (TrackingLiveData) this.target;
                Intrinsics.checkNotNullParameter(liveData, "this$0");
                int hasObservers = liveData.observerCount > 0 ? 1 : 0;
                // compareAndSet makes concurrent triggers schedule at most one refresh; without
                // observers the flag is still set and no refresh runs.
                if (liveData.pending.compareAndSet(false, true) && hasObservers != 0) {
                    // Refreshes inside a transaction go to the transaction executor, others to the
                    // query executor.
                    if (liveData.inTransaction) {
                        Executor executor = liveData.database.internalTransactionExecutor;
                        if (executor == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("internalTransactionExecutor");
                            throw null;
                        }
                        executor.execute(liveData.refreshRunnable);
                        return;
                    }
                    Executor executor2 = liveData.database.internalQueryExecutor;
                    if (executor2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("internalQueryExecutor");
                        throw null;
                    }
                    executor2.execute(liveData.refreshRunnable);
                    return;
                }
                return;
            }
            case 10: {
                SideSheetBehavior.c_2 tracker = (SideSheetBehavior.c_2) this.target;
                // Cleared first so a new settle request can be posted while this one runs.
                tracker.b = false;
                DragHelper mViewDragHelper = tracker.this$0.i;
                // While the drag helper is still settling, the step is rescheduled; once done, the
                // final state is applied only if h is 2.
                if (mViewDragHelper == null || !mViewDragHelper.continueSettling()) {
                    SideSheetBehavior sideSheetBehavior = tracker.this$0;
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.s(tracker.a);
                        return;
                    }
                    return;
                }
                tracker.a(tracker.a);
                return;
            }
            case 11: {
                StateController controller = (StateController) this.target;
                controller.update(true);
                return;
            }
            case 12: {
                PicturePlayAudioActivity activity = (PicturePlayAudioActivity) this.target;
                activity.t(activity.v);
                return;
            }
            default: {
                APageListView listView = (APageListView) this.target;
                APageListView.b(listView);
                return;
            }
            */
        }
    }
}
