// Stand-in for the MuPDF viewer class ReaderView2: a frame that shows one page view at a time
// from its Adapter, centred. A fling moves to the next or previous page (up and down, the viewer's
// starting direction, or sideways once horizontal scrolling is set); a tap is handed to onTap.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class ReaderView2 extends FrameLayout {
    private Adapter adapter;
    private int current = -1;
    private View shown;
    private boolean horizontalScrolling = false;
    private final GestureDetector gestures;

    public ReaderView2(Context context) {
        this(context, null);
    }

    public ReaderView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                float v = horizontalScrolling ? vx : vy;
                if (Math.abs(v) < Math.abs(horizontalScrolling ? vy : vx)) return false;
                onDocMotion();
                setDisplayedViewIndex(current + (v < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        shown = null;
        removeAllViews();
        setDisplayedViewIndex(Math.max(current, 0));
    }

    public int getDisplayedViewIndex() {
        return Math.max(current, 0);
    }

    public void setDisplayedViewIndex(int index) {
        if (adapter == null || adapter.getCount() == 0) {
            current = index;
            return;
        }
        index = Math.max(0, Math.min(index, adapter.getCount() - 1));
        boolean moved = index != current || shown == null;
        current = index;
        if (moved) {
            resetupChildren();
            onMoveToChild(index);
        }
    }

    public View getDisplayedView() {
        return shown;
    }

    /** Builds the shown page view again from the adapter (after a search hit changes, say). */
    public void resetupChildren() {
        if (adapter == null || current < 0 || current >= adapter.getCount()) return;
        View view = adapter.getView(current, shown, this);
        if (view != shown) {
            removeAllViews();
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            shown = view;
        }
        view.invalidate();
    }

    public boolean getHorizontalScrolling() {
        return horizontalScrolling;
    }

    public void setHorizontalScrolling(boolean horizontal) {
        horizontalScrolling = horizontal;
    }

    /** One page shows at a time here; continuous scrolling pages up and down. */
    public void setScrollContinuous(boolean continuous) {
        horizontalScrolling = !continuous;
    }

    /** Lays the page out again for new bar and screen sizes. */
    public void refresh(float toolbarHeight, float screenWidth, float screenHeight, int statusBarHeight, int navigationBarHeight) {
        requestLayout();
        invalidate();
    }

    /** Touches go to the page view itself (selecting, drawing) instead of paging. */
    protected boolean pageHandlesTouch() {
        return false;
    }

    protected void onTap(float x, float y) {
    }

    protected void onDocMotion() {
    }

    protected void onMoveToChild(int index) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pageHandlesTouch()) return super.dispatchTouchEvent(ev);
        // Drags are not followed and there is no pinch zoom here, so pages change only by fling,
        // whereas MuPDF's ReaderView scrolls, scales and lays out neighbouring pages too.
        return gestures.onTouchEvent(ev);
    }
}
