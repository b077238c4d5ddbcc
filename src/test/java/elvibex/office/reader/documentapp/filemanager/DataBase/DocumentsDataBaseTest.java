/*
 * Exercises the three data-access objects handed out by DocumentsDataBase.getInstance under
 * Robolectric, running every query through TestSupport.onWorker and reading back what each write
 * left behind. Each test writes rows, changes them by path or by product id, then checks the
 * stored values and the row count. The database is closed after every test.
 */
package elvibex.office.reader.documentapp.filemanager.DataBase;

import static elvibex.office.reader.documentapp.filemanager.TestSupport.onWorker;
import static org.junit.Assert.*;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.billing.sku.AugmentedSkuDao;
import app.billing.sku.AugmentedSkuDetails;
import app.recent.BookmarkRecord;
import app.recent.FileDao;
import app.recent.FileRecord;
import app.recent.RecentFilesDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import elvibex.office.reader.documentapp.filemanager.TestSupport;

/** The data layer as the screens use it: through DocumentsDataBase.getInstance, off the main thread. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsDataBaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        // Runs after each test, so no test ends with the database left open.
        TestSupport.closeDatabase();
    }
    @Test
    public void openedDocumentIsRecordedFoundUpdatedAndRemoved() throws Exception {
        // Despite its name, getFavouriteFilesDao yields the RecentFilesDao of BookmarkRecord rows,
        // whose updates and lookups all take the file path.
        RecentFilesDao recent = DocumentsDataBase.getInstance(context).getFavouriteFilesDao();
        String path = "/storage/emulated/0/Download/report.pdf";
        BookmarkRecord row = onWorker(() -> {
            recent.insertFile(new BookmarkRecord("report.pdf", "report", 1, 100L, 200L, path, 2048.0,
                    false, false, true, 300L, 0));
            // Both updates find the row by its path, so the lookup after them sees page 7 and
            // viewed time 400 on the one inserted row.
            recent.updatePageNum(7, path);
            recent.updateViewedTime(400L, path);
            return recent.findFileByPath(path);
        });
        assertEquals("report.pdf", row.fileName);
        assertEquals(Integer.valueOf(7), row.pageNum);
        assertEquals(Long.valueOf(400L), row.viewedTime);
        // Still one row: the updates changed the existing row rather than adding new ones.
        assertEquals(1, onWorker(() -> recent.getAllRecentFiles().size()).intValue());

        onWorker(() -> { recent.deleteFile(row); return null; });
        // Deleting with the entity read back removes it, so a lookup by the same path returns
        // null.
        assertNull(onWorker(() -> recent.findFileByPath(path)));
    }

    @Test
    public void favouriteIsStoredRenamedAndRemoved() throws Exception {
        FileDao favourites = DocumentsDataBase.getInstance(context).getRecentFilesDao();
        String path = "/storage/emulated/0/Documents/my_notes.txt";
        String newPath = "/storage/emulated/0/Documents/plans.txt";
        // "_" in a path is a plain character: the row of my-notes.txt stays as it is
        String neighbour = "/storage/emulated/0/Documents/my-notes.txt";
        FileRecord row = onWorker(() -> {
            favourites.insert(new FileRecord("my-notes.txt", "my-notes", 5, 100L, 200L, neighbour, 12.0,
                    true, false, false, 300L));
            favourites.insert(new FileRecord("my_notes.txt", "my_notes", 5, 100L, 200L, path, 12.0,
                    true, false, false, 300L));
            favourites.updateName(path, "plans.txt");
            favourites.updateTitle(path, "plans");
            // Name and title are changed while the row still has the old path; only then is the
            // path moved, so afterwards the row is found by newPath and no longer by path.
            favourites.updatePath(path, newPath);
            return favourites.getByPath(newPath);
        });
        assertEquals("plans.txt", row.fileName);
        assertEquals("plans", row.fileTitle);
        assertNull(onWorker(() -> favourites.getByPath(path)));
        assertEquals("my-notes.txt", onWorker(() -> favourites.getByPath(neighbour)).fileName);

        onWorker(() -> { favourites.delete(row); return null; });
        // Only the neighbour row remains once the renamed row is deleted.
        assertEquals(1, onWorker(favourites::getAll).size());
    }

    @Test
    public void productCacheTellsWhetherItCanBeBought() throws Exception {
        AugmentedSkuDao skus = DocumentsDataBase.getInstance(context).getAugmentedSkuDetailsDao();
        AugmentedSkuDetails row = onWorker(() -> {
            skus.insert(new AugmentedSkuDetails(true, "remove_ads", "inapp", "$1.99", "Remove ads",
                    "No ads", null, null, "{}"));
            // Sets canPurchase on an existing product id; the checks below expect the price
            // unchanged and no second row added.
            skus.upsertCanPurchase("remove_ads", false);
            return skus.getBySku("remove_ads");
        });
        assertFalse(row.canPurchase);
        assertEquals("$1.99", row.price);
        assertEquals(1, onWorker(skus::getAll).size());
    }
}
