/*
 * Supplies threads for executors, giving each one a label built from a fixed prefix and a sequence
 * number so threads from different pools can be told apart.
 */
package ads.internal;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

// Names each thread "AdWorker(<prefix>) #<n>" with a running count.
public final class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount;
    public final String prefix;

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
        threadCount = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // getAndIncrement hands out 1, 2, 3 and so on atomically, so threads created concurrently
        // never get the same number.
        return new Thread(runnable, "AdWorker(" + prefix + ") #" + threadCount.getAndIncrement());
    }
}
