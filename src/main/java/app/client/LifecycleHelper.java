package app.client;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface LifecycleHelper {

    /**
     * Returns the callback for the class and file name, creating it if needed.
     */
    LifecycleCallback getOrCreateCallback(Class clazz, String fileName);

    /**
     * Registers a callback under the given file name.
     */
    void addCallback(String fileName, LifecycleCallback callback);
}
