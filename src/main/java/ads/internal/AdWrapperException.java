/*
 * Checked exception that wraps another exception as its cause.
 */
package ads.internal;

public final class AdWrapperException extends Exception {
    public AdWrapperException(Exception e) {
        super(e);
    }
}
