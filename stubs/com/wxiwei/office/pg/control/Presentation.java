// Stand-in for the office viewer class com.wxiwei.office.pg.control.Presentation. Here it is a
// frame around a Word page view with one page per slide holding the slide's text, shown one at
// a time.
package com.wxiwei.office.pg.control;

import android.content.Context;
import android.widget.FrameLayout;

import com.wxiwei.office.wp.control.Word;

public class Presentation extends FrameLayout {
    private final Word slides;

    public Presentation(Context context, Word slides) {
        super(context);
        this.slides = slides;
        // Slides show as text pages, not drawn with their layout as in the library.
        addView(slides, new LayoutParams(-1, -1));
    }

    public void setFitSize(int fitType) {
        slides.setFitSize(fitType);
    }

    public int getSlideCount() {
        return slides.getPageCount();
    }

    /** Shows the slide at index (from 0); the flag is not used. */
    public void showSlide(int index, boolean flag) {
        slides.showPage(index, 0);
    }
}
