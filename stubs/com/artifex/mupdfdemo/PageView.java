// Stand-in for the MuPDF viewer class PageView: one page drawn plainly, a white page-sized view
// with the page's text lines at their places. In Selecting mode a touch or drag selects the lines
// it crosses (with no such selection, the lines of a search hit on this page); in Drawing mode
// touches draw ink strokes INK_THICKNESS page units wide. A tap in Viewing mode selects the
// annotation under it.
package com.artifex.mupdfdemo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PageView extends View implements MuPDFView {
    public static int INK_THICKNESS = 10;

    private final MuPDFCore core;
    private int page = -1;
    private float pageWidth = 1, pageHeight = 1;
    private MuPDFCore.TextLine[] lines = new MuPDFCore.TextLine[0];
    private final List<MuPDFCore.TextLine> selection = new ArrayList<>();
    private final List<float[]> strokes = new ArrayList<>();
    private float dragTop;
    private int selectedAnnotation = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageView(Context context, MuPDFCore core) {
        super(context);
        this.core = core;
        setBackgroundColor(Color.WHITE);
    }

    void setPage(int page) {
        if (page == this.page) return;
        this.page = page;
        float[] size = core.pageSize(page);
        pageWidth = size[0];
        pageHeight = size[1];
        try {
            lines = core.textLines(page);
        } catch (Exception e) {
            lines = new MuPDFCore.TextLine[0];
        }
        selection.clear();
        strokes.clear();
        selectedAnnotation = -1;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float scale = MeasureSpec.getSize(widthSpec) / pageWidth;
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED) {
            scale = Math.min(scale, MeasureSpec.getSize(heightSpec) / pageHeight);
        }
        setMeasuredDimension((int) (pageWidth * scale), (int) (pageHeight * scale));
    }

    private float scale() {
        return getWidth() / pageWidth;
    }

    private void fill(Canvas canvas, float l, float t, float r, float b, int color) {
        float s = scale();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawRect(l * s, t * s, r * s, b * s, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float s = scale();
        List<float[]> annotations = core.annotationBoxes(page);
        for (int i = 0; i < annotations.size(); i++) {
            float[] a = annotations.get(i);
            fill(canvas, a[0], a[1], a[2], a[3], i == selectedAnnotation ? 0x60FF0000 : 0x30FFC000);
        }
        SearchTaskResult hit = SearchTaskResult.get();
        if (hit != null && hit.pageNumber == page) {
            for (RectF r : hit.searchBoxes) fill(canvas, r.left, r.top, r.right, r.bottom, 0x80FFFF00);
        }
        for (MuPDFCore.TextLine line : selection) fill(canvas, line.left, line.top, line.right, line.bottom, 0x603399FF);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        for (MuPDFCore.TextLine line : lines) {
            paint.setTextSize(Math.max(1, line.bottom - line.top) * s);
            canvas.drawText(line.text, line.left * s, line.bottom * s, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(INK_THICKNESS * s);
        paint.setColor(0xFF4BC2F0);
        for (float[] stroke : strokes) {
            Path path = new Path();
            path.moveTo(stroke[0] * s, stroke[1] * s);
            for (int k = 2; k < stroke.length; k += 2) path.lineTo(stroke[k] * s, stroke[k + 1] * s);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MuPDFReaderView2.Mode mode = getParent() instanceof MuPDFReaderView2
                ? ((MuPDFReaderView2) getParent()).getMode() : MuPDFReaderView2.Mode.Viewing;
        float x = event.getX() / scale(), y = event.getY() / scale();
        int action = event.getActionMasked();
        if (mode == MuPDFReaderView2.Mode.Selecting) {
            if (action == MotionEvent.ACTION_DOWN) dragTop = y;
            selection.clear();
            for (MuPDFCore.TextLine line : lines) {
                // Only the vertical span of the drag counts and whole lines are taken, whereas
                // MuPDF's page view selects text character by character between the drag's start
                // and end points.
                if (line.bottom >= Math.min(dragTop, y) && line.top <= Math.max(dragTop, y)) selection.add(line);
            }
        } else if (mode == MuPDFReaderView2.Mode.Drawing) {
            if (action == MotionEvent.ACTION_DOWN) {
                strokes.add(new float[]{x, y});
            } else if (!strokes.isEmpty()) {
                float[] last = strokes.get(strokes.size() - 1);
                float[] longer = java.util.Arrays.copyOf(last, last.length + 2);
                longer[last.length] = x;
                longer[last.length + 1] = y;
                strokes.set(strokes.size() - 1, longer);
            }
        } else {
            return false;
        }
        invalidate();
        return true;
    }

    /** Selects the annotation under the point (in this view's pixels), if any. */
    Hit hitTest(float x, float y) {
        float px = x / scale(), py = y / scale();
        List<float[]> boxes = core.annotationBoxes(page);
        selectedAnnotation = -1;
        for (int i = boxes.size() - 1; i >= 0 && selectedAnnotation < 0; i--) {
            float[] a = boxes.get(i);
            if (px >= a[0] && px <= a[2] && py >= a[1] && py <= a[3]) selectedAnnotation = i;
        }
        invalidate();
        // Only annotations are tested here; MuPDF's passClickEvent also finds form widgets and
        // returns Hit.Widget for them.
        return selectedAnnotation < 0 ? Hit.Nothing : Hit.Annotation;
    }

    private List<MuPDFCore.TextLine> selected() {
        List<MuPDFCore.TextLine> out = new ArrayList<>(selection);
        SearchTaskResult hit = SearchTaskResult.get();
        // With nothing selected, the lines of the current search hit on this page are used
        // instead, whereas MuPDF's page view copies or marks up nothing and returns false.
        if (out.isEmpty() && hit != null && hit.pageNumber == page) {
            for (MuPDFCore.TextLine line : lines) {
                for (RectF r : hit.searchBoxes) {
                    if (r.left == line.left && r.top == line.top) out.add(line);
                }
            }
        }
        return out;
    }

    @Override
    public void deselectText() {
        selection.clear();
        invalidate();
    }

    @Override
    public void cancelDraw() {
        strokes.clear();
        invalidate();
    }

    @Override
    public void deselectAnnotation() {
        selectedAnnotation = -1;
        invalidate();
    }

    @Override
    public boolean copySelection() {
        List<MuPDFCore.TextLine> chosen = selected();
        if (chosen.isEmpty()) return false;
        StringBuilder text = new StringBuilder();
        for (MuPDFCore.TextLine line : chosen) text.append(text.length() > 0 ? "\n" : "").append(line.text);
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text.toString()));
        deselectText();
        return true;
    }

    @Override
    public boolean markupSelection(Annotation.Type type) {
        List<MuPDFCore.TextLine> chosen = selected();
        if (chosen.isEmpty()) return false;
        core.addMarkup(page, type, chosen);
        deselectText();
        return true;
    }

    @Override
    public boolean saveDraw() {
        if (strokes.isEmpty()) return false;
        core.addInk(page, new ArrayList<>(strokes), INK_THICKNESS);
        cancelDraw();
        return true;
    }

    @Override
    public void deleteSelectedAnnotation() {
        if (selectedAnnotation < 0) return;
        core.deleteAnnotation(page, selectedAnnotation);
        deselectAnnotation();
    }
}
