/*
 * Writes SDK log output under the tag "Ads", gating each call on a level check that warnings and
 * errors always pass. Messages over 4000 characters are split by a LogChunker fed from the shared
 * chunkSink. The first piece is logged under "Ads" and the rest under "Ads-cont". logException
 * builds a "#007" message that can carry a stack line number and logs it as a warning, with the
 * exception attached when there is one.
 */
package ads.internal;

import android.util.Log;
import shared.NullableValueHolder;

public final class AdLogger {

    public static final LogChunkSink chunkSink = new LogChunkSink(new NullableValueHolder(null));

    public static String buildErrorMessage() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // The frame at index 3 supplies the line number; with fewer than 4 frames the message
        // carries none.
        if (stack.length >= 4) {
            return "#007 Could not call remote method. @"
                    + stack[3].getLineNumber();
        }
        return "#007 Could not call remote method.";
    }

    public static void logDebug(String msg) {
        if (!AdLogger.isLoggable(3)) {
            return;
        }
        // Null messages and those of 4000 characters or fewer go out in one call; a 4001-character
        // message takes the chunking path.
        if (msg == null || msg.length() <= 4000) {
            Log.d("Ads", msg);
            return;
        }
        LogChunker chunker = new LogChunker(chunkSink, msg);
        boolean first = true;
        while (chunker.hasNextChunk()) {
            String chunk = (String) chunker.nextChunk();
            // Only the first chunk uses "Ads"; every later chunk uses "Ads-cont", marking it as a
            // continuation.
            if (first) {
                Log.d("Ads", chunk);
                first = false;
            } else {
                Log.d("Ads-cont", chunk);
            }
        }
    }

    public static void logError(String msg) {
        if (!AdLogger.isLoggable(6)) {
            return;
        }
        if (msg == null || msg.length() <= 4000) {
            Log.e("Ads", msg);
            return;
        }
        LogChunker chunker = new LogChunker(chunkSink, msg);
        boolean first = true;
        while (chunker.hasNextChunk()) {
            String chunk = (String) chunker.nextChunk();
            if (first) {
                Log.e("Ads", chunk);
                first = false;
            } else {
                Log.e("Ads-cont", chunk);
            }
        }
    }

    public static void logError(String msg, Throwable t) {
        if (!AdLogger.isLoggable(6)) {
            return;
        }
        // The throwable overloads never split the message, whatever its length.
        Log.e("Ads", msg, t);
    }

    public static void logWarning(String msg) {
        if (!AdLogger.isLoggable(5)) {
            return;
        }
        if (msg == null || msg.length() <= 4000) {
            Log.w("Ads", msg);
            return;
        }
        LogChunker chunker = new LogChunker(chunkSink, msg);
        boolean first = true;
        while (chunker.hasNextChunk()) {
            String chunk = (String) chunker.nextChunk();
            if (first) {
                Log.w("Ads", chunk);
                first = false;
            } else {
                Log.w("Ads-cont", chunk);
            }
        }
    }

    public static void logWarning(String msg, Throwable t) {
        if (!AdLogger.isLoggable(5)) {
            return;
        }
        Log.w("Ads", msg, t);
    }

    public static void logException(Exception e) {
        if (!AdLogger.isLoggable(5)) {
            return;
        }
        String msg = AdLogger.buildErrorMessage();
        // A null exception falls back to the plain warning overload, so no throwable is attached.
        if (e != null) {
            AdLogger.logWarning(msg, e);
        } else {
            AdLogger.logWarning(msg);
        }
    }

    public static boolean isLoggable(int level) {
        // Levels 5 (warn) and 6 (error) always pass, so they ignore the tag's configured level;
        // isLoggable(3) instead defers to Log.isLoggable("Ads", 3).
        return level >= 5 || Log.isLoggable("Ads", level);
    }
}
