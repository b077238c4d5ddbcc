// Stand-in for the MuPDF viewer class MuPDFReaderView2: the PDF page view group of the viewer
// screen, with a mode (viewing, selecting text, drawing) and a listener told of taps, hits on
// annotations and page moves.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MuPDFReaderView2 extends ReaderView2 {
    public enum Mode { Viewing, Selecting, Drawing }

    private Mode mode = Mode.Viewing;
    private MuPDFReaderViewListener listener;

    public MuPDFReaderView2(Context context) {
        super(context);
    }

    public MuPDFReaderView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setListener(MuPDFReaderViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean pageHandlesTouch() {
        return mode != Mode.Viewing;
    }

    @Override
    protected void onTap(float x, float y) {
        if (listener == null) return;
        View view = getDisplayedView();
        Hit hit = view instanceof PageView ? ((PageView) view).hitTest(x - view.getLeft(), y - view.getTop()) : Hit.Nothing;
        listener.onHit(hit);
        // Taps near the left or right edge do not turn pages here and links are not followed,
        // unlike MuPDF's MuPDFReaderView, which does both.
        if (hit == Hit.Nothing) listener.onTapMainDocArea();
    }

    @Override
    protected void onDocMotion() {
        if (listener != null) listener.onDocMotion();
    }

    @Override
    protected void onMoveToChild(int index) {
        if (listener == null) return;
        listener.onChangePage();
        listener.onMoveToChild(index);
    }
}
