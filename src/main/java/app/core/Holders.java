/*
 * Groups an empty abstract holder base class and an empty listener interface.
 */
package app.core;

public final class Holders {
    public abstract static class AbstractHolder {
    }

    public interface HolderListener {
    }
}
