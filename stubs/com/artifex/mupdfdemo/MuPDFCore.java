// Stand-in for the MuPDF viewer class MuPDFCore: the open document. Here the document work is
// handed to PDFBox: open from a path or bytes, password, page count, page text lines, markup and
// ink annotations, save back to the file.
package com.artifex.mupdfdemo;

import android.content.Context;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.graphics.color.PDColor;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationHighlight;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationInk;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationMarkup;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationStrikeout;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationUnderline;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MuPDFCore {
    /** One line of page text; the box is in page units, origin at the page's top left. */
    public static class TextLine {
        public final String text;
        public final float left, top, right, bottom;

        TextLine(String text, float left, float top, float right, float bottom) {
            this.text = text; this.left = left; this.top = top; this.right = right; this.bottom = bottom;
        }
    }

    private final String path;
    private byte[] bytes;
    private String password = "";
    private PDDocument doc;
    private boolean locked;
    private boolean changed;
    private final Map<Integer, TextLine[]> lines = new HashMap<>();

    public MuPDFCore(Context context, String path) throws IOException {
        this(path, Files.readAllBytes(new File(path).toPath()));
    }

    /**
     * mimeType is ignored here, whereas MuPDF passes it on when opening the buffer.
     */
    public MuPDFCore(Context context, byte[] buffer, String mimeType) throws IOException {
        this(null, buffer);
    }

    private MuPDFCore(String path, byte[] bytes) throws IOException {
        this.path = path;
        this.bytes = bytes;
        try {
            doc = Loader.loadPDF(bytes);
        } catch (InvalidPasswordException e) {
            locked = true;
        }
    }

    public synchronized boolean needsPassword() {
        return locked;
    }

    public synchronized boolean authenticatePassword(String password) {
        try {
            doc = Loader.loadPDF(bytes, password);
            this.password = password;
            locked = false;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public synchronized int countPages() {
        return doc == null ? 0 : doc.getNumberOfPages();
    }

    /** Page size in page units: width, height. */
    synchronized float[] pageSize(int page) {
        PDRectangle box = doc.getPage(page).getCropBox();
        return new float[]{box.getWidth(), box.getHeight()};
    }

    public synchronized TextLine[] textLines(int page) throws IOException {
        TextLine[] cached = lines.get(page);
        if (cached != null) return cached;
        List<TextLine> out = new ArrayList<>();
        PDFTextStripper stripper = new PDFTextStripper() {
            final StringBuilder text = new StringBuilder();
            float l = Float.MAX_VALUE, t = Float.MAX_VALUE, r = -Float.MAX_VALUE, b = -Float.MAX_VALUE;

            @Override
            protected void writeString(String s, List<TextPosition> positions) {
                text.append(s);
                for (TextPosition p : positions) {
                    l = Math.min(l, p.getXDirAdj());
                    r = Math.max(r, p.getXDirAdj() + p.getWidthDirAdj());
                    t = Math.min(t, p.getYDirAdj() - p.getHeightDir());
                    b = Math.max(b, p.getYDirAdj());
                }
            }

            @Override
            protected void writeWordSeparator() {
                text.append(' ');
            }

            @Override
            protected void writeLineSeparator() {
                if (text.toString().trim().length() > 0) out.add(new TextLine(text.toString(), l, t, r, b));
                text.setLength(0);
                l = t = Float.MAX_VALUE;
                r = b = -Float.MAX_VALUE;
            }

            @Override
            protected void writePageEnd() {
                writeLineSeparator();
            }
        };
        stripper.setSortByPosition(true);
        stripper.setStartPage(page + 1);
        stripper.setEndPage(page + 1);
        stripper.writeText(doc, new StringWriter());
        cached = out.toArray(new TextLine[0]);
        lines.put(page, cached);
        return cached;
    }

    public synchronized boolean hasChanges() {
        return changed;
    }

    /** Appends the changes to the file (an incremental save keeps any encryption as it is). */
    public synchronized void save() throws IOException {
        if (path == null) throw new IOException("Document was opened from memory; no file to save to");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.saveIncremental(out);
        bytes = out.toByteArray();
        Files.write(new File(path).toPath(), bytes);
        doc = Loader.loadPDF(bytes, password);
        changed = false;
    }

    public String startProof(int resolution) {
        // Always null here, whereas in MuPDF this makes a proof file and returns its name.
        return null;
    }

    /**
     * Empty here, whereas MuPDF ends the proof.
     */
    public void endProof(String filename) {
    }

    /**
     * This and stopAlerts do nothing here, whereas MuPDF starts and stops its wait for document
     * JavaScript alerts.
     */
    public void startAlerts() {
    }

    public void stopAlerts() {
    }

    /** Adds a highlight, underline or strike-out over the given lines of the page. */
    synchronized void addMarkup(int page, Annotation.Type type, List<TextLine> selected) {
        PDAnnotationTextMarkup markup;
        float[] rgb;
        if (type == Annotation.Type.UNDERLINE) { markup = new PDAnnotationUnderline(); rgb = new float[]{0, 0, 1}; }
        else if (type == Annotation.Type.STRIKEOUT) { markup = new PDAnnotationStrikeout(); rgb = new float[]{1, 0, 0}; }
        else { markup = new PDAnnotationHighlight(); rgb = new float[]{1, 1, 0}; }
        PDRectangle box = doc.getPage(page).getCropBox();
        float[] quads = new float[selected.size() * 8];
        float l = Float.MAX_VALUE, t = -Float.MAX_VALUE, r = -Float.MAX_VALUE, b = Float.MAX_VALUE;
        for (int i = 0; i < selected.size(); i++) {
            TextLine line = selected.get(i);
            float x0 = box.getLowerLeftX() + line.left, x1 = box.getLowerLeftX() + line.right;
            float yTop = box.getUpperRightY() - line.top, yBottom = box.getUpperRightY() - line.bottom;
            System.arraycopy(new float[]{x0, yTop, x1, yTop, x0, yBottom, x1, yBottom}, 0, quads, i * 8, 8);
            l = Math.min(l, x0); r = Math.max(r, x1); t = Math.max(t, yTop); b = Math.min(b, yBottom);
        }
        markup.setQuadPoints(quads);
        markup.setRectangle(new PDRectangle(l, b, r - l, t - b));
        add(page, markup, rgb);
    }

    /** Adds an ink annotation of the strokes (x, y pairs in page units, origin at top left). */
    synchronized void addInk(int page, List<float[]> strokes, float thickness) {
        PDAnnotationInk ink = new PDAnnotationInk();
        PDRectangle box = doc.getPage(page).getCropBox();
        float[][] paths = new float[strokes.size()][];
        float l = Float.MAX_VALUE, t = -Float.MAX_VALUE, r = -Float.MAX_VALUE, b = Float.MAX_VALUE;
        for (int i = 0; i < paths.length; i++) {
            float[] s = strokes.get(i);
            paths[i] = new float[s.length];
            for (int k = 0; k < s.length; k += 2) {
                float x = box.getLowerLeftX() + s[k], y = box.getUpperRightY() - s[k + 1];
                paths[i][k] = x; paths[i][k + 1] = y;
                l = Math.min(l, x); r = Math.max(r, x); b = Math.min(b, y); t = Math.max(t, y);
            }
        }
        ink.setInkList(paths);
        PDBorderStyleDictionary border = new PDBorderStyleDictionary();
        border.setWidth(thickness);
        ink.setBorderStyle(border);
        ink.setRectangle(new PDRectangle(l - thickness, b - thickness, r - l + 2 * thickness, t - b + 2 * thickness));
        add(page, ink, new float[]{0x4b / 255f, 0xc2 / 255f, 0xf0 / 255f});
    }

    private void add(int page, PDAnnotationMarkup annotation, float[] rgb) {
        annotation.setColor(new PDColor(rgb, PDDeviceRGB.INSTANCE));
        annotation.constructAppearances(doc);
        try {
            doc.getPage(page).getAnnotations().add(annotation);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        changed = true;
    }

    /** Boxes of the page's markup annotations in page units, origin at top left. */
    synchronized List<float[]> annotationBoxes(int page) {
        List<float[]> out = new ArrayList<>();
        PDRectangle box = doc.getPage(page).getCropBox();
        for (PDAnnotation a : markups(doc.getPage(page))) {
            PDRectangle r = a.getRectangle();
            out.add(new float[]{r.getLowerLeftX() - box.getLowerLeftX(), box.getUpperRightY() - r.getUpperRightY(),
                    r.getUpperRightX() - box.getLowerLeftX(), box.getUpperRightY() - r.getLowerLeftY()});
        }
        return out;
    }

    /** Removes the index-th markup annotation of the page (as listed by annotationBoxes). */
    synchronized void deleteAnnotation(int page, int index) {
        PDPage p = doc.getPage(page);
        List<PDAnnotation> markups = markups(p);
        try {
            List<PDAnnotation> all = p.getAnnotations();
            all.remove(markups.get(index));
            p.setAnnotations(all);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        changed = true;
    }

    private static List<PDAnnotation> markups(PDPage page) {
        List<PDAnnotation> out = new ArrayList<>();
        try {
            for (PDAnnotation a : page.getAnnotations()) {
                if (a instanceof PDAnnotationMarkup && a.getRectangle() != null) out.add(a);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
