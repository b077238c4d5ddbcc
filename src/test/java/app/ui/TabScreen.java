/*
 * Prepares a Robolectric device for the Recent and Favourites tab tests and drives their screens.
 * The constructor sets access, network and storage before any test code runs. launch stores the
 * MainActivity controller that activity(), title() and close all depend on, so those must follow
 * it. Rows, sheets, dialogs and menus are reached through row, sheet, dialog, click and tapMenu,
 * each idling the main looper so posted work lands before the next step. Longer scenarios shared
 * by both tabs sit here too, and their database reads run through onWorker.
 */
package app.ui;

import static elvibex.office.reader.documentapp.filemanager.TestSupport.onWorker;
import static elvibex.office.reader.documentapp.filemanager.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.concurrent.Callable;

import app.model.FileItem;
import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;
import elvibex.office.reader.documentapp.filemanager.DisplayActivity;
import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.MediaStoreRows;
import elvibex.office.reader.documentapp.filemanager.R;
import elvibex.office.reader.documentapp.filemanager.TestSupport;

/**
 * Test helper for the Recent and Favourites tabs: storage access granted the way Android 11+ reports it
 * (an external volume and the MANAGE_EXTERNAL_STORAGE app-op), documents written by the test with their
 * MediaStore rows, MainActivity started on a tab through its "numb" extra, and the screen's views read back.
 */
public class TabScreen {
    /**
     * Null until launch, so activity() and title() must come after it; close skips teardown while
     * it is still null.
     */
    public final Context context = RuntimeEnvironment.getApplication();
    public final File dir;
    public ActivityController<MainActivity> controller;

    public TabScreen() {
        // Access starts granted; a test denies it with storageAccess(false) before launching.
        storageAccess(true);
        // Offline, as on the build machine: the app offers its purchase dialog only when online.
        ConnectivityManager network = context.getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(null);
        shadowOf(network).clearAllNetworks();
        // Adds an emulated external volume; the Documents folder for every test document is made
        // under the external storage directory.
        ShadowEnvironment.addExternalDir("emulated/0");
        dir = new File(Environment.getExternalStorageDirectory(), "Documents");
        dir.mkdirs();
        // Registers the MediaStore support and resets shared test state, so rows and records from
        // an earlier test do not carry over.
        MediaStoreRows.register();
        TestSupport.reset();
    }

    /** All-files access as the system settings screen leaves it. */
    public void storageAccess(boolean granted) {
        // Sets the app-op for this app's uid and package: MODE_ALLOWED when granted, otherwise
        // MODE_ERRORED.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.getApplicationInfo().uid,
                context.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    public void close() {
        // Pause, stop and destroy in lifecycle order, and only if an activity was launched.
        if (controller != null) controller.pause().stop().destroy();
        // Runs work posted during teardown before the database is closed under it.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.closeDatabase();
    }

    public DocumentsDataBase db() {
        return DocumentsDataBase.getInstance(context);
    }

    /** Runs the main looper until the worker threads have brought the database to the state. */
    public static void waitForData(Callable<Boolean> state) {
        // onWorker throws checked exceptions; they are rethrown as AssertionError so a failing
        // read fails the test instead of being retried.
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
            // Writes zero-filled bytes, so the file length is exactly bytes; the stream is closed
            // before its MediaStore row is added.
            out.write(new byte[bytes]);
        }
        return MediaStoreRows.add(f);
    }

    public int mediaRows(File f) {
        return MediaStoreRows.count(f);
    }

    public <F extends Fragment> F launch(int numb) {
        // The numb extra picks the starting tab; setup runs create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("numb", numb)).setup();
        // Lets the fragment transaction and posted work run before the fragment is looked up.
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
        // A RecyclerView binds no rows until measured and laid out, so it is given a 480 by 1600
        // size first.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 1600);
        // A position not laid out in that area has no view holder, and the lookup then throws
        // NullPointerException.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View root, int id) {
        // The view must be a TextView; the text is compared as a String.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public String title() {
        return activity().getToolbar().getTitle().toString();
    }

