// Stand-in for the office viewer class com.wxiwei.office.ss.control.ExcelView. Here it is a
// frame around a Word page view in continuous mode showing the sheets' cells as text rows
// (one sheet per page run, each headed by its name).
package com.wxiwei.office.ss.control;

import android.content.Context;
import android.widget.FrameLayout;

import com.wxiwei.office.wp.control.Word;

public class ExcelView extends FrameLayout {
    public ExcelView(Context context, Word rows) {
        super(context);
        // Cells show as text rows, not the library's grid.
        rows.switchView(0);
        addView(rows, new LayoutParams(-1, -1));
    }
}
