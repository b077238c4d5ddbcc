// Stand-in for the office viewer class com.wxiwei.office.wp.control.Word. Here it is a vertical
// ScrollView of text pages (white cards of black text): view mode 0 shows all pages one below
// the other, mode 2 (the start) one page at a time, turned by a horizontal fling. Zoom scales the
// text; pageToImage draws a page's text on an A4-proportioned bitmap. A single tap is passed to
// IOffice.onEventMethod with event 7.
package com.wxiwei.office.wp.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wxiwei.office.IOffice;

import java.util.List;

public class Word extends ScrollView {
    private static final float TEXT_SP = 14f;
    private final List<String> pages;
    private final LinearLayout list;
    private final GestureDetector detector;
    private int mode = 2;
    private int current;
    private float zoom = 1f;

    public Word(Context context, IOffice office, List<String> pages) {
        super(context);
        this.pages = pages;
        setBackgroundColor(Color.LTGRAY);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (String text : pages) {
            TextView page = new TextView(context);
            page.setText(text);
            page.setTextColor(Color.BLACK);
            page.setBackgroundColor(Color.WHITE);
            page.setPadding(2 * pad, 2 * pad, 2 * pad, 2 * pad);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.setMargins(pad, pad, pad, pad);
            list.addView(page, params);
        }
        addView(list);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return office.onEventMethod(Word.this, e, null, 0f, 0f, (byte) 7);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (mode != 2 || Math.abs(velocityX) < 2 * Math.abs(velocityY)) {
                    return false;
                }
                showPage(current + (velocityX < 0 ? 1 : -1), 0);
                return true;
            }
        });
        setZoom(1f, 0, 0);
        switchView(2);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public int getPageCount() {
        return pages.size();
    }

    /** The page shown (mode 2) or at the top of the screen (mode 0), counted from 1. */
    public int getCurrentPageNumber() {
        if (mode == 0) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).getBottom() > getScrollY()) {
                    return i + 1;
                }
            }
        }
        return current + 1;
    }

    /** Shows the page at index (from 0); the second argument is not used. */
    public void showPage(int index, int type) {
        if (index < 0 || index >= pages.size()) {
            return;
        }
        current = index;
        if (mode == 2) {
            switchView(2);
            scrollTo(0, 0);
        } else {
            post(() -> scrollTo(0, list.getChildAt(index).getTop()));
        }
    }

    /** 0 shows all pages in one vertical scroll, 2 one page at a time. */
    public void switchView(int viewMode) {
        mode = viewMode;
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).setVisibility(mode != 2 || i == current ? VISIBLE : GONE);
        }
    }

    /**
     * x and y are ignored, and zoom only rescales the text size, clamped to 0.25–4 (at most 14 sp
     * × 4 = 56 sp). The library zooms the laid-out page around the given point.
     */
    public void setZoom(float zoom, int x, int y) {
        this.zoom = Math.max(0.25f, Math.min(zoom, 4f));
        for (int i = 0; i < list.getChildCount(); i++) {
            ((TextView) list.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SP * this.zoom);
        }
    }

    /**
     * fitType is ignored and the zoom just resets to 1, and the fit-zoom getters below always
     * return 1. The library computes these from the page and view sizes.
     */
    public void setFitSize(int fitType) {
        setZoom(1f, 0, 0);
    }

    public void setFitSizeCustomPortrait() {
        setZoom(1f, 0, 0);
    }

    public float getFitZoomOfPageRoot() {
        return 1f;
    }

    public float getFitZoomOfWholeWidth() {
        return 1f;
    }

    public float getFitZoomOfPageRootSec() {
        return 1f;
    }

    /** Draws page pageNo (from 1) as black text on a white 595x842 bitmap; null if no such page. */
    public Bitmap pageToImage(int pageNo) {
        if (pageNo < 1 || pageNo > pages.size()) {
            return null;
        }
        // Only plain text is drawn, one line every 18 px from y 50 with no wrapping. A 40-line
        // page from paginate ends at y 752, inside the 842 height. The library renders the page as
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(595, 842, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(11f);
        float y = 50f;
        for (String line : pages.get(pageNo - 1).split("\n", -1)) {
            canvas.drawText(line, 40f, y, paint);
            y += 18f;
        }
        return bitmap;
    }
}
