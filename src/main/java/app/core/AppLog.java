/*
 * Wraps android.util.Log, shortening tags for older Android versions and checking the level before
 * logging.
 */
package app.core;

import android.os.Build;
import android.util.Log;

public final class AppLog {
    public static void e(String str, String str2) {
        str = AppLog.truncateTag(str);
        if (AppLog.isLoggable(6, str)) {
            Log.e(str, str2);
        }
    }

    public static void e(String str, String str2, Throwable th) {
        str = AppLog.truncateTag(str);
        if (AppLog.isLoggable(6, str)) {
            Log.e(str, str2, th);
        }
    }

    public static boolean isDebugEnabled() {
        // Level 3 passes the first test in isLoggable, so this returns true.
        return AppLog.isLoggable(3, AppLog.truncateTag("DeferrableSurface"));
    }

    public static boolean isLoggable(int n, String string) {
        // Levels 3 and above pass without asking Log, so error logs at level 6 always go out; only
        // lower levels consult Log.isLoggable.
        boolean bl = 3 <= n || Log.isLoggable(string, n);
        return bl;
    }

    public static String truncateTag(String string) {
        // On API 25 and below, tags over 23 characters keep their first 23, e.g. a 30-character
        // tag becomes 23.
        if (Build.VERSION.SDK_INT <= 25 && 23 < string.length()) {
            string = string.substring(0, 23);
        }
        return string;
    }
}
