package app.ui;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;
import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;
import elvibex.office.reader.documentapp.filemanager.PdfOpenActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.FileListAdapter;
import app.callbacks.PdfRenameThread;
import app.callbacks.RenameSaveThread;
import app.fileopen.AppConstants;
import app.model.FileItem;
// library cases only, out of the build: notification, profile-installer, sql, inject, event and dispatcher internals (types 2, 6-11, default)
/*
import app.notification.NotificationController;
*/

import androidx.appcompat.app.ActionBar;
/*
import compat.InstallerTask;

import components.LazyValueSet;

import concurrent.Dispatcher;

import events.Event;
import events.EventHandler;

import inject.ProviderValue;

import messaging.IntentHandler;

import notify.NotificationManagerWrapper;
*/

import kotlin.jvm.internal.Intrinsics;

/*
import sql.SqlRunner;

import tasks.TaskQueue;
*/

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Runnable with one branch per type; owner and arg are cast to the classes each branch expects.
 */
public final class ActionRunnable2 implements Runnable {
    public final int type;
    public final Object owner;
    public final Object arg;

    public ActionRunnable2(int type, Object owner, Object arg) {
        this.type = type;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void run() {
        int i = this.type;
        Toolbar toolbar = null;
        int i2 = 0;
        switch (i) {
            case 0: {
                FavouritesFragment favouritesFragment = (FavouritesFragment) this.owner;
                View view = (View) this.arg;
                Intrinsics.checkNotNullParameter(favouritesFragment, "this$0");
                // The update is posted work, so a fragment already removed is skipped to avoid
                // touching its views and resources.
                if (favouritesFragment.isAdded()) {
                    FileListAdapter fileListAdapter = favouritesFragment.adapter;
                    ArrayList<FileItem> arrayList = fileListAdapter != null ? fileListAdapter.files : null;
                    Intrinsics.checkNotNull(arrayList);
                    // An empty list shows the placeholder on the activity colour; otherwise the
                    // placeholder is hidden and the fragment colour is used.
                    if ((arrayList.size() == 0 ? 1 : i2) != 0) {
                        View view2 = favouritesFragment.noFavLayout;
                        if (view2 != null) {
                            view2.setVisibility(View.VISIBLE);
                        }
                        i2 = favouritesFragment.activityBgColor;
                    } else {
                        View view3 = favouritesFragment.noFavLayout;
                        if (view3 != null) {
                            view3.setVisibility(View.GONE);
                        }
                        i2 = favouritesFragment.fragmentBgColor;
                    }
                    view.setBackgroundColor(i2);
                    FileListAdapter fileListAdapter2 = favouritesFragment.adapter;
                    ArrayList<FileItem> arrayList2 = fileListAdapter2 != null ? fileListAdapter2.files : null;
                    Intrinsics.checkNotNull(arrayList2);
                    // An empty list switches the main screen to empty state 3 and the reduced
                    // menu; a filled list restores the title and full menu.
                    if (arrayList2.size() == 0) {
                        MainActivity mainActivity = (MainActivity) favouritesFragment.getActivity();
                        if (mainActivity != null) {
                            String str = AppConstants.KEY;
                            mainActivity.setToolbarTitle(3);
                        }
                        // The menu may not be created yet, so menu changes wait for it.
                        if (favouritesFragment.mOptionsMenu != null) {
                            favouritesFragment.setDefaultMenuItems();
                        }
                    } else {
                        MainActivity mainActivity2 = (MainActivity) favouritesFragment.getActivity();
                        if (mainActivity2 != null) {
                            toolbar = mainActivity2.getToolbar();
                        }
                        if (toolbar != null) {
                            toolbar.setTitle(favouritesFragment.getResources().getString(R.string.favourties));
                        }
                        if (favouritesFragment.mOptionsMenu != null) {
                            favouritesFragment.setNormalMenuItems();
                        }
                    }
                    RecyclerView.Adapter recyclerAdapter = favouritesFragment.adapter;
                    if (recyclerAdapter != null) {
                        // Notified last, after the visibility and menu follow the current list
                        // size.
                        recyclerAdapter.notifyDataSetChanged();
                    }
                }
                return;
            }
            case 1: {
                RecentFilesFragment recentFilesFragment = (RecentFilesFragment) this.owner;
                View view4 = (View) this.arg;
                Intrinsics.checkNotNullParameter(recentFilesFragment, "this$0");
                if (recentFilesFragment.isAdded()) {
                    FileListAdapter fileListAdapter3 = recentFilesFragment.adapter;
                    ArrayList<FileItem> arrayList3 = fileListAdapter3 != null ? fileListAdapter3.files : null;
                    Intrinsics.checkNotNull(arrayList3);
                    if ((arrayList3.size() == 0 ? 1 : i2) != 0) {
                        View view5 = recentFilesFragment.noRecentLayout;
                        if (view5 != null) {
                            view5.setVisibility(View.VISIBLE);
                        }
                        i2 = recentFilesFragment.activityColor;
                    } else {
                        View view6 = recentFilesFragment.noRecentLayout;
                        if (view6 != null) {
                            view6.setVisibility(View.GONE);
                        }
                        i2 = recentFilesFragment.fragmentColor;
                    }
                    view4.setBackgroundColor(i2);
                    FileListAdapter fileListAdapter4 = recentFilesFragment.adapter;
                    ArrayList<FileItem> arrayList4 = fileListAdapter4 != null ? fileListAdapter4.files : null;
                    Intrinsics.checkNotNull(arrayList4);
                    // Same flow for recent files, using empty state 2.
                    if (arrayList4.size() == 0) {
                        MainActivity mainActivity4 = (MainActivity) recentFilesFragment.getActivity();
                        if (mainActivity4 != null) {
                            String str2 = AppConstants.KEY;
                            mainActivity4.setToolbarTitle(2);
                        }
                        if (recentFilesFragment.menu != null) {
                            recentFilesFragment.showEmptyMenu();
                        }
                    } else {
                        MainActivity mainActivity5 = (MainActivity) recentFilesFragment.getActivity();
                        if (mainActivity5 != null) {
                            Toolbar toolbar1 = mainActivity5.getToolbar();
                            if (toolbar1 != null) {
                                toolbar1.setTitle(recentFilesFragment.getResources().getString(R.string.recent_files));
                            }
                        }
                        if (recentFilesFragment.menu != null) {
                            recentFilesFragment.showDefaultMenu();
                        }
                    }
                    RecyclerView.Adapter recyclerAdapter2 = recentFilesFragment.adapter;
                    if (recyclerAdapter2 != null) {
                        recyclerAdapter2.notifyDataSetChanged();
                    }
                }
                return;
            }
            // library case, out of the build: NotificationManagerCompat internals
            /*
            case 2: {
                NotificationManagerWrapper notificationManagerWrapper = (NotificationManagerWrapper) this.owner;
                NotificationController notificationController = (NotificationController) this.arg;
                Intrinsics.checkNotNullParameter(notificationManagerWrapper, "$notificationManagerCompat");
                Intrinsics.checkNotNullParameter(notificationController, "this$0");
                int notificationId = notificationController.notificationId;
                // Cancels the notification with a null tag, which matches only one posted under
                // this id without a tag.
                notificationManagerWrapper.manager.cancel(null, notificationId);
                return;
            }
            */
            case 3: {
                DisplayActivity displayActivity = (DisplayActivity) this.owner;
                EditText editText = (EditText) this.arg;
                int i6 = RenameSaveThread.ZERO;
                Intrinsics.checkNotNullParameter(displayActivity, "this$0");
                ActionBar supportActionBar = displayActivity.getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.setTitle(editText.getText().toString());
                    return;
                }
                return;
            }
            case 4: {
                PdfDisplayActivity pdfDisplayActivity = (PdfDisplayActivity) this.owner;
                String str3 = (String) this.arg;
                Intrinsics.checkNotNullParameter(pdfDisplayActivity, "this$0");
                ActionBar supportActionBar2 = pdfDisplayActivity.getSupportActionBar();
                if (supportActionBar2 != null) {
                    supportActionBar2.setTitle(str3);
                    return;
                }
                return;
            }
            case 5: {
                PdfOpenActivity pdfOpenActivity = (PdfOpenActivity) this.owner;
                File file = (File) this.arg;
                int i8 = PdfRenameThread.ZERO;
                Intrinsics.checkNotNullParameter(pdfOpenActivity, "this$0");
                Intrinsics.checkNotNullParameter(file, "$newFile");
                Toast.makeText(pdfOpenActivity.getApplicationContext(), pdfOpenActivity.getString(R.string.successfull), Toast.LENGTH_SHORT).show();
                // Name and path are stored before the title and path text are refreshed, so both
                // show the renamed file.
                pdfOpenActivity.fileName = file.getName();
                pdfOpenActivity.filePath = file.getAbsolutePath();
                pdfOpenActivity.setTitleWithoutExtension(pdfOpenActivity.fileName);
                TextView textView = pdfOpenActivity.pathText;
                if (textView != null) {
                    textView.setText(pdfOpenActivity.filePath);
                    return;
                }
                return;
            }
            // library cases, out of the build: task queue, profile installer, sql, inject, event and dispatcher internals
            /*
            case 6: {
                TaskQueue.Task task = (TaskQueue.Task) this.owner;
                task.execute();
                return;
            }
            case 7: {
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) this.owner;
                Context context = (Context) this.arg;
                profileInstallerInitializer.getClass();
                // From API 28 an asynchronous main-looper handler is used, so the posted task is
                // not held back by synchronization barriers.
                Handler handler = Build.VERSION.SDK_INT >= 28
                        ? ProfileInstallerInitializer.Handler28Impl.createAsync(Looper.getMainLooper())
                        : new Handler(Looper.getMainLooper());
                // Runs the task after a random delay between 5 and 6 seconds.
                int nextInt = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new InstallerTask(context, 1), nextInt + 5000);
                return;
            }
            case 8: {
                SqlRunner sqlRunner = (SqlRunner) this.owner;
                String str4 = (String) this.arg;
                Intrinsics.checkNotNullParameter(sqlRunner, "this$0");
                Intrinsics.checkNotNullParameter(str4, "$sql");
                sqlRunner.getClass();
                throw null;
            }
            case 9: {
                LazyValueSet lazyValueSet = (LazyValueSet) this.owner;
                ProviderValue providerValue = (ProviderValue) this.arg;
                Object value = providerValue;
                // Locks the set holder so the choice of set and the add happen together with any
                // code that swaps values in under the same lock.
                synchronized (lazyValueSet) {
                    // Until the values are resolved, the provider itself is stored.
                    Set set;
                    // Until values is created, the raw provider is stored; afterwards providers
                    // are resolved at once, so each add lands in whichever set is current.
                    if (lazyValueSet.values == null) {
                        set = lazyValueSet.providers;
                    } else {
                        set = lazyValueSet.values;
                        value = providerValue.get();
                    }
                    set.add(value);
                }
                return;
            }
            case 10: {
                Map.Entry entry = (Map.Entry) this.owner;
                Event event = (Event) this.arg;
                ((EventHandler) entry.getKey()).handle(event);
                return;
            }
            case 11: {
                Runnable runnable = (Runnable) this.owner;
                Dispatcher.Callback callback = (Dispatcher.Callback) this.arg;
                // The result is set only after the runnable returns; any exception is passed on
                // instead, so each dispatch completes exactly one way.
                try {
                    runnable.run();
                    ((Dispatcher.DispatchTask) callback).owner.setResult(null);
                } catch (Exception e) {
                    ((Dispatcher.DispatchTask) callback).owner.setException(e);
                }
                return;
            }
            default: {
                // Every type above 11 is handed to the intent handler.
                IntentHandler intentHandler = (IntentHandler) this.owner;
                Intent intent = (Intent) this.arg;
                intentHandler.getClass();
                IntentHandler.handleIntent(intent);
                return;
            }
            */
        }
    }
}
