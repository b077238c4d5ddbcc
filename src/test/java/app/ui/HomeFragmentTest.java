/*
 * Robolectric tests of the main screen's home tab, covering two things: tile clicks that open the
 * files list with a type index, and the storage-access flow. That flow runs through the
 * no-permission panel, the all-files access sheet, the settings request and the result that
 * reveals the tile rows. Each test calls MainScreen.prepare before MainScreen.launch, and
 * MainScreen.idle after clicks, lifecycle steps and results before views are checked. Tests given
 * false expect the no-permission panel.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import elvibex.office.reader.documentapp.filemanager.FilesActivity;
import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.MainScreen;
import elvibex.office.reader.documentapp.filemanager.R;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Runs after every test, pass or fail, so each MainScreen.prepare call is paired with a
     * release.
     */
    @After
    public void tearDown() {
        MainScreen.release();
    }

    @Test
    public void eachTileOpensTheFilesListOfItsType() {
        MainScreen.prepare(true);
        ActivityController<MainActivity> controller = MainScreen.launch(MainScreen.intent());
        MainActivity main = controller.get();
        // The array order sets the expected extra: the tile at index i must start FilesActivity
        // with "fileType" equal to i, so all files is 0, PDF 1 and text 5; reordering the array
        // changes what is asserted.
        int[] tiles = {R.id.rl_all_files, R.id.rl_pdf_files, R.id.rl_doc_files, R.id.rl_excel_files, R.id.rl_ppt_files, R.id.rl_txt_files};
        for (int type = 0; type < tiles.length; type++) {
            main.findViewById(tiles[type]).performClick();
            // getNextStartedActivity removes the recorded intent it returns, so each loop pass
            // sees only the activity its own click started.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(FilesActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(type, started.getIntExtra("fileType", -1));
            // the user comes back from the files list
            controller.pause().stop().restart().start().resume();
            MainScreen.idle();
        }
    }

    @Test
    public void withoutStorageAccessTheHomeAsksForItAndShowsTilesOnceGranted() {
        MainScreen.prepare(false);
        ActivityController<MainActivity> controller = MainScreen.launch(MainScreen.intent());
        MainActivity main = controller.get();
        // Both the center and right tabs must show the no-permission panel on their own lists
        // before the home tab is checked.
        for (int tab : new int[]{R.id.center_layout, R.id.right_layout}) {
            main.findViewById(tab).performClick();
            MainScreen.idle();
            assertEquals("the list's no-permission panel", View.VISIBLE, main.findViewById(R.id.no_per_layout).getVisibility());
        }
        main.findViewById(R.id.left_layout).performClick();
        // Focus on the window, followed by idling, is what the test expects to bring up the
        // all-files sheet checked below.
        controller.windowFocusChanged(true);
        MainScreen.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_per_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lLayout_1).getVisibility());

        // getLatestDialog returns the most recently shown dialog, so any dialog shown after the
        // sheet would be picked up here instead.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("the all-files sheet shows", sheet);
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.cont_but).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", request.intent.getAction());
        // The request is answered further down through receiveResult, which hands the same intent
        // back to the activity under this request code.
        assertEquals(2296, request.requestCode);

        // The grant comes before the result is delivered, so the activity sees access already
        // present when it handles RESULT_OK.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        MainScreen.idle();
        // After a granted result the sheet must close, the panel must hide and both tile rows must
        // show.
        assertFalse(sheet.isShowing());
        assertEquals(View.GONE, main.findViewById(R.id.no_per_layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lLayout_1).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lLayout_2).getVisibility());
    }

    @Test
    public void goToSettingsOpensTheAppsAccessPageAndGrantingThereShowsTheTiles() {
        MainScreen.prepare(false);
        MainActivity main = MainScreen.launch(MainScreen.intent()).get();
        main.findViewById(R.id.go_to_set).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", request.intent.getAction());
        // The data must be "package:" plus the app's own package name, so the access page opens on
        // this app.
        assertEquals("package:" + main.getPackageName(), request.intent.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        // This path starts from the panel's settings button rather than the sheet, and ends in the
        // same visible tiles.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        MainScreen.idle();
        assertEquals(View.GONE, main.findViewById(R.id.no_per_layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lLayout_1).getVisibility());
    }

    @Test
    public void closingTheAccessSheetOrRefusingInSettingsKeepsTheNoPermissionPanelAndCreatePdfAsksForAccess() {
        MainScreen.prepare(false);
        ActivityController<MainActivity> controller = MainScreen.launch(MainScreen.intent());
        MainActivity main = controller.get();
        // No tab is clicked here; focusing the window on the home tab alone is expected to show
        // the sheet.
        controller.windowFocusChanged(true);
        MainScreen.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.close_btn).performClick();
        MainScreen.idle();
        assertFalse(sheet.isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_per_layout).getVisibility());

        main.findViewById(R.id.go_to_set).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // Access is never granted and the result is RESULT_CANCELED, so the panel stays, the tiles
        // stay hidden and the static getStorageGranted stays false.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        MainScreen.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_per_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lLayout_1).getVisibility());
        assertFalse(MainActivity.getStorageGranted());

        // Earlier start records are cleared so the null check below only reflects what the
        // create-PDF click starts.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.create_pdf).performClick();
        // Without access, create PDF must show the allow-permission toast and start no activity.
        assertEquals(main.getString(R.string.allow_permission_to_use), ShadowToast.getTextOfLatestToast());
        assertNull("no image picker without access", shadowOf(main).getNextStartedActivity());
    }
}
