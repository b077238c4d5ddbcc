/*
 * Runs one of several deferred actions, chosen by kind, with target and payload cast to whatever
 * that kind needs; a wrong type fails with ClassCastException only when run is called. Kinds 0 to
 * 6 each finish a single piece of work: a billing error reply, adding a view, init under a lock,
 * resuming the welcome activity, a pending run, applying a property record, or sending an app
 * launch. Kinds 7 and 8 and the default branch chain tasks, moving a source task's outcome
 * (result, exception or cancellation) on to a ChainedListener's handler or delegate.
 */
package app.task;

import app.callbacks.MultiCallbackAdapter;

import elvibex.office.reader.documentapp.filemanager.WelcomeActivity;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import analytics.AppInfo;
import analytics.Engine;
import analytics.EngineTask;
import analytics.Environment;
import analytics.PendingRun;
import analytics.PropertyRecord;
import analytics.RemoteService;
import analytics.ServiceClient;
import analytics.WorkerHost;

import checks.Checks;

import com.android.billingclient.api.f_2;

import events.EventCallback;

import holders.NullableValueHolder;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import velmeto.ViewHost;
import velmeto.DismissListener2;

import logging.LogEvents;

import runtime.Intrinsics;

import tasks.ChainedListener;
import tasks.Continuation;
import tasks.DirectExecutor;
import tasks.ExecutionFailure;
import tasks.FailureListener;
import tasks.SuccessContinuation;
import tasks.Task;
import tasks.TaskCompletion;
import tasks.TaskExecutors;

import handles.Handle;
import wrappers.Wrapped;
import wrappers.WrapperUtils;

/**
 * Runnable that performs one of several deferred actions, chosen by {@code kind},
 * on the two objects it was created with.
 */
