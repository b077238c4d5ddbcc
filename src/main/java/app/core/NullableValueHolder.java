/*
 * Acts as a Glide Encoder that writes a ByteBuffer to a file, and as a Lifecycle that treats every
 * listener as already started. Encoding reports failure through its return value instead of
 * throwing. The constructors take arguments but store none, so all instances behave the same.
 */
package app.core;

import app.callbacks.MiscHelpers;

import android.os.Looper;
import android.util.Log;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import o4.IoUtils;

import t3.Encoder;
import t3.Options;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class NullableValueHolder implements Encoder, Lifecycle {
    /**
     * A thread without a Looper gets null from myLooper, so this returns false there.
     */
    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public final boolean encode(Object object, File file, Options options) {
        // The object must be a ByteBuffer, or the cast throws ClassCastException before any write.
        ByteBuffer byteBuffer = (ByteBuffer) object;
        try {
            IoUtils.write(byteBuffer, file);
            return true;
        }
        catch (IOException iOException) {
            // An IOException becomes a false return; the debug log is written only when the tag is
            // enabled at DEBUG.
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", iOException);
            }
            return false;
        }
    }

    public NullableValueHolder() {
    }

    public NullableValueHolder(MiscHelpers helpers) {
    }

    public NullableValueHolder(Object object) {
    }

    @Override
    public final void addListener(LifecycleListener listener) {
        // The listener is started at once and is not stored, so removeListener has nothing to
        // undo.
        listener.onStart();
    }

    @Override
    public final void removeListener(LifecycleListener listener) {
    }
}
