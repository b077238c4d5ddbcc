package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;
import elvibex.office.reader.documentapp.filemanager.R;
import elvibex.office.reader.documentapp.filemanager.WelcomeActivity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.google.firebase.messaging.FirebaseMessaging;
import com.luck.picture.lib.ConvertImgActivity;
// library case, out of the build: imports used only by the library cases below
/*
import com.wxiwei.office.system.beans.pagelist.APageListView;
*/
import com.yalantis.ucrop.newThings.ImageAdapter;

import java.io.Closeable;
import java.io.IOException;
import java.util.Arrays;

/*
import a2.InvalidationTracker;
import a2.RoomTrackingLiveData;
*/

public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredActionRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Turns the search item and the four tool views back on and makes them fully
                // opaque; any part that is null is skipped.
                PdfDisplayActivity pdfDisplayActivity = (PdfDisplayActivity) this.target;
                Menu menu = pdfDisplayActivity.optionsMenu;
                if (menu != null) {
                    MenuItem searchItem = menu.findItem(R.id.search);
                    if (searchItem != null) {
                        searchItem.setEnabled(true);
                        Drawable icon = searchItem.getIcon();
                        if (icon != null) {
                            icon.setAlpha(255);
                        }
                    }
                }
                View firstView = pdfDisplayActivity.firstLayout;
                if (firstView != null) {
                    firstView.setEnabled(true);
                }
                View firstView2 = pdfDisplayActivity.firstLayout;
                if (firstView2 != null) {
                    firstView2.setAlpha(1.0F);
                }
                View secondView = pdfDisplayActivity.secondLayout;
                if (secondView != null) {
                    secondView.setEnabled(true);
                }
                View secondView2 = pdfDisplayActivity.secondLayout;
                if (secondView2 != null) {
                    secondView2.setAlpha(1.0F);
                }
                View fourthView = pdfDisplayActivity.fourthLayout;
                if (fourthView != null) {
                    fourthView.setEnabled(true);
                }
                View fourthView2 = pdfDisplayActivity.fourthLayout;
                if (fourthView2 != null) {
                    fourthView2.setAlpha(1.0F);
                }
                View thirdView = pdfDisplayActivity.thirdLayout;
                if (thirdView != null) {
                    thirdView.setEnabled(true);
                }
                View thirdView2 = pdfDisplayActivity.thirdLayout;
                if (thirdView2 != null) {
                    thirdView2.setAlpha(1.0F);
                }
                return;
            }
            case 1: {
                WelcomeActivity welcomeActivity = (WelcomeActivity) this.target;
                // Nothing happens once the activity is no longer active, so a late run does not
                // open a screen.
                if (welcomeActivity.isResumed()) {
                    if (welcomeActivity.isAdLoaded()) {
                        welcomeActivity.scheduleUiTask();
                    } else {
                        welcomeActivity.openNextScreen();
                    }
                }
                return;
            }
            // library case, out of the build: cases 2 to 12 and the default are lambdas of
            // obfuscated library types (Room invalidation, emoji, Firebase Messaging, office pages)
            /*
            case 2:
                ((a0.f_2) this.target).getClass();
                throw null;
            case 4:
                ((a0.q_2) this.target).getClass();
                throw null;
            case 5:
                ((f0.b_2) this.target).b();
                return;
            case 6:
                CallbackHelpers.checkTarget(this.target);
                throw null;
            case 7:
                ((androidx.emoji2.text.k_2.b_2) this.target).c();
                return;
            case 8:
                CallbackHelpers.checkTarget(this.target);
                throw null;
            case 9: {
                InvalidationTracker tracker = (InvalidationTracker) this.target;
                // Both flags are reset and the statement is closed under lock m, so no other
                // holder of that lock sees a half-reset state.
                synchronized (tracker.m) {
                    tracker.g = false;
                    InvalidationTracker.ObservedTableTracker tableTracker = tracker.i;
                    synchronized (tableTracker) {
                        Arrays.fill(tableTracker.b, false);
                        tableTracker.d = true;
                    }
                    Closeable statement = tracker.h;
                    if (statement != null) {
                        try {
                            statement.close();
                        } catch (IOException e) {
                            // The IOException is thrown on unchanged even though run() declares no
                            // checked exceptions.
                            throw rethrowUnchecked(e);
                        }
                    }
                }
                return;
            }
            case 10: {
                RoomTrackingLiveData liveData = (RoomTrackingLiveData) this.target;
                // The observer is added only on the first run, because compareAndSet lets just one
                // caller switch s from false to true.
                if (liveData.s.compareAndSet(false, true)) {
                    InvalidationTracker tracker = liveData.l.e;
                    a2.q_2 observer = liveData.p;
                    tracker.a(new InvalidationTracker.WeakObserver(tracker, observer));
                }
                boolean computed;
                do {
                    // r lets only one thread compute at a time; a thread that loses the race skips
                    // this pass.
                    if (liveData.r.compareAndSet(false, true)) {
                        try {
                            computed = false;
                            Object value = null;
                            // Each pass clears q before calling o, so an invalidation that arrives
                            // during the call sets q again and starts another call.
                            while (liveData.q.compareAndSet(true, false)) {
                                try {
                                    value = liveData.o.call();
                                    computed = true;
                                } catch (Exception e) {
                                    throw new RuntimeException("Exception while computing database live data.", e);
                                }
                            }
                            if (computed) {
                                // Only the value from the last call is published, and only if at
                                // least one call was made.
                                liveData.h(value);
                            }
                        } finally {
                            liveData.r.set(false);
                        }
                    } else {
                        computed = false;
                    }
                } while (computed && liveData.q.get());
                return;
            }
            case 12: {
                Context context = ((FirebaseMessaging) this.target).d;
                Context applicationContext = context.getApplicationContext();
                // Does nothing once the preference marks the proxy setup as done.
                if (!(applicationContext == null ? context : applicationContext)
                        .getSharedPreferences("com.google.firebase.messaging", 0)
                        .getBoolean("proxy_notification_initialized", false)) {
                    boolean enabled;
                    try {
                        Context appContext = context.getApplicationContext();
                        PackageManager packageManager = appContext.getPackageManager();
                        if (packageManager != null) {
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                            if (applicationInfo != null) {
                                BaseBundle metaData = applicationInfo.metaData;
                                if (metaData != null
                                        && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                    enabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                                } else {
                                    // A missing bundle, a missing key, a missing package manager
                                    // or an unknown package all count as enabled.
                                    enabled = true;
                                }
                            } else {
                                enabled = true;
                            }
                        } else {
                            enabled = true;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        enabled = true;
                    }
                    // Below API 29 no setup task is run here.
                    if (Build.VERSION.SDK_INT < 29) {
                        f7.l_2.e(null);
                    } else {
                        f7.j_2 completionSource = new f7.j_2();
                        new l9.s_2(context, enabled, completionSource).run();
                    }
                }
                return;
            }
            */
            case 13: {
                ConvertImgActivity convertImgActivity = (ConvertImgActivity) this.target;
                View progressView = convertImgActivity.progressBar;
                progressView.setVisibility(View.VISIBLE);
                ProgressBar progressBar = convertImgActivity.progressBar;
                ImageAdapter adapter = convertImgActivity.adapter;
                // The bar is shown empty with one step for each image in the adapter; with 5
                // images it runs from 0 to 5.
                progressBar.setMax(adapter.getImagesList().size());
                ProgressBar progressBar2 = convertImgActivity.progressBar;
                progressBar2.setProgress(0);
                return;
            }
            default:
                // library case, out of the build: an office page-list view internal
                /*
                APageListView.a((APageListView) this.target);
                */
                return;
        }
    }

    // Rethrows a checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
