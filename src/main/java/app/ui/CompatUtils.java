/*
 * Static wrappers, each making one framework call on WindowInsets, View, Outline, Window,
 * EditorInfo or Environment. Every wrapped method exists only from Android API level 30, so
 * callers must check the device's API level before reaching any of them.
 */
package app.ui;

import android.graphics.Insets;
import android.graphics.Outline;
import android.graphics.Path;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.inputmethod.EditorInfo;

public final class CompatUtils {

    public static Insets getInsets(WindowInsets windowInsets, int insetMask) {
        return windowInsets.getInsets(insetMask);
    }

    public static CharSequence getStateDescription(View view) {
        return view.getStateDescription();
    }

    public static void setPath(Outline outline, Path path) {
        outline.setPath(path);
    }

    public static void setDecorFitsSystemWindows(Window window, boolean decorFits) {
        window.setDecorFitsSystemWindows(decorFits);
    }

    public static void setInitialSurroundingSubText(EditorInfo editorInfo, CharSequence subText) {
        // The start offset 0 states that subText begins at the first character of the editor's
        // full text.
        editorInfo.setInitialSurroundingSubText(subText, 0);
    }

    public static boolean isExternalStorageManager() {
        return Environment.isExternalStorageManager();
    }
}
