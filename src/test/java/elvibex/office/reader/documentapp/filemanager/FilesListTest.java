package elvibex.office.reader.documentapp.filemanager;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.FileItem;

@RunWith(RobolectricTestRunner.class)
public class FilesListTest {

    @Before
    public void setUp() {
        FilesScreen.prepare();
    }

    @After
    public void tearDown() {
        FilesScreen.reset();
    }

    private static List<String> names(FilesActivity activity) {
        List<String> out = new ArrayList<>();
        for (FileItem f : FilesScreen.fragment(activity).adapter.files) out.add(f.name);
        java.util.Collections.sort(out);
        return out;
    }

    @Test
    public void eachHomeTileListsItsTypeFromMediaStoreWithoutVanishedFiles() throws Exception {
        TestMediaStore.add("a.pdf", "application/pdf", "%PDF".getBytes(), 100, 100);
        TestMediaStore.add("b.doc", "application/msword", "doc".getBytes(), 100, 100);
        TestMediaStore.add("c.docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "x".getBytes(), 100, 100);
        TestMediaStore.add("d.xls", "application/vnd.ms-excel", "x".getBytes(), 100, 100);
        TestMediaStore.add("e.xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "x".getBytes(), 100, 100);
        TestMediaStore.add("f.ppt", "application/vnd.ms-powerpoint", "x".getBytes(), 100, 100);
        TestMediaStore.add("g.pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation", "x".getBytes(), 100, 100);
        TestMediaStore.add("h.txt", "text/plain", "hello".getBytes(), 100, 100);
        TestMediaStore.add("photo.jpg", "image/jpeg", "jpg".getBytes(), 100, 100);
        assertTrue(TestMediaStore.add("gone.pdf", "application/pdf", "%PDF".getBytes(), 100, 100).delete());

        ActivityController<MainActivity> home = FilesScreen.home();
        assertEquals(Arrays.asList("a.pdf", "b.doc", "c.docx", "d.xls", "e.xlsx", "f.ppt", "g.pptx", "h.txt"),
                names(FilesScreen.tile(home, R.id.rl_all_files)));
        assertEquals(Arrays.asList("a.pdf"), names(FilesScreen.tile(home, R.id.rl_pdf_files)));
        assertEquals(Arrays.asList("b.doc", "c.docx"), names(FilesScreen.tile(home, R.id.rl_doc_files)));
        assertEquals(Arrays.asList("d.xls", "e.xlsx"), names(FilesScreen.tile(home, R.id.rl_excel_files)));
        assertEquals(Arrays.asList("f.ppt", "g.pptx"), names(FilesScreen.tile(home, R.id.rl_ppt_files)));
        FilesActivity txt = FilesScreen.tile(home, R.id.rl_txt_files);
        assertEquals(Arrays.asList("h.txt"), names(txt));
        assertEquals(txt.getString(R.string.txt_files), txt.getToolbar().getTitle().toString());
        assertEquals(1, FilesScreen.list(txt).getChildCount());
    }
}
