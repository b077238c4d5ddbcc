// Stand-in for the MuPDF viewer class SearchTask: finds text page by page (PDFBox text of
// MuPDFCore) on a background thread and reports the first page holding it on the main thread;
// when no page holds it, a toast says so.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class SearchTask {
    private final Context context;
    private final MuPDFCore core;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Thread worker;

    public SearchTask(Context context, MuPDFCore core) {
        this.context = context;
        this.core = core;
    }

    protected abstract void onTextFound(SearchTaskResult result);

    /** Searches from searchPage + direction, or from displayPage when searchPage is -1. */
    public void go(String text, int direction, int displayPage, int searchPage) {
        stop();
        if (core == null || text == null || text.isEmpty()) return;
        int start = searchPage == -1 ? displayPage : searchPage + direction;
        String needle = text.toLowerCase(Locale.ROOT);
        Thread thread = new Thread(() -> {
            for (int page = start; page >= 0 && page < core.countPages(); page += direction) {
                if (Thread.currentThread().isInterrupted()) return;
                List<RectF> boxes = new ArrayList<>();
                try {
                    for (MuPDFCore.TextLine line : core.textLines(page)) {
                        // A line counts when it holds the text in any letter case, and the whole
                        // line's box becomes the hit box; MuPDF's SearchTask gets boxes of just
                        // the matched text from the core's page search.
                        if (line.text.toLowerCase(Locale.ROOT).contains(needle)) {
                            boxes.add(new RectF(line.left, line.top, line.right, line.bottom));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!boxes.isEmpty()) {
                    SearchTaskResult result = new SearchTaskResult(text, page, boxes.toArray(new RectF[0]));
                    post(() -> onTextFound(result));
                    return;
                }
            }
            post(() -> Toast.makeText(context, "\"" + text + "\" not found", Toast.LENGTH_SHORT).show());
        });
        worker = thread;
        thread.start();
    }

    private void post(Runnable r) {
        Thread self = Thread.currentThread();
        handler.post(() -> {
            if (worker == self && !self.isInterrupted()) r.run();
        });
    }

    public void stop() {
        if (worker != null) worker.interrupt();
        worker = null;
    }
}
