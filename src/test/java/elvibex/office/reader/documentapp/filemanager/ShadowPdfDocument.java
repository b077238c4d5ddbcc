/*
 * Replaces PdfDocument under Robolectric. startPage hands out a page whose canvas draws into a
 * bitmap the size of the page. finishPage moves that bitmap into the finished list. writeTo then
 * writes the finished bitmaps, in finishing order, as a PDF with one full-page image per page. A
 * page that is started but never finished is left out of the output, and getPages lists only
 * finished pages.
 */
package elvibex.office.reader.documentapp.filemanager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test helper: Robolectric has no native android.graphics.pdf.PdfDocument (its natives are no-ops,
 * so the document is born closed). This shadow gives each page a canvas on a bitmap and writes the
 * finished pages as a real PDF (one image page each, page size in points) with OpenPDF.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private final List<PdfDocument.PageInfo> infos = new ArrayList<>();
    private final List<Bitmap> finished = new ArrayList<>();
    /**
     * Pages started but not yet finished, keyed by the Page object so that finishPage can find its
     * bitmap.
     */
    private final Map<PdfDocument.Page, Bitmap> open = new HashMap<>();

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        Bitmap bitmap = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
        // Page has no public constructor, so it is built by reflection around a canvas on the
        // page's bitmap.
        PdfDocument.Page page = ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(bitmap)), ClassParameter.from(PdfDocument.PageInfo.class, info));
        open.put(page, bitmap);
        return page;
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        infos.add(page.getInfo());
        // Both lists grow together, so infos.get(i) always describes finished.get(i).
        finished.add(open.remove(page));
    }

    @Implementation
    protected List<PdfDocument.PageInfo> getPages() {
        return Collections.unmodifiableList(infos);
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        Document document = new Document();
        document.setMargins(0, 0, 0, 0);
        PdfWriter writer = PdfWriter.getInstance(document, out);
        // Keeps the caller's stream open after document.close(), so the caller still owns it and
        // closes it.
        writer.setCloseStream(false);
        for (int i = 0; i < finished.size(); i++) {
            Bitmap bitmap = finished.get(i);
            // The size is set before open or newPage so that it applies to the page about to
            // start; for example, a 595x842 bitmap gives a 595x842-point page.
            document.setPageSize(new Rectangle(bitmap.getWidth(), bitmap.getHeight()));
            // OpenPDF starts the first page on open, and later pages need newPage.
            if (i == 0) document.open(); else document.newPage();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 is ignored and the canvas pixels are
            // kept exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            Image image = Image.getInstance(png.toByteArray());
            // Scaling to the bitmap's pixel size maps one pixel to one point, so the image exactly
            // fills the margin-free page.
            image.scaleAbsolute(bitmap.getWidth(), bitmap.getHeight());
            image.setAbsolutePosition(0, 0);
            document.add(image);
        }
        document.close();
    }

    /**
     * Does nothing and clears no state, so writeTo still works after close.
     */
    @Implementation
    protected void close() {
    }
}
