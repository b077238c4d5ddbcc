/*
 * Checks a Word document's page count: the count goes into the shared totals array, then the
 * office control is asked to convert when it equals the expected count, otherwise the activity
 * refits the zoom.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;

import com.wxiwei.office.IOffice;
import com.wxiwei.office.wp.control.Word;

public final class PageCountTask implements Runnable
{
    public final int[] totals;
    public final Word word;
    public final int expectedCount;
    public final DisplayActivity activity;
    public PageCountTask(final int[] totals, final Word word, final int expectedCount, final DisplayActivity activity) {
        this.totals = totals;
        this.word = word;
        this.expectedCount = expectedCount;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final int[] totals = this.totals;
        final Word word = this.word;
        final int expectedCount = this.expectedCount;
        final DisplayActivity activity = this.activity;
        // Slot 0 of the shared array carries the count back to whoever created the array.
        totals[0] = word.getPageCount();
        if (expectedCount == totals[0]) {
            final IOffice filePath = activity.officeControl;
            // With no office control there is nothing to convert, so the equal case does nothing.
            if (filePath != null) {
                filePath.shouldConvert();
            }
        }
        else {
            activity.fitWordZoom();
        }
    }
}
