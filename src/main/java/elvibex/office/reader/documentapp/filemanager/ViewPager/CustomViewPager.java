/*
 * Lets swiping be switched off: while pagingEnabled is false, both touch hooks return false
 * without calling ViewPager, so drags are neither intercepted nor used to turn pages.
 */
package elvibex.office.reader.documentapp.filemanager.ViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Custom paging override to support enabling/disabling paging.
 */
public class CustomViewPager extends ViewPager {

    /**
     * Public, so callers may set it directly as well as through setPagingEnabled; it is read on
     * every touch event.
     */
    public boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return this.pagingEnabled ? super.onInterceptTouchEvent(ev) : false;
    }
    

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return this.pagingEnabled ? super.onTouchEvent(ev) : false;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
