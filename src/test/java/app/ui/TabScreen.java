package app.ui;

import static elvibex.office.reader.documentapp.filemanager.TestSupport.onWorker;
import static elvibex.office.reader.documentapp.filemanager.TestSupport.waitFor;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;
import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.R;
import elvibex.office.reader.documentapp.filemanager.TestSupport;
import elvibex.office.reader.documentapp.filemanager.MediaStoreRows;

/**
 * Test helper for the Recent and Favourites tabs: storage access granted the way Android 11+ reports it
 * (an external volume and the MANAGE_EXTERNAL_STORAGE app-op), documents written by the test with their
 * MediaStore rows, MainActivity started on a tab through its "numb" extra, and the screen's views read back.
 */
public class TabScreen {
    public final Context context = RuntimeEnvironment.getApplication();
    public final File dir;
    public ActivityController<MainActivity> controller;

    public TabScreen() {
        storageAccess(true);
        // Offline, as on the build machine: the app offers its purchase dialog only when online.
        ConnectivityManager network = context.getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(null);
        shadowOf(network).clearAllNetworks();
        ShadowEnvironment.addExternalDir("emulated/0");
        dir = new File(Environment.getExternalStorageDirectory(), "Documents");
        dir.mkdirs();
        MediaStoreRows.register();
        TestSupport.reset();
    }

    /** All-files access as the system settings screen leaves it. */
    public void storageAccess(boolean granted) {
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.getApplicationInfo().uid,
                context.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    public void close() {
        if (controller != null) controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.closeDatabase();
    }

    public DocumentsDataBase db() {
        return DocumentsDataBase.getInstance(context);
    }

    /** Runs the main looper until the worker threads have brought the database to the state. */
    public static void waitForData(Callable<Boolean> state) {
        waitFor(() -> {
            try {
                return onWorker(state);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** A document of the given size on storage, with its MediaStore row. */
    public File document(String name, int bytes) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return MediaStoreRows.add(f);
    }

    public int mediaRows(File f) {
        return MediaStoreRows.count(f);
    }

    public <F extends Fragment> F launch(int numb) {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("numb", numb)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked")
        F fragment = (F) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return fragment;
    }

    public MainActivity activity() {
        return controller.get();
    }

    public View row(Fragment fragment, int position) {
        RecyclerView recycler = fragment.getView().findViewById(R.id.recycler);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 1600);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public String title() {
        return activity().getToolbar().getTitle().toString();
    }

    /** The toolbar's action, as a tap on it: found among the visible items of the fragment's menu. */
    public void tapMenu(Menu menu, int id) {
        MenuItem item = null;
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == id && menu.getItem(i).isVisible()) item = menu.getItem(i);
        }
        if (item == null) fail("menu item not shown: " + context.getResources().getResourceEntryName(id));
        ((MenuBuilder) menu).performItemAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public boolean shown(Menu menu, int id) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == id && menu.getItem(i).isVisible()) return true;
        }
        return false;
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
