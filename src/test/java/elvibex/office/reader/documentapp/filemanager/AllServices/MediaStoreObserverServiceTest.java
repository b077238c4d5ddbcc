/*
 * Checks new-file notifications end to end: turning the setting on in MainActivity starts
 * MediaStoreObserverService, rows added through MediaStoreRows make it post notifications, and
 * tapping one opens the document. setUp prepares StartFlow, registers the MediaStore rows and
 * grants storage and notification permissions, and tearDown releases StartFlow. Notifications are
 * read from the shadow NotificationManager and only those on the my_channel_id channel are
 * counted. The second test also calls NewFileNotifier directly with SDK_INT lowered, to reach the
 * path older Android versions take.
 */
package elvibex.office.reader.documentapp.filemanager.AllServices;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.notify.NewFileNotifier;
import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.MediaStoreRows;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;
import elvibex.office.reader.documentapp.filemanager.R;
import elvibex.office.reader.documentapp.filemanager.StartFlow;

/** Settings ▸ new-file notifications: the observer service, the notifications it posts and their taps. */
@RunWith(RobolectricTestRunner.class)
public class MediaStoreObserverServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The Download folder on external storage, where every test adds its rows.
     */
    private File downloads;

    @Before
    public void setUp() throws Exception {
        // Paired with StartFlow.release() in tearDown.
        StartFlow.prepare(true);
        MediaStoreRows.register();
        // POST_NOTIFICATIONS is granted so posting is not blocked on API levels that require it.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS);
        downloads = new File(Environment.getExternalStorageDirectory(), "Download");
    }

    @After
    public void tearDown() {
        StartFlow.release();
    }

    private static byte[] pdf() throws Exception {
        // A blank one-page PDF saved to memory, so the same bytes can back a MediaStore row and be
        // served through the content resolver.
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            document.addPage(new PDPage());
            document.save(out);
            return out.toByteArray();
        }
    }

    /** The lasting "new file found" notifications (the heads-up copy is taken down after 2 s). */
    private List<Notification> newFileNotifications() {
        // Idles first so notifications posted through the main looper are included.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> found = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // Only this channel is counted, and the heads-up copy is already gone, so each
            // notified file counts once.
            if ("my_channel_id".equals(notification.getChannelId())) {
                found.add(notification);
            }
        }
        return found;
    }

    private static String text(Notification notification) {
        // EXTRA_TEXT is the file name followed by the click_to_open string.
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void withTheSettingOnANewDocumentIsNotifiedAndOpensOnTap() throws Exception {
        // MainActivity is reached through StartFlow with a launcher-style intent.
        MainActivity main = (MainActivity) StartFlow.open(new Intent(app, MainActivity.class).setAction(Intent.ACTION_MAIN));
        // Opens the settings pane, where switch3 controls new-file notifications.
        main.findViewById(R.id.most_right_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SwitchCompat setting = main.findViewById(R.id.switch3);
        setting.performClick();
        // Turning the switch on stores IS_NOTIFICATION_ON and starts the observer service.
        assertTrue(app.getSharedPreferences("ApplicationPreferences", 0).getBoolean("IS_NOTIFICATION_ON", false));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MediaStoreObserverService.class.getName(), start.getComponent().getClassName());
        // The service is built from the exact start intent and must run in the foreground with a
        // notification.
        ServiceController<MediaStoreObserverService> service =
                Robolectric.buildService(MediaStoreObserverService.class, start).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        byte[] bytes = pdf();
        // One PDF row in Download raises one notification titled new_file_found, with the file
        // name followed by click_to_open.
        Uri row = MediaStoreRows.add(new File(downloads, "invoice.pdf"), "application/pdf", bytes);
        List<Notification> posted = newFileNotifications();
        assertEquals(1, posted.size());
        assertEquals(app.getString(R.string.new_file_found), posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("invoice.pdf" + app.getString(R.string.click_to_open), text(posted.get(0)));

        // The tap opens the row's content URI; its bytes are served directly (see OutsideDocumentTest).
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(row, () -> new ByteArrayInputStream(bytes));
        // StartFlow.walk follows the tap's saved intent to the screen it ends at: the PDF viewer,
        // titled with the name without extension.
        Activity viewer = StartFlow.walk(shadowOf(posted.get(0).contentIntent).getSavedIntent());
        assertEquals(PdfDisplayActivity.class, viewer.getClass());
        assertEquals("invoice", ((AppCompatActivity) viewer).getSupportActionBar().getTitle().toString());

        // A second click turns the setting off and stops the service; after destroy, a new row
        // adds no notification, so the count stays at 1.
        setting.performClick();
        assertFalse(app.getSharedPreferences("ApplicationPreferences", 0).getBoolean("IS_NOTIFICATION_ON", true));
        assertEquals(MediaStoreObserverService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        MediaStoreRows.add(new File(downloads, "later.pdf"), "application/pdf", bytes);
        assertEquals(1, newFileNotifications().size());
    }

    @Test
    public void onlyNewDocumentsAreNotifiedOnceOnEveryApiLevel() throws Exception {
        // Started without an intent, so only the service watches MediaStore here.
        ServiceController<MediaStoreObserverService> service =
                Robolectric.buildService(MediaStoreObserverService.class).create().startCommand(0, 1);
        // The file content does not matter here, only the name and MIME type.
        byte[] bytes = "x".getBytes(StandardCharsets.UTF_8);
        String[][] documents = {{"a.doc", "application/msword"},
                {"b.docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
                {"c.xls", "application/vnd.ms-excel"},
                {"d.xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
                {"e.ppt", "application/vnd.ms-powerpoint"},
                {"f.pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
                {"g.txt", "text/plain"}, {"h.pdf", "application/pdf"}};
        for (String[] document : documents) {
            MediaStoreRows.add(new File(downloads, document[0]), document[1], bytes);
        }
        // An image and a zip are not documents, so only the eight entries above are notified.
        MediaStoreRows.add(new File(downloads, "photo.jpg"), "image/jpeg", bytes);
        MediaStoreRows.add(new File(downloads, "archive.zip"), "application/zip", bytes);
        List<Notification> posted = newFileNotifications();
        assertEquals(documents.length, posted.size());

        // A repeated change of the same row is told once.
        Uri row = MediaStoreRows.add(new File(downloads, "i.pdf"), "application/pdf", bytes);
        // A second change for the same row raises the count by one only, for i.pdf.
        app.getContentResolver().notifyChange(row, null);
        assertEquals(documents.length + 1, newFileNotifications().size());

        // Below Android 11 the platform calls the two-argument onChange only.
        NewFileNotifier notifier = new NewFileNotifier(app, null);
        Uri older = MediaStoreRows.add(new File(downloads, "j.docx"),
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document", bytes);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to Android 9 for the call and restored in finally, so later code and
        // tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            notifier.onChange(false, older);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        List<String> texts = new ArrayList<>();
        for (Notification notification : newFileNotifications()) {
            texts.add(text(notification));
        }
        // Three above the eight documents: one for i.pdf and two for j.docx, which both the
        // running service and the separate notifier see.
        assertEquals(documents.length + 3, texts.size());
        assertTrue(texts.contains("j.docx" + app.getString(R.string.click_to_open)));
        // Destroying the service stops its observer before the next test.
        service.destroy();
    }
}
