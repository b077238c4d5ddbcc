package app.core;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

// library cases, out of the build: imports used only by the commented-out methods below
/*
import com.wxiwei.office.common.autoshape.ExtendPath;
import com.wxiwei.office.common.shape.AutoShape;
import com.wxiwei.office.fc.hssf.formula.eval.ValueEval;

import da.Flags;

import ic.Intrinsics;
*/

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PathUtils {
    /**
     * Applies a state code to a view. 2 shows it, 3 sets GONE, 4 sets INVISIBLE, and 1 removes it
     * from its parent. Other nonzero codes do nothing.
     */
    public static final void applyVisibility(int n, View view) {
        if (n == 0) {
            throw null;
        }
        switch (n - 1) {
            default: {
                return;
            }
            case 3: {
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                }
                view.setVisibility(View.INVISIBLE);
                return;
            }
            case 2: {
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                }
                view.setVisibility(View.GONE);
                return;
            }
            case 1: {
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                }
                view.setVisibility(View.VISIBLE);
                return;
            }
            // State 1 leaves the switch and reaches the removal below. A view with no parent is
            // left unchanged.
            case 0:
        }
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + viewGroup);
            }
            viewGroup.removeView(view);
        }
    }

    /**
     * Maps View visibility constants to state codes: VISIBLE (0) gives 2, INVISIBLE (4) gives 4,
     * GONE (8) gives 3. Any other value throws IllegalArgumentException.
     */
    public static int toVisibilityState(int n) {
        if (n != 0) {
            if (n != 4) {
                if (n != 8) {
                    throw new IllegalArgumentException("Unknown visibility " + n);
                }
                return 3;
            }
            return 4;
        }
        return 2;
    }

    /**
     * A view with alpha 0 that is still VISIBLE counts as INVISIBLE (4).
     */
    public static int getVisibilityState(View view) {
        if (view.getAlpha() == 0.0f && view.getVisibility() == 0) {
            return 4;
        }
        return PathUtils.toVisibilityState(view.getVisibility());
    }

    /**
     * Codes 4 and 5 are ending states. Codes 1, 2 and 3 are not.
     */
    public static boolean isEndingState(int n) {
        if (n == 1) {
            return false;
        }
        switch (n) {
            default: {
                throw null;
            }
            case 5: {
                return true;
            }
            case 4: {
                return true;
            }
            case 3: {
                return false;
            }
            case 2: {
                return false;
            }
        }
    }

    /**
     * Codes 1 to 5 map to n − 1, e.g. 3 gives 2.
     */
    public static long getDurationFlag(int n) {
        if (n == 1) {
            return 0L;
        }
        switch (n) {
            default: {
                throw null;
            }
            case 5: {
                return 4L;
            }
            case 4: {
                return 3L;
            }
            case 3: {
                return 2L;
            }
            case 2: {
                return 1L;
            }
        }
    }

    /**
     * Example: (5, 2, 3, 1) gives (5 − 2) · 3 + 1 = 10.
     */
    public static float interpolateLinear(float f, float f2, float f3, float f4) {
        return (f - f2) * f3 + f4;
    }

    /**
     * f is unboxed, so a null Float throws NullPointerException. Example: (2, 3, 1) gives 7.
     */
    public static float scaleAndOffset(Float f, float f2, float f3) {
        return f * f2 + f3;
    }

    /**
     * The division truncates before the offset is added: (7, 3, 2, 1) gives 21 / 2 + 1 = 11. n3 of
     * 0 throws ArithmeticException.
     */
    public static int scaleInt(int n, int n2, int n3, int n4) {
        return n * n2 / n3 + n4;
    }

    /**
     * Stores the finished path and returns a fresh one for the caller to keep drawing into.
     */
    // library case, out of the build: office viewer shape internals (ExtendPath), not in the stand-in
    /*
    public static ExtendPath addPath(List path, ExtendPath extendPath) {
        path.add(extendPath);
        return new ExtendPath();
    }
    */

    /**
     * Returns the Flags built from string2.
     */
    // library case, out of the build: library flag type da.Flags, not in the build
    /*
    public static Flags createPair(String string, String string2) {
        new Flags(string);
        return new Flags(string2);
    }
    */

    // library case, out of the build: RecyclerView internal debug label
    /*
    public static String appendViewText(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.A());
        return sb.toString();
    }
    */

    // library case, out of the build: office viewer formula internals (ValueEval), not in the stand-in
    /*
    public static String appendEvalName(ValueEval valueEval, StringBuilder sb, String string) {
        sb.append(valueEval.getClass().getName());
        sb.append(string);
        return sb.toString();
    }
    */

    public static String concatWithInt(String string, int n, String string2) {
        return string + n + string2;
    }

    public static String concat(String string, String string2) {
        return string + string2;
    }

    /**
     * Any flag other than 0 returns at once. For 0, it throws NullPointerException naming the
     * calling method and the parameter.
     */
    // library case, out of the build: Kotlin runtime internals (Intrinsics parameter check)
    /*
    public static void checkNotNullParameter(int flag, String parameterName) {
        if (flag == 0) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            String className = Intrinsics.class.getName();
            // Skip the frames before and inside Intrinsics to reach the calling method
            int index;
            for (index = 0; !stackTrace[index].getClassName().equals(className); index++) {
            }
            for (; stackTrace[index].getClassName().equals(className); index++) {
            }
            StackTraceElement caller = stackTrace[index];
            String message = "Parameter specified as non-null is null: method " + caller.getClassName() + "."
                    + caller.getMethodName() + ", parameter " + parameterName;
            // The exception is logged through Intrinsics before it is thrown.
            NullPointerException exception = new NullPointerException(message);
            Intrinsics.logNullParameter(Intrinsics.class.getName(), exception);
            throw exception;
        }
    }
    */

    /**
     * The fill is taken from the shape's line, not from the shape itself.
     */
    // library case, out of the build: office viewer shape internals (AutoShape), not in the stand-in
    /*
    public static void copyLineAndFill(AutoShape autoShape, ExtendPath extendPath) {
        extendPath.setLine(autoShape.getLine());
        extendPath.setBackgroundAndFill(autoShape.getLine().getBackgroundAndFill());
    }
    */

    public static StringBuffer buildStringBuffer(String string, String string2, String string3) {
        return new StringBuffer().append(string).append(string2).append(string3);
    }

    public static StringBuilder buildStringBuilder(char c) {
        return new StringBuilder().append(c);
    }

    public static String appendTwo(StringBuffer stringBuffer, String string, String string2) {
        stringBuffer.append(string);
        stringBuffer.append(string2);
        return stringBuffer.toString();
    }

    /**
     * The map is copied first, so later changes to hashMap do not show through. The returned map
     * rejects writes.
     */
    public static Map copyUnmodifiable(HashMap hashMap) {
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    public static void appendAll(StringBuilder stringBuilder, int n, String string, String string2) {
        stringBuilder.append(n);
        stringBuilder.append(string);
        stringBuilder.append(string2);
    }

    public static String requirementName(int n) {
        if (n == 1) {
            return "UNKNOWN";
        }
        if (n == 2) {
            return "NOT_REQUIRED";
        }
        if (n != 3) {
            throw null;
        }
        return "REQUIRED";
    }

    /**
     * Codes match applyVisibility. An unknown code returns the text "null", not a null reference.
     */
    public static String visibilityName(int n) {
        if (n == 1) {
            return "REMOVED";
        }
        if (n == 2) {
            return "VISIBLE";
        }
        if (n == 3) {
            return "GONE";
        }
        if (n != 4) {
            return "null";
        }
        return "INVISIBLE";
    }

    /**
     * An unknown code returns the text "null".
     */
    public static String errorName(int n) {
        if (n == 1) {
            return "OK";
        }
        if (n == 2) {
            return "TRANSIENT_ERROR";
        }
        if (n == 3) {
            return "FATAL_ERROR";
        }
        if (n != 4) {
            return "null";
        }
        return "INVALID_PAYLOAD";
    }

    /**
     * Codes 1 to 8 are named. Anything else returns the text "null".
     */
    public static String dimensionName(int n) {
        if (n == 1) {
            return "UNKNOWN";
        }
        if (n == 2) {
            return "HORIZONTAL_DIMENSION";
        }
        if (n == 3) {
            return "VERTICAL_DIMENSION";
        }
        if (n == 4) {
            return "LEFT";
        }
        if (n == 5) {
            return "RIGHT";
        }
        if (n == 6) {
            return "TOP";
        }
        if (n == 7) {
            return "BOTTOM";
        }
        if (n != 8) {
            return "null";
        }
        return "BASELINE";
    }

    /**
     * Codes 1 to 4 are named. Anything else returns the text "null".
     */
    public static String queueStateName(int n) {
        if (n == 1) {
            return "IDLE";
        }
        if (n == 2) {
            return "QUEUING";
        }
        if (n == 3) {
            return "QUEUED";
        }
        if (n != 4) {
            return "null";
        }
        return "RUNNING";
    }
}
