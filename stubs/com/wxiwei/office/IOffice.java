// Stand-in for the office viewer class com.wxiwei.office.IOffice. Here it opens a Word, Excel,
// PowerPoint or text file by its extension, reads its text with Apache POI (or as plain text) on
// a worker thread, then on the main thread builds a Word, ExcelView or Presentation view of plain
// text pages and calls openFileFinish(), or calls error(code): 2 bad file, 4 failed parsing,
// 6 encrypted.
package com.wxiwei.office;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.wxiwei.office.pg.control.Presentation;
import com.wxiwei.office.ss.control.ExcelView;
import com.wxiwei.office.wp.control.Word;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.sl.extractor.SlideShowExtractor;
import org.apache.poi.sl.usermodel.Slide;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.util.IOUtils;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public abstract class IOffice {
    private static final List<String> WORD = Arrays.asList("doc", "docx", "dot", "dotx", "dotm");
    private static final List<String> SHEET = Arrays.asList("xls", "xlsx", "xlsm", "xlt", "xltx", "xltm");
    private static final List<String> SLIDE = Arrays.asList("ppt", "pptx", "pptm", "pot", "potx", "potm");
    private static final int LINES_PER_PAGE = 40, CHARS_PER_LINE = 70;

    private View view;
    private Boolean isVertical;

    public IOffice() {
    }

    public abstract Activity getActivity();

    public abstract String getAppName();

    public abstract File getTemporaryDirectory();

    public void openFileFinish() {
    }

    public void error(int errorCode) {
    }

    public void onActionInDisPlay() {
    }

    public void shouldLoad() {
    }

    public void shouldConvert() {
    }

    /** Called by the views with eventMethod 7 on a single tap. */
    public boolean onEventMethod(View view, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, byte eventMethod) {
        return false;
    }

    public View getView() {
        return view;
    }

    public Boolean getIsVertical() {
        return isVertical;
    }

    public void setIsVertical(boolean isVertical) {
        this.isVertical = isVertical;
    }

    public boolean isOnlyWordFile(String path) {
        return WORD.contains(extension(path));
    }

    public void openFile(String path) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String ext = extension(path);
            String text = null;
            int code = 2;
            try {
                text = read(path == null ? null : new File(path), ext);
            } catch (EncryptedDocumentException e) {
                code = 6;
            } catch (Throwable t) {
                code = 4;
            }
            final String result = text;
            final int errorCode = code;
            main.post(() -> {
                if (result == null) {
                    error(errorCode);
                    return;
                }
                Activity activity = getActivity();
                // Only plain text is shown here, wrapped into fixed pages of 40 lines of 70
                // characters. The office library lays out the document with its formatting, tables
                // and images.
                if (SLIDE.contains(ext)) {
                    view = new Presentation(activity, new Word(activity, this, Arrays.asList(result.split("\f", -1))));
                } else {
                    Word word = new Word(activity, this, paginate(result));
                    view = SHEET.contains(ext) ? new ExcelView(activity, word) : word;
                }
                openFileFinish();
            });
        }).start();
    }

    private static String extension(String path) {
        return path == null ? "" : path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    /** The document's text, sheets and slides separated by form feeds; null for a bad file. */
    private static String read(File file, String ext) throws Exception {
        if (file == null || !file.isFile() || !file.canRead()) {
            return null;
        }
        if (ext.equals("txt")) {
            try (InputStream in = new FileInputStream(file)) {
                return new String(IOUtils.toByteArray(in), StandardCharsets.UTF_8).replace("\uFEFF", "");
            }
        }
        if (!WORD.contains(ext) && !SHEET.contains(ext) && !SLIDE.contains(ext)) {
            return null;
        }
        FileMagic magic = FileMagic.valueOf(file);
        if (magic == FileMagic.OLE2) {
            try (POIFSFileSystem fs = new POIFSFileSystem(file, true)) {
                // An encrypted .docx/.xlsx/.pptx is an OLE2 container holding the encrypted package.
                if (fs.getRoot().hasEntry(Decryptor.DEFAULT_POIFS_ENTRY)) {
                    throw new EncryptedDocumentException("encrypted document");
                }
                if (WORD.contains(ext)) {
                    return new WordExtractor(new HWPFDocument(fs)).getText();
                }
                return SHEET.contains(ext) ? sheets(new HSSFWorkbook(fs)) : slides(new HSLFSlideShow(fs));
            }
        }
        if (magic != FileMagic.OOXML) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            if (WORD.contains(ext)) {
                return new XWPFWordExtractor(new XWPFDocument(in)).getText();
            }
            return SHEET.contains(ext) ? sheets(new XSSFWorkbook(in)) : slides(new XMLSlideShow(in));
        }
    }

    private static String sheets(Workbook workbook) {
        DataFormatter formatter = new DataFormatter();
        formatter.setUseCachedValuesForFormulaCells(true);
        StringBuilder text = new StringBuilder();
        for (int s = 0; s < workbook.getNumberOfSheets(); s++) {
            Sheet sheet = workbook.getSheetAt(s);
            text.append(s > 0 ? "\f" : "").append(sheet.getSheetName()).append('\n');
            for (Row row : sheet) {
                for (int c = 0; c < row.getLastCellNum(); c++) {
                    text.append(c > 0 ? " | " : "").append(formatter.formatCellValue(row.getCell(c)));
                }
                text.append('\n');
            }
        }
        return text.toString();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String slides(SlideShow show) {
        SlideShowExtractor extractor = new SlideShowExtractor(show);
        StringBuilder text = new StringBuilder();
        List slides = show.getSlides();
        for (int i = 0; i < slides.size(); i++) {
            text.append(i > 0 ? "\f" : "").append(extractor.getText((Slide) slides.get(i)).trim());
        }
        return text.toString();
    }

    /** Splits text into pages of LINES_PER_PAGE lines wrapped at CHARS_PER_LINE; a form feed starts a new page. */
    private static List<String> paginate(String text) {
        List<String> pages = new ArrayList<>();
        text = text.replace("\r\n", "\n").replace('\r', '\n').replaceAll("[\\x00-\\x09\\x0b\\x0e-\\x1f]", " ");
        for (String chunk : text.split("\f")) {
            StringBuilder page = new StringBuilder();
            int lines = 0;
            for (String paragraph : chunk.split("\n", -1)) {
                do {
                    int cut = paragraph.length();
                    if (cut > CHARS_PER_LINE) {
                        cut = paragraph.lastIndexOf(' ', CHARS_PER_LINE);
                        cut = cut > 0 ? cut : CHARS_PER_LINE;
                    }
                    page.append(lines > 0 ? "\n" : "").append(paragraph, 0, cut);
                    paragraph = paragraph.substring(cut).trim();
                    if (++lines == LINES_PER_PAGE) {
                        pages.add(page.toString());
                        page.setLength(0);
                        lines = 0;
                    }
                } while (!paragraph.isEmpty());
            }
            if (lines > 0) {
                pages.add(page.toString());
            }
        }
        if (pages.isEmpty()) {
            pages.add("");
        }
        return pages;
    }
}