    /** The toolbar's action, as a tap on it: found among the visible items of the fragment's menu. */
    public void tapMenu(Menu menu, int id) {
        MenuItem item = null;
        // Only visible items count; if the id appears more than once, the last visible one is
        // used.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == id && menu.getItem(i).isVisible()) item = menu.getItem(i);
        }
        // Fails with the resource name of the missing item rather than returning quietly.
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
        // Returns the most recently shown dialog, so each call must come straight after the action
        // that opens the wanted one.
        return ShadowDialog.getLatestDialog();
    }

    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row's ⋮ sheet. */
    public Dialog sheet(Fragment fragment, int position) {
        // img1 is the row's ⋮ button; the idle lets the sheet show before it is returned.
        row(fragment, position).findViewById(R.id.img1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog();
    }

    /** The first row's sheet: its header, then share, details and add to home screen (a 1500-byte document). */
    public void sheetSharesShowsDetailsAndPins(Fragment fragment, File document, String type) {
        // Drops the extension: "report.txt" becomes "report". A name without a dot throws here.
        String name = document.getName().substring(0, document.getName().lastIndexOf('.'));
        Dialog header = sheet(fragment, 0);
        assertEquals(name, text(header.getWindow().getDecorView(), R.id.file_name_tv));
        // 1500 bytes shows as 1.46 KB (1500 / 1024 ≈ 1.4648), so the document must be 1500 bytes
        // long.
        assertEquals("1.46 KB", text(header.getWindow().getDecorView(), R.id.size_tv));
        // The date of 1700000000 seconds is the modified value open gives its first file, so the
        // document must be row 0.
        assertEquals(new SimpleDateFormat("MMM dd,yyyy").format(1700000000000L), text(header.getWindow().getDecorView(), R.id.tv_date));
        click(header, R.id.rl_share);
        // Share posts a chooser; the SEND intent is read from its EXTRA_INTENT.
        Intent send = shadowOf(activity()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        // The stream is a content URI from the app's file provider, not a file path.
        assertEquals("com.myfileprovider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        click(sheet(fragment, 0), R.id.rl_info);
        Dialog details = dialog();
        assertEquals(name, text(details.getWindow().getDecorView(), R.id.file_name_tv));
        assertEquals(document.getAbsolutePath(), text(details.getWindow().getDecorView(), R.id.tv_path_val));
        assertEquals("1.46 KB", text(details.getWindow().getDecorView(), R.id.tv_size_val));
        click(details, R.id.ok_but);
        assertFalse(details.isShowing());

        click(sheet(fragment, 0), R.id.rl_shortcut);
        // The pinned shortcut is keyed by the document's path.
        assertEquals(document.getPath(), context.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getId());
    }

    /** Without all-files access: the panel, its button to the system setting, and the list once it is granted. */
    public void panelSendsToSettingsAndTheGrantLoadsTheList(Fragment fragment, String name) {
        View panel = fragment.getView().findViewById(R.id.no_per_layout);
        // The adapter is held directly so its count can be polled after the grant reloads it.
        RecyclerView.Adapter<?> list = ((RecyclerView) fragment.getView().findViewById(R.id.recycler)).getAdapter();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(0, list.getItemCount());

        fragment.getView().findViewById(R.id.go_to_set).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity()).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
        // The button opens the all-files-access setting aimed at this package.
        assertEquals("package:" + context.getPackageName(), settings.intent.getDataString());

        storageAccess(true);
        // Access is granted before the result arrives, and the result is a cancel, so the reload
        // depends on the access check, not the result code.
        shadowOf(activity()).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> list.getItemCount() == 1);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(name, text(row(fragment, 0), R.id.file_name_tv));
    }

    /** Opened in its viewer as the files list hands it (a name and a title), starred there, then closed. */
    public void openAndStarInTheViewer(File document) {
        String name = document.getName();
        // Built like a list item: full name, name without extension and path. Opening it in the
        // viewer records it among the recents.
        FileItem item = new FileItem(name, name.substring(0, name.lastIndexOf('.')), 5, 1700000000L, 1700000000L,
                document.getPath(), (double) document.length(), false, false, false, 0L, false);
        ActivityController<DisplayActivity> viewer = Robolectric.buildActivity(DisplayActivity.class,
                new Intent(context, DisplayActivity.class).putExtra("Serializable_Extra", item)).setup();
        // The menu is used only after the viewer reports the document opened.
        waitFor(viewer.get()::isFileOpened);
        ((Toolbar) viewer.get().findViewById(R.id.my_toolbar)).getMenu().findItem(R.id.vert).getActionView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(dialog(), R.id.rl_fav);
        // The star is written on a worker; both tables are polled until each holds the path.
        waitForData(() -> db().getRecentFilesDao().getByPath(document.getPath()) != null
                && db().getFavouriteFilesDao().findFileByPath(document.getPath()) != null);
        // The viewer is destroyed before the tab is launched, so only one activity is live
        // afterwards.
        viewer.pause().stop().destroy();
    }

    /** report.txt renamed to "summary" from the first row's sheet: the file, both tables, the row and its details. */
    public void sheetRenameMovesTheFileAndItsRows(Fragment fragment, File report) throws Exception {
        click(sheet(fragment, 0), R.id.rl_rename);
        Dialog rename = dialog();
        // The rename field starts with the name without its extension.
        assertEquals("report", ((EditText) rename.findViewById(R.id.edit_text)).getText().toString());
        ((EditText) rename.findViewById(R.id.edit_text)).setText("summary");
        click(rename, R.id.ok_but);
        // The extension is kept: "summary" becomes summary.txt in the same folder.
        File renamed = new File(dir, "summary.txt");
        // Renaming finishes on a worker; the dialog closes when it is done.
        waitFor(() -> !rename.isShowing());

        assertEquals(context.getString(R.string.successfull), ShadowToast.getTextOfLatestToast());
        assertFalse(report.exists());
        assertTrue(renamed.exists());
        // The old MediaStore row is gone along with the old file.
        assertEquals(0, mediaRows(report));
        waitForData(() -> db().getRecentFilesDao().getByPath(renamed.getPath()) != null);
        // Both tables now hold summary.txt under the new path.
        assertEquals("summary.txt", onWorker(() -> db().getRecentFilesDao().getByPath(renamed.getPath())).fileName);
        assertEquals("summary.txt", onWorker(() -> db().getFavouriteFilesDao().findFileByPath(renamed.getPath())).fileName);
        // The visible row and its details dialog show the new name and path.
        assertEquals("summary", text(row(fragment, 0), R.id.file_name_tv));
        click(sheet(fragment, 0), R.id.rl_info);
        assertEquals("summary", text(dialog().getWindow().getDecorView(), R.id.file_name_tv));
        assertEquals(renamed.getPath(), text(dialog().getWindow().getDecorView(), R.id.tv_path_val));
    }

    /** In the open rename dialog, the name of another file in the folder: both files stay as they were. */
    public void renameOntoATakenNameKeepsBothFiles(Dialog rename, File document) throws Exception {
        // The size is captured first, to prove the refused rename did not overwrite the document.
        long size = document.length();
        // Created while the rename dialog is still open, so its name is taken when OK is pressed.
        File taken = document("taken.txt", 3);
        ((EditText) rename.findViewById(R.id.edit_text)).setText("taken");
        click(rename, R.id.ok_but);
        assertEquals(context.getString(R.string.oops), ShadowToast.getTextOfLatestToast());
        assertEquals(size, document.length());
        // The other file keeps its 3 bytes, so neither file was replaced.
        assertEquals(3, taken.length());
    }
}
