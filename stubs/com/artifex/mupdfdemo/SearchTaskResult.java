// Stand-in for the MuPDF viewer class SearchTaskResult: a search hit (text, page, line boxes in
// page units from the top left) and the one current hit that page views highlight.
package com.artifex.mupdfdemo;

import android.graphics.RectF;

public class SearchTaskResult {
    private static SearchTaskResult current;
    public final String txt;
    public final int pageNumber;
    public final RectF[] searchBoxes;

    public SearchTaskResult(String txt, int pageNumber, RectF[] searchBoxes) {
        this.txt = txt;
        this.pageNumber = pageNumber;
        this.searchBoxes = searchBoxes;
    }

    public static SearchTaskResult get() {
        return current;
    }

    public static void set(SearchTaskResult result) {
        current = result;
    }
}
