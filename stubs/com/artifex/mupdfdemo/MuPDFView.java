// Stand-in for the MuPDF viewer interface MuPDFView: the edit actions of one page view
// (implemented by PageView).
package com.artifex.mupdfdemo;

/**
 * Lacks the real interface's setPage, startDraw, continueDraw and passClickEvent.
 */
public interface MuPDFView {
    void deselectText();

    void cancelDraw();

    void deselectAnnotation();

    /** Copies the selected text to the clipboard; false when nothing is selected. */
    boolean copySelection();

    /** Marks up the selected text; false when nothing is selected. */
    boolean markupSelection(Annotation.Type type);

    /** Writes the strokes drawn on the page as an ink annotation; false when there are none. */
    boolean saveDraw();

    void deleteSelectedAnnotation();
}
