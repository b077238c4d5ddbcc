package app.callbacks;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.Log;

// library case, out of the build: imports used only by the library helpers and callbacks below
/*
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseCommonRegistrar;
import com.wxiwei.office.common.autoshape.ExtendPath;
import com.wxiwei.office.common.shape.AutoShape;
import com.wxiwei.office.fc.util.HexDump;

import app.config.ConfigOption;
import app.config.ConfigProvider;
import app.config.OptionStore;
import app.data.TextValue;
import app.platform.LibraryInfo;
import app.storage.EventStore;
import app.sync.TaskException;
import app.text.StringUtils2;
*/

/**
 * Grab bag of small static helpers; the three library callback interfaces it implemented are out
 * of the build.
 */
public final class MiscHelpers /* implements EventStore.Transform, TextInputLayout.f_2, LibraryInfo.ContextReader */ {

    // library case, out of the build: datatransport lock-timeout transform (app.storage.EventStore, app.sync.TaskException), no app caller
    /**
     * Any Throwable given to this transform is rethrown as a lock-timeout TaskException, so apply
     * never returns normally.
     */
    /*
    @Override
    public Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        throw new TaskException("Timed out while trying to acquire the lock.", th);
    }
    */

    /**
     * Codes other than 1 to 3 give the string "null", not a null reference.
     */
    public static String runReasonName(int i2) {
        return i2 == 1 ? "INITIALIZE" : i2 == 2 ? "SWITCH_TO_SOURCE_SERVICE" : i2 == 3 ? "DECODE_DATA" : "null";
    }

    // library case, out of the build: config-option lookup (app.config.*), no app caller
    /**
     * A store that rejects the option with IllegalArgumentException gives the fallback; any other
     * exception still propagates.
     */
    /*
    public static Object getOptionalValue(ConfigProvider provider, ConfigOption option, Object fallback) {
        OptionStore store = provider.getStore();
        try {
            return store.retrieve(option);
        } catch (IllegalArgumentException unused) {
            return fallback;
        }
    }
    */

    public static int checkMode(int i2) {
        if (i2 == 1) {
            return 1;
        }
        if (i2 == 2) {
            return 2;
        }
        // Any value but 1 or 2 throws a NullPointerException.
        throw null;
    }

    /**
     * Example: value 3, skew 1, range 2, minVal 5 gives (3-1)*2+5 = 9.
     */
    public static double multiplyAndAdd(double value, double skew, double range, double minVal) {
        return (value - skew) * range + minVal;
    }

    // library case, out of the build: app.data.TextValue is library-only, no app caller
    /*
    // builds three values and returns only the last one
    public static TextValue createLast(String first, String second, String third) {
        new TextValue(first);
        new TextValue(second);
        return new TextValue(third);
    }
    */

    public static String concat4(String a, int title, String b, int folderId) {
        return a + title + b + folderId;
    }

    public static String concat5(String a, int title, String b, int folderId, String c) {
        return a + title + b + folderId + c;
    }

    /**
     * Cuts text from beginIndex to the last occurrence of search, e.g. strips a file name's
     * extension. defaultMask (Kotlin's default-argument mask, 6) and message are unused; callers
     * check first that search occurs.
     */
    public static String substringBetween(String text, String search, int defaultMask, int beginIndex, String message) {
        return text.substring(beginIndex, text.lastIndexOf(search));
    }

    public static String substringBefore(String text, String search, int defaultMask, int beginIndex, String message) {
        return substringBetween(text, search, defaultMask, beginIndex, message);
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendAndBuild(StringBuilder stringBuilder, int i2, String str) {
        stringBuilder.append(i2);
        stringBuilder.append(str);
        return stringBuilder.toString();
    }

    public static StringBuffer sb(String str) {
        return new StringBuffer().append(str);
    }

    public static StringBuilder newStringBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder builderOf(String str, int i2, String str2, int i3, String str3) {
        return new StringBuilder().append(str).append(i2).append(str2).append(i3).append(str3);
    }

    public static StringBuilder sb4(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    public static StringBuilder sb5(String str, String str2, String str3) {
        return new StringBuilder().append(str).append(str2).append(str3);
    }

    // library case, out of the build: office-viewer helpers (HexDump, ExtendPath, AutoShape), no app caller
    /*
    public static void sb6(int i2, StringBuffer stringBuffer, char c2, String str) {
        stringBuffer.append(HexDump.shortToHex(i2));
        stringBuffer.append(c2);
        stringBuffer.append(str);
    }

    public static void sb7(int i2, StringBuffer stringBuffer, String str, String str2) {
        stringBuffer.append(HexDump.shortToHex(i2));
        stringBuffer.append(str);
        stringBuffer.append(str2);
    }
    */

    /**
     * Draws a line to x f3 at height f2 below the rect's exact vertical centre.
     */
    public static void lineToCy(Rect rect, float f2, Path path, float f3) {
        path.lineTo(f3, rect.exactCenterY() + f2);
    }

    /**
     * Despite the parameter name, centerX is used as a y base; the border's integer centre x is
     * returned for the caller's next step.
     */
    public static int lineToCx(float centerX, float shapeHeight, Path r, float xOffset, Rect border) {
        r.lineTo(xOffset, centerX + shapeHeight);
        return border.centerX();
    }

    /*
    public static void schapeLine(ExtendPath extendPath, Path path, AutoShape shape) {
        extendPath.setPath(path);
        extendPath.setLine(shape.getLine());
    }
    */

    /**
     * Throws ClassCastException for any non-null argument; only null passes.
     */
    public static void checkIsNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    public static void lightweightLog(String str, int value, String str3) {
        Log.d(str3, str + value);
    }

    /**
     * Layer codes 1 to 7 map to names; anything else gives the string "null".
     */
    public static String layerTypeName(int i2) {
        switch (i2) {
            case 1:
                return "PRE_COMP";
            case 2:
                return "SOLID";
            case 3:
                return "IMAGE";
            case 4:
                return "NULL";
            case 5:
                return "SHAPE";
            case 6:
                return "TEXT";
            case 7:
                return "UNKNOWN";
            default:
                return "null";
        }
    }

    public static String resultCodeName(int i2) {
        switch (i2) {
            case 1:
                return "OK";
            case 2:
                return "BAD_CONFIG";
            default:
                return "null";
        }
    }

    public static String backoffPolicyName(int i2) {
        switch (i2) {
            case 1:
                return "EXPONENTIAL";
            case 2:
                return "LINEAR";
            default:
                return "null";
        }
    }

    public static String outOfQuotaPolicyName(int i2) {
        switch (i2) {
            case 1:
                return "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
            case 2:
                return "DROP_WORK_REQUEST";
            default:
                return "null";
        }
    }

    // library case, out of the build: Firebase's library-version reader (FirebaseCommonRegistrar), no app caller
    /*
    @Override
    public String read(Context context) {
        return FirebaseCommonRegistrar.a(context);
    }
    */
}