public final class DispatchTask implements Runnable {
    /**
     * Values 0 to 8 pick a case in run; every other value, negatives included, runs the default
     * success-continuation branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Stores the same three fields as the first constructor, only taking the arguments in another
     * order; target and payload must still match the casts of the chosen kind.
     */
    public DispatchTask(Object payload, Object target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Fixes kind 2, so run later passes the activity as the Context to the listener's init.
     */
    public DispatchTask(DismissListener2 dismissListener2, WelcomeActivity welcomeActivity) {
        this.kind = 2;
        this.target = dismissListener2;
        this.payload = welcomeActivity;
    }


    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            // Never contacts the service: it records a log event through client.p and answers the
            // listener with the preset f_2.k result and an empty list.
            case 0:
                com.android.billingclient.api.a_2 client = (com.android.billingclient.api.a_2) this.target;
                FileSelectClickListener responseListener = (FileSelectClickListener) this.payload;
                androidx.appcompat.widget.l_2 billingLogger = client.p;
                com.android.billingclient.api.c_2 result = f_2.k;
                billingLogger.l(LogEvents.create(24, 7, result));
                responseListener.onResponse(result, new ArrayList());
                return;
            case 1:
                ViewHost viewHost = (ViewHost) this.target;
                Wrapped wrapped = (Wrapped) this.payload;
                // The unwrapped payload must be a View, or the cast fails before addView.
                viewHost.container.addView((View) WrapperUtils.unwrap(wrapped));
                return;
            case 2:
                DismissListener2 dismissListener2 = (DismissListener2) this.target;
                Context context = (Context) this.payload;
                // Holding the listener's lock keeps init from interleaving with any other code
                // synchronized on that same lock object.
                synchronized (dismissListener2.lock) {
                    dismissListener2.init(context);
                }
                return;
            case 3:
                ((Handle) this.payload).release();
                WelcomeActivity welcomeActivity = (WelcomeActivity) ((MultiCallbackAdapter) ((EventCallback) this.target)).target;
                int ignored = WelcomeActivity.INIT_MARKER;
                // A null activity throws here, before completed, delayMillis or proceed are
                // touched.
                Intrinsics.checkParameterNotNull(welcomeActivity, "this$0");
                welcomeActivity.completed = true;
                // Marks the activity done and sets a one-second delay before proceed() continues.
                welcomeActivity.delayMillis = 1000L;
                welcomeActivity.proceed();
                return;
            case 4:
                ((WorkerHost) this.target).verifyState();
                // While hasValue() stays true, each run only re-posts, so the task keeps looping
                // through the handler until it turns false.
                if (NullableValueHolder.hasValue()) {
                    // Re-post this task instead of running it here.
                    ((WorkerHost) this.target).getHandler().post(this);
                    return;
                }
                // scheduledAt is cleared before execute, so one scheduling runs at most once: with
                // scheduledAt 5000, wasScheduled is true, the field becomes 0 and execute runs,
                // and a second run then sees 0 and returns.
                boolean wasScheduled = ((PendingRun) this.payload).scheduledAt != 0;
                ((PendingRun) this.payload).scheduledAt = 0L;
                if (wasScheduled) {
                    ((PendingRun) this.payload).execute();
                    return;
                }
                return;
            case 5:
                ((EngineTask) this.payload).engine.prepare();
                if (((PropertyRecord) this.target).property.getValue() == null) {
                    Engine engine = ((EngineTask) this.payload).engine;
                    PropertyRecord record = (PropertyRecord) this.target;
                    engine.getClass();
                    String appId = record.appId;
                    Checks.checkNotNull(appId);
                    AppInfo app = engine.findApp(appId);
                    if (app != null) {
                        engine.applyWithoutValue(record, app);
                        return;
                    }
                    return;
                }
                Engine engine2 = ((EngineTask) this.payload).engine;
                PropertyRecord record2 = (PropertyRecord) this.target;
                engine2.getClass();
                String appId2 = record2.appId;
                Checks.checkNotNull(appId2);
                AppInfo app2 = engine2.findApp(appId2);
                if (app2 != null) {
                    engine2.applyWithValue(record2, app2);
                    return;
                }
                return;
            case 6:
                ServiceClient serviceClient = (ServiceClient) this.payload;
                RemoteService service = serviceClient.service;
                // Without a connected service the launch data is only logged and dropped, with no
                // retry.
                if (service == null) {
                    ((Environment) serviceClient.environment).getLogger().error.log("Discarding data. Failed to send app launch");
                    return;
                }
                // The store is committed only after sendAppLaunch returns, then pending data is
                // dispatched and afterSend runs. A RemoteException skips the remaining steps and
                // is only logged, while other exceptions propagate out of run.
                try {
                    Checks.checkNotNull((AppInfo) this.target);
                    service.sendAppLaunch((AppInfo) this.target);
                    ((Environment) ((ServiceClient) this.payload).environment).getStore().commit();
                    ((ServiceClient) this.payload).dispatchPending(service, null, (AppInfo) this.target);
                    ((ServiceClient) this.payload).afterSend();
                    return;
                } catch (RemoteException e) {
                    ((Environment) ((ServiceClient) this.payload).environment).getLogger().error.logWithValue(e, "Failed to send app launch to the service");
                    return;
                }
            case 7:
                // A canceled source task cancels the dependent completion without calling the
                // continuation.
                if (((Task) this.target).isCanceled()) {
                    ((TaskCompletion) ((ChainedListener) this.payload).delegate).cancel();
                    return;
                }
                Object then;
                try {
                    then = ((Continuation) ((ChainedListener) this.payload).handler).then((Task) this.target);
                } catch (ExecutionFailure failure) {
                    if (failure.getCause() instanceof Exception) {
                        ((TaskCompletion) ((ChainedListener) this.payload).delegate).setException((Exception) failure.getCause());
                        return;
                    } else {
                        ((TaskCompletion) ((ChainedListener) this.payload).delegate).setException(failure);
                        return;
                    }
                } catch (Exception ex) {
                    ((TaskCompletion) ((ChainedListener) this.payload).delegate).setException(ex);
                    return;
                }
                ((TaskCompletion) ((ChainedListener) this.payload).delegate).setResult(then);
                return;
            case 8:
                // The delegate is read while holding the handler's lock; a null delegate means the
                // failure is dropped, and a task with no exception makes checkNotNull throw.
                synchronized (((ChainedListener) this.payload).handler) {
                    Object delegate = ((ChainedListener) this.payload).delegate;
                    if (delegate != null) {
                        Exception exception = ((Task) this.target).getException();
                        Checks.checkNotNull(exception);
                        ((FailureListener) delegate).onFailure(exception);
                    }
                }
                return;
            // The source task's result feeds the SuccessContinuation; its failures reach
            // onFailure, unwrapped as in kind 7, and a CancellationException reaches onCanceled.
            default:
                Task nextTask;
                try {
                    nextTask = ((SuccessContinuation) ((ChainedListener) this.payload).handler).then(((Task) this.target).getResult());
                } catch (ExecutionFailure e) {
                    if (e.getCause() instanceof Exception) {
                        ((ChainedListener) this.payload).onFailure((Exception) e.getCause());
                        return;
                    } else {
                        ((ChainedListener) this.payload).onFailure(e);
                        return;
                    }
                } catch (CancellationException unused) {
                    ((ChainedListener) this.payload).onCanceled();
                    return;
                } catch (Exception ex) {
                    ((ChainedListener) this.payload).onFailure(ex);
                    return;
                }
                // A null next task cannot be chained, so it is reported as a NullPointerException
                // failure.
                if (nextTask == null) {
                    ((ChainedListener) this.payload).onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    // The same ChainedListener is added for success, failure and cancellation
                    // through TaskExecutors.DIRECT, so every way the next task can end is passed
                    // on.
                    DirectExecutor executor = TaskExecutors.DIRECT;
                    nextTask.addSuccessListener(executor, (ChainedListener) this.payload);
                    nextTask.addFailureListener(executor, (ChainedListener) this.payload);
                    nextTask.addCancelListener(executor, (ChainedListener) this.payload);
                }
                return;
        }
    }
}
