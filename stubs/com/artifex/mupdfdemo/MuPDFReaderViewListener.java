// Stand-in for the MuPDF viewer interface MuPDFReaderViewListener: what MuPDFReaderView2 tells
// its screen.
package com.artifex.mupdfdemo;

public interface MuPDFReaderViewListener {
    void onChangePage();

    void onTapMainDocArea();

    void onDocMotion();

    void onHit(Hit item);

    void onMoveToChild(int newPage);
}
